/*
 * Success callback for a Firebase dynamic link lookup, handing the interface given at construction
 * and the result to BPUtils.onLongLinkResolved.
 */
package com.fensatra.baseball_common.Utils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public final class LongDynamicLinkSuccessListener implements OnSuccessListener {
    private final BPUtils.DynamicLinkInterface dynamicLinkInterface;

    public LongDynamicLinkSuccessListener(BPUtils.DynamicLinkInterface dynamicLinkInterface) {
        this.dynamicLinkInterface = dynamicLinkInterface;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The raw listener type delivers Object, so a result that is not PendingDynamicLinkData
        // throws ClassCastException here.
        BPUtils.onLongLinkResolved(this.dynamicLinkInterface, (PendingDynamicLinkData) obj);
    }
}
