package com.fensatra.baseball_common.Utils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Success callback. It casts the result to PendingDynamicLinkData before passing it to
 * BPUtils._lambda$getDynamicLink$0.
 */
public final class DynamicLinkSuccessListener0 implements OnSuccessListener {
    private final BPUtils.DynamicLinkInterface dynamicLinkInterface;

    public DynamicLinkSuccessListener0(BPUtils.DynamicLinkInterface dynamicLinkInterface) {
        this.dynamicLinkInterface = dynamicLinkInterface;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        BPUtils._lambda$getDynamicLink$0(this.dynamicLinkInterface, (PendingDynamicLinkData) obj);
    }
}
