package io.selvedex.sdk.startup;

/**
 * Told which kind of startup task has just collected its values.
 */
public interface Visitor {
    void visitDeviceInfo();
}
