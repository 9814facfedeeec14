/*
 * Converts between seamless deep-link data and BBSeamlessParam, and holds the character
 * substitution used on those links. parse reads the data query parameter of a URI and picks a
 * request type from its prefix and suffix. encode_seamlessUrl and decode_seamlessUrl swap '=' and
 * '&' with '~' and '-' in each direction, and getSinkviewIndex maps a position name to a number.
 */
package kr.co.solrolio.player.ui.baseballplay.manager.seamless;

import android.net.Uri;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.CLog;

public class BBSeamlessUtil {

    /**
     * Returns null when data is missing or empty, when it matches no known prefix or suffix, or
     * when it has too few segments.
     */
    public static BBSeamlessParam parse(Uri uri) {
        BBSeamlessParam param = null;

        try {
            String param_data = uri.getQueryParameter("data");

            if (param_data != null && param_data.length() > 0) {

                // The leading slash makes element 0 empty, so /live/kbo/G1/keepView/full splits
                // into "", live, kbo, G1, keepView, full and the game key is element 3.
                String[] split_data = (param_data.split("/"));

                // LIVE
                if (param_data.startsWith("/live/kbo")) {

                    // 생중계
                    if (param_data.endsWith("full")) {
                        param = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.LIVE)
                                .gameKey(split_data[3]);
                    }
                    // 옴니뷰
                    else if (param_data.endsWith("omni")) {
                        // The suffix checks run in order; omniHome and the other positions do not
                        // end in omni, so the plain omni branch does not catch them.
                        param = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                                .gameKey(split_data[3])
                                .omniview_position("omni");
                    } else if (param_data.endsWith("omniHome")) {
                        param = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                                .gameKey(split_data[3])
                                .omniview_position("omniHome");
                    } else if (param_data.endsWith("omniOutfield")) {
                        param = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                                .gameKey(split_data[3])
                                .omniview_position("omniOutfield");
                    } else if (param_data.endsWith("omniFirst")) {
                        param = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                                .gameKey(split_data[3])
                                .omniview_position("omniFirst");
                    } else if (param_data.endsWith("omniThird")) {
                        param = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.OMNIVIEW)
                                .gameKey(split_data[3])
                                .omniview_position("omniThird");
                    }
                }
                // TM
                else if (param_data.startsWith("/scoreScene")) {
                    // /scoreScene/G1/T gives the game key at 2 and the time at 3. With nothing
                    // after the last slash, split drops the trailing empty part, element 3 is
                    // missing and the result is null.
                    param = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.TIMEMACHINE)
                            .gameKey(split_data[2])
                            .timemachine_time(split_data[3]);
                }
                // VOD
                else if (param_data.startsWith("/vod")) {
                    // /vod/kbo/D/C/A/keepView/T puts date, category and album at 3 to 5 and the
                    // start time at 7, skipping keepView at 6.
                    param = new BBSeamlessParam(BBSeamlessParam.SEAMLESS_REQUEST_TYPE.VOD)
                            .vod_date(split_data[3])
                            .vod_category_id(split_data[4])
                            .vod_album_id(split_data[5])
                            .vod_start_time(split_data[7]);
                }
            }

        } catch (IndexOutOfBoundsException e) {
            // Only index errors are caught; they are logged and param stays null.
            e.printStackTrace();
            CLog.e("BBSeamlessParam parse fail : " + e);
        }

        return param;
    }

    public static String encode_seamlessUrl(String str) {
        String encodeStr = str.replace("=", "~");
        String joinviewUrl = encodeStr.replace("&", "-");
        return joinviewUrl;
    }

    /**
     * Every '~' and '-' is turned back, so a '-' that was already in the text also becomes '&'.
     */
    public static String decode_seamlessUrl(String str) {
        String encodeStr = str.replace("~", "=");
        String joinviewUrl = encodeStr.replace("-", "&");
        return joinviewUrl;
    }

    /**
     * Exact, case-sensitive match on home, outfield, third or first; empty input or any other name
     * gives -1.
     */
    public static int getSinkviewIndex(String postion) {

        int ret = -1;

        // --[예외]--
        if (BPStringUtils.isEmpty(postion)) {
            return ret;
        }

        switch (postion) {
            case "home": ret = 1; break;
            case "first": ret = 4; break;
            case "third": ret = 3; break;
            case "outfield": ret = 2; break;
        }

        return ret;
    }
}
