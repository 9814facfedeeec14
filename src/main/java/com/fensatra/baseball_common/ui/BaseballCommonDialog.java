/*
 * Popup DialogFragment that shows an optional image, a title, two lines of text, up to two buttons
 * and a checkbox, filled from a BaseballCommonDialogBuilder through the two-argument constructor.
 * The configured values and the checkbox state go into the instance Bundle in onSaveInstanceState
 * and are read back in onCreate. Views are inflated through data binding in onCreateView. Window
 * placement by orientation is set in onViewCreated and again in onConfigurationChanged. Content,
 * width and margins are applied in onActivityCreated. A button click reports which button was
 * pressed and the checkbox state to the listener, then dismisses; dismissal is forwarded to an
 * optional dismiss listener.
 */
package com.fensatra.baseball_common.ui;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.fensatra.baseball_common.R;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.databinding.BpPlayerCommonDialogBinding;

public class BaseballCommonDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, DialogInterface.OnDismissListener {

    /**
     * Created in onCreateView and read from onActivityCreated onward, so content must not be
     * touched before the view exists.
     */
    private BpPlayerCommonDialogBinding mBinding;

    /**
     * -1 means no image: onActivityCreated then hides the image view and gives the title its
     * no-image top margin.
     */
    int mImageResId = -1;
    String mTitle, mText, mSubText, mBtn1Name, mBtn2Name;
    String mTag;
    boolean mCheckBox;

    /**
     * -1 keeps desc1's layout margin; any other value, set through setPopupContentsTopMargin,
     * replaces desc1's top margin in pixels.
     */
    int mContentsMarginTop = -1;

    private BaseballCommonDialogListener listener;

    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * Identifies the pressed button: onClick picks TYPE_2 only for commonDialogBtn2, and any other
     * clicked view gives TYPE_1.
     */
    public enum BB_POPUP_BUTTON_TYPE{
        BB_POPUP_BUTTON_TYPE_1,
        BB_POPUP_BUTTON_TYPE_2
    }

    public interface BaseballCommonDialogListener {
       void onClickWithCheckbox(BB_POPUP_BUTTON_TYPE type, boolean checked);
    }

    /**
     * Copies the builder's values; a listener is assigned only when the builder holds one.
     * mContentsMarginTop is not set by the builder and stays -1 unless setPopupContentsTopMargin
     * is called.
     */
    public BaseballCommonDialog(String tag, BaseballCommonDialogBuilder baseballCommonDialogBuilder) {
        mTag = tag;

        if(baseballCommonDialogBuilder.mResultListener != null) {
            setOnClickWithCheckboxListener(baseballCommonDialogBuilder.mResultListener);
        }

        if(baseballCommonDialogBuilder.mDismissListener != null) {
            setOnDismissListener(baseballCommonDialogBuilder.mDismissListener);
        }

        mTitle      = baseballCommonDialogBuilder.title;
        mText       = baseballCommonDialogBuilder.text;
        mSubText    = baseballCommonDialogBuilder.subText;
        mBtn1Name   = baseballCommonDialogBuilder.btn1Name;
        mBtn2Name   = baseballCommonDialogBuilder.btn2Name;
        mCheckBox   = baseballCommonDialogBuilder.checkBox;
        mImageResId = baseballCommonDialogBuilder.imageResId;

    }

