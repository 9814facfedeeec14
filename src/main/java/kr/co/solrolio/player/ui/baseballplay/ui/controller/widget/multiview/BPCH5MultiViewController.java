/*
 * Lays out five identical player tiles as a two-row grid, two on top and three below, and turns
 * taps on the tiles into channel selection callbacks. initLayout only creates the rows and tiles;
 * show5CHController places the tiles into rows and sizes them, so it must run before they appear.
 * resizeControllerView recomputes the sizes from the current usable screen size. Selection state
 * lives in selectedIndex and the lock flag, and while locked every selection attempt is reported
 * through onSelecteView instead of changing focus.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.multiview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;

public class BPCH5MultiViewController extends BPBaseControllerView implements View.OnClickListener {

    private Context context;
    private RelativeLayout mainLayout;
    /**
     * Tiles in index order; index i is also stored as the tile's tag so a click can be mapped back
     * to it.
     */
    private ArrayList<View> multiLayouts = new ArrayList<>();
    /**
     * Row 0 holds tiles 0 and 1, and row 1 holds tiles 2 to 4.
     */
    private ArrayList<LinearLayout> linearLayouts;
    private CH5MultiViewListener ch5MultiViewListener;
    private int selectedIndex;
    private boolean isLock;

    public interface CH5MultiViewListener {
        void onSelecteView();

        void onSelectedMultiChannel(int index, boolean isAction);

        void onChangeOneChannel(int index, boolean isAction);
    }

    public BPCH5MultiViewController(Context context, CH5MultiViewListener listener) {
        super(context);
        this.context = context;
        this.ch5MultiViewListener = listener;
        initLayout();
    }

    private void initLayout() {
        linearLayouts = new ArrayList<LinearLayout>();
        mainLayout = new RelativeLayout(context);

        BaseballUIUtils.getUsableLcdWidth(true);
        BaseballUIUtils.getUsableLcdHeight(true);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(rlParams);
        mainLayout.setGravity(Gravity.CENTER);
        addView(mainLayout);

        for (int i = 0; i < 5; i++) {
            if (i < 2) {
                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                mainLayout.addView(ll);
                linearLayouts.add(ll);
            }
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent here and attached to a row only later, by
            // setDistributionLayout.
            View v = inflater.inflate(R.layout.bp_view_multi_player, this, false);
            multiLayouts.add(v);
            v.setTag("" + i);
            v.setOnClickListener(this);
        }
        selectedIndex = -1;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // The tag is the decimal index set in initLayout, so tile 3 parses back to index 3.
            setSelectedIndex(Integer.parseInt(v.getTag().toString()));
        }
    }

    public void show5CHController() {
        // Resetting to -1 first makes the following setSelectedIndex(0) count as a new selection,
        // so it reports onSelectedMultiChannel rather than onChangeOneChannel.
        selectedIndex = -1;
        setViewsPosition();
        setSelectedIndex(0);
    }

    private void setViewsPosition() {
        setDistributionLayout();
        setResizeLayouts();
    }

    private void setDistributionLayout() {
        for (LinearLayout linearLayout : linearLayouts) {
            // Detaching every tile first lets the loop re-add them, since adding a view that still
            // has a parent throws IllegalStateException.
            linearLayout.removeAllViews();
        }
        for (int i = 0; i < multiLayouts.size(); i++) {
            View view = multiLayouts.get(i);
            if (i < 2) {
                linearLayouts.get(0).addView(view);
            } else {
                linearLayouts.get(1).addView(view);
            }

            // The cast holds because the addView above just gave the tile LinearLayout params.
            // Width 0 with weight 1 splits the row equally among its tiles.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = 0;
            layoutParams.weight = 1.0f;
        }
    }

    private void setResizeLayouts() {
        int lcdWidth = BaseballUIUtils.getUsableLcdWidth(true);
        int lcdHeight = BaseballUIUtils.getUsableLcdHeight(true);
        int i = 0;
        for (LinearLayout layout : linearLayouts) {
            if (i < 2) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();

                // Worked example for a 1280x720 usable area: side margins 28, top margin 102,
                // bottom margin 111 and gap 9, so each row is (720-102-111-9)/2 = 249 px high. Row
                // 0 is pinned to the top, and row 1 is pinned to the bottom with the gap as its
                // top margin.
                rlParams.leftMargin = rlParams.rightMargin = (int) (lcdWidth * 0.021875f);
                rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                int topMargin = (int) (lcdHeight * 0.1425926f);
                int bottomMargin = (int) (lcdHeight * 0.15462963f);
                int interval = (int) (lcdHeight * 0.0129629625f);
                if (i == 0) {
                    rlParams.topMargin = topMargin;
                    rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    rlParams.topMargin = interval;
                    rlParams.bottomMargin = bottomMargin;
                    rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                float width1 = (lcdWidth - rlParams.leftMargin - rlParams.rightMargin - (interval * 2)) / 3;
                float height1 = (lcdHeight - topMargin - bottomMargin - interval) / 2;

                rlParams.height = (int) height1;

                CLog.d("lcdwidth [" + lcdWidth + "] / lcdHeight [" + lcdHeight + "] / leftMargin [" + rlParams.leftMargin + "] / topmargin [" + rlParams.topMargin + "] / bottomMargin [" + rlParams.bottomMargin + "] / width [" + width1 + "] / height [" + rlParams.height + "]");

                layout.setLayoutParams(rlParams);
            }

            for (int o = 0; o < layout.getChildCount(); o++) {
                View view = layout.getChildAt(o);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                // A right margin goes after the first tile in each row and after the second tile
                // in the bottom row, so only the gaps between neighbours get one; at 1280 wide
                // that gap is 10 px.
                if (o == 0) {
                    layoutParams.rightMargin = (int) (lcdWidth * 0.0078125f);
                } else if (o == 1 && i == 1) {
                    layoutParams.rightMargin = (int) (lcdWidth * 0.0078125f);
                }

                view.setLayoutParams(layoutParams);
            }
            // The weight sums match the tile counts, 2 on top and 3 below.
            layout.setWeightSum(i == 0 ? 2 : 3);
            if (i == 0) {
                RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                // Overrides the 28 px side margins set above for the top row. At 1280 wide they
                // become 234 and 234, leaving (812-10)/2 = 401 px per top tile, close to the
                // bottom row's (1224-20)/3.
                rlParams.leftMargin = (int) (lcdWidth * 0.1828125f);
                rlParams.rightMargin = (int) (lcdWidth * 0.18333334f);
                layout.setLayoutParams(rlParams);
            }
            i++;
        }
    }

    public void setSelectedIndex(int index) {
        // While locked, only onSelecteView fires, and the focus borders and selectedIndex stay
        // unchanged.
        if (isLock) {
            if (ch5MultiViewListener != null) {
                ch5MultiViewListener.onSelecteView();
            }
            return;
        }
        for (int i = 0; i < multiLayouts.size(); i++) {
            View view = multiLayouts.get(i);
            if (i == index) {
                view.setBackgroundResource(R.drawable.bp_multi_focus_border);
            } else {
                view.setBackgroundResource(R.drawable.bp_multi_nor_border);
            }
        }
        // Tapping a different tile reports onSelectedMultiChannel; tapping the already focused
        // tile again reports onChangeOneChannel with the same index.
        if (selectedIndex != index) {
            if (ch5MultiViewListener != null) {
                ch5MultiViewListener.onSelectedMultiChannel(index, true);
            }
        } else {
            if (ch5MultiViewListener != null) {
                ch5MultiViewListener.onChangeOneChannel(index, true);
            }
        }

        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void resizeControllerView() {
        setResizeLayouts();
    }
}
