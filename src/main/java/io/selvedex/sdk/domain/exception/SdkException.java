package io.selvedex.sdk.domain.exception;

/**
 * Thrown by a context that cannot run a command yet, for example before initialization.
 */
public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
