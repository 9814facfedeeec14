/*
 * Builds a tutorial overlay from a data-binding layout, with this view as the layout's presenter.
 * It moves the tutorial button to the sender view's position in the window. onClickTutorial
 * notifies the listener's onClose if one is set.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpViewFullplayerPopupTutorialBinding;

public class BPFullPlayerPopupTutorialView extends ConstraintLayout {

    public interface BPFullPlayerTutorialViewListener {
        void onClose();
    }

    BPFullPlayerTutorialViewListener mListener;
    private BpViewFullplayerPopupTutorialBinding mBinding;

    public BPFullPlayerPopupTutorialView(Context context, View sender) {
        super(context);
        customInit(context, sender);
    }

    private void customInit(Context context, View sender){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.bp_view_fullplayer_popup_tutorial, this, false);
        mBinding.setPresenter(this);
        addView(mBinding.getRoot());

        // The cast requires the button's direct parent in the inflated layout to be a
        // ConstraintLayout.
        LayoutParams lp = (LayoutParams) mBinding.tutorialBtn.getLayoutParams();

        int[] location = new int [2];
        sender.getLocationInWindow(location);
        // Window coordinates are used as margins inside this layout, so they line up only when
        // this layout starts at the window origin. The sender must already be laid out, or both
        // values are 0.
        lp.topMargin = location[1];
        lp.leftMargin = location[0];
        mBinding.tutorialBtn.setLayoutParams(lp);
    }

    public void onClickTutorial(View view){
        if(mListener != null){
            mListener.onClose();
        }
    }

    public void setListener(BPFullPlayerTutorialViewListener listener) {
        mListener = listener;
    }
}
