/*
 * Shows a two-step tutorial overlay for the dual screen, with an animated GIF, two button images
 * and a styled speech bubble. Each constructor inflates the layout, adds the GIF view and shows
 * the first bubble text. The current step is not stored in a field; it is read from the GIF's
 * loading resource. The first tap moves to step two and changes the GIF, the button images, the
 * bubble text and the bubble position, and the second tap asks the registered listener to close.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.ViewDualMainTutorialBinding;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;

/**
 * Can be created from code or from XML, since each of the three constructors runs the same setup.
 */
public class DualMainTutorialView extends RelativeLayout {

    private ViewDualMainTutorialBinding mBinding;
    private BBGifImageView imgGif;
    /**
     * Stays null until setListener is called; with no listener, the final tap does nothing.
     */
    DualMainTutorialViewListener mListener;

    public interface DualMainTutorialViewListener {
        void onClose();
    }

    public DualMainTutorialView(Context context) {
        super(context);
        customInit(context);
    }

    public DualMainTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        customInit(context);
    }

    public DualMainTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        customInit(context);
    }

    private void customInit(Context context) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_dual_main_tutorial, this, false);
        mBinding.setPresenter(this);
        addView(mBinding.getRoot());

        // Gif Image 설정
        setGifView(context);

        // Step 0 is the first tutorial text; the bubble keeps its layout margin from the XML until
        // step 1 moves it.
        setBubbleText(context, 0);
    }

    private void setGifView(Context context) {
        imgGif = new BBGifImageView(context);
        imgGif.setScaleType(BBGifImageView.ScaleType.BB_GIF_RES_SCALE_TYPE_FIT);
        mBinding.gifLayout.addView(imgGif);

        imgGif.setLoadingResource(R.drawable.bb_4x_guid_view_icon);
    }

    /**
     * Builds the bubble text piece by piece: each piece's start and end offsets are taken before
     * and after it is appended, and then a size span and a colour span cover exactly that range.
     * The pieces alternate red and black, and all use the size m40dp. Steps other than 0 and 1
     * leave the text unchanged.
     */
    private void setBubbleText(Context context, int step) {
        if (step == 0) {
            SpannableStringBuilder SS = new SpannableStringBuilder();
            int span_before = 0;
            int span_after = 0;

            span_before = SS.length();
            SS.append("주부전환버튼");
            span_after = SS.length();
            // The first piece covers offsets 0 to 6, and the next one, "을 통해\n", covers 6 to 11,
            // because each Hangul syllable and the newline are one char each.
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The size span uses the pixel value of m40dp, with any fraction cut off by the int
            // cast.
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#da2727")), span_before, span_after, 0);

            span_before = SS.length();
            SS.append("을 통해\n");
            span_after = SS.length();
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), span_before, span_after, 0);

            span_before = SS.length();
            SS.append("상하 화면");
            span_after = SS.length();
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#da2727")), span_before, span_after, 0);

            span_before = SS.length();
            SS.append("을 바꿀 수 있어요.");
            span_after = SS.length();
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), span_before, span_after, 0);

            // The bold style is applied over the whole text after all the pieces have been added.
            SS.setSpan(new StyleSpan(Typeface.BOLD), 0, SS.length(), Typeface.NORMAL);

            mBinding.dualTutorialBubbleText.setText(SS);

        } else if (step == 1) {
            SpannableStringBuilder SS = new SpannableStringBuilder();
            int span_before = 0;
            int span_after = 0;

            span_before = SS.length();
            SS.append("모드 전환 버튼");
            span_after = SS.length();
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#da2727")), span_before, span_after, 0);

            span_before = SS.length();
            SS.append("을 통해\n");
            span_after = SS.length();
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), span_before, span_after, 0);

            span_before = SS.length();
            SS.append("한쪽 화면");
            span_after = SS.length();
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#da2727")), span_before, span_after, 0);

            span_before = SS.length();
            SS.append("으로 보거나\n");
            span_after = SS.length();
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), span_before, span_after, 0);

            span_before = SS.length();
            SS.append("양쪽 화면");
            span_after = SS.length();
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#da2727")), span_before, span_after, 0);

            span_before = SS.length();
            SS.append("으로 볼 수 있어요!");
            span_after = SS.length();
            SS.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), span_before, span_after, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), span_before, span_after, 0);

            SS.setSpan(new StyleSpan(Typeface.BOLD), 0, SS.length(), Typeface.NORMAL);

            mBinding.dualTutorialBubbleText.setText(SS);

            // The cast requires the bubble's parent to be a ConstraintLayout; this move to m137dp
            // is made only at step 1 and is not undone.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mBinding.dualTutorialBubble.getLayoutParams();
            lp.leftMargin = (int) getContext().getResources().getDimension(R.dimen.m137dp);
            mBinding.dualTutorialBubble.setLayoutParams(lp);
        }
    }

    /**
     * Uses the GIF resource as the step marker: while the first GIF is showing, a tap moves to
     * step two, and any later tap asks to close.
     */
    public void onClickTutorial(View view) {
        if (imgGif.getLoadingResource() == R.drawable.bb_4x_guid_view_icon) {
            imgGif.setLoadingResource(R.drawable.bb_4x_guid_singmode_icon);

            mBinding.tutorialBtn1.setImageResource(R.drawable.dul_btn_view_dim);
            mBinding.tutorialBtn2.setImageResource(R.drawable.dul_bnt_singmode_nor);

            setBubbleText(getContext(), 1);
        } else {
            if (mListener != null) {
                mListener.onClose();
            }
        }
    }

    /**
     * Gives MATCH_PARENT in both directions, so the overlay fills a ConstraintLayout parent when
     * it is added with these parameters.
     */
    public ConstraintLayout.LayoutParams createLayoutParam() {
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT
                , ConstraintLayout.LayoutParams.MATCH_PARENT);
    }

    public void setListener(DualMainTutorialViewListener listener) {
        mListener = listener;
    }
}
