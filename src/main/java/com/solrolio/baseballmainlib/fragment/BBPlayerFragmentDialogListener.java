/*
 * Dialog listener for BBPlayerFragment: when a BaseballCommonDialog reports a button press
 * together with its checkbox state, the button type and checked flag go unchanged to the
 * fragment's _lambda$onResume$0$BBPlayerFragment method.
 */
package com.solrolio.baseballmainlib.fragment;

import com.fensatra.baseball_common.ui.BaseballCommonDialog;

public final class BBPlayerFragmentDialogListener implements BaseballCommonDialog.BaseballCommonDialogListener {
    private final BBPlayerFragment fragment;

    public BBPlayerFragmentDialogListener(BBPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.fensatra.baseball_common.ui.BaseballCommonDialog.BaseballCommonDialogListener
    public final void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE bb_popup_button_type, boolean checked) {
        this.fragment._lambda$onResume$0$BBPlayerFragment(bb_popup_button_type, checked);
    }
}
