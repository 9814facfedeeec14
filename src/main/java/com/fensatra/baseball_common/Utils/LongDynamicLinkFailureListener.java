package com.fensatra.baseball_common.Utils;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure callback that passes the stored interface and the exception to
 * BPUtils.onLongLinkFailed.
 */
public final class LongDynamicLinkFailureListener implements OnFailureListener {
    private final BPUtils.DynamicLinkInterface dynamicLinkInterface;

    public LongDynamicLinkFailureListener(BPUtils.DynamicLinkInterface dynamicLinkInterface) {
        this.dynamicLinkInterface = dynamicLinkInterface;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        BPUtils.onLongLinkFailed(this.dynamicLinkInterface, exc);
    }
}
