package com.fensatra.baseball_common.Utils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Success callback. It casts the result to PendingDynamicLinkData, so any other result type throws
 * ClassCastException.
 */
public final class DynamicLinkSuccessListener2 implements OnSuccessListener {
    private final BPUtils.DynamicLinkInterface dynamicLinkInterface;

    public DynamicLinkSuccessListener2(BPUtils.DynamicLinkInterface dynamicLinkInterface) {
        this.dynamicLinkInterface = dynamicLinkInterface;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        BPUtils._lambda$getDynamicLink$2(this.dynamicLinkInterface, (PendingDynamicLinkData) obj);
    }
}
