package io.selvedex.sdk.component;

/**
 * Receives one value from the component it is registered with.
 */
public interface IObserver<T> {
    void update(T param);
}