    /**
     * Fragments must have a public no-argument constructor so the framework can recreate them; the
     * fields are then restored from the Bundle in onCreate.
     */
    public BaseballCommonDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Non-null only when the fragment is recreated. The keys match those written in
        // onSaveInstanceState, and the -1 defaults keep the "no image" and "no margin override"
        // meanings when a key is absent.
        if(savedInstanceState != null) {
            mTag               = savedInstanceState.getString("mTag");
            mTitle             = savedInstanceState.getString("mTitle");
            mText              = savedInstanceState.getString("mText");
            mSubText           = savedInstanceState.getString("mSubText");
            mBtn1Name          = savedInstanceState.getString("mBtn1Name");
            mBtn2Name          = savedInstanceState.getString("mBtn2Name");
            mCheckBox          = savedInstanceState.getBoolean("mCheckBox");
            mImageResId        = savedInstanceState.getInt("mImageResId", -1);
            mContentsMarginTop = savedInstanceState.getInt("mContentsMarginTop", -1);
            checkBoxChecked    = savedInstanceState.getBoolean("checkBoxChecked");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each key here must match the one read in onCreate, or the value comes back as the Bundle
        // default.
        outState.putString("mTag", mTag);
        outState.putString("mTitle", mTitle);
        outState.putString("mText", mText);
        outState.putString("mSubText", mSubText);
        outState.putString("mBtn1Name", mBtn1Name);
        outState.putString("mBtn2Name", mBtn2Name);
        outState.putBoolean("mCheckBox", mCheckBox);
        outState.putInt("mImageResId", mImageResId);
        outState.putInt("mContentsMarginTop", mContentsMarginTop);
        outState.putBoolean("checkBoxChecked", checkBoxChecked);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        int ori = getResources().getConfiguration().orientation;

        CLog.d("onViewCreated : " + ori);

        // Portrait pins the dialog to the bottom centre with a transparent inset background
        // (R.dimen.m45dp left and right, R.dimen.m261dp bottom); landscape centres it on a plain
        // transparent background. onConfigurationChanged repeats this logic, so both places must
        // change together.
        if(ori == Configuration.ORIENTATION_PORTRAIT) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM  | Gravity.CENTER_HORIZONTAL);

            ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable insetDrawable = new InsetDrawable(d,(int) getResources().getDimension(R.dimen.m45dp), 0,
                    (int) getResources().getDimension(R.dimen.m45dp), (int) getResources().getDimension(R.dimen.m261dp));

