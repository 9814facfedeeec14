/*
 * Constant vocabulary for player interface events, with no state or behaviour of its own.
 * PLAYER_INTERFACE_EVENT names the kind of event, and the nested classes, whose names match event
 * kinds, hold the string values that go with them: lifecycle, call and headset states,
 * orientation, volume key direction, S Pen codes and window focus.
 * PLAYER_INTERFACE_PLAYER_STATE_TYPE holds a single player state.
 */
package kr.co.solrolio.player.ui.baseballplay;

public class BPPlayerInterfaceEventType {
    /**
     * Enum constants take their ordinal from declaration order, so adding an entry anywhere but
     * the end shifts the ordinal of every later entry; any code that stores or compares ordinals
     * must be kept in step.
     */
    public enum PLAYER_INTERFACE_EVENT {
        PLAYER_INTERFACE_EVENT_START_PLAYER,

        PLAYER_INTERFACE_EVENT_STOP_PLAYER,

        PLAYER_INTERFACE_EVENT_SHOW_POPUP,

        PLAYER_INTERFACE_EVENT_PHONE_STATE,
        PLAYER_INTERFACE_EVENT_ORIENTATION,
        PLAYER_INTERFACE_EVENT_VOLUME_KEY,
        PLAYER_INTERFACE_EVENT_BACK_PRESSED,
        PLAYER_INTERFACE_EVENT_SPEN,
        PLAYER_INTERFACE_EVENT_IS_IPV6,

        PLAYER_INTERFACE_EVENT_WINDOW_FOCUS,

        PLAYER_INTERFACE_EVNET_CHANGE_FOLDING,

        PLAYER_INTERFACE_EVENT_CHANGE_LAYOUT_SIZE,


        PLAYER_INTERFACE_EVENT_ON_SYSTEM_UI_VISIBILITY_CHANGE,
        PLAYER_INTERFACE_EVENT_SYSTEM_BRIGHTNESS_CHANGED
    }

    public enum PLAYER_INTERFACE_PLAYER_STATE_TYPE {
        PLAYER_INTERFACE_PLAYER_STATE_PLAYING
    }

    /**
     * One set of strings mixes Activity lifecycle callback names, telephone call states and
     * headset plug states.
     */
    public static class PLAYER_EVENT_PHONE_STATE {
        public static final String ON_START = "onStart";
        public static final String ON_RESUME = "onResume";
        public static final String ON_PAUSE = "onPause";
        public static final String ON_STOP  = "onStop";
        public static final String TELEPHONE_STATE_IDLE = "telophoneStateIdle";
        public static final String TELEPHONE_STATE_RINGING = "telophoneStateRinging";
        public static final String TELEPHONE_STATE_OFF_HOOK = "telophoneStateOffHook";
        public static final String HEADSET_PLUGGED = "headsetPlugged";
        public static final String HEADSET_UNPLUGGED = "headsetUnPlugged";
    }

    public static class PLAYER_EVENT_ORIENTATION {
        public static final String ORIENTATION_LANDSCAPE = "landscape";
        public static final String ORIENTATION_PORTRAIT = "portrait";
    }

    public static class PLAYER_EVENT_VOLUME_KEY {
        public static final String VOLUME_UP = "up";
        public static final String VOLUME_DOWN = "down";
    }

    /**
     * These codes are decimal strings, not ints, so they match only as text.
     */
    public static class PLAYER_INTERFACE_SPEN_EVENT {
        public static final String PLAYER_INTERFACE_SPEN_EVENT_1 = "8";
        public static final String PLAYER_INTERFACE_SPEN_EVENT_2 = "9";
        public static final String PLAYER_INTERFACE_SPEN_EVENT_3 = "10";
        public static final String PLAYER_INTERFACE_SPEN_EVENT_4 = "11";
        public static final String PLAYER_INTERFACE_SPEN_EVENT_5 = "12";
    }

    public static class PLAYER_EVENT_WINDOW_FOCUS {
        public static final String PLAYER_EVENT_WINDOW_FOCUS_GAIN = "focus_gain";
        public static final String PLAYER_EVENT_WINDOW_FOCUS_LOSE = "focus_lose";
    }

}
