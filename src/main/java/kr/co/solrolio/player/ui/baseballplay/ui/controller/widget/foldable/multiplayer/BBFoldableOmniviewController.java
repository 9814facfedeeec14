/*
 * Shows a horizontal row of sub-screen items, each holding a SurfaceView, and tells a
 * BBFoldableOmniviewListener when every surface is ready to be drawn on. addItem builds the items
 * once, sized from getItemWidth, and on later calls slides the existing row up from below. Two
 * flags must both be true before onCreatedSurface fires: every surface has been created, counted
 * down through the inherited checkSurfaceCount, and the slide-in animation has ended.
 * setSubViewCount, showController and onClickExpandButton reset the countdown to subViewCount.
 * Hiding slides the row down, restores each placeholder image and sets items to GONE.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.CLog;

import java.util.ArrayList;
import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.item.BBFoldableMultiPlayerItem;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.item.BBFoldableOmnivewItem;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BBFoldableOmniviewController extends BBFoldableMultiPlayerController {
    /**
     * Receives surface, background-touch, selection, animation-end and size-change events; the
     * item callbacks check it for null before use.
     */
    private BBFoldableOmniviewListener omniviewListener;
    /**
     * Items are kept in creation order, so position i holds the item built with index i, which is
     * sub-screen number i + 1 to callers.
     */
    private List<BBFoldableOmnivewItem> items = new ArrayList<BBFoldableOmnivewItem>();

    /**
     * Set once every item's surface exists and cleared when any one surface is destroyed.
     */
    private boolean isCreatedSurfaceView = false;
    /**
     * Set when the slide-in animation in addItem finishes and cleared when hiding or sliding in
     * starts again.
     */
    private boolean isEndedAnimation = false;

    /**
     * Titles supplied by the caller; non-empty entries replace the resource defaults by position
     * on the next addItem.
     */
    private String[] mTitles;

    //listener
    private BBFoldableMultiPlayerItem.BBFoldableMultiPlayerItemListener itemListener = new BBFoldableMultiPlayerItem.BBFoldableMultiPlayerItemListener() {
        // Maps the zero-based item index to a one-based sub-player number and ignores taps while
        // expanded; tapping the first item (index 0) reports 1.
        @Override
        public void onClickItem(int index) {
            if (!isExpanded && null != omniviewListener) {
                omniviewListener.onSelectedSubPlayerView(index + 1);
            }
        }
    };

    private BBFoldableOmnivewItem.BBOmniviewItemListener omniviewItemListener = new BBFoldableOmnivewItem.BBOmniviewItemListener() {
        // Counts surfaces down from subViewCount; with 3 items, the third creation reaches 0,
        // resets the count to 3 for the next round, marks surfaces ready and tries the readiness
        // gate.
        @Override
        public void onCreatedSurfaceView(int index) {
            checkSurfaceCount--;
            if (0 == checkSurfaceCount) {
                checkSurfaceCount = subViewCount;
                isCreatedSurfaceView = true;
                setSurfaceView();
            }
        }

        @Override
        public void onDestroyedSurfaceView(int index) {
            // Losing any one surface makes the whole set not ready and puts that item's
            // placeholder back until the surface returns.
            isCreatedSurfaceView = false;
            items.get(index).showDefaultImg(true);

            if (null != omniviewListener) {
                omniviewListener.onDestroyedSurface();
            }
        }
    };

    public interface BBFoldableOmniviewListener {
        void onCreatedSurface();
        void onDestroyedSurface();

        void onTouchBackground();
        void onSelectedSubPlayerView(int index);
        void onAnimationEnd(boolean isOpen);
        void onChangeOmniviewSize(boolean isExpanded);
    }

    /**
     * Touches that reach this view are reported as background touches on release.
     */
    public BBFoldableOmniviewController(Context context, BBFoldableOmniviewListener omniviewListener) {
        super(context);
        this.omniviewListener = omniviewListener;

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (null != omniviewListener) {
                            omniviewListener.onTouchBackground();
                        }
                        break;
                    default:
                        break;
                }

                // Returning true consumes every touch, so ACTION_UP is delivered and nothing
                // behind this view gets the gesture.
                return true;
            }
        });
    }

    /**
     * Takes a one-based sub-screen number; with 3 items, 3 returns the third item's surface while
     * 0 or 4 returns null.
     */
    public SurfaceView getSubScreenSurfaceView(int index) {
        if (items.size() < index || index <= 0) {
            return null;
        } else {
            return items.get(index - 1).getSurfaceView();
        }
    }

    public void hideDefaultImg() {
        for (BBFoldableOmnivewItem item : items) {
            item.showDefaultImg(false);
        }
    }

    /**
     * Fires onCreatedSurface only when both surfaces and slide-in animation are done; called from
     * whichever of the two finishes last.
     */
    private void setSurfaceView() {
        if (isCreatedSurfaceView && isEndedAnimation) {
            if (null != omniviewListener) {
                omniviewListener.onCreatedSurface();
            }
        }
    }

    private void hideOmniView(boolean isAnimated) {
        // Clearing the animation flag keeps a late surface countdown from reporting readiness
        // while the row is hidden.
        isEndedAnimation = false;

        // view가 아래로 내려가는 애니메이션 수행
        if (isAnimated && !isExpanded) {
            // Moves the row from its place down by its own full height in 150 ms, sliding it out
            // of view.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            animation.setDuration(150);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    CLog.d("animation test start animation");

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    CLog.d("animation test end animation");
                    // Placeholders and GONE are applied only after the slide ends, so the row
                    // stays drawn while it moves.
                    for (BBFoldableOmnivewItem item : items) {
                        item.showDefaultImg(true);

                        item.setVisibility(GONE);
                        item.invalidate();
                    }

                    omniviewListener.onAnimationEnd(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            scrollViewChildLayout.startAnimation(animation);
        } else {
            // Without animation, or while expanded, the end is reported at once and an expanded
            // row is switched back by onClickExpandButton before items are hidden.
            omniviewListener.onAnimationEnd(false);

            if(isExpanded) {
                onClickExpandButton();
            }

            for (BBFoldableOmnivewItem item : items) {
                item.showDefaultImg(true);

                item.setVisibility(GONE);
                item.invalidate();
            }
        }

    }

    public void setSubviewTitles(String[] titles){
        mTitles = titles;
    }

    @Override
    public void setSubViewCount(int subViewCount) {
        // The countdown must match the new count before the superclass builds anything that could
        // create surfaces.
        checkSurfaceCount = subViewCount;

        super.setSubViewCount(subViewCount);
    }

    @Override
    protected void addItem() {
        String[] itemTitles;
        // Default titles come from the resource array, which must hold at least subViewCount
        // entries; given {"A", ""}, position 0 becomes "A" and position 1 keeps its default.
        itemTitles = this.getResources().getStringArray(R.array.sinkview_list_item);

        if(mTitles != null){
            if ( mTitles.length > 3 && !BPStringUtils.isEmpty(mTitles[3])) {
                itemTitles[3] = mTitles[3];
            }
            if ( mTitles.length > 2 && !BPStringUtils.isEmpty(mTitles[2])) {
                itemTitles[2] = mTitles[2];
            }
            if ( mTitles.length > 1 && !BPStringUtils.isEmpty(mTitles[1])) {
                itemTitles[1] = mTitles[1];
            }
            if ( mTitles.length > 0 && !BPStringUtils.isEmpty(mTitles[0])) {
                itemTitles[0] = mTitles[0];
            }
        }

        // Items already exist: slide the row up from one height below to its place in 150 ms; the
        // animation end opens the readiness gate.
        if (null != items && 0 != items.size()) {
            isEndedAnimation = false;

            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);

            animation.setDuration(150);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isEndedAnimation = true;
                    setSurfaceView();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            scrollViewChildLayout.startAnimation(animation);
        } else {
            // 데이터가 없을 때만 생성
			/* 아이템 생성 */
            int width = getItemWidth();
            int height = BBUIUtils.getOriginalPlayerViewHeight(width);
            int startMargin = (int) context.getResources().getDimension(R.dimen.m34dp);

            for (int i = 0; i < subViewCount; i++) {
                BBFoldableOmnivewItem item = new BBFoldableOmnivewItem(context, i, width, height, itemTitles[i], itemListener, omniviewItemListener);
                scrollViewChildLayout.addView(item);
                items.add(item);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                if (null == params) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                params.leftMargin = startMargin;
                item.setLayoutParams(params);

                startMargin = (int) context.getResources().getDimension(R.dimen.m22dp);
            }
            // The child layout is attached to the scroll view only on this first build.
            scrollView.addView(scrollViewChildLayout);
        }

        // Every call makes all items visible and re-applies titles, undoing what hideOmniView did.
        for (int i = 0; i < items.size(); i++) {
            BBFoldableOmnivewItem item = items.get(i);
            item.setVisibility(VISIBLE);
            item.setTitle(itemTitles[i]);
        }
    }

    @Override
    public void onClickExpandButton() {
        super.onClickExpandButton();

        // Each item moves its SurfaceView into a newly inflated layout, which recreates the
        // surfaces, so the countdown restarts.
        checkSurfaceCount = subViewCount;

        if(null != omniviewListener) {
            omniviewListener.onChangeOmniviewSize(isExpanded);
        }

        // Width is read after the superclass call so items get the size for the mode just switched
        // to.
        int width = getItemWidth();
        int height = BBUIUtils.getOriginalPlayerViewHeight(width);

        for (BBFoldableOmnivewItem item : items) {
            item.changeExpandedMode(width, height);
        }
    }

    @Override
    public void showController(boolean isShown, boolean isAnimated) {
        // Reset before showing so surfaces created by this show are counted from a full round.
        checkSurfaceCount = subViewCount;
        super.showController(isShown, isAnimated);

        if (!isShown) {
            hideOmniView(isAnimated);
        }
    }

    @Override
    public void resizeView() {
        // Only resizes each player frame; layouts and surfaces stay in place.
        int width = getItemWidth();
        int height = BBUIUtils.getOriginalPlayerViewHeight(width);

        for (BBFoldableOmnivewItem item : items) {
            item.resizePlayerLayout(width, height);
        }
    }

}
