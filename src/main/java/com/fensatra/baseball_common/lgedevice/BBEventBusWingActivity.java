/*
 * Carries one event of four EventType values, with a game key that stays null until setGameKey is
 * called after construction.
 */
package com.fensatra.baseball_common.lgedevice;

public class BBEventBusWingActivity {

    public enum EventType {
        EVENT_STARTED_WING_ACTIVITY,
        EVENT_GAME_CHANGED,
        EVENT_FINISH_WING_ACTIVITY,
        EVENT_FINISHED_WING_ACTIVITY
    }

    EventType mType = null;
    /**
     * Events whose key was never set return null from getGameKey, so receivers must handle null.
     */
    String mGameKey = null;

    public BBEventBusWingActivity(final EventType type) {
        this.mType = type;
    }

    public void setGameKey(String value) {
        mGameKey = value;
    }

    public EventType getType() {
        return mType;
    }

    public String getGameKey() {
        return mGameKey;
    }
}
