package com.fensatra.baseball_common.analytics;

/**
 * String codes that callers put into StatsParamBuilder fields. The values are sent as-is in file
 * logs, CDP events and SelveDex events.
 */
public class BPStatisticDefine {

    /**
     * Values for action_start. BBCDPLogger reports PRESS as CLICK.
     */
    public static class ACTION_START {
        public static final String PRESS = "PRESS";
        public static final String VIEW = "VIEW";

    }

    public static class VIEW_CURR {
        public static final String PORTAL = "M115"; //포탈
    }

    /**
     * Event codes sent as r1. Only APP_START and the other codes in BBSelvedexLogger's target list
     * are also forwarded to AdBrixRm. Changing a value here changes what BBSelvedexLogger matches.
     */
    public static class R1 {
        public static final String AUDIO_MODE = "BB228";

        /**
         * Listed in BBSelvedexLogger's targets, so app start is always sent to AdBrixRm.
         */
        public static final String APP_START = "BB000";

        public static final String PORTRAIT_SEAMLESS = "BB220";
        public static final String PORTRAIT_SEAMLESS_POPUP_YES = "BB221";
        public static final String PORTRAIT_SEAMLESS_POPUP_NO = "BB222";
        public static final String LANDSCAPE_SEAMLESS = "BB223";
        public static final String LANDSCAPE_SEAMLESS_POPUP_YES = "BB224";
        public static final String LANDSCAPE_SEAMLESS_POPUP_NO = "BB225";

        public static final String MINI_PTS_VIEW = "001";
        public static final String MINI_SHOW_FULLPLAYER = "BB004";
        public static final String MINI_POPUPPLAY = "BB003";
        public static final String MINI_MUTE = "BB002";
        public static final String MINI_COLLAPSE = "BB001";
        public static final String MINI_SETTING_AUTOPLAY = "BB006";
        public static final String MINI_POSITION_VIEW = "BB007"; // 미니 입장
        public static final String MINI_PTS = "BB008"; // 미니 실시간 응원 지수(시청)

        public static final String LANDSCAPE_FRIEND_CHATTING = "BB212";
        public static final String LANDSCAPE_FRIEND_CHATTING_SEND_MESSAGE = "BB213";
        public static final String LANDSCAPE_FRIEND_CHATTING_SHARE = "BB214";
        public static final String LANDSCAPE_FRIEND_CHATTING_BAN = "BB215";
        public static final String LANDSCAPE_FRIEND_CHATTING_LEAVE = "BB216";

        public static final String COLLAPSED_PAUSE = "BB010";
        public static final String COLLAPSED_PLAY = "BB011";
        public static final String COLLAPSED_RETRY = "BB012";
        public static final String COLLAPSED_CLOSE = "BB009";

        public static final String PLAYER_SERVICEID = "B099";

        public static final String FULL_POPUPPLAY = "B031";
        public static final String FULL_MIRRORING_BUTTON = "B032";
        public static final String FULL_CHANGE_MINI = "B033";

        public static final String FULL_FDREPLAY = "B034"; // 모바일 선예A, 스마트리플레이
        public static final String FULL_PANORAMIC = "B035"; // 나만의 시점으로 즐기기
        public static final String FULL_VS_LIST = "B027"; // 내맘대로 스트리밍
        public static final String FULL_MATCH_LIST = "B026";
        public static final String FULL_POSITION_VIEW = "B029"; // 풀 실시간 포지션 뷰
        public static final String FULL_PTS_VIEW = "B030"; // 풀 실시간 응원지수 뷰
        public static final String FULL_TIMEMACHINE = "B028"; // 풀 스마트 타임머신
        public static final String FULL_CHATTING_START = "B053"; // 친구와 함께 보기 대화방 입장
        public static final String FULL_CHATTING_SEND_MESSAGE = "B054"; // 친구와 함께 보기 대화방 채팅입력

        public static final String FULL_PANORAMIC_SHOW_PROFILE_BUTTON = "B056"; // 대표 선수 보기
        public static final String FULL_PANORAMIC_BB_PLAYER_PROFILE    = "B057"; // 선수 프로필 클릭

        public static final String FULL_PANORAMIC_8K_BUTTON = "B045"; // 8K 버튼
    }

    /**
     * Values sent as r2. They are plain strings, so the rates are sent as written, for example "1"
     * and not "1.0".
     */
    public static class R2 {
        public static final String R2_TYPE_4K = "4K"; // 4K
        public static final String R2_TYPE_8K = "8K"; // 8K

        public static final String R2_TYPE_RATE_10 = "1"; // 비율 1
        public static final String R2_TYPE_RATE_08 = "0.8"; // 비율 0.8
        public static final String R2_TYPE_RATE_05 = "0.5"; // 비율 0.5
        public static final String R2_TYPE_RATE_025 = "0.25"; // 비율 0.25

        public static final String R2_TYPE_A = "a"; // A본
        public static final String R2_TYPE_B = "b"; // B본
        public static final String R2_TYPE_C = "c"; // C본
        public static final String R2_TYPE_D = "d"; // D본
        public static final String R2_TYPE_E = "e"; // E본
    }

    /**
     * Values sent as r3: Y when dual, N otherwise.
     */
    public static class R3 {
        public static final String R3_DUAL_Y = "Y"; // 듀얼 
        public static final String R3_DUAL_N = "N"; // 듀얼 아닐때
    }

}
