/*
 * Base Retrofit callback that re-sends failed requests: subclasses handle onResponse, while
 * onFailure enqueues a clone of the stored Call with this same instance, so retryCount carries
 * across every attempt.
 */
package com.fensatra.baseball_common.function;

import com.fensatra.baseball_common.Utils.CLog;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class BPServerCallback<T> implements Callback<T> {
    private final Call<T> call;
    protected int retryCount = 0;
    protected final int MAX_RETRY;

    public BPServerCallback(Call<T> call) {
        this.call = call;
        this.retryCount = 0;
        this.MAX_RETRY = 0;
    }

    public BPServerCallback(Call<T> call, int max_retry) {
        this.call = call;
        this.retryCount = 0;
        this.MAX_RETRY = max_retry;
    }

    @Override public void onFailure(Call<T> call, Throwable t) {
        // Compares before incrementing: with MAX_RETRY 2, failures at counts 0 and 1 retry and the
        // third failure stops; the one-argument constructor leaves MAX_RETRY at 0, so it never
        // retries.
        if (retryCount++ < MAX_RETRY) {
            CLog.d("Retrying... (" + retryCount + " out of " + MAX_RETRY + ")");
            retry();
        }
    }
    private void retry() {
        // A Retrofit Call can run only once, so a clone is enqueued instead of the original.
        call.clone().enqueue(this);
    }

}
