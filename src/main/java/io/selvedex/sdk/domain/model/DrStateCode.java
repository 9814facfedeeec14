package io.selvedex.sdk.domain.model;

/**
 * Delete/restart state of the SDK, from the stopped bit (2) and the server-sync bit (1).
 */
public final class DrStateCode {
    public static final int NORMAL = 0;
    /** Restarted by the user, not yet synced with the server. */
    public static final int ALTERNATE = 1;
    public static final int DELETE_NOT_SYNCED = 2;
    public static final int DELETE_SYNCED = 3;

    private DrStateCode() {
    }

    public static int fromBits(int bits) {
        switch (bits) {
            case 1:
                return ALTERNATE;
            case 2:
                return DELETE_NOT_SYNCED;
            case 3:
                return DELETE_SYNCED;
            default:
                return NORMAL;
        }
    }
}
