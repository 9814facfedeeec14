/*
 * Builds the playback description of one baseball VOD from one of three inputs: a pipe-delimited
 * info string, a BBModelNativePlayer model, or direct arguments for the mini player. Each setter
 * fills the metadata fields and then passes the authorization/view response string to
 * parsingVODPlayerInfo. That method derives up to three play URLs, their IPv6 counterparts and the
 * CDN types from BBAuthorizeNViewData, and switches to HEVC URLs when the profile, the 5G plan and
 * the device allow it. setVodPlayerInfo and both setFullPlayerVodInfo variants append a fixed
 * query suffix after parsing when replay_4d_yn is "Y", while the mini-player setters force it to
 * "N". Getters read whatever the last setter left, so a field a setter does not touch keeps its
 * earlier value.
 */
package kr.co.solrolio.player.ui.baseballplay.playerInfo;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBAuthorizeNViewData;

import java.io.Serializable;

public class BPVodInfo implements Serializable {
    /**
     * Query suffix appended to all six play URLs, after parsing, when replay_4d_yn is "Y". For
     * example, "server/file.m3u8" becomes "server/file.m3u8?type=vod&target=30".
     */
    private final String VOD_FD_URL = "?type=vod&target=30";

    private String contentName = "";
    private String contentId = "";
    /**
     * Stays "0" unless a pipe-string setter supplies field 2; neither model-based setter nor
     * setMiniPlayerVodInfo sets it.
     */
    private String runtime = "0";
    private String playUrl1 = "";
    private String playUrl2 = "";
    private String playUrl3 = "";
    private String ipv6PlayUrl1 = "";
    private String ipv6PlayUrl2 = "";
    private String ipv6PlayUrl3 = "";
    /**
     * Keeps the raw pipe string from the last string-based setter, unchanged.
     */
    private String vodInfoString = "";
    private String startTime = "0";
    private String season = "";
    private String gamedate = "";
    private String gamekey = "";
    private String categoryId = "";
    private String vod_weburl_4x = "";
    private String vod_web_backtitle_4x = "";
    private String replay_4d_yn = "N";
    /**
     * CDN type per URL slot. It comes from field 14–16 of the info string, then from the view info
     * if that is non-null, and finally from the HEVC profile's ipv6_cdn_type if the HEVC branch
     * runs.
     */
    private String ipv6Type1 = "";
    private String ipv6Type2 = "";
    private String ipv6Type3 = "";

    /**
     * These three are set only by the ubasev4 setters and keep their earlier values when another
     * setter is used.
     */
    private String vod_date = "";
    private String vod_category_id = "";
    private String vod_start_time = "";

    private boolean isHevc = false;

    /**
     * Replaced by a fresh instance on every parse of a non-null authorization string, and stays
     * null until the first such parse.
     */
    private BBAuthorizeNViewData authorizeNViewData;

    public BPVodInfo() {

    }

    /**
     * Parses the pipe string into fields by position, then lets the authorization response
     * override the play URLs. Unlike setFullPlayerVodInfo, it resets no URL or CDN fields first,
     * so anything neither input supplies keeps its previous value.
     */
    public void setVodPlayerInfo(String playerInfoString, String strAuthrize) {

        // With a null or empty string the fields stay as they were, but the authorization string
        // is still parsed below.
        if (null != playerInfoString && !playerInfoString.equals("")) {
            vodInfoString = playerInfoString;

            // The regex escapes the pipe so it matches literally. String.split also drops trailing
            // empty fields, so "A|B||" yields two elements and fields 2 onward keep their prior
            // values.
            String[] result = playerInfoString.split("\\" + "|");

            if (vodInfoString.length() < 1) return;
            // Reset before the loop, so a string with fewer than seven fields gives a start time
            // of "0" rather than the previous content's.
            startTime = "0";
            // Field positions are 0 name, 1 id, 2 runtime, 3–5 play URLs, 6 start time, 7 season,
            // 8 game date, 9 game key, 10 category, 11–12 web URL and back title, 13 replay flag,
            // 14–16 IPv6 CDN types. Extra elements past 17 are ignored.
            for (int k = 0; k < result.length; k++) {
                switch (k) {
                    case 0:
                        contentName = result[0];
                        break;
                    case 1:
                        contentId = result[1];
                        break;
                    case 2:
                        runtime = result[2];
                        break;
                    case 3:
                        playUrl1 = result[3];
                        break;
                    case 4:
                        playUrl2 = result[4];
                        break;
                    case 5:
                        playUrl3 = result[5];
                        break;
                    case 6:
                        startTime = result[6];
                        break;
                    case 7:
                        season = result[7];
                        break;
                    case 8:
                        gamedate = result[8];
                        break;
                    case 9:
                        gamekey = result[9];
                        break;
                    case 10:
                        categoryId = result[10];
                        break;
                    case 11:
                        vod_weburl_4x = result[11];
                        break;
                    case 12:
                        vod_web_backtitle_4x = result[12];
                        break;
                    case 13:
                        replay_4d_yn = result[13];
                        break;
                    case 14:
                        ipv6Type1 = result[14];
                        break;
                    case 15:
                        ipv6Type2 = result[15];
                        break;
                    case 16:
                        ipv6Type3 = result[16];
                        break;
                    case 17:
                        isHevc = false;
                        break;
                }
            }
        }
        // Must run before the suffix is appended, because parsing can overwrite the URLs the
        // string supplied.
        parsingVODPlayerInfo(strAuthrize);
        if (replay_4d_yn.equals("Y")) {
            playUrl1 += VOD_FD_URL;
            playUrl2 += VOD_FD_URL;
            playUrl3 += VOD_FD_URL;
            ipv6PlayUrl1 += VOD_FD_URL;
            ipv6PlayUrl2 += VOD_FD_URL;
            ipv6PlayUrl3 += VOD_FD_URL;
        }
    }

