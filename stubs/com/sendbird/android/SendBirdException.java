// Stand-in for the Sendbird Chat SDK v3 (com.sendbird.android, not served): an error with its code.
package com.sendbird.android;

public class SendBirdException extends Exception {
    static final int ERR_NOT_INITIALIZED = 800100;
    static final int ERR_CONNECTION_REQUIRED = 800101;
    static final int ERR_INVALID_PARAMETER = 400100;
    static final int ERR_NOT_FOUND = 400201;
    static final int ERR_NOT_ALLOWED = 400108;
    static final int ERR_RATE_LIMIT_EXCEEDED = 900200;

    private final int mCode;

    public SendBirdException(String message, int code) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "SendBirdException{code=" + mCode + ", message=" + getMessage() + "}";
    }
}
