/*
 * A nickname entry dialog shown at the bottom with side and bottom insets in portrait, or centred
 * in landscape, and re-placed when the orientation changes. Each edit checks the text against a
 * pattern of Hangul jamo and syllables, Latin letters and digits. It shows the description view
 * when the check fails, and enables the confirm button only for valid text of at least two trimmed
 * characters. The confirm button and the keyboard Done action both pass the text to the listener,
 * and dismissal is forwarded to an optional dismiss listener.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.popup;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.fensatra.baseball_common.Utils.CLog;

import java.util.regex.Pattern;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbLayoutNicknameInputDialogBinding;

public class BBNicknameInputDialog extends DialogFragment {


    /**
     * Receives the entered text. The handlers below call it without closing the dialog, and when
     * it is null a confirm tap does nothing.
     */
    private NickNameInputDialogListener mNicknameDialogListener;

    public void setNicknameDialogListener(NickNameInputDialogListener listener) {
        mNicknameDialogListener = listener;
    }

    public interface NickNameInputDialogListener {
        public void onClickWithText(String text);
    }


    /**
     * Called from onDismiss after the fragment's own dismissal handling.
     */
    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * kr.co.solrolio.player.ui.baseballplay.databinding
     */
    private BbLayoutNicknameInputDialogBinding mBinding;


    /**
     * Needs the fragment to be shown as a dialog, because every step goes through
     * getDialog().getWindow().
     */
    @Override
    public void onViewCreated(View view, Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*
         * 팝업형 레이아웃 적용을 위함.
         * */
        int orient = getResources().getConfiguration().orientation;
        if (orient == Configuration.ORIENTATION_PORTRAIT) {
            //세로
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            ColorDrawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            // The transparent inset background narrows the window's drawn area by the m45dp
            // dimension on the left and right and lifts it by m261dp from the bottom.
            InsetDrawable insetDrawable = new InsetDrawable(backgroundDrawable, (int) getResources().getDimension(R.dimen.m45dp),
                    0, (int) getResources().getDimension(R.dimen.m45dp), (int) getResources().getDimension(R.dimen.m261dp));
            getDialog().getWindow().setBackgroundDrawable(insetDrawable);
        } else if (orient == Configuration.ORIENTATION_LANDSCAPE) {
            //가로
            getDialog().getWindow().setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept because onActivityCreated and the text watcher use its views, so
        // this must run before them.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.bb_layout_nickname_input_dialog, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fixes the width to the m930dp dimension while the height follows the content.
        getDialog().getWindow().setLayout((int) getResources().getDimension(R.dimen.m930dp), ViewGroup.LayoutParams.WRAP_CONTENT);

        mBinding.commonDialogBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNicknameDialogListener != null)
                    mNicknameDialogListener.onClickWithText(mBinding.editText.getText().toString());
            }
        });
        // Starts disabled because the empty field is shorter than the two-character minimum; the
        // watcher enables it later.
        mBinding.commonDialogBtn1.setEnabled(false);
        setEditTextListener(mBinding.editText);
    }

    private void setEditTextListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                CLog.d("onTextChanged : " + charSequence.toString().trim().length() + " / " + charSequence.toString().length());

                // For example, "ab" is valid with length 2, so the button is enabled. "a!" fails
                // the pattern, so the description shows and the button stays off. An empty field
                // counts as valid, so the description hides but the button stays off.
                boolean isVaild = isValidNicknameText(charSequence.toString());
                mBinding.desc.setVisibility(isVaild ? View.GONE : View.VISIBLE);
                if (charSequence.toString().trim().length() >= 2 && isVaild) {
                    mBinding.commonDialogBtn1.setEnabled(true);
                } else {
                    mBinding.commonDialogBtn1.setEnabled(false);
                }
                // Uses size 16 once there is any non-space text and 13 otherwise.
                if (charSequence.toString().trim().length() > 0) {
                    mBinding.editText.setTextSize(16);
                } else {
                    mBinding.editText.setTextSize(13);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                CLog.d("onEditorAction : " + actionId + " / " + textView.getText());
                // Returning true for invalid text consumes Done, so nothing further happens. Valid
                // text goes to the listener and falls through to false, which leaves the default
                // Done handling to the system.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String s = textView.getText().toString();
                    if (s.trim().length() < 2 || !isValidNicknameText(s)) {
                        CLog.d("unavailable nickname");
                        return true;
                    } else {
                        if (mNicknameDialogListener != null)
                            mNicknameDialogListener.onClickWithText(s);
                    }

                }
                return false;
            }
        });
    }

    /**
     * The length rule is left to callers. Here an empty string is accepted, and any space,
     * punctuation or other character makes the full-string match fail.
     */
    private boolean isValidNicknameText(String string) {
        if (string.length() == 0) return true;
        String pattern = "^[ㄱ-ㅎ가-힣ㅏ-ㅣa-zA-Z0-9]*$";
        return Pattern.matches(pattern, string);
    }

    /**
     * Repeats the window placement from onViewCreated for the new orientation, so both branches
     * must be changed together.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /*
         * 방향 전환시 변경 적용
         * */
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //세로
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            ColorDrawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable insetDrawable = new InsetDrawable(backgroundDrawable, (int) getResources().getDimension(R.dimen.m45dp),
                    0, (int) getResources().getDimension(R.dimen.m45dp), (int) getResources().getDimension(R.dimen.m261dp));
            getDialog().getWindow().setBackgroundDrawable(insetDrawable);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //가로
            getDialog().getWindow().setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * The dialog's own dismissal runs first, then the external listener gets the same
     * DialogInterface.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null)
            mDismissListener.onDismiss(dialog);
    }

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }


}
