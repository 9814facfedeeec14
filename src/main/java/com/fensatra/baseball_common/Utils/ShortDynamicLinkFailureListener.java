package com.fensatra.baseball_common.Utils;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure callback that passes the stored interface and the exception to
 * BPUtils.onShortLinkFailed.
 */
public final class ShortDynamicLinkFailureListener implements OnFailureListener {
    private final BPUtils.DynamicLinkInterface dynamicLinkInterface;

    public ShortDynamicLinkFailureListener(BPUtils.DynamicLinkInterface dynamicLinkInterface) {
        this.dynamicLinkInterface = dynamicLinkInterface;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        BPUtils.onShortLinkFailed(this.dynamicLinkInterface, exc);
    }
}
