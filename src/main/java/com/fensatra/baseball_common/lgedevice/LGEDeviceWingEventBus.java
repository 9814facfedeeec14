/*
 * Carries one event type and an int state, both fixed at construction and read back through
 * getters.
 */
package com.fensatra.baseball_common.lgedevice;

public class LGEDeviceWingEventBus {

    public enum EventType {
        EVENT_ON_SWIVEL_STATE_CHANGED,
    }

    EventType mType;

    /**
     * The -1 initializer is always replaced by the constructor argument.
     */
    int mState = -1;

    public LGEDeviceWingEventBus(final EventType type, int state) {
        this.mType = type;
        this.mState = state;
    }

    public EventType getType() {
        return mType;
    }

    public int getState() {
        return mState;
    }
}