    // 미니 플레이어
    public void setMiniPlayerVodInfo(String contentId, String vodName, String vod_web_url_4x, String vod_web_backtitle, String startTime1, String strAuthrize) {
        // Clears the CDN types and the HEVC flag so that only the authorization response can set
        // them for this content. The URLs are not cleared, so they are replaced only if the
        // response carries view info.
        ipv6Type1 = "";
        ipv6Type2 = "";
        ipv6Type3 = "";
        isHevc = false;
        vod_weburl_4x = vod_web_url_4x;
        vod_web_backtitle_4x = vod_web_backtitle;
        // Forced to "N", so this path never appends VOD_FD_URL.
        replay_4d_yn = "N";

        this.contentId = contentId;
        contentName = vodName;
        startTime = startTime1;
        parsingVODPlayerInfo(strAuthrize);
    }

    // Full 플레이어
    public void setFullPlayerVodInfo(String playerInfoString, String strAuthrize) {
        // Clearing these first means a URL or CDN type from the previously played content cannot
        // survive when neither the string nor the response provides one. The IPv6 URLs are not
        // cleared here.
        playUrl1 = "";
        playUrl2 = "";
        playUrl3 = "";
        ipv6Type1 = "";
        ipv6Type2 = "";
        ipv6Type3 = "";
        isHevc = false;

        // Everything else mirrors setVodPlayerInfo, including the trailing-empty-field behaviour
        // of split and the start time reset to "0".
        if (!BaseballUtils.isNull(playerInfoString)) {
            vodInfoString = playerInfoString;

            String[] result = playerInfoString.split("\\" + "|");

            if (vodInfoString.length() < 1) return;
            startTime = "0";
            for (int k = 0; k < result.length; k++) {
                switch (k) {
                    case 0:
                        contentName = result[0];
                        break;
                    case 1:
                        contentId = result[1];
                        break;
                    case 2:
                        runtime = result[2];
                        break;
                    case 3:
                        playUrl1 = result[3];
                        break;
                    case 4:
                        playUrl2 = result[4];
                        break;
                    case 5:
                        playUrl3 = result[5];
                        break;
                    case 6:
                        startTime = result[6];
                        break;
                    case 7:
                        season = result[7];
                        break;
                    case 8:
                        gamedate = result[8];
                        break;
                    case 9:
                        gamekey = result[9];
                        break;
                    case 10:
                        categoryId = result[10];
                        break;
                    case 11:
                        vod_weburl_4x = result[11];
                        break;
                    case 12:
                        vod_web_backtitle_4x = result[12];
                        break;
                    case 13:
                        replay_4d_yn = result[13];
                        break;
                    case 14:
                        ipv6Type1 = result[14];
                        break;
                    case 15:
                        ipv6Type2 = result[15];
                        break;
                    case 16:
                        ipv6Type3 = result[16];
                        break;
                    case 17:
                        isHevc = false;
                        break;
                }
            }
        }
        parsingVODPlayerInfo(strAuthrize);
        // Parsing replaces the URLs that the info string gave, and sets the IPv6 ones, so the
        // suffix has to be appended after parsingVODPlayerInfo returns.
        if (replay_4d_yn.equals("Y")) {
            playUrl1 += VOD_FD_URL;
            playUrl2 += VOD_FD_URL;
            playUrl3 += VOD_FD_URL;
            ipv6PlayUrl1 += VOD_FD_URL;
            ipv6PlayUrl2 += VOD_FD_URL;
            ipv6PlayUrl3 += VOD_FD_URL;
        }
    }

