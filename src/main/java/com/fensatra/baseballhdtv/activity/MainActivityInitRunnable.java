/*
 * Runnable that, when run, calls _lambda$startInitView$0$MainActivity_ on the MainActivity_
 * instance passed to its constructor.
 */
package com.fensatra.baseballhdtv.activity;

public final class MainActivityInitRunnable implements Runnable {
    private final MainActivity_ activity;

    public MainActivityInitRunnable(MainActivity_ activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity._lambda$startInitView$0$MainActivity_();
    }
}
