/*
 * Maps an integer error code, read as an ordinal of the msg enum, to either a user-facing message
 * or a short "An" code string. Both static methods follow the same steps: bounds-check the integer
 * against msg.values(), index the enum, then switch on the constant. Both therefore depend on the
 * enum's declaration order staying aligned with the integers callers pass. They keep separate
 * tables, so each has fallbacks the other lacks.
 */
package kr.co.solrolio.player.playerfunctionmanager.function.playermsg;

import cudo.msg;

/**
 * Error 메시지 및 코드 정의
 */
public class pf_error_proc {

    /**
     * Returns the message for an error ordinal, formatting out-of-range input with the raw number:
     * -1 gives "unknown error(-1)", and so does an index equal to msg.values().length.
     */
    public static String _get_string(int code) {
        // Generic fallback, returned unchanged by the DF key cases because their branch assigns
        // nothing.
        String str = "일시적인 오류가 발생하여 재실행 부탁드립니다.";
        if ((code < 0) || (msg.values().length <= code)) {
            return String.format("unknown error(%d)", code);
        }

        // The ordinal selects a constant by declaration position, so inserting a constant early in
        // msg shifts the message for every code after it.
        msg code_id = msg.values()[code];
        switch (code_id) {
            case ERR_NONE:
                str = "no error";
                break;
            case ERR_WRONGSTATE:
                str = "서비스 이용이 잠시 원활하지 않습니다.\n다시 시도해 주세요.";
                break;
            case ERR_WRONGPARAM:
                str = "잘못된 파라미터를 사용하였습니다.(An22001)";
                break;
            case ERR_FILEIO:
                str = "다운로드 받은 동영상 파일이 정상적이지 않습니다.(An22002)";
                break;
            case ERR_CONNECTSERVER:
                str = "네트워크 상태가 좋지 않거나, LTE비디오 요금제 전용 데이터(1GB/일 제공, 매일 0시 다시부여)가 소진되어 속도제어 중이므로 서비스 이용이 원활치 않습니다.(An22003)";
                break;
            case ERR_NOTENOUGH_TRACK:
                str = "네트워크 상태가 좋지 않거나, LTE비디오 요금제 전용 데이터(1GB/일 제공, 매일 0시 다시부여)가 소진되어 속도제어 중이므로 서비스 이용이 원활치 않습니다.(An22004)";
                break;
            case ERR_NOTENOUGHSTREAM:
                str = "다운로드 받은 동영상 파일이 정상적이지 않습니다.(An22005)";
                break;
            case ERR_NOTSUPPORTFORMAT:
                str = "다운로드 받은 MP4 동영상 파일이 정상적이지 않습니다.(An22006)";
                break;
            case ERR_NOTSUPPORTIMPLEMENT:
                str = "지원하지 않는 기능입니다.(An22007)";
                break;
            case ERR_INITDECODER:
                str = "서비스 오류\n서비스 이용 중 오류가 발생 하였습니다.\n잠시 후 다시  시도해 주십시요 (An22008)";
                break;
            case ERR_INITRENDERER:
                str = "서비스 오류\n서비스 이용 중 오류가 발생 하였습니다.\n잠시 후 다시  시도해 주십시요 (An22009)";
                break;
            case ERR_MALFORMED:
                str = "서비스 오류\n비 정상적인 영상입니다.\n고객센터 : 114";
                break;
            case ERR_BUFFERING_TIMEOUT:
                str = "buffering timeout";
                break;
            case ERR_TIMEOUT:
                str = "time out error";
                break;
            case ERR_UNKNOWN:
                str = "서비스 오류\n서비스 이용 중 오류가 발생 하였습니다.\n잠시 후 다시  시도해 주십시요 (An22010)";
                break;
            // DF key errors keep the generic message
            case ERR_REJECTED_DFKEY:
            case ERR_TIMEOUT_DFKEY:
                break;
            case ERR_FROM_DRM:
                str = "컨텐츠 저작권 오류";
                break;
            case ERR_FROM_RECEIVER:
                str = "네트웍 상태가 좋지 않아 스트리밍\n서비스를 지속 할 수 없습니다.(An22012)";
                break;
            case ERR_CREATEATHREAD:
                str = "can't create audio thread";
                break;
            case ERR_CREATEVTHREAD:
                str = "can't create video thread";
                break;
            case ERR_STOPFORZAPPING:
                str = "can't stop for zapping";
                break;
            case ERR_FROMDECODER:
                str = "occur error from decoder";
                break;
            case ERR_NO_VIDEO:
                str = "재생할 컨텐츠에 문제가 있어 조치중 입니다. (An99997) 유효기간내 시청불가시 고객센터 114로 바랍니다.";
                break;
            case ERR_NO_AUDIO:
                str = "재생할 컨텐츠에 문제가 있어 조치중 입니다. (An99998) 유효기간내 시청불가시 고객센터 114로 바랍니다.";
                break;
            // Reached by any msg constant not listed above, and its text differs from the generic
            // fallback held in str.
            default:
                str = "unknown error( cann't find err string )";
                break;
        }
        return str;
    }

    /**
     * Returns the short code for an error ordinal. "An99999" is returned for out-of-range input
     * and for any constant the switch does not list, which includes ERR_NONE,
     * ERR_BUFFERING_TIMEOUT and ERR_TIMEOUT.
     */
    public static String _get_code(int code)
    {
        String code_s = "An99999";
        if(code<0 || msg.values().length <= code)
            return code_s;

        msg code_id = msg.values()[code];
        switch(code_id){
            // Every message from _get_string that embeds a code carries the same one returned
            // here, so both tables must be edited together. Some cases, such as this one,
            // ERR_MALFORMED and ERR_FROM_DRM, have a code with no counterpart in their message
            // text.
            case ERR_WRONGSTATE: code_s = "An22901"; break;
            case ERR_WRONGPARAM: code_s = "An22001"; break;
            case ERR_FILEIO: code_s = "An22002"; break;
            case ERR_CONNECTSERVER: code_s = "An22003"; break;
            case ERR_NOTENOUGH_TRACK: code_s = "An22004"; break;
            case ERR_NOTENOUGHSTREAM: code_s = "An22005"; break;
            case ERR_NOTSUPPORTFORMAT: code_s = "An22006"; break;
            case ERR_NOTSUPPORTIMPLEMENT: code_s = "An22007"; break;
            case ERR_INITDECODER: code_s = "An22008"; break;
            case ERR_INITRENDERER: code_s = "An22009"; break;
            case ERR_MALFORMED: code_s = "An22911"; break;
            case ERR_UNKNOWN: code_s = "An22010"; break;
            case ERR_FROM_DRM: code_s = "An22917"; break;
            case ERR_FROM_RECEIVER: code_s = "An22012"; break;
            case ERR_CREATEATHREAD: code_s = "An22912"; break;
            case ERR_CREATEVTHREAD: code_s = "An22913"; break;
            case ERR_STOPFORZAPPING: code_s = "An22914"; break;
            case ERR_FROMDECODER: code_s = "An22915"; break;
            case ERR_NO_VIDEO: code_s = "An99997"; break;
            case ERR_NO_AUDIO: code_s = "An99998"; break;
            // The DF key errors get distinct codes here, although _get_string gives them only the
            // generic message.
            case ERR_TIMEOUT_DFKEY: code_s = "An22921"; break;
            case ERR_REJECTED_DFKEY: code_s = "An22922"; break;
            default: break;
        }
        return code_s;

    }

}