    // 풀플레이어
    public void setFullPlayerVodInfo_ubasev4(BBModelNativePlayer modelNativePlayer) {
        // Same reset as setFullPlayerVodInfo, with the metadata taken from the model instead of a
        // pipe string. runtime is left unchanged.
        playUrl1 = "";
        playUrl2 = "";
        playUrl3 = "";
        ipv6Type1 = "";
        ipv6Type2 = "";
        ipv6Type3 = "";
        isHevc = false;

        contentName = modelNativePlayer.getVodTitle();
        contentId = modelNativePlayer.getContentId();
        season = modelNativePlayer.getSeason();
        gamedate = modelNativePlayer.getGamedate();
        gamekey = modelNativePlayer.getGamekey();
        // categoryId and vod_category_id receive the same model value, as do startTime and
        // vod_start_time below.
        categoryId = modelNativePlayer.getVod_category_id();
        vod_weburl_4x = modelNativePlayer.getVodDualUrl();
        vod_web_backtitle_4x = modelNativePlayer.getVodDualBackTitle();
        replay_4d_yn = modelNativePlayer.getIs_4dreplay();

        // A missing flag becomes "N", so the comparison after parsing has a value to test.
        if (replay_4d_yn == null) {
            replay_4d_yn = "N";
        }

        startTime = modelNativePlayer.getVod_start_time();
        vod_date = modelNativePlayer.getVod_date();
        vod_category_id = modelNativePlayer.getVod_category_id();
        vod_start_time = modelNativePlayer.getVod_start_time();

        // The model carries the authorization response string itself, and it is parsed the same
        // way as the string passed to the other setters.
        parsingVODPlayerInfo(modelNativePlayer.getImcs_authorizeView());

        if (replay_4d_yn != null && replay_4d_yn.equals("Y")) {
            playUrl1 += VOD_FD_URL;
            playUrl2 += VOD_FD_URL;
            playUrl3 += VOD_FD_URL;
            ipv6PlayUrl1 += VOD_FD_URL;
            ipv6PlayUrl2 += VOD_FD_URL;
            ipv6PlayUrl3 += VOD_FD_URL;
        }
    }

    // 미니 플레이어
    public void setMiniPlayerVodInfo_ubasev4(BBModelNativePlayer modelNativePlayer, int playTotalTime) {
        // Mini-player variant of the model path. Season, game date, game key and category keep
        // their previous values, and the replay flag is forced to "N".
        ipv6Type1 = "";
        ipv6Type2 = "";
        ipv6Type3 = "";
        isHevc = false;

        vod_weburl_4x = modelNativePlayer.getVodDualUrl();
        vod_web_backtitle_4x = modelNativePlayer.getVodDualBackTitle();
        replay_4d_yn = "N";

        contentId = modelNativePlayer.getContentId();
        contentName = modelNativePlayer.getVodTitle();
        // Unlike the full-player path, the start time here is the integer argument as text, so 125
        // becomes "125", not the model's vod_start_time.
        startTime = playTotalTime + "";

        vod_date = modelNativePlayer.getVod_date();
        vod_category_id = modelNativePlayer.getVod_category_id();
        vod_start_time = modelNativePlayer.getVod_start_time();
        parsingVODPlayerInfo(modelNativePlayer.getImcs_authorizeView());
    }

