/*
 * Describes one seamless request (live, omni view, time machine or VOD) and turns it into an
 * encoded deep-link string. Callers create it with a type, set only the fields that type uses
 * through chained setters, then call build; BBSeamlessUtil.parse produces the same kind of object
 * from an incoming URI.
 */
package kr.co.solrolio.player.ui.baseballplay.manager.seamless;

import com.fensatra.baseball_common.Utils.CLog;

public class BBSeamlessParam {

    public enum SEAMLESS_REQUEST_TYPE {
        LIVE,
        OMNIVIEW,
        TIMEMACHINE,
        VOD
    }

    /**
     * Scheme and path that every built link starts with.
     */
    private static final String BB_SEAMLESS_URL = "uplusbaseball://main?";

    private SEAMLESS_REQUEST_TYPE type;

    private String gameKey;
    private String omniview_position;

    private String vod_date;
    private String vod_category_id;
    private String vod_album_id;
    private String vod_start_time;

    private String timemachine_time;

    /**
     * type must not be null, because build switches on it.
     */
    public BBSeamlessParam(SEAMLESS_REQUEST_TYPE type) {
        this.type = type;
    }

    /**
     * Each setter stores its value and returns this, so a request reads as one chain; fields the
     * type does not use are ignored by build.
     */
    public BBSeamlessParam gameKey(String gameKey) {
        this.gameKey = gameKey;
        return this;
    }

    public BBSeamlessParam omniview_position(String omniview_position) {
        this.omniview_position = omniview_position;
        return this;
    }

    public BBSeamlessParam vod_date(String vod_date) {
        this.vod_date = vod_date;
        return this;
    }

    public BBSeamlessParam vod_category_id(String vod_category_id) {
        this.vod_category_id = vod_category_id;
        return this;
    }

    public BBSeamlessParam vod_album_id(String vod_album_id) {
        this.vod_album_id = vod_album_id;
        return this;
    }

    public BBSeamlessParam vod_start_time(String vod_start_time) {
        this.vod_start_time = vod_start_time;
        return this;
    }

    public BBSeamlessParam timemachine_time(String timemachine_time) {
        this.timemachine_time = timemachine_time;
        return this;
    }

    public String build() {
        StringBuilder paramBuilder = new StringBuilder();

        paramBuilder.append("data=");

        switch (type) {
            case LIVE:
                paramBuilder.append("/live/kbo");
                paramBuilder.append("/" + gameKey);
                paramBuilder.append("/keepView");
                paramBuilder.append("/full");
                break;

            case OMNIVIEW:
                paramBuilder.append("/live/kbo");
                paramBuilder.append("/" + gameKey);
                paramBuilder.append("/keepView");
                paramBuilder.append("/omni");

                // The position is appended directly after /omni, with no slash between them.
                if (omniview_position != null) {
                    paramBuilder.append(omniview_position);
                }

                break;

            case VOD:
                paramBuilder.append("/vod/kbo");
                paramBuilder.append("/" + vod_date);
                paramBuilder.append("/" + vod_category_id);
                paramBuilder.append("/" + vod_album_id);
                paramBuilder.append("/keepView");
                paramBuilder.append("/");

                // The trailing slash before this is always written, here and in TIMEMACHINE, so a
                // missing time leaves the path ending in "/".
                if (vod_start_time != null) {
                    paramBuilder.append(vod_start_time);
                }
                break;

            case TIMEMACHINE:
                paramBuilder.append("/scoreScene");
                paramBuilder.append("/" + gameKey);
                paramBuilder.append("/");

                if (timemachine_time != null) {
                    paramBuilder.append(timemachine_time);
                }
                break;
        }

        // Encoding ( '=' -> '~', '&' -> '-' )
        String param = BBSeamlessUtil.encode_seamlessUrl(String.format("%s%s", BB_SEAMLESS_URL, paramBuilder.toString()));

        CLog.d("seamless joinview intenturl : " + param);

        return param;
    }

    public SEAMLESS_REQUEST_TYPE getType() {
        return type;
    }

    public String getGameKey() {
        return gameKey;
    }

    public String getOmniview_position() {
        return omniview_position;
    }

    public String getVod_date() {
        return vod_date;
    }

    public String getVod_category_id() {
        return vod_category_id;
    }

    public String getVod_album_id() {
        return vod_album_id;
    }

    public String getVod_start_time() {
        return vod_start_time;
    }

    public String getTimemachine_time() {
        return timemachine_time;
    }
}
