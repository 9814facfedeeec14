/*
 * A controller view that lays a horizontal list of selectable titles over a SurfaceView hosting a
 * second picture. toShow builds the list once through setListView, then attaches the SurfaceView
 * to surfaceBackground and registers this object as the holder callback; toHide reverses both.
 * List taps pass through a GestureDetector and reach LiveSinkViewListener as 1-based numbers. The
 * host sets the highlighted row back through setPosition. isTouchLock is shared by the tap
 * handler, the back area and showListView, and surface create and destroy events are forwarded
 * with the current selectedIndex.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

@SuppressLint("ViewConstructor")
public class BPSinkViewController extends BPBaseControllerView implements SurfaceHolder.Callback {
    protected Context context;
    protected SinkViewListAdapter sinkViewListAdapter;
    /**
     * The value -1 means no row is highlighted. It is compared with 0-based adapter positions in
     * onBindViewHolder and passed unchanged to the surface callbacks.
     */
    protected int selectedIndex = -1;
    private SurfaceView subScreen;
    private SurfaceHolder subScreenHolder;
    private RelativeLayout background;
    private RelativeLayout sinkViewBackLayout;
    protected FrameLayout surfaceBackground;
    private LiveSinkViewListener sinkViewListener;
    private RecyclerView listView;
    private GestureDetector recyclerViewGestureDetector;
    private String[] mTitles;
    private boolean isTouchLock = false;
    private GestureDetector.SimpleOnGestureListener recyclerViewGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            CLog.d("[onSingleTapUp]");
            if (isTouchLock) {
                return super.onSingleTapUp(e);
            }

            // findChildViewUnder returns null when the tap falls between items or past the last
            // one, and then nothing is selected.
            View childView = listView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                CLog.d("onItemClick");
                int position = listView.getChildAdapterPosition(childView);
                // Tapping the row that is already highlighted sends no event.
                if (position == selectedIndex) {
                    return super.onSingleTapUp(e);
                } else {
                    // This does not change selectedIndex; the highlight moves only when the host
                    // calls setPosition.
                    selectedBtn(position);
                }
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            CLog.d("[onDoubleTap]");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            CLog.d("[onDown]");
            return super.onDown(e);
        }
    };

    public BPSinkViewController(Context mContext, LiveSinkViewListener listner) {
        super(mContext);
        context = mContext;
        sinkViewListener = listner;
        initLyaout();
    }

    private void initLyaout() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.bp_controller_sinkview, this, false);
        addView(contentView);
        background = contentView.findViewById(R.id.sinkview_backgound_img);

        listView = (RecyclerView) contentView.findViewById(R.id.sinkview_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // Each item gets the m23dp dimension as a gap on its right side.
        BBSinkViewItemOffsetDecoration itemDecoration = new BBSinkViewItemOffsetDecoration(context, R.dimen.m23dp);
        listView.addItemDecoration(itemDecoration);

        sinkViewBackLayout = contentView.findViewById(R.id.sinkview_sub_background);
        // Tapping the area around the sub screen returns to the live player, unless touch lock is
        // on.
        sinkViewBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTouchLock) {
                    return;
                }
                backLivePlayer();
            }
        });

        surfaceBackground = contentView.findViewById(R.id.sinkview_surface_layout);
    }

    /**
     * Puts a fixed gap to the right of every item and none on the other sides. With an offset of
     * 30px, items sit 30px apart, and the last item also has 30px after it.
     */
    public class BBSinkViewItemOffsetDecoration extends RecyclerView.ItemDecoration {


        private int mItemOffSet;

        public BBSinkViewItemOffsetDecoration(int itemOffset) {

            mItemOffSet = itemOffset;
        }

        public BBSinkViewItemOffsetDecoration(@NonNull Context context, @DimenRes int itemoffsetId) {

            // The dimension resource is resolved to whole pixels, so the gap follows the screen
            // density.
            this(context.getResources().getDimensionPixelSize(itemoffsetId));

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, mItemOffSet, 0);
        }
    }

    /**
     * The adapter is built only on the first show. The SurfaceView is created once and reused on
     * later shows.
     */
    public void toShow() {
        if (sinkViewListAdapter == null) {
            setListView();
        }

        if (subScreen == null) {
            subScreen = new SurfaceView(context);
            // A media-overlay surface is drawn above another SurfaceView in the window, such as
            // the main video, but still below normal window content.
            subScreen.setZOrderMediaOverlay(true);
            subScreenHolder = subScreen.getHolder();
        }
        // Each toShow must be matched by a toHide before the next one, because the same
        // SurfaceView cannot be added to a parent twice.
        subScreenHolder.addCallback(BPSinkViewController.this);
        surfaceBackground.addView(subScreen);
        subScreen.setVisibility(VISIBLE);
    }

    /**
     * toHide needs an earlier toShow; otherwise subScreen and subScreenHolder are null. The view
     * is hidden and detached before the callback is removed, so surfaceDestroyed can still reach
     * the listener.
     */
    public void toHide() {
        subScreen.setVisibility(GONE);
        surfaceBackground.removeView(subScreen);
        subScreenHolder.removeCallback(BPSinkViewController.this);
    }

    public SurfaceView getSubScreenPlayerView() {
        return subScreen;
    }

    /**
     * isTouchLock is updated before showListView checks it. Locking hides the list, and unlocking
     * shows it again.
     */
    public void setIsTouchLock(boolean isLock) {
        isTouchLock = isLock;
        showListView(!isLock);
    }


    public void showListView(boolean show) {
        if (show) {
            // A show request while touch lock is on is ignored, so the list stays hidden.
            if (isTouchLock) {
                return;
            }
            background.setBackgroundResource(R.drawable.bb_img_shadow_bottom_04);
            listView.setVisibility(View.VISIBLE);
        } else {
            // The shadow disappears along with the list.
            background.setBackgroundColor(Color.TRANSPARENT);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter must already exist, which means toShow has run. Every row is rebound, so only
     * the row at pos ends up selected.
     */
    public void setPosition(int pos) {
        selectedIndex = pos;
        sinkViewListAdapter.notifyDataSetChanged();
    }

    protected void selectedBtn(int position) {
        if (sinkViewListener != null) {
            // The listener gets a 1-based number: tapping the first row (position 0) reports 1.
            sinkViewListener.onSelectedSinkViewBtn(position + 1);
        }
    }

    protected void backLivePlayer() {
        if (sinkViewListener != null) {
            sinkViewListener.onBackLivePlayer();
        }
    }


    public int getIndex() {
        return selectedIndex;
    }

    /**
     * Starts from the string-array resource and replaces any of the first four entries for which
     * setSubviewTitles supplied a non-empty title. For example, resource {A,B,C,D} with titles
     * {"X",""} gives {X,B,C,D}. The resource must have enough entries for every index that is
     * overwritten.
     */
    protected void setListView() {
        String[] sinkTitles = getResources().getStringArray(R.array.sinkview_list_item);

        if (mTitles != null) {
            if (mTitles.length > 3 && !BPStringUtils.isEmpty(mTitles[3])) {
                sinkTitles[3] = mTitles[3];
            }
            if (mTitles.length > 2 && !BPStringUtils.isEmpty(mTitles[2])) {
                sinkTitles[2] = mTitles[2];
            }
            if (mTitles.length > 1 && !BPStringUtils.isEmpty(mTitles[1])) {
                sinkTitles[1] = mTitles[1];
            }
            if (mTitles.length > 0 && !BPStringUtils.isEmpty(mTitles[0])) {
                sinkTitles[0] = mTitles[0];
            }
        }

        sinkViewListAdapter = new SinkViewListAdapter(sinkTitles);
        recyclerViewGestureDetector = new GestureDetector(context, recyclerViewGestureListener);
        listView.setAdapter(sinkViewListAdapter);

        // Each call adds a further touch listener. toShow calls this method only while the adapter
        // is null.
        listView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false leaves scrolling to the RecyclerView; the detector only watches
                // the events to recognise single taps.
                recyclerViewGestureDetector.onTouchEvent(e);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Binds one title per row and marks the row whose position equals selectedIndex as selected.
     * The row count is the length of the array.
     */
    public class SinkViewListAdapter extends RecyclerView.Adapter<SinkViewListAdapter.ViewHolder> {
        private String[] mDataset;

        public SinkViewListAdapter(String[] mDataset) {
            this.mDataset = mDataset;
        }

        /**
         * The array is swapped without notifying the adapter. Rows show the new titles only on
         * their next bind, for example after setPosition.
         */
        public void setDataset(String[] mDataset) {
            this.mDataset = mDataset;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public CFTextView itemTitle;

            public ViewHolder(View holderView) {
                super(holderView);
                itemTitle = (CFTextView) itemView.findViewById(R.id.sinkview_list_item);
                // The two font flags are ORed, so each title is bold italic.
                itemTitle.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
            }
        }

        @Override
        public SinkViewListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.bp_list_item_sinkview, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BPSinkViewController.SinkViewListAdapter.ViewHolder holder, int position) {
            holder.itemTitle.setText(mDataset[position]);
            View view = holder.itemView;
            // Both branches set the selected state because recycled item views keep the state from
            // their previous bind.
            if (position == selectedIndex) {
                if (view != null) {
                    view.setSelected(true);
                }
            } else {
                if (view != null) {
                    view.setSelected(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDataset.length;
        }
    }

    /**
     * onSelectedSinkViewBtn receives a 1-based row number. The two surface methods receive
     * selectedIndex as it is, which can be -1.
     */
    public interface LiveSinkViewListener {
        void onSelectedSinkViewBtn(int index);

        void onBackLivePlayer();

        void onDestroydSurfaceview(int index);

        void onCreatedSurfaceview(int index);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        CLog.d("SurfaceView  SinkView onSurfaceCreated");
        if (sinkViewListener != null) {
            // This fires after toShow attaches the SurfaceView, at which point the listener can
            // draw into getSubScreenPlayerView.
            sinkViewListener.onCreatedSurfaceview(selectedIndex);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        CLog.d("SurfaceView  SinkView onSurfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        CLog.d("SurfaceView  SinkView onSurfaceDestroyed");
        if (sinkViewListener != null) {
            sinkViewListener.onDestroydSurfaceview(selectedIndex);
        }
    }

    /**
     * The titles are stored so that setListView uses them if the adapter is not built yet. If the
     * adapter already exists, its dataset is replaced without a refresh.
     */
    public void setSubviewTitles(String[] tiles) {
        mTitles = tiles;
        String[] sinkTitles = getResources().getStringArray(R.array.sinkview_list_item);

        if (mTitles != null) {
            if (mTitles.length > 3 && !BPStringUtils.isEmpty(mTitles[3])) {
                sinkTitles[3] = mTitles[3];
            }
            if (mTitles.length > 2 && !BPStringUtils.isEmpty(mTitles[2])) {
                sinkTitles[2] = mTitles[2];
            }
            if (mTitles.length > 1 && !BPStringUtils.isEmpty(mTitles[1])) {
                sinkTitles[1] = mTitles[1];
            }
            if (mTitles.length > 0 && !BPStringUtils.isEmpty(mTitles[0])) {
                sinkTitles[0] = mTitles[0];
            }
        }
        if (sinkViewListAdapter != null) {
            sinkViewListAdapter.setDataset(sinkTitles);
        }
    }
}
