/*
 * Builds a grid of five inflated player tiles spread over two horizontal rows inside one vertical
 * container, and tracks which tile holds focus. setCount is the entry point: it moves the first
 * count tiles into the rows, hides rows left empty, sizes the tiles from the usable screen size,
 * then selects tile 0. A tile click parses the tile's string tag back into an index and goes
 * through setSelectedIndex, which repaints the borders and reports to the listener, or only calls
 * onSelecteView while locked. changeChannel repaints focus without any listener call. The methods
 * share the fields selectedIndex, count and isLock.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.Utils.BaseballUIUtils;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPMultiviewController extends BPBaseControllerView implements View.OnClickListener {

    /**
     * Callbacks from setSelectedIndex: onSelectedMultiChannel fires when the index differs from
     * the stored one, onChangeOneChannel when the stored index is picked again, and onSelecteView
     * instead of both while the controller is locked.
     */
    public interface MultiviewControllerListener {
        void onSelectedMultiChannel(int selectIndex);
        void onChangeOneChannel(int selectIndex);
        void onSelecteView();
    }

    private LinearLayout mainLayout;
    /**
     * Holds all five tiles; a tile's list position equals the number in its tag, which onClick
     * relies on.
     */
    private ArrayList<View> multiLayouts = new ArrayList<>();
    /**
     * Row 0 is the top row and row 1 the bottom row; setDistributionLayout and setResizeLayouts
     * address them by these positions.
     */
    private ArrayList<LinearLayout> linearLayouts;
    private Context context;
    /**
     * -1 means nothing is selected, so the next setSelectedIndex call always counts as a change.
     */
    private int selectedIndex;
    private int count;
    private MultiviewControllerListener multiviewControllerListener;
    /**
     * While true, setSelectedIndex changes neither the borders nor selectedIndex.
     */
    private boolean isLock;

    public BPMultiviewController(Context context, MultiviewControllerListener multiviewControllerListener) {
        super(context);
        this.context = context;
        this.multiviewControllerListener = multiviewControllerListener;
        initLayout();
    }

    private void initLayout() {
        int i = 0;
        linearLayouts = new ArrayList<LinearLayout>();
        mainLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        this.addView(mainLayout);
        // The first two passes also create the two rows, so five tiles are made but only two rows.
        for (i = 0; i < 5; i++) {
            if (i < 2) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                mainLayout.addView(linearLayout);

                // addView has already given the row default LinearLayout params, so this cast does
                // not see null.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                linearLayout.setLayoutParams(layoutParams);
                linearLayouts.add(linearLayout);
            }

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false, so the tile is not yet in any parent; setDistributionLayout
            // attaches it later.
            View multiLayout = inflater.inflate(R.layout.bp_view_multi_player, this, false);
            multiLayouts.add(multiLayout);
            // The index is stored as a string; onClick turns it back with Integer.parseInt.
            multiLayout.setTag(i + "");
            multiLayout.setOnClickListener(this);
        }
        selectedIndex = -1;
    }

    /***
     * set multi view count.
     */
    public void setCount(int count) {
        // Resetting to -1 first makes the closing setSelectedIndex(0) report
        // onSelectedMultiChannel(0) even when 0 was already selected, unless the controller is
        // locked.
        selectedIndex = -1;
        this.count = count;
        setViewsPosition();
        setSelectedIndex(0);
    }

    /***
     * set selected multi view.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (isLock) {
            if (multiviewControllerListener != null) {
                multiviewControllerListener.onSelecteView();
            }
            return;
        }

        for (int i = 0; i < multiLayouts.size(); i++) {
            View multiLayout = multiLayouts.get(i);
            if (i == selectedIndex) {
                multiLayout.setBackgroundResource(R.drawable.bp_multi_focus_border);
            } else {
                multiLayout.setBackgroundResource(R.drawable.bp_multi_nor_border);
            }
        }

        // The old value is compared before it is overwritten, so picking the focused tile again
        // yields onChangeOneChannel.
        if (this.selectedIndex != selectedIndex) {
            if (multiviewControllerListener != null) {
                multiviewControllerListener.onSelectedMultiChannel(selectedIndex);
            }
        } else {
            if (multiviewControllerListener != null) {
                multiviewControllerListener.onChangeOneChannel(selectedIndex);
            }
        }
        this.selectedIndex = selectedIndex;
    }

    /***
     * change multi view channel.
     * @param isSelected : if true change to selected channel.
     * @param changeChannel : selected channel.
     */
    public void changeChannel(boolean isSelected, int changeChannel) {
        // With isSelected true, focus moves to changeChannel and is stored. With false, focus
        // stays on selectedIndex and the default image of tile changeChannel is shown. Neither
        // branch notifies the listener.
        int focusIndex;
        if (isSelected) {
            focusIndex = changeChannel;
        } else {
            focusIndex = selectedIndex;
        }

        for (int i = 0; i < multiLayouts.size(); i++) {
            View multiLayout = multiLayouts.get(i);
            if (i == focusIndex) {
                multiLayout.setBackgroundResource(R.drawable.bp_multi_focus_border);
            } else {
                multiLayout.setBackgroundResource(R.drawable.bp_multi_nor_border);
            }
            if (!isSelected) {
                if (i == changeChannel) {
                    ImageView imgThumbnail = (ImageView) multiLayout.findViewById(R.id.multiview_default_img);
                    imgThumbnail.setVisibility(VISIBLE);
                }
            }
        }

        if (isSelected) {
            this.selectedIndex = focusIndex;
        }
    }

    /***
     * return selected multi view.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The order matters: visibility is read from the tiles just placed, and resizing reads the row
     * visibility that was just set.
     */
    private void setViewsPosition() {
        setDistributionLayout();
        setVisibleLayouts();
        setResizeLayouts();
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    private void setDistributionLayout() {
        //layout reset
        for (LinearLayout linearLayout : linearLayouts) {
            // A view can have only one parent, so the tiles are detached before being added again.
            linearLayout.removeAllViews();
        }

        //set distribution layout
        int middleIndex = count / 2;
        for (int i = 0; i < multiLayouts.size(); i++) {
            View v = multiLayouts.get(i);
            if (i >= count) break;
            if (i < middleIndex || (i == middleIndex && count == 2)) {
                linearLayouts.get(0).addView(v);
            } else {
                linearLayouts.get(1).addView(v);
            }

            // Width 0 with weight 1 gives each tile an equal share of its row; setResizeLayouts
            // later overwrites the size when count is not 1.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = 0;
            layoutParams.weight = 1;
        }
    }

    /**
     * A row with no visible tile is set GONE, as row 0 is when count is 1. The local count shadows
     * the field.
     */
    private void setVisibleLayouts() {
        for (LinearLayout linearLayout : linearLayouts) {
            int count = 0;
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View v = linearLayout.getChildAt(i);
                if (v.getVisibility() == VISIBLE) count++;
            }

            if (count > 0) linearLayout.setVisibility(VISIBLE);
            else linearLayout.setVisibility(GONE);
        }
    }

    //set resize layouts
    private void setResizeLayouts() {
        // A single tile keeps the weighted size from setDistributionLayout.
        if (count == 1) return;

        int usableWidth = BaseballUIUtils.getUsableLcdWidth(true);
        int usableHeight = BaseballUIUtils.getUsableLcdHeight(true);
        int paddingLeft = (int) context.getResources().getDimension(R.dimen.m108dp);
        int paddingRight = (int) context.getResources().getDimension(R.dimen.m108dp);
        int paddingTop = (int) context.getResources().getDimension(R.dimen.m20dp);
        int paddingBottom = (int) context.getResources().getDimension(R.dimen.m20dp);
        int margin = (int) context.getResources().getDimension(R.dimen.m16dp);
        int margin48dp = (int) context.getResources().getDimension(R.dimen.m48dp);
        int margin38dp = (int) context.getResources().getDimension(R.dimen.m38dp);
        // The row width inside 48dp side margins, used for the five-tile layout.
        int width = usableWidth - (margin48dp * 2);

        // Width of each of the three bottom tiles of the five-tile layout, leaving two 16dp gaps.
        int secondRowFiv = (width - (margin * 2)) / 3;
        // The default two-per-row width inside 108dp side paddings with one gap. Count 2 and count
        // 5 replace it below.
        int otherWidth = (usableWidth - paddingLeft - paddingRight - margin) / 2;

        if (count == 2) {
            otherWidth = (usableWidth - (margin38dp * 2) - margin) / 2;
        } else if (count == 5) {
            otherWidth = (width - margin) / 2;
        }

        // Heights are derived from the widths through the BBUIUtils helper, so the tile shape
        // follows that helper.
        int secondRowFivHeight = BBUIUtils.getOriginalPlayerViewHeight(secondRowFiv);
        int otherHeight = BBUIUtils.getOriginalPlayerViewHeight(otherWidth);

        if (count == 5) {
            // If both rows and the gap overflow the usable height, sizes are worked out from the
            // height instead. Width now holds the height left after twice the 20dp top padding.
            if (usableHeight - secondRowFivHeight - otherHeight - margin < 0) {
                width = usableHeight - paddingTop * 2;
                // Integer math, left to right: with margin 16, 16*43/32 is 21, and a width of 600
                // gives (600-21)*32/45 = 411.
                secondRowFiv = (width - margin * 43/32) * 32 / 45;
                secondRowFivHeight = BBUIUtils.getOriginalPlayerViewHeight(secondRowFiv);
                // The top row gets the rest of the height budget after the gap and the bottom row.
                otherHeight = width - margin - secondRowFivHeight;
                otherWidth = BBUIUtils.getOriginalPlayerViewWidth(otherHeight);
            }
        } else {
            // Half of the height left after top and bottom padding and one gap, so two rows fit.
            int total = (usableHeight - paddingTop - paddingBottom - margin) / 2;

            // Only the two-tile layout may exceed this cap, since it uses a single row.
            if (otherHeight > total && count != 2) {
                otherHeight = total;
                otherWidth = BBUIUtils.getOriginalPlayerViewWidth(otherHeight);
            }
        }

        //resize & margin relayout
        int linearCount = 0;
        for (LinearLayout multiLinearLayout : linearLayouts) {
            if (multiLinearLayout.getVisibility() == VISIBLE) {

                //count visible views in this row
                int count = 0;
                for (int i = 0; i < multiLinearLayout.getChildCount(); i++) {
                    View v = multiLinearLayout.getChildAt(i);
                    if (v.getVisibility() != VISIBLE) continue;
                    count++;

                    //relayout size
                    if (this.count != 1) {
                        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(otherWidth, otherHeight);
                        }
                        // Only the bottom row of the five-tile layout uses the smaller
                        // three-across size.
                        if (this.count == 5 && linearCount == 1) {
                            layoutParams.width = secondRowFiv;
                            layoutParams.height = secondRowFivHeight;
                        } else {
                            layoutParams.width = otherWidth;
                            layoutParams.height = otherHeight;
                        }
                        v.setLayoutParams(layoutParams);
                    }

                    // The params are LinearLayout.LayoutParams, which extend MarginLayoutParams,
                    // so the cast holds.
                    LinearLayout.MarginLayoutParams marginLayoutParams = (LinearLayout.MarginLayoutParams) v.getLayoutParams();
                    if (marginLayoutParams == null) {
                        marginLayoutParams = new LinearLayout.MarginLayoutParams(otherWidth, otherHeight);
                    }
                    marginLayoutParams.leftMargin = 0;
                    // The first tile in a row gets no left margin, and the second and third get
                    // one gap each.
                    if (count == 2) {
                        marginLayoutParams.leftMargin = margin;
                    } else if (count == 3) {
                        marginLayoutParams.leftMargin = margin;
                    }
                    v.setLayoutParams(marginLayoutParams);
                }

                //relayout margin
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) multiLinearLayout.getLayoutParams();
                // Only the second row gets a top gap.
                if (linearCount != 0) {
                    layoutParams.topMargin = margin;
                }
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                // The top row is centred when it holds the lone top tile of three or both tiles of
                // two.
                if ((count == 1 && this.count == 3 && linearCount == 0) || (count == 2 && this.count == 2 && linearCount == 0)) {
                    layoutParams.gravity = Gravity.CENTER;
                }
                multiLinearLayout.setLayoutParams(layoutParams);
            }
            linearCount++;
        }
    }

    /**
     * Sizing is run again with the current count without redistributing the tiles, so setCount
     * must have been called first.
     */
    public void resizeControllerView() {
        setResizeLayouts();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // Tags set in initLayout are always numeric strings, so parsing succeeds for tiles.
            int selectedIndex = Integer.parseInt(v.getTag().toString());
            setSelectedIndex(selectedIndex);
        }
    }
}
