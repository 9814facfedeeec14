// Stand-in for the key and URL store cudo.co.kr.baseballkey.baseballKey (not served). Values come from the settings
// file baseballkey.properties beside this class (a classpath resource), each overridable by a system property of the
// same name.
package cudo.co.kr.baseballkey;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class baseballKey {
    private static Properties settings;

    private static synchronized Properties settings() {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = baseballKey.class.getResourceAsStream("baseballkey.properties")) {
                if (in != null) {
                    settings.load(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return settings;
    }

    public static String get(String key) {
        String name = "baseballkey." + key;
        return System.getProperty(name, settings().getProperty(name, ""));
    }

    public static String getMainUrl(int index) {
        return get("main_url." + index);
    }

    public static String getUrl_main(int index) {
        return get("url_main." + index);
    }

    public static String getUrl_pts(int index) {
        return get("url_pts." + index);
    }

    public static String getUrl_websocket(boolean flag, int index) {
        return get("url_websocket." + flag + "." + index);
    }

    public static String getErrorMonitorUrl(int index) {
        return get("error_monitor_url." + index);
    }

    public static String getDefaultSaid() {
        return get("default_said");
    }

    public static String getDefaultSaMac() {
        return get("default_samac");
    }

    public static String getDefaultIptvSaid() {
        return get("default_iptv_said");
    }

    public static String getDefaultIptvSaMac() {
        return get("default_iptv_samac");
    }

    public static String getOtherDefaultSaid() {
        return get("other_default_said");
    }

    public static String getOtherDefaultSaMac() {
        return get("other_default_samac");
    }

    public static String getAes256Key() {
        return get("aes256_key");
    }
}
