package com.solrolio.baseballmainlib.web;

public class JSEventType {
    public static final String CARRIER_TYPE          = "carrierType"; // 현재 통신사 정보
    public static final String MEID                  = "meid";
    public static final String PIP                   = "PIP"; // pip 모드 처리
    public static final String TOAST                 = "toast"; // Toast 처리
    public static final String ON_REAL_LIVE          = "onreallive"; // Live 시청 시 처리 로직 수행
    public static final String ON_REAL_VOD           = "onrealvod"; // VOD 시청 시 처리 로직 수행
    public static final String PLAYER_STATE          = "playerstate"; // player state
    public static final String POPUP                 = "popup"; // 버전정보조회 popup
    public static final String POPUP_RESULT          = "popupresult"; // 버전정보조회 popup
    public static final String IS_DUAL_ENABLE        = "isDualEnable"; // 듀얼심 장치인지 판단
    public static final String NET_TYPE              = "nettype"; // 현재 사용중인 네트워크 정보
    public static final String APP_VERSION           = "appversion"; // 현재 버전 정보
    public static final String POLICY                = "policy"; // 약관 정보
    public static final String NOTICE                = "notice"; // 공지사항 관련 처리
    public static final String SET_S2I_MLB_AUTHKEYS  = "setS2iMlbAuthKeys"; // S2I MLB 인증키 저장 (KBO MLB instance 통임 예외적용.)
    public static final String NEW_WEBVIEW           = "newwebview"; // newwebview용
    public static final String PAPER_PLAYER_EVENT    = "PAPER_PLAYER_EVENT"; // Play Player Event
    public static final String PAPER_POSITION        = "paperposition"; // 페이퍼 Position Top, Bottom 여부
    public static final String SUPPORT_MLB           = "supportMlb"; // MLB Liveview 지원 여부정보
    public static final String ONEID_LOGIN          = "oneIdLogin"; // ONEID 팀컬러 변경을 위한 nativeplayer 세팅정보
    
    public static final String METHOD_ACTIVITY_STATE = "activityState"; // 안드로이드 onResume이 호출되었을 때 웹뷰에서 마지막으로 전송하고 있던 tid와 채널 정보를 웹으로부터 전송 받는다.
    public static final String METHOD_CB_FUNCTION    = "cbfunction"; // 재검색 팝업에서 Y 또는 N 입력 후 콜백 처리를 해준다.

    public static final String INDICATOR_COLOR       = "indecatorColor"; // mainview 추가, 플레이어 인디케이터 진행 바 색 변경
    public static final String LOGIN_INFO            = "loginInfo"; // Json 형태로 로그인 정보 전송함.
    public static final String LIB_STOP              = "libstop"; // Player 중지, 해당 이벤트는 webview에서 player가 실제 실행되고 난 다음에 호출해야함.
    public static final String APP_STOP              = "appstop"; // 해당 영역 thread에서 player를 destroy한다.
    public static final String DISPALY_MAIN_MODE      = "dispMain"; // initial color mode
    public static final String CHANGE_NATIVE         = "changeNative"; // component control(in main web, portrait only)
    public static final String CHANGE_ORIENTATION    = "changeOrientation"; // 가로/세로 변경요청(portrait/landscape)
    public static final String IS_APP_START          = "isAppStart"; // ABL App이 자동실행인지 확인하기 위함.
    public static final String ON_START_TEAM         = "onStartTeam"; // 시즌 전, 구장보자에서 팀 색상을 지정해준다.
    public static final String TAB_HEIGHT            = "tabHeight"; // tab button 높이
    public static final String MIMS_SETTING_DATA     = "mimsSettingData"; // MIMS(캐시서버 PC) 설정 정보
    public static final String DRM_BOOTING           = "drmbooting"; // drm booting 완료 이벤트 전송 -
    public static final String DRM_COMPLETED         = "drmCompleted"; // drm틀 사용하는 장치에서 발생
    public static final String GET_5G_DEIVCE         = "get5GDevice"; // 5G 기기 여부 판단
    public static final String IS_OMNIVIEW_DEVICE    = "isOmniviewDevice"; // 옴니뷰 기기 여부 판단 -
    public static final String IS_NOT_OMNIVIEWDEVICE = "isNotOmniviewDevice";
    public static final String IS_HEVC               = "isHevc"; // HEVC 기기 여부 판단 -
    public static final String IS_REVERSE_PLAY_DEVICE= "isReverseplayDevice"; // 역재생 기기 여부 판단 -
    
    public static final String AGREE_CHK             = "agree_chk"; //약관 동의 요청. webui에서 설정정보가 내려와야함, 이것을 기준으로 youtube 설치시작.
    public static final String CHATTING_GUEST_USERID = "chatting_guest_userid"; //채팅 게스트용 openapi keys
    public static final String ON_HOME               = "onhome"; // mainview에서 실행되는 이벤트
    public static final String ON_BACK               = "onback"; // mainview에서 실행되는 이벤트
    public static final String CHANGE_SECTION        = "changeSection"; // player에서 실행되는 이벤트
    
    public static final String SET_USER_DAILYMISSION_CLEAR = "setUserDailyMissionClear"; // 게임채널 미션 깨번값 Native에 전달

    public static final String ON_KEYBOARD_SHOW		= "onkeyboardshow"; // 채팅 키보드 나타날때 이벤트
    public static final String ON_RESUME_EVENT = "onResumeEvent"; // 앱이 다시 실행될 때 webui에서 호출함.
    public static final String ON_PAUSE_EVENT = "onPauseEvent"; // 앱이 background로 진입했을 때 webui에서 호출함.
    public static final String ON_CHANGED_PLAYER_STATE = "onChangedPlayerState"; // background로 전환되면 mainview에서도 pause 처리를 한다.
    public static final String ON_MEDIA_VOLUME_CHANGED = "onMediaVolumeChanged"; // 미디어 볼륨(음소거) 변경 시 웹으로 전달

    public class DisplayMainModeType {
        public static final String DISPLAY_KBO = "kbo";
        public static final String DISPLAY_MLB = "mlb";
        public static final String DISPLAY_ABL = "abl";
    }
    
	public class ChangeOrientationType {
        public static final String ORIENTATION_LANDSCAPE = "landscape"; //only mainview
        public static final String ORIENTATION_PORTRAIT = "portrait";
    }
    
}