            getDialog().getWindow().setBackgroundDrawable(insetDrawable);
        }
        else if(ori == Configuration.ORIENTATION_LANDSCAPE) {
            getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the DialogFragment attaches the returned root to its
        // dialog itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.bp_player_common_dialog, container, false);

        return mBinding.getRoot();
    }

    /**
     * Width is the screen width minus a 15dp margin on each side, capped at 330dp; height wraps
     * the content. Example: if dpToPx gives 45 and 990 on a 1440px screen, the target is 1440 - 90
     * = 1350, which is capped to 990.
     */
    private void setDialogSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;

        int maxMarginPx = BPUtils.dpToPx(getActivity(), 15);          //margin
        int limitWidthPx = BPUtils.dpToPx(getActivity(), 330);    // 팝업의 가로 사이즈 제한값

        int targetWidth = width - (maxMarginPx * 2);

        if(targetWidth > limitWidthPx) {
            targetWidth = limitWidthPx;
        }

        getDialog().getWindow().setLayout(targetWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here because the dialog window exists by now; setLayout needs
        // getDialog().getWindow().
        setDialogSize();

        mBinding.commonDialogBtn1.setNotoSansType(getActivity(), CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.commonDialogBtn2.setNotoSansType(getActivity(), CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);

        mBinding.commonDialogBtn1.setOnClickListener(this);
        mBinding.commonDialogBtn2.setOnClickListener(this);

        // Back presses and outside touches do not close the dialog, so the buttons, which call
        // dismiss in onClick, are how the user closes it.
        setCancelable(false);

        // A null or empty title, text or subtext makes its view GONE. The title's visibility set
        // here is read again below to choose the margins.
        if(mTitle != null && mTitle.length() != 0) {
            mBinding.title.setVisibility(View.VISIBLE);
            mBinding.title.setText(mTitle);
        }
        else {
            mBinding.title.setVisibility(View.GONE);
        }

        if(mText != null && mText.length() != 0) {
            mBinding.desc1.setVisibility(View.VISIBLE);
            mBinding.desc1.setText(mText);
        }
        else {
            mBinding.desc1.setVisibility(View.GONE);
        }

        if(mSubText != null && mSubText.length() != 0) {
            mBinding.desc2.setVisibility(View.VISIBLE);
            mBinding.desc2.setText(mSubText);
        }
        else {
            mBinding.desc2.setVisibility(View.GONE);
        }


        // This runs before the image block, which overwrites desc1's top margin when there is an
        // image but no title.
        if(mContentsMarginTop != -1) {
            // 원하는 view 의 토 마진을 조절
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.desc1.getLayoutParams();
            params.topMargin = mContentsMarginTop;
            mBinding.desc1.setLayoutParams(params);
        }

        // Unlike the texts, only null hides a button; an empty name still shows a blank button.
        if(mBtn1Name != null) {
            mBinding.commonDialogBtn1.setVisibility(View.VISIBLE);
            mBinding.commonDialogBtn1.setText(mBtn1Name);
        }
        else {
            mBinding.commonDialogBtn1.setVisibility(View.GONE);
        }


        if(mBtn2Name != null) {
            mBinding.commonDialogBtn2.setVisibility(View.VISIBLE);
            mBinding.commonDialogBtn2.setText(mBtn2Name);
        }
        else {
            mBinding.commonDialogBtn2.setVisibility(View.GONE);
        }

        // The check listener is attached only when the checkbox is shown, so otherwise
        // checkBoxChecked keeps its default or restored value.
        showCheckboxLayout(mCheckBox);

        // 리소스 ID가 넘어오면 해당 이미지를 표시
        // 리소스 ID가 -1이면 이미지를 GONE 처리
        // 이미지가 들어있을 때와 아닐 때 View Param margin의 상태가 다르기 때문에 이미지가 없을 때는 gone 처리하고 params의 margin을 재설정해요.

        if(mImageResId == -1) {
            mBinding.image.setVisibility(View.GONE);

            // With no image, a visible title gets a 21.3dp top margin; under an image it gets
            // 11.3dp.
            if(mBinding.title.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) mBinding.title.getLayoutParams();
                titleParams.topMargin = BPUtils.dpToPx(getContext(), 21.3f);
                mBinding.title.setLayoutParams(titleParams);
            }
        }
        else {
            mBinding.image.setImageResource(mImageResId);
            mBinding.image.setVisibility(View.VISIBLE);

            if(mBinding.title.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) mBinding.title.getLayoutParams();
                titleParams.topMargin = BPUtils.dpToPx(getContext(), 11.3f);
                mBinding.title.setLayoutParams(titleParams);
            }
            else {
                // With an image but no title, desc1 is anchored below the image at 11.3dp, which
                // replaces any margin from setPopupContentsTopMargin.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.desc1.getLayoutParams();
                params.topToBottom = mBinding.image.getId();
                params.topMargin = BPUtils.dpToPx(getContext(), 11.3f);
                mBinding.desc1.setLayoutParams(params);
            }


        }
    }



    /**
     * Passes volume up and down key-down events to the host activity's onKeyDown and returns
     * false, so the event is not reported as consumed.
     */
    private boolean onKeyForVolume(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    getActivity().onKeyDown(keyCode, event);
                    return false;
            }
        }

        return false;
    }

    /**
     * Called on an orientation change only when the activity handles that change itself; otherwise
     * the fragment is recreated and onViewCreated places the window.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        CLog.d("BaseballCommonDialog onConfigurationChanged : " + newConfig.orientation);

        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM  | Gravity.CENTER_HORIZONTAL);

            ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable insetDrawable = new InsetDrawable(d,(int) getResources().getDimension(R.dimen.m45dp), 0,
                    (int) getResources().getDimension(R.dimen.m45dp), (int) getResources().getDimension(R.dimen.m261dp));

            getDialog().getWindow().setBackgroundDrawable(insetDrawable);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getDialog().getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void showCheckboxLayout(boolean show) {
        if(show) {
            mBinding.checkBox.setVisibility(View.VISIBLE);
            mBinding.noshowagain.setVisibility(View.VISIBLE);
            mBinding.checkBox.setOnCheckedChangeListener(this);
        }
        else {
            mBinding.checkBox.setVisibility(View.GONE);
            mBinding.noshowagain.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the dialog under the tag given to the builder, which is null if tag() was never
     * called.
     */
    public void show(FragmentTransaction fragmentTransaction) {
        super.show(fragmentTransaction, mTag);
    }

    // 팝업 컨텐츠 영역의 top margin을 조절하는 함수
    public void setPopupContentsTopMargin(int topMargin) {
        // Must be called before onActivityCreated to take effect; the value is saved and restored
        // with the other fields.
        mContentsMarginTop = topMargin;
    }

    @Override
    public void onClick(View view) {
        BB_POPUP_BUTTON_TYPE type = BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_1;

        if(view.getId() == R.id.commonDialogBtn2) {
            type = BB_POPUP_BUTTON_TYPE.BB_POPUP_BUTTON_TYPE_2;
        }

        // The listener gets the checkbox state at the moment of the click; dismiss runs whether or
        // not a listener is set.
        if(listener != null) {
            listener.onClickWithCheckbox(type, checkBoxChecked);
        }

        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnClickWithCheckboxListener(@Nullable BaseballCommonDialogListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * Updated only by onCheckedChanged; false by default, and kept across recreation through the
     * Bundle.
     */
    boolean checkBoxChecked;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        checkBoxChecked = isChecked;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, then the optional listener is told, for any dismissal, not
        // only for button clicks.
        super.onDismiss(dialog);

        if(mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
