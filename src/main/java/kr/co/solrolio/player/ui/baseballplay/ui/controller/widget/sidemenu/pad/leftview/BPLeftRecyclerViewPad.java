/*
 * Horizontal list of side menu cards in which each card after the first overlaps its left
 * neighbour through a negative left offset. The card at the adapter position given to
 * setChangeIndex is drawn last so it sits on top; getChildDrawingOrder turns that position into a
 * child index by subtracting the first visible position. Item animations are removed, and every
 * layout change is reported to LeftRecyclerViewListener.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;

import java.util.Arrays;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BPLeftRecyclerViewPad extends RecyclerView {
    private Context context;
    /**
     * Adapter position of the card drawn on top. It is 0 until setChangeIndex is called.
     */
    private int index;

    private LeftRecyclerViewListener listener;
    public BPLeftRecyclerViewPad(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BPLeftRecyclerViewPad(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BPLeftRecyclerViewPad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    public void setListener(LeftRecyclerViewListener listener) {
        this.listener = listener;
    }

    private void initLayout() {
        // Needed for the framework to consult getChildDrawingOrder below.
        setChildrenDrawingOrderEnabled(true);

        ((DefaultItemAnimator) this.getItemAnimator()).setSupportsChangeAnimations(false);
        // With no animator, rows rebound through notifyItemChanged take their new sizes at once,
        // with no cross-fade.
        this.setItemAnimator(null);

        // Fires on every layout change of this view, and only when a listener has been set.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (listener != null) {
                    listener.onMultiviewListAllLaded();
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);;
        setLayoutManager(linearLayoutManager);

        addItemDecoration(new BPLeftSideMenuRecyclerDecoration(context));
    }

    /**
     * Swaps the focused child with the last drawing slot, so it is drawn over its overlapping
     * neighbours. Example: with 5 children, index 7 and first visible position 5, focusPosition is
     * 2, so slot 4 draws child 2 and slot 2 draws child 4. An index past the visible children is
     * clamped to the last child, which leaves the order unchanged, and an index before them keeps
     * the default order.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int focusPosition = index - getFirstVisiblePosition();
        if (focusPosition >= childCount) {
            focusPosition = childCount - 1;
        }

        if (focusPosition < 0) {
            return super.getChildDrawingOrder(childCount, drawingPosition);
        }

        if (drawingPosition == childCount - 1) { //last position
            return focusPosition;
        }

        if (drawingPosition == focusPosition) {
            return childCount - 1;
        }

        return super.getChildDrawingOrder(childCount, drawingPosition);
    }

    /**
     * Adapter position of the first visible item. For a staggered grid it is the smallest first
     * position among the spans.
     */
    public int getFirstVisiblePosition() {

        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        int firstVisiblePos = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);

            Arrays.sort(firstVisibleItemPositions);
            firstVisiblePos = firstVisibleItemPositions[0];

        }

        return firstVisiblePos;
    }

    @Override
    public int getChildLayoutPosition(View child) {
        return super.getChildLayoutPosition(child);
    }

    /**
     * Only redraws the children in the new order; it does not rebind or resize any item.
     */
    public void setChangeIndex(int index) {
        this.index = index;
        invalidate();
    }

    public class BPLeftSideMenuRecyclerDecoration extends RecyclerView.ItemDecoration
    {
        private Context context;

        public BPLeftSideMenuRecyclerDecoration(Context context)
        {
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildLayoutPosition(view);

            // 첫번째 아이템인 경우에는 제외시킨다.
            if (pos == 0) {
                outRect.left = 0;
            } else {
                // 음수 여백을 주어 아이템끼리 겹치게 한다.
                if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
                    outRect.left = (int) -context.getResources().getDimension(R.dimen.m60dp);
                } else {
                    outRect.left = (int) -context.getResources().getDimension(R.dimen.m40dp);
                }
            }
        }
    }

    /**
     * Called from the layout-change listener on every layout change of the list.
     */
    public interface LeftRecyclerViewListener {
        void onMultiviewListAllLaded();
    }
}
