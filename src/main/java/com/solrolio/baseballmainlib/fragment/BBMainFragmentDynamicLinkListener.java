/*
 * Adapter that lets BBMainFragment receive dynamic link results: onResult passes the success flag
 * and link Uri unchanged to the fragment's _lambda$parsePush$0$BBMainFragment method.
 */
package com.solrolio.baseballmainlib.fragment;

import android.net.Uri;

import com.fensatra.baseball_common.Utils.BPUtils;

public final class BBMainFragmentDynamicLinkListener implements BPUtils.DynamicLinkInterface {
    private final BBMainFragment fragment;

    public BBMainFragmentDynamicLinkListener(BBMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.fensatra.baseball_common.Utils.BPUtils.DynamicLinkInterface
    public final void onResult(boolean success, Uri uri) {
        this.fragment._lambda$parsePush$0$BBMainFragment(success, uri);
    }
}