    /**
     * Returns without touching any field when BaseballUtils.isNull reports the string. Otherwise
     * it parses the response, first taking URLs from the view info and then, if the HEVC
     * conditions hold, overwriting them per slot with profile URLs.
     */
    public void parsingVODPlayerInfo(String strAuthrize) {
        if (BaseballUtils.isNull(strAuthrize)) return;

        authorizeNViewData = new BBAuthorizeNViewData();
        authorizeNViewData.parse(strAuthrize);

        if (authorizeNViewData.getViewInfo() != null) {
            String ipv6Type1 = authorizeNViewData.getViewInfo().getIpv6CDNType1();
            String ipv6Type2 = authorizeNViewData.getViewInfo().getIpv6CDNType2();
            String ipv6Type3 = authorizeNViewData.getViewInfo().getIpv6CDNType3();

            // A CDN type is overwritten only when the response has one, so an empty value from the
            // response never clears a type set earlier.
            if (!BaseballUtils.isNull(ipv6Type1)) {
                this.ipv6Type1 = ipv6Type1;
            }

            if (!BaseballUtils.isNull(ipv6Type2)) {
                this.ipv6Type2 = ipv6Type2;
            }

            if (!BaseballUtils.isNull(ipv6Type3)) {
                this.ipv6Type3 = ipv6Type3;
            }

            // Each play URL is server plus file name, from the high-quality fields, and is always
            // replaced when view info exists.
            playUrl1 = authorizeNViewData.getViewInfo().getVodHighServer1() + authorizeNViewData.getViewInfo().getVodHighFileName1();
            playUrl2 = authorizeNViewData.getViewInfo().getVodHighServer2() + authorizeNViewData.getViewInfo().getVodHighFileName2();
            playUrl3 = authorizeNViewData.getViewInfo().getVodHighServer3() + authorizeNViewData.getViewInfo().getVodHighFileName3();

            // An IPv6 URL is built only when that slot's IPv6 server is non-empty; otherwise the
            // field keeps whatever value it had before this call.
            if (authorizeNViewData.getViewInfo().getIpv6VODServer1().length() > 0) {
                ipv6PlayUrl1 = authorizeNViewData.getViewInfo().getIpv6VODServer1() + authorizeNViewData.getViewInfo().getVodHighFileName1();
            }

            if (authorizeNViewData.getViewInfo().getIpv6VODServer2().length() > 0) {
                ipv6PlayUrl2 = authorizeNViewData.getViewInfo().getIpv6VODServer2() + authorizeNViewData.getViewInfo().getVodHighFileName2();
            }

            if (authorizeNViewData.getViewInfo().getIpv6VODServer3().length() > 0) {
                ipv6PlayUrl3 = authorizeNViewData.getViewInfo().getIpv6VODServer3() + authorizeNViewData.getViewInfo().getVodHighFileName3();
            }
        }

        // HEVC 프로필 정보가 있으면 HEVC 재생 URL로 교체
        if (authorizeNViewData.getProfileInfo() != null && authorizeNViewData.getProfileInfo().getResult_type().equals("FILE")) {
            // HEVC URLs are used only when result_type is "FILE", m3u8_type is "P", FGManager
            // reports the 5G plan and the device setting reports HEVC support. A server or
            // server-type value and a file name must also be present.
            if (authorizeNViewData.getProfileInfo().getM3u8_type().equals("P")) {
                if (FGManager.getInstance().isJoin5GPlan() && BaseballPlayerSetting.getInstance().isHevcDevice()) {
                    if (!BaseballUtils.isNull(authorizeNViewData.getProfileInfo().getVod_server()) || !BaseballUtils.isNull(authorizeNViewData.getProfileInfo().getVod_server_type())) {
                        if (!BaseballUtils.isNull(authorizeNViewData.getProfileInfo().getVod_file_name()) || !BaseballUtils.isNull(authorizeNViewData.getProfileInfo().getVod_file_name_n())) {
                            isHevc = true;

                            // Server lists are split on the backspace control character, one entry
                            // per slot. A single server yields one element, so only slot 1 changes
                            // and slots 2–3 keep their view-info URLs.
                            String[] vod_server = authorizeNViewData.getProfileInfo().getVod_server().split("\\\b");
                            String[] vod_server_type = authorizeNViewData.getProfileInfo().getVod_server_type().split("\\\b");
                            String[] ipv6_vod_server = authorizeNViewData.getProfileInfo().getIpv6_vod_server().split("\\\b");
                            String[] ipv6_vod_server_type = authorizeNViewData.getProfileInfo().getIpv6_vod_server_type().split("\\\b");
                            String vod_file_name = authorizeNViewData.getProfileInfo().getVod_file_name();
                            String vod_file_name_n = authorizeNViewData.getProfileInfo().getVod_file_name_n();

                            // Server type "1" picks vod_file_name and any other type picks
                            // vod_file_name_n. For example, servers "a" and "b" with types "1" and
                            // "2" give playUrl1 = "a" + vod_file_name and playUrl2 = "b" +
                            // vod_file_name_n.
                            if (vod_server_type.length > 0 && vod_server.length > 0) {
                                if (vod_server_type[0].equals("1")) {
                                    playUrl1 = vod_server[0] + vod_file_name;
                                } else {
                                    playUrl1 = vod_server[0] + vod_file_name_n;
                                }
                            }

                            if (vod_server_type.length > 1 && vod_server.length > 1) {
                                if (vod_server_type[1].equals("1")) {
                                    playUrl2 = vod_server[1] + vod_file_name;
                                } else {
                                    playUrl2 = vod_server[1] + vod_file_name_n;
                                }
                            }

                            if (vod_server_type.length > 2 && vod_server.length > 2) {
                                if (vod_server_type[2].equals("1")) {
                                    playUrl3 = vod_server[2] + vod_file_name;
                                } else {
                                    playUrl3 = vod_server[2] + vod_file_name_n;
                                }
                            }

                            // The IPv6 URLs follow the same per-slot rule, using the IPv6 server
                            // and type lists with the same two file names.
                            if (!BaseballUtils.isNull(ipv6_vod_server) && !BaseballUtils.isNull(ipv6_vod_server_type)) {
                                if (ipv6_vod_server_type.length > 0 && ipv6_vod_server.length > 0) {
                                    if (ipv6_vod_server_type[0].equals("1")) {
                                        ipv6PlayUrl1 = ipv6_vod_server[0] + vod_file_name;
                                    } else {
                                        ipv6PlayUrl1 = ipv6_vod_server[0] + vod_file_name_n;
                                    }
                                }

                                if (ipv6_vod_server_type.length > 1 && ipv6_vod_server.length > 1) {
                                    if (ipv6_vod_server_type[1].equals("1")) {
                                        ipv6PlayUrl2 = ipv6_vod_server[1] + vod_file_name;
                                    } else {
                                        ipv6PlayUrl2 = ipv6_vod_server[1] + vod_file_name_n;
                                    }
                                }

                                if (ipv6_vod_server_type.length > 2 && ipv6_vod_server.length > 2) {
                                    if (ipv6_vod_server_type[2].equals("1")) {
                                        ipv6PlayUrl3 = ipv6_vod_server[2] + vod_file_name;
                                    } else {
                                        ipv6PlayUrl3 = ipv6_vod_server[2] + vod_file_name_n;
                                    }
                                }
                            }

                            // In the HEVC case the profile's CDN types replace those from the view
                            // info, again one entry per slot.
                            String[] ipv6_cdn_type = authorizeNViewData.getProfileInfo().getIpv6_cdn_type().split("\\\b");
                            if (ipv6_cdn_type.length > 0) {
                                this.ipv6Type1 = ipv6_cdn_type[0];
                            }

                            if (ipv6_cdn_type.length > 1) {
                                this.ipv6Type2 = ipv6_cdn_type[1];
                            }

                            if (ipv6_cdn_type.length > 2) {
                                this.ipv6Type3 = ipv6_cdn_type[2];
                            }
                        }
                    }
                }
            }
        }
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentId() {
        return contentId;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getPlayUrl1() {
        return playUrl1;
    }

    public String getPlayUrl2() {
        return playUrl2;
    }

    public String getPlayUrl3() {
        return playUrl3;
    }

    public String getVodInfoString() {
        return vodInfoString;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSeason() {
        return season;
    }

    public String getGamedate() {
        return gamedate;
    }

    public String getGamekey() {
        return gamekey;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getVod_weburl_4x() {
        return vod_weburl_4x;
    }

    public String getVod_web_backtitle_4x() {
        return vod_web_backtitle_4x;
    }

    public String getReplay_4d_yn() {
        return replay_4d_yn;
    }

    public String getIpv6Type1() {
        return ipv6Type1;
    }

    public String getIpv6Type2() {
        return ipv6Type2;
    }

    public String getIpv6Type3() {
        return ipv6Type3;
    }

    /**
     * True only after the HEVC branch of parsingVODPlayerInfo ran. Every setter resets it to false
     * before parsing.
     */
    public boolean isHevc() {
        return isHevc;

    }

    /**
     * The three IPv6 getters return "" until a response supplies an IPv6 server for that slot.
     * Because the setters never clear them, they can otherwise still hold a previous content's
     * URL.
     */
    public String getIpv6PlayUrl1() {
        return ipv6PlayUrl1;
    }

    public String getIpv6PlayUrl2() {
        return ipv6PlayUrl2;
    }

    public String getIpv6PlayUrl3() {
        return ipv6PlayUrl3;
    }

    public String getVod_date() {
        return vod_date;
    }

    public String getVod_category_id() {
        return vod_category_id;
    }

    public String getVod_start_time() {
        return vod_start_time;
    }
}
