package com.fensatra.baseball_common.Utils;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure callback that passes the stored interface and the exception to
 * BPUtils._lambda$getDynamicLink$3.
 */
public final class DynamicLinkFailureListener3 implements OnFailureListener {
    private final BPUtils.DynamicLinkInterface dynamicLinkInterface;

    public DynamicLinkFailureListener3(BPUtils.DynamicLinkInterface dynamicLinkInterface) {
        this.dynamicLinkInterface = dynamicLinkInterface;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        BPUtils._lambda$getDynamicLink$3(this.dynamicLinkInterface, exc);
    }
}
