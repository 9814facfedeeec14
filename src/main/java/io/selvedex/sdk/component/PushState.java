package io.selvedex.sdk.component;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A touched push waiting to be reported as push_open by the next session start.
 */
public final class PushState {
    public final AtomicBoolean pending = new AtomicBoolean(false);
    public volatile Map<String, Object> data;

    public static final class Holder {
        private static final PushState instance = new PushState();

        public static PushState getInstance() {
            return instance;
        }
    }
}
