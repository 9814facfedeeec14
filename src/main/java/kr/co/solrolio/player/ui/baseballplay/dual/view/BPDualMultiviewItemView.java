/*
 * One tile of the dual multiview. It inflates a data-bound layout that holds a BPPlayerView, a
 * title and controls shown only on focus, and it reports taps to a DualMultiviewItemListener. The
 * host binds a stream with setPlayInfo, then may call setTitle to replace the default title. It
 * drives playback with startPlayer, stopPlayer and releasePlayer, and uses setMultiviewFocus to
 * choose which tile is audible and highlighted. mPlayInfo, stored by setPlayInfo, is what both
 * click callbacks pass back.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpDualItemMultiviewBinding;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;

public class BPDualMultiviewItemView extends ConstraintLayout {

    private Context mContext;
    private BpDualItemMultiviewBinding mBinding;
    private BPPlayerInfo mPlayInfo;

    /**
     * Both callbacks receive this tile and the info last given to setPlayInfo. That info is null
     * if setPlayInfo was never called.
     */
    public interface DualMultiviewItemListener{
        void onPlayerSelect(BPDualMultiviewItemView view, BPPlayerInfo info);
        void onFullScreen(BPDualMultiviewItemView view, BPPlayerInfo info);
    }

    public BpDualItemMultiviewBinding getBinding(){return mBinding;}

    private DualMultiviewItemListener mListener;

    public BPDualMultiviewItemView(Context context) {
        super(context);
        customInit(context);
    }

    public BPDualMultiviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        customInit(context);
    }

    public BPDualMultiviewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        customInit(context);
    }

    private void customInit(Context context){
        mContext = context;
        // Inflated with attachToRoot false and then added with addView, so the binding root
        // becomes this layout's only child.
        mBinding = DataBindingUtil.inflate((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.bp_dual_item_multiview, this, false);
        // Hands this view to the binding as its presenter variable, which the layout can use to
        // reach the public click handlers.
        mBinding.setPresenter(this);
        addView(mBinding.getRoot());
    }

    /**
     * Always resets the title to the default text, which ends in a non-breaking space. Any
     * setTitle call must come after this one or it is overwritten.
     */
    public void setPlayInfo(BPPlayerInfo playInfo){
        mPlayInfo = playInfo;

        BPPlayerView multiviewPlayer = mBinding.multiviewPlayerview;
        multiviewPlayer.setVisibility(VISIBLE);
        multiviewPlayer.setPlayInfo(playInfo, null, true, -1);

        mBinding.multiviewItemTitle.setText("홈에서 보기\u00a0");
        mBinding.multiviewItemTitle.setNotoSansType(mContext, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
    }

    /**
     * A null title is ignored, and the current title stays as it is.
     */
    public void setTitle(String title){
        if(title != null){
            mBinding.multiviewItemTitle.setText(title);
        }
    }

    private void setMute(boolean mute){
        mBinding.multiviewPlayerview.setMute(mute);
    }

    /**
     * The focused tile is unmuted and every unfocused tile is muted. Focus also shows the sound
     * icon, the full-screen button and the shadow, swaps the border drawable, and widens the
     * margins from the m4dp value to the m8dp value.
     */
    public void setMultiviewFocus(boolean multiviewFocused){
        setMute(!multiviewFocused);

        // getDimension returns pixels as a float; the cast truncates it to whole pixels for
        // setMargins.
        int border = (int) getResources().getDimension(R.dimen.m4dp);
        int focusBorder = (int) getResources().getDimension(R.dimen.m8dp);

        if(multiviewFocused){
            mBinding.imgSound.setVisibility(VISIBLE);
            mBinding.btnFullScreen.setVisibility(VISIBLE);
            mBinding.multiviewItemShadow.setVisibility(VISIBLE);
            mBinding.multiviewControllerLayout.setBackgroundResource(R.drawable.dual_multiview_border_foc);
            // The cast assumes the shadow's parent is a ConstraintLayout. setLayoutParams is
            // called again so the changed margins take effect.
            LayoutParams layoutParams = (LayoutParams) mBinding.multiviewItemShadow.getLayoutParams();
            layoutParams.setMargins(focusBorder, focusBorder, focusBorder, focusBorder);
            mBinding.multiviewItemShadow.setLayoutParams(layoutParams);

            LayoutParams layoutParams1 = (LayoutParams) mBinding.multiviewItemTitle.getLayoutParams();
            layoutParams1.setMargins(focusBorder, focusBorder, focusBorder, focusBorder);
            mBinding.multiviewItemTitle.setLayoutParams(layoutParams1);
        }else{
            mBinding.imgSound.setVisibility(INVISIBLE);
            mBinding.btnFullScreen.setVisibility(INVISIBLE);
            mBinding.multiviewItemShadow.setVisibility(INVISIBLE);
            mBinding.multiviewControllerLayout.setBackgroundResource(R.drawable.dual_multiview_border_nor);
            LayoutParams layoutParams = (LayoutParams) mBinding.multiviewItemShadow.getLayoutParams();
            layoutParams.setMargins(border, border, border, border);
            mBinding.multiviewItemShadow.setLayoutParams(layoutParams);

            LayoutParams layoutParams1 = (LayoutParams) mBinding.multiviewItemTitle.getLayoutParams();
            layoutParams1.setMargins(border, border, border, border);
            mBinding.multiviewItemTitle.setLayoutParams(layoutParams1);
        }
    }

    public void startPlayer(){
        BPPlayerView multiviewPlayer = mBinding.multiviewPlayerview;
        // Passes the same value as both default and maximum, and does so before startPlayer so it
        // applies from the start of playback.
        multiviewPlayer.setDefaultAndMaxBandwidth(2000000L, 2000000L, false);
        multiviewPlayer.startPlayer();
    }

    public void stopPlayer(){
        BPPlayerView multiviewPlayer = mBinding.multiviewPlayerview;
        multiviewPlayer.stopPlayer();
    }

    public void releasePlayer(){
        BPPlayerView multiviewPlayer = mBinding.multiviewPlayerview;
        multiviewPlayer.release();
    }

    /**
     * With no listener set, a tap is silently ignored. The same holds for onFullScreenClick.
     */
    public void onPlayerClick(View view){
        if(mListener != null){
            mListener.onPlayerSelect(this, mPlayInfo);
        }
    }

    public void onFullScreenClick(View view){
        if(mListener != null){
            mListener.onFullScreen(this, mPlayInfo);
        }
    }

    public void setListener(DualMultiviewItemListener listener) {
        this.mListener = listener;
    }
}
