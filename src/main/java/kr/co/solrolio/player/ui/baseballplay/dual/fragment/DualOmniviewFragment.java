/*
 * Shows four sub-camera views of one game in three layouts (a four-way grid, one selected view
 * beside a list of the others, and the selected view alone) and drives the mode changes from item
 * clicks and the back button. Each layout rebuilds the constraints of the four item views, plus a
 * placeholder view, through a fresh ConstraintSet. Each item counts its surface as it is created
 * or destroyed, and once all four exist the surfaces go to the listener on a background thread.
 * Pinch zoom and drag are wired only when the 5G plan is joined and act only in full-view mode.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;

import cudo.state;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualOmniviewBinding;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomInGuideView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBZoomNavigationView;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.controller.BBMultiTouchListener;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPOmniItemView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;

public class DualOmniviewFragment extends DualFragmentBase {
    /**
     * Callbacks to the host: surfaces ready, a view selected, the grid restored, and the fragment
     * detached. onOmniviewSelected receives the slot encoded as a negative number, -1 to -4.
     */
    public interface DualOmniviewFragmentInteractionListener {
        void onOmniviewDestroy();
        void onOmniviewSurfacesCreated(ArrayList<SurfaceView> surfaces);
        void onOmniviewSelected(int param1);
        void onOmniviewMode();
    }
    /**
     * Argument key under which newInstance stores the service id that onCreate reads back.
     */
    public static final String PARAM1 = "param1";
    //pinch in out
    protected BBZoomInGuideView zoomInGuideView;
    /**
     * Top-right overlay that mirrors the zoomed region; it stays hidden while the scale is 1.0.
     */
    private BBZoomNavigationView zoomNavigationView;
    /**
     * Both zoom flags are set only by setPinchInOutLayot, so they stay false without the 5G plan,
     * and the touch and scale paths then do nothing.
     */
    protected boolean isUseZoomIn = false;
    protected boolean enableZoomIn = false;
    /**
     * Landscape device size, captured once during zoom setup and passed to the navigation view and
     * the multi-touch listener.
     */
    protected int lcdWidth = 0;
    protected int lcdHeight = 0;
    //multi touch
    protected BBMultiTouchListener multiTouchListener;
    private ScaleGestureDetector scaleGestureDetector;
    protected boolean isHorizontalFlicking = false;
    protected boolean isVerticalFlicking = false;
    private FragmentDualOmniviewBinding mBinding;
    private DualOmniviewFragmentInteractionListener mListener;
    // 0: four-way grid, 1: selected view with side list, 2: selected view full screen
    int mCurMode;
    /**
     * Slot shown as the selected view: -1 in the grid, 0 to 3 otherwise, matching omniviewitem1 to
     * omniviewitem4. Back navigation and zoom both use it.
     */
    int lastSinkViewPosition;
    /**
     * Number of item surfaces that currently exist. Each created callback adds one and each
     * destroyed callback subtracts one, so it ranges from 0 to 4.
     */
    int mReadySurfaceCount;
    private String mServiceId;

    /**
     * The service id travels in the arguments bundle rather than a constructor, so it is still
     * there when the system recreates the fragment.
     */
    public static DualOmniviewFragment newInstance(String serviceId) {
        DualOmniviewFragment fragment = new DualOmniviewFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, serviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments mServiceId stays null, and that null is what gets passed to the
            // schedule lookup in initOmniviewItems.
            mServiceId = getArguments().getString(PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dual_omniview, container, false);
        // Lets the layout's data-binding expressions call onOmniItemClicked and onClickBackButton
        // on this fragment.
        mBinding.setPresenter(this);
        //pinch in out
        mBinding.dualOmniviewZoomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CLog.e("ONONTOUCH");
                // The zoom layer returns true, so it consumes every touch, but it forwards the
                // event to the pinch and drag logic only in full-view mode (mode 2).
                if(mCurMode == 2) {
                    touchEvent(motionEvent);
                }
                return true;
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The host is told before the reference is dropped; clearing it afterwards keeps any late
        // surface or mode callback from reaching a detached host.
        if(mListener != null) mListener.onOmniviewDestroy();
        mListener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // State is reset here because onActivityCreated runs after onCreateView, so the binding
        // already exists when the items and layouts are built.
        mReadySurfaceCount = 0;
        mCurMode = 0;
        lastSinkViewPosition = -1;
        initOmniviewItems();
        // Starts in the grid. Since mCurMode was just set to 0, changeOmniview does not call
        // onOmniviewMode here.
        changeOmniview();
        //pinch iN OUT
        setPinchInOutLayot(getLifecycleActivity());
    }

    /**
     * Back steps down one mode at a time: full view goes to the list view of the same slot, list
     * view goes to the grid, and the grid pops this fragment off the back stack.
     */
    public void onClickBackButton(View view) {
        if(mCurMode == 2) {
            //initial zoom
            if(multiTouchListener != null) {
                // The zoom is reset to 1.0 before leaving full view, so the surface gets its
                // unscaled size back before the layout shrinks it.
                multiTouchListener.setScaleFactor(1.0f);
                multiTouchListener.scaleProcess();
            }
            // Coming from mode 2, changeSinkview sees the full view and does not call
            // onOmniviewSelected again for the same slot.
            changeSinkview(lastSinkViewPosition);
        } else if(mCurMode == 1) {
            changeOmniview();
        } else {
            // POP_BACK_STACK_INCLUSIVE removes the entry named after this class together with
            // every entry above it.
            getLifecycleActivity().getSupportFragmentManager().popBackStack(getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Returns false until all four surfaces exist. At four it notifies again, so a surface that is
     * destroyed and recreated sends the full list once more.
     */
    boolean checkSurfacesReady() {
        if(mReadySurfaceCount < 4) return false;
        notifySurfaceReady();
        return true;
    }
    private void notifySurfaceReady() {
        // The list is built and delivered on a new thread, so the listener's
        // onOmniviewSurfacesCreated runs off the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // List order is item1 to item4, which matches slot positions 0 to 3 used elsewhere
                // in this class.
                ArrayList<SurfaceView> list = new ArrayList<>();
                list.add(mBinding.omniviewitem1.getScreen());
                list.add(mBinding.omniviewitem2.getScreen());
                list.add(mBinding.omniviewitem3.getScreen());
                list.add(mBinding.omniviewitem4.getScreen());
                // mListener is read into a local once, so it cannot turn null between the check
                // and the call if onDetach clears it on another thread.
                DualOmniviewFragmentInteractionListener listener = mListener;
                if(listener != null) listener.onOmniviewSurfacesCreated(list);
            }
        }).start();
    }
    void initOmniviewItems() {
        mBinding.loadingView.setLoadingResource(R.drawable.dul_tat_whating);
        mBinding.omniviewitem1.showDefaultBackground();
        mBinding.omniviewitem2.showDefaultBackground();
        mBinding.omniviewitem3.showDefaultBackground();
        mBinding.omniviewitem4.showDefaultBackground();

        // Default titles come from the resource array. Each slot is replaced by the schedule's
        // value only when that value is not empty: slot 0 home, 1 outfield, 2 third base, 3 first
        // base.
        String[] sinkItems = getResources().getStringArray(R.array.sinkview_list_item);
        // The schedule entry is found by the service id from the arguments. Its result is used
        // without a null check.
        BBS2iScheduleData.BBScheduleInfo scheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mServiceId);
        if(!BPStringUtils.isEmpty(scheduleInfo.getView_base1_if())) sinkItems[3] = scheduleInfo.getView_base1_if();
        if(!BPStringUtils.isEmpty(scheduleInfo.getView_base3_if())) sinkItems[2] = scheduleInfo.getView_base3_if();
        if(!BPStringUtils.isEmpty(scheduleInfo.getView_outfield_if())) sinkItems[1] = scheduleInfo.getView_outfield_if();
        if(!BPStringUtils.isEmpty(scheduleInfo.getView_home_if())) sinkItems[0] = scheduleInfo.getView_home_if();

        mBinding.omniviewitem4.setSubViewItem(sinkItems[3]);
        mBinding.omniviewitem3.setSubViewItem(sinkItems[2]);
        mBinding.omniviewitem2.setSubViewItem(sinkItems[1]);
        mBinding.omniviewitem1.setSubViewItem(sinkItems[0]);

        // All four items get the same listener body. Created calls add one to the shared counter
        // and re-check readiness, and destroyed calls subtract one.
        mBinding.omniviewitem1.setItemSurfaceViewListener(new BPOmniItemView.ItemSurfaceViewListener() {
            @Override
            public void onSurfaceCreated() {
                ++mReadySurfaceCount;
                checkSurfacesReady();
            }

            @Override
            public void onSurfaceChanged() {

            }

            @Override
            public void onSurfaceDestroyed() {
                --mReadySurfaceCount;
            }
        });
        mBinding.omniviewitem2.setItemSurfaceViewListener(new BPOmniItemView.ItemSurfaceViewListener() {
            @Override
            public void onSurfaceCreated() {
                ++mReadySurfaceCount;
                checkSurfacesReady();
            }

            @Override
            public void onSurfaceChanged() {

            }

            @Override
            public void onSurfaceDestroyed() {
                --mReadySurfaceCount;
            }
        });
        mBinding.omniviewitem3.setItemSurfaceViewListener(new BPOmniItemView.ItemSurfaceViewListener() {
            @Override
            public void onSurfaceCreated() {
                ++mReadySurfaceCount;
                checkSurfacesReady();
            }

            @Override
            public void onSurfaceChanged() {

            }

            @Override
            public void onSurfaceDestroyed() {
                --mReadySurfaceCount;
            }
        });
        mBinding.omniviewitem4.setItemSurfaceViewListener(new BPOmniItemView.ItemSurfaceViewListener() {
            @Override
            public void onSurfaceCreated() {
                ++mReadySurfaceCount;
                checkSurfacesReady();
            }

            @Override
            public void onSurfaceChanged() {

            }

            @Override
            public void onSurfaceDestroyed() {
                --mReadySurfaceCount;
            }
        });
    }
    /**
     * Maps the clicked item to its slot and sends a press statistic. The second-to-last code
     * letter differs per slot, b to e for slots 0 to 3.
     */
    public void onOmniItemClicked(View view) {
        int position = 0;
        if(view == mBinding.omniviewitem1) {
            position = 0;
            //#집
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS",
                    "", "", "M115", "", "", "", "", "",
                    "", "", "B029", "b",
                    "Y", "", "");
        }

        else if(view == mBinding.omniviewitem2) {
            position = 1;
            //#외야
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS",
                    "", "", "M115", "", "", "", "", "",
                    "", "", "B029", "c",
                    "Y", "", "");
        }

        else if(view == mBinding.omniviewitem3){
            position = 2;
            //#3루
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS",
                    "", "", "M115", "", "", "", "", "",
                    "", "", "B029", "d",
                    "Y", "", "");
        }

        else if(view == mBinding.omniviewitem4) {
            position = 3;
            //#1루
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS",
                    "", "", "M115", "", "", "", "", "",
                    "", "", "B029", "e",
                    "Y", "", "");
        }

        else {
            // Any other view is logged and ignored, with no mode change.
            CLog.e("who are you?");
            return;
        }

        // A second click on the already selected slot in list mode opens full view. Any other
        // click, including one made in full view, shows the list layout for the clicked slot.
        if(mCurMode == 1 && lastSinkViewPosition == position) {
            changeFullView(position);
        } else {
            changeSinkview(position);
        }
    }

    /**
     * Builds the list layout. The selected item goes at the top left, its right edge held against
     * watchingView, and the other three stack in a right-hand column split by three horizontal
     * guidelines. watchingView takes the selected slot's row in that column.
     */
    private void changeSinkview(int position) {
        // Must be read before mCurMode is overwritten, because it decides whether the host is told
        // about the selection at the end.
        boolean isFullView = mCurMode == 2;
        mCurMode = 1;
        lastSinkViewPosition = position;
        // Hides the zoom layer, so pinch and drag stop outside full view.
        enableZoom(false);
        mBinding.dualOmniviewlayout.setBackgroundColor(Color.BLACK);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(mBinding.dualOmniviewlayout);
        // Clearing every constraint first stops connections from the previous layout mixing with
        // the new ones.
        cs.clear(mBinding.omniviewitem1.getId());
        cs.clear(mBinding.omniviewitem2.getId());
        cs.clear(mBinding.omniviewitem3.getId());
        cs.clear(mBinding.omniviewitem4.getId());
        cs.clear(mBinding.watchingView.getId());

        cs.setDimensionRatio(mBinding.omniviewitem1.getId(), "16:9");
        cs.setDimensionRatio(mBinding.omniviewitem2.getId(), "16:9");
        cs.setDimensionRatio(mBinding.omniviewitem3.getId(), "16:9");
        cs.setDimensionRatio(mBinding.omniviewitem4.getId(), "16:9");
        // The "W," prefix makes the width follow the height at 16:9, so watchingView sizes to its
        // guideline-bounded row height.
        cs.setDimensionRatio(mBinding.watchingView.getId(), "W,16:9");
        int id = 0;
        if(position == 0) {
            id = mBinding.omniviewitem1.getId();
        } else if(position == 1){
            id = mBinding.omniviewitem2.getId();
        } else if(position == 2) {
            id = mBinding.omniviewitem3.getId();
        } else if(position == 3) {
            id = mBinding.omniviewitem4.getId();
        }
        // Only top, left and right are connected here. With the 16:9 ratio, the width set by the
        // parent's left edge and watchingView's left edge also fixes the height.
        cs.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(id, ConstraintSet.RIGHT, mBinding.watchingView.getId(), ConstraintSet.LEFT);
        cs.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        // For each slot i, the view placed in row i of the column is that slot's item, or
        // watchingView when i is the selected slot. Example: with position 2, rows 0 to 3 hold
        // item1, item2, watchingView and item4, and item3 is the large view at the left.
        for(int i = 0; i < 4; ++i) {
            id =0;
            if(i == 0) {
                id = mBinding.omniviewitem1.getId();
                ((CFTextView)mBinding.omniviewitem1.findViewById(R.id.omni_item_title)).setVisibility(i == position ? View.INVISIBLE : View.VISIBLE);
            }
            else if(i == 1) {
                id = mBinding.omniviewitem2.getId();
                ((CFTextView)mBinding.omniviewitem2.findViewById(R.id.omni_item_title)).setVisibility(i == position ? View.INVISIBLE : View.VISIBLE);
            }
            else if(i == 2) {
                id = mBinding.omniviewitem3.getId();
                ((CFTextView)mBinding.omniviewitem3.findViewById(R.id.omni_item_title)).setVisibility(i == position ? View.INVISIBLE: View.VISIBLE);
            }
            else if(i == 3) {
                id = mBinding.omniviewitem4.getId();
                ((CFTextView)mBinding.omniviewitem4.findViewById(R.id.omni_item_title)).setVisibility(i == position ? View.INVISIBLE: View.VISIBLE);
            }
            if(i == position) {
                id = mBinding.watchingView.getId();
            }

            if(i == 0) {
                cs.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                cs.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                cs.connect(id, ConstraintSet.BOTTOM, mBinding.guidelineHor1.getId(),ConstraintSet.TOP);
                if(i == position) {
                    View layout = mBinding.watchingView.findViewById(R.id.watching_view_layout);
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    // Reassigns the layout's existing params; setLayoutParams requests a new
                    // layout pass for it.
                    layout.setLayoutParams((ConstraintLayout.LayoutParams)layoutParams);
                }
            } else if(i == 1) {
                cs.connect(id, ConstraintSet.TOP, mBinding.guidelineHor1.getId(), ConstraintSet.BOTTOM);
                cs.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                cs.connect(id, ConstraintSet.BOTTOM, mBinding.guidelineHor2.getId(),ConstraintSet.TOP);
                if(i == position) {
                    View layout = mBinding.watchingView.findViewById(R.id.watching_view_layout);
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    layout.setLayoutParams((ConstraintLayout.LayoutParams)layoutParams);
                }
            } else if(i == 2) {
                cs.connect(id, ConstraintSet.TOP, mBinding.guidelineHor2.getId(), ConstraintSet.BOTTOM);
                cs.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                cs.connect(id, ConstraintSet.BOTTOM, mBinding.guidelineHor3.getId(),ConstraintSet.TOP);
                if(i == position) {
                    View layout = mBinding.watchingView.findViewById(R.id.watching_view_layout);
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    layout.setLayoutParams((ConstraintLayout.LayoutParams)layoutParams);
                }
            } else if(i == 3) {
                cs.connect(id, ConstraintSet.TOP, mBinding.guidelineHor3.getId(), ConstraintSet.BOTTOM);
                cs.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                cs.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                if(i == position) {
                    View layout = mBinding.watchingView.findViewById(R.id.watching_view_layout);
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    layout.setLayoutParams((ConstraintLayout.LayoutParams)layoutParams);
                }
            }
        }
        mBinding.watchingView.setVisibility(View.VISIBLE);
        // Constraints set so far take effect only here. watchingView is made visible first so it
        // takes part in the layout.
        cs.applyTo(mBinding.dualOmniviewlayout);
        mBinding.bottomTextLayout.setVisibility(View.VISIBLE);
        // The bottom label reads the resource array again, so it shows the default name for the
        // slot and not the schedule value set in initOmniviewItems.
        String[] sinkItems = getResources().getStringArray(R.array.sinkview_list_item);
        mBinding.bottomText.setText(sinkItems[position]);
        // Slot is sent negated and shifted by one. Example: position 0 gives -1 and position 3
        // gives -4.
        if(!isFullView && mListener != null) mListener.onOmniviewSelected((position+1)*-1);
    }

    /**
     * Restores the 2x2 grid. The items are split by a vertical and a horizontal guideline with
     * dimension-resource margins, watchingView is hidden, every title is shown, and the selection
     * resets to -1.
     */
    private void changeOmniview() {
        for(int i = 0; i < 4; ++i) {
            if(i == 0) {
                ((CFTextView)mBinding.omniviewitem1.findViewById(R.id.omni_item_title)).setVisibility(View.VISIBLE);
            }
            else if(i == 1) {
                ((CFTextView)mBinding.omniviewitem2.findViewById(R.id.omni_item_title)).setVisibility(View.VISIBLE);
            }
            else if(i == 2) {
                ((CFTextView)mBinding.omniviewitem3.findViewById(R.id.omni_item_title)).setVisibility(View.VISIBLE);
            }
            else if(i == 3) {
                ((CFTextView)mBinding.omniviewitem4.findViewById(R.id.omni_item_title)).setVisibility(View.VISIBLE);
            }
        }
        mBinding.dualOmniviewlayout.setBackgroundResource(R.drawable.dul_bg_2);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(mBinding.dualOmniviewlayout);
        cs.clear(mBinding.omniviewitem1.getId());
        cs.clear(mBinding.omniviewitem2.getId());
        cs.clear(mBinding.omniviewitem3.getId());
        cs.clear(mBinding.omniviewitem4.getId());
        cs.clear(mBinding.watchingView.getId());
        // watchingView is needed only as a placeholder in list mode, so it is removed from layout
        // here.
        mBinding.watchingView.setVisibility(View.GONE);

        cs.setDimensionRatio(mBinding.omniviewitem1.getId(), "16:9");
        cs.setDimensionRatio(mBinding.omniviewitem2.getId(), "16:9");
        cs.setDimensionRatio(mBinding.omniviewitem3.getId(), "16:9");
        cs.setDimensionRatio(mBinding.omniviewitem4.getId(), "16:9");
        // The top row is held down from the parent top, and the bottom row up from the parent
        // bottom, by this margin. gap and take_out_margin space the items off the two guidelines.
        int tabblet_layout_23_margin = (int)getResources().getDimension(R.dimen.m36dp);
        int gap = (int)getResources().getDimension(R.dimen.m8dp);
        int take_out_margin = (int)getResources().getDimension(R.dimen.m7dp);
        cs.connect(mBinding.omniviewitem1.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, tabblet_layout_23_margin);
        cs.connect(mBinding.omniviewitem1.getId(), ConstraintSet.RIGHT, R.id.guideline_grid_ver, ConstraintSet.LEFT, gap);
        cs.connect(mBinding.omniviewitem1.getId(), ConstraintSet.BOTTOM, R.id.guideline_grid_hor, ConstraintSet.TOP, take_out_margin);
        cs.connect(mBinding.omniviewitem2.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, tabblet_layout_23_margin);
        cs.connect(mBinding.omniviewitem2.getId(), ConstraintSet.LEFT, R.id.guideline_grid_ver, ConstraintSet.RIGHT, gap);
        cs.connect(mBinding.omniviewitem2.getId(), ConstraintSet.BOTTOM, R.id.guideline_grid_hor, ConstraintSet.TOP, take_out_margin);
        cs.connect(mBinding.omniviewitem3.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, tabblet_layout_23_margin);
        cs.connect(mBinding.omniviewitem3.getId(), ConstraintSet.RIGHT, R.id.guideline_grid_ver, ConstraintSet.LEFT, gap);
        cs.connect(mBinding.omniviewitem3.getId(), ConstraintSet.TOP, R.id.guideline_grid_hor, ConstraintSet.BOTTOM, take_out_margin);
        cs.connect(mBinding.omniviewitem4.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, tabblet_layout_23_margin);
        cs.connect(mBinding.omniviewitem4.getId(), ConstraintSet.LEFT, R.id.guideline_grid_ver, ConstraintSet.RIGHT, gap);
        cs.connect(mBinding.omniviewitem4.getId(), ConstraintSet.TOP, R.id.guideline_grid_hor, ConstraintSet.BOTTOM, take_out_margin);
        cs.applyTo(mBinding.dualOmniviewlayout);
        mBinding.bottomTextLayout.setVisibility(View.GONE);
        // The host is told only on a real return from mode 1 or 2, which is why mCurMode is
        // updated after this check.
        if(mCurMode != 0) mListener.onOmniviewMode();
        mCurMode = 0;
        lastSinkViewPosition = -1;
    }

    /**
     * Full-view mode: the selected item fills the parent at 16:9, and the other three are pinned
     * to the bottom left, brought to front with hidden titles, and the zoom layer is shown.
     */
    private void changeFullView(int position) {
        mCurMode = 2;
        mBinding.dualOmniviewlayout.setBackgroundResource(R.drawable.dul_bg_2);
        // Shows the zoom layer only when the 5G plan is joined, and its touch handler acts only
        // now that mCurMode is 2.
        enableZoom(true);
        ConstraintSet cs = new ConstraintSet();
        cs.clone(mBinding.dualOmniviewlayout);
        cs.clear(mBinding.omniviewitem1.getId());
        cs.clear(mBinding.omniviewitem2.getId());
        cs.clear(mBinding.omniviewitem3.getId());
        cs.clear(mBinding.omniviewitem4.getId());
        cs.clear(mBinding.watchingView.getId());
        mBinding.watchingView.setVisibility(View.GONE);

        getResources().getDimension(R.dimen.m36dp);
        for (int i = 0; i < 4; ++i) {
            BPOmniItemView viewItem = null;
            if (i == 0) {
                viewItem = mBinding.omniviewitem1;
            } else if (i == 1) {
                viewItem = mBinding.omniviewitem2;
            } else if (i == 2) {
                viewItem = mBinding.omniviewitem3;
            } else if (i == 3) {
                viewItem = mBinding.omniviewitem4;
            }
            // viewItem is set for i from 0 to 3, which the loop bounds cover, so it is not null
            // here.
            int id = viewItem.getId();
            if (i == position) {
                viewItem.setVisibility(View.VISIBLE);
                cs.setDimensionRatio(id, "16:9");
                cs.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                cs.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                cs.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                cs.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            } else {
                cs.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                cs.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                // MATCH_CONSTRAINT_SPREAD sizes each non-selected item from its constraints, and
                // only the bottom and left edges are connected.
                cs.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT_SPREAD);
                cs.constrainHeight(id, ConstraintSet.MATCH_CONSTRAINT_SPREAD);
                // Raising the non-selected items above the selected one in drawing order puts them
                // in front of it.
                viewItem.bringToFront();
                ((CFTextView)viewItem.findViewById(R.id.omni_item_title)).setVisibility(View.INVISIBLE);
                viewItem.setVisibility(View.VISIBLE);
            }
        }
        mBinding.watchingView.setVisibility(View.GONE);
        cs.applyTo(mBinding.dualOmniviewlayout);
        mBinding.bottomTextLayout.setVisibility(View.GONE);
    }

    /**
     * code is taken as an ordinal of the state enum, so a value outside its range throws
     * ArrayIndexOutOfBoundsException.
     */
    public void onMainPlayerStateChanged(int code, int errCode) {
        state curState = state.values()[code];
        CLog.d("onMainPlayerStateChange : " + curState);
        switch (curState) {
            case STATE_PREPARE_DONE:
                // Surfaces are sent to the host again once the main player reports it is prepared,
                // even if they were already sent on creation.
                notifySurfaceReady();
                break;
            case STATE_PLAY_SUBVIEW:
                // The placeholder backgrounds stay until the sub-views start playing, and then all
                // four are removed together.
                mBinding.omniviewitem1.hideDefaultBackground();
                mBinding.omniviewitem2.hideDefaultBackground();
                mBinding.omniviewitem3.hideDefaultBackground();
                mBinding.omniviewitem4.hideDefaultBackground();
                break;
            default:
                break;
        }
    }
    //■■에러 처리■■
    public void onMainFailedStartSubPlayer(int errcode){

        // The toast is posted to the UI thread and checks the activity again at run time, because
        // the activity may be finishing by then. The back-stack pop runs right away on the calling
        // thread.
        if(getLifecycleActivity() != null){
            getLifecycleActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getLifecycleActivity() != null && (!getLifecycleActivity().isFinishing())) {
                        Toast.makeText(getLifecycleActivity(),R.string.bb_toast_error_position_subview, Toast.LENGTH_LONG).show();
                    }
                }

            });


            // Removes this fragment and every entry above it, leaving the user on the screen
            // underneath.
            getLifecycleActivity().getSupportFragmentManager().popBackStack(DualOmniviewFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        }
    }

    /**
     * Only setter for the callback target. No onOmniviewSelected, onOmniviewMode or surface
     * notification is sent until it is called.
     */
    public void setListener(DualOmniviewFragmentInteractionListener listener) {
        mListener = listener;
    }
    /**
     * Without the 5G plan this returns at once, so the zoom layer keeps whatever visibility the
     * layout gave it.
     */
    private void enableZoom(boolean bEnable) {
        if(!FGManager.getInstance().isJoin5GPlan()) return;
        if(bEnable) {
            mBinding.dualOmniviewZoomLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.dualOmniviewZoomLayout.setVisibility(View.GONE);
        }
    }
    //pinch in out
    private void setPinchInOutLayot(Context context) {
        if(!FGManager.getInstance().isJoin5GPlan()) return;
        isUseZoomIn = true;
        enableZoomIn = true;
        int[] deviceSize = BaseballUIUtils.getLandscapeDeviceSize(getLifecycleActivity());
        lcdWidth = deviceSize[0];
        lcdHeight = deviceSize[1];
        // Resetting from the navigation view sets the scale back to 1.0 and hides the guide, the
        // same reset the back button does.
        zoomNavigationView = new BBZoomNavigationView(context, lcdWidth, lcdHeight, new BBZoomNavigationView.BBZoomNavigationViewListener() {
            @Override
            public void onOriginalSize() {
                multiTouchListener.setScaleFactor(1.0f);
                multiTouchListener.scaleProcess();
                zoomInGuideView.hideGuideView();

            }
        });
        // Placed at the top right with 30dp margins after adding, because the margins can be set
        // only once the zoom layer has given it layout params.
        addController(zoomNavigationView, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP}, null);
        zoomNavigationView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zoomNavigationView.getLayoutParams();
        params.topMargin = (int) context.getResources().getDimension(R.dimen.m30dp);
        params.rightMargin = (int) context.getResources().getDimension(R.dimen.m30dp);
        zoomNavigationView.setLayoutParams(params);

        zoomInGuideView = new BBZoomInGuideView(context);
        addController(zoomInGuideView, new int[]{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL}, null);

        // Scale is capped at 4.0. The same listener receives drag events directly from touchEvent
        // and scale events through the gesture detector built below.
        multiTouchListener = new BBMultiTouchListener(context, lcdWidth, lcdHeight, true, multiTouchEventListener);
        multiTouchListener.setMaxScaleFactor(4.0f);

        scaleGestureDetector = new ScaleGestureDetector(context, multiTouchListener);
    }

    /**
     * Adds a view to the zoom layer and applies any RelativeLayout rules, skipping entries below
     * 0. The cast requires the zoom layer to hand out RelativeLayout params.
     */
    private void addController(View controller, @Nullable int[] alignRule, @Nullable BPBaseControllerView.ControllerEventListener eventListener) {
        mBinding.dualOmniviewZoomLayout.addView(controller);
        // The event listener is attached only to BPBaseControllerView instances, and the calls in
        // this class always pass null here.
        if (eventListener != null && controller instanceof BPBaseControllerView)
            ((BPBaseControllerView) controller).setEventListener(eventListener);
        // 배치 적용
        if (alignRule != null)
            for (int i = 0; i < alignRule.length; i++)
                if (alignRule[i] > -1)
                    ((RelativeLayout.LayoutParams) controller.getLayoutParams()).addRule(alignRule[i]);
    }
    private BBMultiTouchListener.BBMultiTouchEventListener multiTouchEventListener = new BBMultiTouchListener.BBMultiTouchEventListener() {
        @Override
        public void onStartZommInOut() {
        }

        // The guide stays visible while any zoom is applied and disappears once the scale returns
        // exactly to 1.0.
        @Override
        public void onEndZoomInOut(float scale) {
            if(isUseZoomIn && enableZoomIn) {
                if(scale != 1.0f) {
                    zoomInGuideView.showGuideView();
                } else {
                    zoomInGuideView.hideGuideView();
                }
            }
        }

        @Override
        public void onChangeScale(float scale, Rect margin, int width, int height) {
            changePlayerViewScale(scale, margin, width, height);
        }

        @Override
        public void onMovewView(float movedX, float movedY, float originalX, float originalY) {
            // Keeps the navigation view's marker in step with a drag of the zoomed surface.
            if(isUseZoomIn && enableZoomIn) {
                zoomNavigationView.moveNavigation(movedX, movedY, originalX, originalY);
            }
        }
    };

    /**
     * Resizes and offsets the surface of the selected slot, which is the full-view item because
     * touches reach the zoom logic only in mode 2. It then rescales the navigation overlay around
     * the gesture focus.
     */
    private void changePlayerViewScale(float scale, Rect margin, int width, int height) {
        if (!isUseZoomIn) return;
        // Navigation appears only while zoomed. An exact 1.0 scale means the surface is back to
        // its original size.
        if (scale == 1.0f) {
            zoomNavigationView.setVisibility(View.GONE);
        } else {
            zoomNavigationView.setVisibility(View.VISIBLE);
        }
        SurfaceView mSurfaceView = null;
        if(lastSinkViewPosition == 0) {
            mSurfaceView = mBinding.omniviewitem1.getScreen();
        } else if(lastSinkViewPosition == 1) {
            mSurfaceView = mBinding.omniviewitem2.getScreen();
        } else if(lastSinkViewPosition == 2) {
            mSurfaceView = mBinding.omniviewitem3.getScreen();
        } else if(lastSinkViewPosition == 3) {
            mSurfaceView = mBinding.omniviewitem4.getScreen();
        }
        // The surface sits inside a RelativeLayout within the item view, so its params can carry
        // the margins that move the zoomed picture.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = margin.left;
        params.topMargin = margin.top;
        params.rightMargin = margin.right;
        params.bottomMargin = margin.bottom;
        mSurfaceView.setLayoutParams(params);
        zoomNavigationView.scaleNavigation(scale, multiTouchListener.getFocusX(), multiTouchListener.getFocusY());
    }

    //screen touch
    //접촉에 대한 이벤트
    protected void touchEvent(MotionEvent event) {
        // Drag is handled before the pinch detector sees the event, and both are skipped while a
        // flick is in progress or when zoom was never set up.
        if(!isVerticalFlicking && !isHorizontalFlicking && isUseZoomIn && enableZoomIn) {
            multiTouchListener.viewMoveProcess(event);
            scaleGestureDetector.onTouchEvent(event);
        }
    }
}
