/*
 * Click listener that forwards each click, with its View, to the BBMainFragment given at
 * construction through its _lambda$introInintialize$1$BBMainFragment method.
 */
package com.solrolio.baseballmainlib.fragment;

import android.view.View;

public final class BBMainFragmentIntroClickListener implements View.OnClickListener {
    private final BBMainFragment fragment;

    public BBMainFragmentIntroClickListener(BBMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment._lambda$introInintialize$1$BBMainFragment(view);
    }
}
