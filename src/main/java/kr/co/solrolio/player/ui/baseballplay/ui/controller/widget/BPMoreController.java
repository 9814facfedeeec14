/*
 * Builds the player's more-settings panel from a data-bound layout and keeps its rows in step with
 * the user's taps. Two rows expand in place: openRow and closeRow swap a row's height between two
 * dimension values and flip its arrow icon. mOpenMenuIdx records which row is expanded, so every
 * tap first collapses that row. The quality and ratio sub-items update their own labels and
 * selection state, then report the choice to a MoreEventListener as an index; the last row asks
 * the listener to show a guide. Hiding the panel also collapses any open row.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingUtil;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerMoreBinding;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

public class BPMoreController extends BPBaseControllerView {

    /**
     * Generated binding for bp_controller_more. It is created in initLayout during construction,
     * and every later method relies on it being non-null.
     */
    private BpControllerMoreBinding mBinding;
    /**
     * Receives the quality, ratio and guide events. It stays null until setListener is called, and
     * every call site checks for null first.
     */
    private MoreEventListener mListener;

    public BPMoreController(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BPMoreController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BPMoreController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    /**
     * Tracks which expandable row is open. Only ROW2 and ROW3 change any layout in openRow and
     * closeRow; any other value only passes through mOpenMenuIdx.
     */
    protected enum OpenMenuType {
        NONE,
        ROW1,
        ROW2,
        ROW3,
        ROW4,
        ROW5
    }

    /**
     * At most one row is open at a time. NONE means both expandable rows are at closeHeight.
     */
    protected OpenMenuType mOpenMenuIdx = OpenMenuType.NONE;

    /**
     * Pixel heights read once in initLayout from dimension resources. They are zero until then.
     */
    protected int closeHeight = 0;
    protected int openHeight = 0;

    protected Context context;

    protected void initLayout() {

        // Inflated with attachToRoot false and added on the next lines, so the binding root
        // becomes the only child this method adds.
        mBinding = DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.bp_controller_more, this,false);
        // Hands this object to the layout as its presenter variable.
        mBinding.setPresenter(this);
        this.addView(mBinding.getRoot());

        // getDimension returns pixels as a float, and the cast drops any fraction.
        openHeight = (int)getResources().getDimension(R.dimen.m246dp);
        closeHeight = (int)getResources().getDimension(R.dimen.m148dp);

        BPSharedSet sharedSet = BPSharedSet.getInstance(getContext());

        // The stored ratio choice decides which ratio sub-item is replayed below. It is false when
        // nothing has been stored.
        boolean isFullScreen = sharedSet.getShared(BPSharedSet.SharedKey.RATIO_IS_FULL, false);

        ConstraintLayout btn = isFullScreen?mBinding.row3Subrow2Fullscreen:mBinding.row3Subrow2Origin;
        // Replays a tap to draw the initial ratio state. mListener is still null inside the
        // constructor, so only the views change and no listener is told.
        BPMoreController.this.onClickRow3_sub(btn);

        // Quality always starts on the first item, labelled auto. setDefulatQuality can overwrite
        // this later without notifying the listener.
        BPMoreController.this.onClickRow2_sub(mBinding.row2Subrow2Item1);
    }

    public void setListener(MoreEventListener listener) {
        mListener = listener;
    }

    /**
     * Takes a View visibility constant and applies it to both the row and its separator, so the
     * two never disagree.
     */
    public void setVisibleRow4(int visibilite) {

        mBinding.row4.setVisibility(visibilite);
        mBinding.seperator4.setVisibility(visibilite);

    }

    /**
     * Shows a quality chosen elsewhere, using the same label and selection as onClickRow2_sub. It
     * neither collapses a row nor calls the listener. Any other quality value leaves the views
     * unchanged.
     */
    public void setDefulatQuality(CudoPlayerController.PlayerQuality playerQuality) {
        if (playerQuality == CudoPlayerController.PlayerQuality.PLAYER_QUALITY_AUTO) {
            mBinding.row2Subrow1Item2.setText("자동");
            mBinding.row2Subrow2Item1.setSelected(true);
            mBinding.row2Subrow2Item2.setSelected(false);
            mBinding.row2Subrow2Item3.setSelected(false);
        } else if (playerQuality == CudoPlayerController.PlayerQuality.PLAYER_QUALITY_SD) {
            mBinding.row2Subrow1Item2.setText("일반화질");
            mBinding.row2Subrow2Item1.setSelected(false);
            mBinding.row2Subrow2Item2.setSelected(true);
            mBinding.row2Subrow2Item3.setSelected(false);
        } else if (playerQuality == CudoPlayerController.PlayerQuality.PLAYER_QUALITY_HD) {
            mBinding.row2Subrow1Item2.setText("고화질");
            mBinding.row2Subrow2Item1.setSelected(false);
            mBinding.row2Subrow2Item2.setSelected(false);
            mBinding.row2Subrow2Item3.setSelected(true);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE collapse the open row, so the panel always reappears with no row
        // expanded.
        if (visibility != View.VISIBLE) {
            closeRow(mOpenMenuIdx);
        }

    }

    /**
     * Expands a row by setting its height to openHeight and switching its arrow to the up icon,
     * then records it. It does not close another row, so callers must close the open row first.
     */
    protected void openRow(OpenMenuType idx) {

        if (idx == OpenMenuType.ROW2) {

            ViewGroup.LayoutParams lp = mBinding.row2.getLayoutParams();
            lp.height = openHeight;

            mBinding.row2.setLayoutParams(lp);

            mBinding.row2Subrow1Item3.setImageResource(R.drawable.bb_arrow_list_up_btn_selector);

        } else if (idx == OpenMenuType.ROW3) {

            ViewGroup.LayoutParams lp = mBinding.row3.getLayoutParams();
            lp.height = openHeight;

            mBinding.row3.setLayoutParams(lp);
            mBinding.row3Subrow1Item4.setImageResource(R.drawable.bb_arrow_list_up_btn_selector);
        }

        mOpenMenuIdx = idx;
    }

    /**
     * Restores closeHeight and the down arrow for the given row. mOpenMenuIdx becomes NONE even
     * when idx is NONE, so this can be called when nothing is open.
     */
    protected void closeRow(OpenMenuType idx) {

        if (idx == OpenMenuType.ROW2) {

            ViewGroup.LayoutParams lp = mBinding.row2.getLayoutParams();
            lp.height = closeHeight;

            mBinding.row2.setLayoutParams(lp);
            mBinding.row2Subrow1Item3.setImageResource(R.drawable.bb_arrow_list_down_btn_selector);

        } else if (idx == OpenMenuType.ROW3) {
            ViewGroup.LayoutParams lp = mBinding.row3.getLayoutParams();
            lp.height = closeHeight;

            mBinding.row3.setLayoutParams(lp);
            mBinding.row3Subrow1Item4.setImageResource(R.drawable.bb_arrow_list_down_btn_selector);
        }

        mOpenMenuIdx = OpenMenuType.NONE;
    }

    public void onClickRow2(View v) {

        // The value is saved before closeRow clears it, which makes the tap a toggle. With ROW2
        // open the row just closes; with ROW3 open, ROW3 closes and ROW2 opens; with NONE, ROW2
        // opens.
        OpenMenuType openType = mOpenMenuIdx;

        closeRow(mOpenMenuIdx);

        if (openType != OpenMenuType.ROW2) {
            openRow(OpenMenuType.ROW2);
        }
    }

    public void onClickRow2_sub(View v) {

        // Picking a sub-item collapses the open row first, even when the view id matches none of
        // the items.
        closeRow(mOpenMenuIdx);

        // The index sent follows the interface: 0 for auto, 1 for normal, 2 for high quality.
        if (v.getId() == R.id.row2_subrow2_item1) {

            if (mListener != null) {
                mListener.onQualityChange(0);
            }

            mBinding.row2Subrow1Item2.setText("자동");

            mBinding.row2Subrow2Item1.setSelected(true);
            mBinding.row2Subrow2Item2.setSelected(false);
            mBinding.row2Subrow2Item3.setSelected(false);

        } else if (v.getId() == R.id.row2_subrow2_item2) {

            if (mListener != null) {
                mListener.onQualityChange(1);
            }

            mBinding.row2Subrow1Item2.setText("일반화질");

            mBinding.row2Subrow2Item1.setSelected(false);
            mBinding.row2Subrow2Item2.setSelected(true);
            mBinding.row2Subrow2Item3.setSelected(false);

        } else if (v.getId() == R.id.row2_subrow2_item3) {

            if (mListener != null) {
                mListener.onQualityChange(2);
            }
            mBinding.row2Subrow1Item2.setText("고화질");

            mBinding.row2Subrow2Item1.setSelected(false);
            mBinding.row2Subrow2Item2.setSelected(false);
            mBinding.row2Subrow2Item3.setSelected(true);

        }
    }

    public void onClickRow3(View v) {

        // Same toggle as onClickRow2, applied to ROW3.
        OpenMenuType openType = mOpenMenuIdx;

        closeRow(mOpenMenuIdx);

        if (openType != OpenMenuType.ROW3) {
            openRow(OpenMenuType.ROW3);
        }
    }

    public void onClickRow3_sub(View v) {

        closeRow(mOpenMenuIdx);

        // Sends 0 for the original ratio and 1 for fullscreen, as listed in MoreEventListener. The
        // two text colour values swap between the options so the chosen one stands out.
        if (v.getId() == R.id.row3_subrow2_origin) {

            if(mListener != null){
                mListener.onRatioChange(0);
            }

            mBinding.row3Subrow1Item2.setImageResource(R.drawable.bb_icon_screen_pre);
            mBinding.row3Subrow1Item3.setText("원본화면");

            // 원본 화면
            mBinding.row3Subrow2OriginItem1.setImageResource(R.drawable.bb_icon_screen_selector);
            mBinding.row3Subrow2OriginItem2.setTextColor(0xFFFFC100);

            mBinding.row3Subrow2FullscreenItem1.setImageResource(R.drawable.bb_icon_unfullscreen_selector);
            mBinding.row3Subrow2FullscreenItem2.setTextColor(0x99FFFFFF);



        } else if (v.getId() == R.id.row3_subrow2_fullscreen) {

            if(mListener != null){
                mListener.onRatioChange(1);
            }

            mBinding.row3Subrow1Item2.setImageResource(R.drawable.bb_icon_fullscreen_pre);
            mBinding.row3Subrow1Item3.setText("전체화면");

            // 원본 화면
            mBinding.row3Subrow2OriginItem1.setImageResource(R.drawable.bb_icon_unscreen_selector);
            mBinding.row3Subrow2OriginItem2.setTextColor(0x99FFFFFF);

            mBinding.row3Subrow2FullscreenItem1.setImageResource(R.drawable.bb_icon_fullscreen_selector);
            mBinding.row3Subrow2FullscreenItem2.setTextColor(0xFFFFC100);

        }
    }

    /**
     * Only collapses the open row; nothing is reported to the listener.
     */
    public void onClickRow4(View v) {

        closeRow(mOpenMenuIdx);


    }

    /**
     * Collapses any open row before asking the listener to show the guide.
     */
    public void onClickRow5(View v) {

        closeRow(mOpenMenuIdx);
        if(mListener != null) {
            mListener.onShowGuideView();
        }
    }

    /**
     * Callbacks for the panel's choices. Each one is called only while a listener is set.
     */
    public interface MoreEventListener {

        /**
         * 0: 자동
         * 1: 일반
         * 2: 고화질
         *
         * @param index
         */
        public void onQualityChange(int index);


        /**
         * 0: 원본화면
         * 1: 전체화면
         *
         * @param index
         */
        public void onRatioChange(int index);

        public void onShowGuideView();

    }



}
