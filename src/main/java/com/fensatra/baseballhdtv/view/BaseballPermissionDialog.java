/*
 * Shows the permission notice as a non-cancelable DialogFragment whose content comes from the
 * bp_permission_dialog layout through data binding. onCreateView inflates the binding, and
 * onViewCreated then places the window for the current orientation and restyles four text views.
 * onActivityCreated sizes the window, sets the button fonts and wires both buttons to this
 * fragment. Later orientation changes repeat the same placement in onConfigurationChanged. A click
 * reports which button was pressed to the registered listener and dismisses the dialog, and
 * dismissal is forwarded to an optional dismiss listener.
 */
package com.fensatra.baseballhdtv.view;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CustomFontUtil;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.databinding.BpPermissionDialogBinding;

public class BaseballPermissionDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Set in onCreateView; every later callback reaches its views through it, so nothing may use
     * it before inflation.
     */
    private BpPermissionDialogBinding mBinding;
    private BaseballPermissionDialogListener listener;
    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * Identifies the pressed button: TYPE_1 for commonDialogBtn1 and also for any unrecognised
     * view, TYPE_2 for commonDialogBtn2.
     */
    public enum BB_POPUP_BUTTON_TYPE {
        BB_POPUP_BUTTON_TYPE_1,
        BB_POPUP_BUTTON_TYPE_2,
    }

    public interface BaseballPermissionDialogListener {
        void onClickButton(BB_POPUP_BUTTON_TYPE popupButtonType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        int ot = getResources().getConfiguration().orientation;
        CLog.d("onViewCreated : " + ot);
        // Portrait anchors the window to the bottom centre and pads its transparent background by
        // m45dp left and right and m261dp at the bottom, which narrows and lifts the visible area.
        // Landscape centres the window with no inset.
        if (ot == Configuration.ORIENTATION_PORTRAIT) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            ColorDrawable ba = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable inset = new InsetDrawable(ba, (int) getResources().getDimension(R.dimen.m45dp), 0, (int) getResources().getDimension(R.dimen.m45dp), (int) this.getResources().getDimension(R.dimen.m261dp));
            getDialog().getWindow().setBackgroundDrawable(inset);
        } else if (ot == Configuration.ORIENTATION_LANDSCAPE) {
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        //텍스트 처리
        mBinding.textview1.removeWordWrap();

        // Swapping each space for a non-breaking space keeps the length unchanged, so the fixed
        // span offsets below still hit the same characters while the text no longer breaks at
        // spaces.
        String temp = mBinding.textview2.getText().toString().replace(" ", "\u00A0");
        SpannableStringBuilder text2 = new SpannableStringBuilder(temp);
        // Colours the characters at indices 3 to 4 and 8 to 9 (end exclusive). The layout text
        // must be at least 10 characters long, or setSpan throws an IndexOutOfBoundsException.
        text2.setSpan(new ForegroundColorSpan(Color.parseColor("#c10a3a")), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text2.setSpan(new ForegroundColorSpan(Color.parseColor("#c10a3a")), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.textview2.setText(text2);

        String temp3 = mBinding.textview3.getText().toString().replace(" ", "\u00A0");
        SpannableStringBuilder text3 = new SpannableStringBuilder(temp3);
        text3.setSpan(new ForegroundColorSpan(Color.parseColor("#c10a3a")), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indents every line after the first by 44 pixels; the end offset uses the original text
        // length, which equals temp3's length because each space became exactly one character.
        text3.setSpan(new LeadingMarginSpan.Standard(0, 44), 0, mBinding.textview3.getText().length(), 0);
        mBinding.textview3.setText(text3);

        String temp5 = mBinding.textview5.getText().toString().replace(" ", "\u00A0");
        // textview5 and textview6 get their indent of 28 from BPStringUtils.createIndentedText
        // rather than from a span set here.
        mBinding.textview5.setText(BPStringUtils.createIndentedText(temp5, 0, 28));

        String temp6 = mBinding.textview6.getText().toString().replace(" ", "\u00A0");
        mBinding.textview6.setText(BPStringUtils.createIndentedText(temp6, 0, 28));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.bp_permission_dialog, container, false);
        return mBinding.getRoot();
    }

    /**
     * Sets the window width to the screen width in pixels minus leftRightPadding on each side, and
     * lets the height wrap its content.
     */
    private void setDialogSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        int dialogWidth = 0;
        int dialogLeftRightPadding = 0;

        int rightLeftPadding  = 330;
        dialogLeftRightPadding = BPUtils.dpToPx(getActivity(), dialogWidth);
        dialogWidth = BPUtils.dpToPx(getActivity(), rightLeftPadding);

        int leftRightPadding = dialogLeftRightPadding;
        int dialogWidthPx = dialogWidth;

        getDialog().getWindow().setLayout(width - leftRightPadding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDialogSize();

        mBinding.commonDialogBtn1.setNotoSansType(getActivity(), CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.commonDialogBtn2.setNotoSansType(getActivity(), CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);

        mBinding.commonDialogBtn1.setOnClickListener(this);
        mBinding.commonDialogBtn2.setOnClickListener(this);

        // Back presses and outside touches no longer close the dialog, which leaves the two
        // buttons as the only way to dismiss it.
        setCancelable(false);
    }

    /**
     * Repeats the orientation-specific placement from onViewCreated so the window follows
     * rotations while it stays open; the text spans are not rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CLog.d("BaseballCommonDialog onConfigurationChanged : " + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            ColorDrawable ba = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable inset = new InsetDrawable(ba, (int) getResources().getDimension(R.dimen.m45dp), 0, (int) getResources().getDimension(R.dimen.m45dp), (int) this.getResources().getDimension(R.dimen.m261dp));
            getDialog().getWindow().setBackgroundDrawable(inset);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows the dialog with an empty tag; DialogFragment.show adds the fragment to the given
     * transaction and commits it.
     */
    public void show(FragmentTransaction transaction) {
        super.show(transaction, "");
    }

    @Override
    public void onClick(View v) {
        BB_POPUP_BUTTON_TYPE type = BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_1;
        switch (v.getId()) {
            case R.id.commonDialogBtn1:
                type = BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_1;
                break;

            case R.id.commonDialogBtn2:
                type = BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_2;
                break;
        }
        // The listener runs before dismiss, so it sees the dialog still attached; with no
        // listener, a click only closes the dialog.
        if (listener != null) {
            listener.onClickButton(type);
        }

        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnClickListener(@Nullable BaseballPermissionDialogListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.mDismissListener = listener;
    }

    /**
     * The base class runs its own teardown first, and then the optional external listener is
     * notified with the same dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
