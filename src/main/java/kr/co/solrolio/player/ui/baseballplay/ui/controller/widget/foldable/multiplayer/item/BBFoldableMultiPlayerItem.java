/*
 * Base view for one item in the foldable multi-player row: it inflates the mini layout, sizes the
 * player frame to the given width and height, shows a title and a placeholder image, and reports
 * taps with its index. changeExpandedMode swaps between the mini and expanded layouts and re-binds
 * titleView, defaultImg and playerLayout to the new views. Subclasses put their player content
 * inside playerLayout.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;

public class BBFoldableMultiPlayerItem extends BPBaseControllerView {
    /**
     * Zero-based position in the row, passed back unchanged in onClickItem.
     */
    protected int index = -1;

    /**
     * Starts false to match the mini layout inflated in initLayout; each changeExpandedMode flips
     * it.
     */
    protected boolean isExpanded = false;

    protected View subView;
    protected Context context;

    protected BPPlayerView playerView;
    protected BBFoldableMultiPlayerItemListener listener;

    protected FrameLayout playerLayout;
    protected CFTextView titleView;
    protected ImageView defaultImg;

    /**
     * Kept so the title can be re-applied after a layout swap.
     */
    protected String title = "";

    public BBFoldableMultiPlayerItem(Context context, int index, int width, int height, String title, BBFoldableMultiPlayerItemListener listener) {
        super(context);

        this.context = context;
        this.index = index;
        this.listener = listener;
        this.title = title;

        initLayout(width, height);
    }

    private void initLayout(int width, int height) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with its parent for layout params but not attached, then added once by addView.
        subView = inflater.inflate(R.layout.bb_foldable_multiplayer_mini_item, this, false);
        addView(subView);

        titleView = (CFTextView) findViewById(R.id.bb_foldable_mini_item_title);
        defaultImg = (ImageView) findViewById(R.id.bb_foldable_mini_item_player_default_img);
        playerLayout = (FrameLayout) findViewById(R.id.bb_foldable_mini_item_player_layout);

        // The player frame's parent in the layout must be a ConstraintLayout for this cast.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        playerLayout.setLayoutParams(params);

        // Every place that sets the title appends one trailing space.
        titleView.setText(title + " ");

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CLog.d("[Foldable] BBFoldableMultiPlayerItem onClickItem : " + index);

                if (null != listener) {
                    listener.onClickItem(index);
                }
            }
        });
    }

    public void resizePlayerLayout(int width, int height) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        playerLayout.setLayoutParams(params);
    }

    /**
     * The null check covers calls made before a layout is bound.
     */
    public void showDefaultImg(boolean isShown) {
        if (null == defaultImg) return;

        CLog.d("[BBFoldableOmniviewItem] showDefaultImg " + isShown + " / " + index);
        defaultImg.setVisibility(isShown ? VISIBLE : GONE);
    }

    public void changeExpandedMode(int width, int height) {
        // removeAllViews also drops whatever a subclass added into the old playerLayout, so
        // subclasses must re-attach their content afterwards.
        isExpanded = !isExpanded;

        removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (isExpanded) {
            view = inflater.inflate(R.layout.bb_foldable_multiplayer_expanded_item, this, false);
        } else {
            view = inflater.inflate(R.layout.bb_foldable_multiplayer_mini_item, this, false);
        }
        addView(view);


        if (isExpanded) {
            defaultImg = (ImageView) view.findViewById(R.id.bb_foldable_exp_item_player_default_img);
            playerLayout = (FrameLayout) view.findViewById(R.id.bb_foldable_exp_item_player_layout);

            // Looked up from this rather than view; with the old layout removed, view is the only
            // child, so both find the same title.
            titleView = (CFTextView) findViewById(R.id.bb_foldable_exp_item_player_title);
        } else {
            defaultImg = (ImageView) view.findViewById(R.id.bb_foldable_mini_item_player_default_img);
            playerLayout = (FrameLayout) view.findViewById(R.id.bb_foldable_mini_item_player_layout);

            titleView = (CFTextView) findViewById(R.id.bb_foldable_mini_item_title);
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        playerLayout.setLayoutParams(params);

        titleView.setText(title + " ");
    }

    /**
     * Needs titleView, which initLayout binds in the constructor.
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title + " ");
    }

    /**
     * Reports taps on an item with its zero-based index.
     */
    public interface BBFoldableMultiPlayerItemListener {
        void onClickItem(int index);
    }
}
