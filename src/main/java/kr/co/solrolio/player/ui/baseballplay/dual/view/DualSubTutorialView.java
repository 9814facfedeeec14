/*
 * Full-screen overlay that shows a styled tutorial bubble and reports a tap through a listener.
 * Construction inflates the layout and then builds the bubble text into it. createLayoutParam
 * supplies MATCH_PARENT params for a ConstraintLayout parent. onClickTutorial forwards the tap to
 * the DualSubTutorialViewListener set with setListener.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.ViewDualSubTutorialBinding;

public class DualSubTutorialView extends ConstraintLayout {
    private ViewDualSubTutorialBinding mBinding;
    private Context mContext;

    /**
     * Package-private and set by setListener; while it is null, taps are ignored.
     */
    DualSubTutorialViewListener mListener;

    /**
     * Both dimensions are MATCH_PARENT, so the overlay fills its parent.
     */
    public ConstraintLayout.LayoutParams createLayoutParam() {
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
    }

    public DualSubTutorialView(Context context) {
        super(context);

        customInit(context);
    }

    /**
     * CustomView
     * @param context
     * @param attrs
     */
    public DualSubTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);

        customInit(context);
    }

    /**
     * CustomView
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public DualSubTutorialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        customInit(context);
    }

    /**
     * Inflates without attaching and then adds the root as a child. The bubble text is built last
     * because it writes into the binding.
     */
    private void customInit(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_dual_sub_tutorial, this, false);
        mBinding.setPresenter(this);
        addView(mBinding.getRoot());

        setBubbleText(context);
    }

    /**
     * Builds the styled tutorial bubble text.
     * @param context
     */
    private void setBubbleText(Context context) {
        // Two segments of equal size: the first is colored red and the second black. A final bold
        // span covers both.
        SpannableStringBuilder bubbleBuilder = new SpannableStringBuilder();
        bubbleBuilder.append("스플릿 모드");
        bubbleBuilder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), 0, bubbleBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bubbleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#da2727")), 0, bubbleBuilder.length(), 0);
        // The first segment's length, captured before the append, so the second segment's spans
        // start exactly where the new text begins.
        int pos = bubbleBuilder.length();
        bubbleBuilder.append("에서 활용할 수 있는\n메뉴는 여기에 있어요!");
        bubbleBuilder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), pos, bubbleBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bubbleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), pos, bubbleBuilder.length(), 0);
        // Set after both appends, so it spans every character of the bubble.
        bubbleBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, bubbleBuilder.length(), 0);
        mBinding.dualTutorialBubbleText.setText(bubbleBuilder);
    }

    public void onClickTutorial(View view) {
        // Nothing happens without a listener, and the view does not remove itself here.
        if (mListener != null)
            mListener.onClose();
    }

    public interface DualSubTutorialViewListener {
        public void onClose();
    }

    public void setListener(DualSubTutorialViewListener listener) {
        this.mListener = listener;
    }
}
