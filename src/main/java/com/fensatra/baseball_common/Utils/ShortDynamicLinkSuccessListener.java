/*
 * Forwards a successful short dynamic link result, together with the interface captured at
 * construction, to BPUtils.onShortLinkResolved.
 */
package com.fensatra.baseball_common.Utils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Success callback. It casts the result to PendingDynamicLinkData before passing it to
 * BPUtils.onShortLinkResolved.
 */
public final class ShortDynamicLinkSuccessListener implements OnSuccessListener {
    private final BPUtils.DynamicLinkInterface dynamicLinkInterface;

    public ShortDynamicLinkSuccessListener(BPUtils.DynamicLinkInterface dynamicLinkInterface) {
        this.dynamicLinkInterface = dynamicLinkInterface;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // A result of any other type throws ClassCastException here, so BPUtils is never reached
        // with it.
        BPUtils.onShortLinkResolved(this.dynamicLinkInterface, (PendingDynamicLinkData) obj);
    }
}
