/*
 * Drives a time-shift control for a live channel: a seek bar spanning the channel's saved window
 * in seconds, a horizontal list of game situations fetched from a server, and an optional muted
 * mini player with a loading overlay. The constructor inflates the layout and then derives the
 * window; toShow fetches situations and builds the mini player; toHide returns everything to the
 * live edge. Situations are copied from allListData into filterListData by the all/run-only mode
 * and by how far back they lie, and picking one moves the seek bar and reports the offset through
 * LiveTimemachineListener. Positions are kept as seconds back from live, while the seek bar shows
 * percent of maxTime, with 100 meaning live.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData.ListBean;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import com.fensatra.baseball_common.ui.CFTextView;

import cudo.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData.BBScheduleInfo;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData.BBLiveChannelInfo;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import retrofit2.Response;

public class BPTimemachineWidgetController extends BPBaseControllerView implements CudoPlayerController.OnECPEventListener {
    /**
     * Callbacks from this widget to its host, all invoked from this class.
     */
    public interface LiveTimemachineListener {
        void onEndAnimation();
        void onGetRunListResult(boolean isSuccess);

        /**
         * Called with (false, -1) on a mini player tap, (true, offset in seconds back from live)
         * when a situation is applied, and (true, -1) when no situation can be picked.
         */
        void onSetTimemachinePlay(boolean isPlay, int position);
        void onTimemachinePlayFinish();
        void onSeekBarStart(int totalTime);
        /**
         * percent is the seek bar progress (0 to 100) and totalTime is maxTime in seconds.
         */
        void onSeekBarChange(int totalTime, int percent);
        void onSeekBarStop(int totalTime, int percent);
        void onSelecteView();
    }

    /**
     * Horizontal spacing for the situation list: each item gets an m23dp gap on its right side.
     */
    public class BBTimemachineItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private Context context;

        public BBTimemachineItemOffsetDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull  Rect outRect, @NonNull  View view, @NonNull  RecyclerView parent, @NonNull  RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.right = (int) context.getResources().getDimension(R.dimen.m23dp);
        }
    }

    protected Context context;
    protected BBLiveChannelInfo channelInfo;
    protected LiveTimemachineListener timemachineListener;
    protected View backroundView;
    protected CFTextView currTimeText;
    protected CFTextView maxTimeText;
    protected RecyclerView listView;
    protected BBTimemachineRecyclerAdaptor timemachineListAdapter;

    protected LinearLayout seekLayout;

    protected SeekBar seekBar;
    protected BPPlayerView playerView;

    /**
     * Situations currently shown, rebuilt from allListData by arrangeRunListDat; selectedIndex
     * indexes into this list.
     */
    protected List<ListBean> filterListData = new ArrayList<>();
    /**
     * Every situation from the last successful server reply, before filtering.
     */
    protected List<ListBean> allListData = new ArrayList<ListBean>();

    /**
     * While true, run list and seek layout are hidden and mini player taps go to onSelecteView
     * instead of changing playback.
     */
    protected boolean isTouchLock = false;

    /**
     * Cleared while a picked situation is being applied; when false, drags on the seek bar are
     * ignored and snapped back to the last applied position.
     */
    protected boolean isSeekUse = true;

    /**
     * Index into filterListData of the highlighted situation, or -1 for none.
     */
    protected int selectedIndex = -1;

    /**
     * Length of the rewind window in seconds; 0 until init runs, and setMaxTime never raises it
     * above epgTime.
     */
    protected int maxTime = 0;

    /**
     * Saved window length from the channel info, in seconds.
     */
    private int epgTime;
    /**
     * After setSeekBar this holds seconds elapsed from the window start; after a user drag it
     * holds the raw progress percent, and setStopTrackingTouch reads it as a percent.
     */
    protected int currentTime;

    protected GestureDetector miniPlayergestureDetector;
    protected RelativeLayout miniPlayer;
    protected RelativeLayout miniPlayerBackground;
    protected RelativeLayout loadingLayout;
    protected BBGifImageView loadingView;
    /**
     * Seconds back from live of the last applied position.
     */
    protected int mLastSeekTime;
    /**
     * Wall-clock milliseconds at which mLastSeekTime was recorded; getCurrentSeekTimeStamp
     * subtracts the offset from it.
     */
    protected long mTimeStampAtLastSeekTime;
    protected LinearLayout runListArea;
    /**
     * One-shot target time; setTimemachineList uses it to pick the nearest situation and then
     * clears it.
     */
    private String mStartTime;

    private boolean isSpen = false;

    private boolean isVisiblePip = false;
    private ImageButton scoreMenuBtn;

    /**
     * True shows every situation; false shows only those whose run flag is "Y".
     */
    protected boolean isShowAllList = true;
    protected boolean isVisibleMenuBtn = true;


    /**
     * Read from preferences in init as an integer, defaulting to 0.
     */
    protected int tuningTime;

    /**
     * Taps on the mini player; a single tap either asks the host to switch view or leaves
     * time-shift playback.
     */
    private GestureDetector.SimpleOnGestureListener miniPlayerGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            CLog.d("[onSingleTapUp]");
            // Taps while locked, while the loading overlay is present, or while a situation pick
            // is being applied only ask the host to select the view.
            if (isTouchLock || loadingLayout != null || !isSeekUse) {
                if (timemachineListener != null) {
                    timemachineListener.onSelecteView();
                }
                return super.onSingleTapUp(e);
            }

            // Otherwise the tap asks the host to stop time-shift playback, passing -1 as there is
            // no offset.
            if (timemachineListener != null) {
                timemachineListener.onSetTimemachinePlay(false, -1);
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

    /**
     * Forwards every seek bar callback to the overridable set* methods below.
     */
    protected SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setProgressChanged(seekBar, progress, fromUser);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            setStartTrackingTouch(seekBar);

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            setStopTrackingTouch(seekBar);

        }
    };

    /**
     * Consumed once by the next setTimemachineList, which resets it to null.
     */
    public void setStartTime(String timeStamp) {
        mStartTime = timeStamp;
    }

    /**
     * Caps the window at the saved EPG length: with epgTime 3600, setMaxTime(5000) gives 3600 and
     * setMaxTime(1200) gives 1200.
     */
    public void setMaxTime(int timeInt) {
        if(timeInt < epgTime) {
            maxTime = timeInt;
        } else {
            maxTime = epgTime;
        }
    }

    public void setIsSpen(boolean isSpen) {
        this.isSpen = isSpen;
    }

    /**
     * Moves the bar to seekInt seconds back from live. Example: maxTime 3600 and seekInt 900 give
     * currentTime 2700 and progress 75; seekInt 0 gives progress 100, the live edge.
     */
    public void setSeekBar(int seekInt) {
        currentTime = maxTime - seekInt;
        mTimeStampAtLastSeekTime = System.currentTimeMillis();
        mLastSeekTime = seekInt;

        // With maxTime 0 the bar is left untouched and the labels are drawn as if at live.
        int percentage = 100;
        if(maxTime != 0) {
            percentage = currentTime * 100/maxTime;
            seekBar.setProgress(percentage);
        }
        setTimemachine(maxTime, percentage);
    }

    /**
     * Writes both labels as whole minutes before live. With maxTime 3600 and percentage 75: total
     * "60분 전", current 3600 - 2700 = 900 s, "15분 전".
     */
    public void setTimemachine(int maxTime, int percentage) {
        maxTimeText.setText(String.format("%d분 전", maxTime / 60));
        int currentTime = maxTime - (percentage * maxTime / 100);
        currTimeText.setText(String.format("%d분 전", currentTime / 60));
    }

    public BBLiveChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(BBLiveChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Shows or hides the mini player frame and shifts the run list's right margin to make room for
     * it (m30dp with the player, m50dp without).
     */
    public void setIsVisiblePip(boolean isVisible) {
        isVisiblePip = isVisible;
        if(isVisiblePip) {
            miniPlayerBackground.setVisibility(VISIBLE);
            // A fresh detector and touch listener are installed on each call with true; the
            // listener consumes every touch so only the detector reacts.
            miniPlayergestureDetector = new GestureDetector(context, miniPlayerGestureListener);
            miniPlayer = (RelativeLayout)findViewById(R.id.bb_timemachine_miniplayer);
            miniPlayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    miniPlayergestureDetector.onTouchEvent(event);
                    return true;
                }
            });

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)runListArea.getLayoutParams();
            params.rightMargin = (int)getResources().getDimension(R.dimen.m30dp);
            runListArea.setLayoutParams(params);
        } else {
            // Null checks here allow hiding before the views are looked up; the true branch has no
            // such guards and needs initLayout to have run.
            if(miniPlayerBackground != null) {
                miniPlayerBackground.setVisibility(GONE);
            }

            if(runListArea != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)runListArea.getLayoutParams();
                params.rightMargin = (int)getResources().getDimension(R.dimen.m50dp);
                runListArea.setLayoutParams(params);
            }
        }
    }

    public void setSeekUse(boolean isUse) {
        CLog.d("isSeek [ " + isUse + " ]");
        isSeekUse = isUse;
    }

    /**
     * View changes are posted to the UI thread because the lock can be set from another thread.
     */
    public void setIsTouchLock(boolean isLock) {
        isTouchLock = isLock;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout seekLayout = (LinearLayout)findViewById(R.id.bp_seek_layout);
                if(isLock) {
                    runListArea.setVisibility(View.INVISIBLE);
                    seekLayout.setVisibility(View.INVISIBLE);
                } else {
                    // On unlock the run list returns only when there are filtered situations to
                    // show.
                    if(filterListData.size() > 0) {
                        runListArea.setVisibility(View.VISIBLE);
                    }
                    seekLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Slides the run list and seek layout in or out together with one shared animation; visibility
     * is only switched when the animation ends.
     */
    public void showBottomLayout(boolean isShow) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShow) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.bp_run_list_progress_show_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            runListArea.setVisibility(View.VISIBLE);
                            seekLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    runListArea.startAnimation(animation);
                    seekLayout.startAnimation(animation);

                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.bp_run_list_progress_hide_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            runListArea.setVisibility(View.GONE);
                            seekLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    runListArea.startAnimation(animation);
                    seekLayout.startAnimation(animation);
                }
            }
        });
    }

    /**
     * Starts the situation request; the mini player is built only when PiP was enabled through
     * setIsVisiblePip.
     */
    public void toShow() {
        getGameReplayListData();

        if(isVisiblePip) {
            setMiniPlayerView();
        }
    }

    /**
     * Returns the widget to its initial state: all-list mode, no selection, seeking enabled, bar
     * at live, list emptied and mini player released.
     */
    public void toHide() {
        // Only the run-only mode needs the toggle and icon reset, so the next show starts in
        // all-list mode.
        if(!isShowAllList) {
            isShowAllList = !isShowAllList;

            ImageButton scoreMenuBtn = (ImageButton)findViewById(R.id.bb_run_list_menu_btn);
            scoreMenuBtn.setImageResource(R.drawable.bb_timemachine_scoreview_btn_selector);
        }

        selectedIndex = -1;
        isSeekUse = true;
        // setSeekBar(0) places the bar at the live edge and stamps the time of this reset.
        setSeekBar(0);

        if(filterListData != null) {
            filterListData.clear();
        }

        if(timemachineListAdapter != null) {
            timemachineListAdapter.notifyDataSetChanged();
        }

        if(isVisiblePip) {
            hideMiniPlayerView();
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The host is told the hide finished only after the run list is gone; this call
                // has no null check on the listener.
                runListArea.setVisibility(View.GONE);
                timemachineListener.onEndAnimation();
            }
        });
    }

    /**
     * initLayout must come before init: it creates the views that setSeekBar uses, while init then
     * fills in epgTime and maxTime, so the first setSeekBar(0) runs with maxTime still 0.
     */
    public BPTimemachineWidgetController(Context context, BBLiveChannelInfo info, LiveTimemachineListener listener) {
        super(context);
        this.context = context;
        channelInfo = info;
        timemachineListener = listener;
        initLayout();
        init();
    }

    /**
     * Shows or hides the seek layout and run list together, without animation.
     */
    public void setVisibilityController(boolean isVisible) {
        seekLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        int visible = isVisible ? View.VISIBLE : View.GONE;
        runListArea.setVisibility(visible);
    }

    /**
     * Drags are ignored while a pick is applied or when the window is empty; otherwise currentTime
     * takes the raw percent and the host gets it with maxTime.
     */
    protected void setProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(!isSeekUse) {
            return;
        }

        if(maxTime == 0) {
            return;
        }
        CLog.d("onProgressChange : " + progress);
        currentTime = progress;
        timemachineListener.onSeekBarChange(maxTime, currentTime);
    }

    protected void setStartTrackingTouch(SeekBar seekBar) {
        if(!isSeekUse) {
            return;
        }
        // Marks the drag's starting point with the secondary progress so the old position stays
        // visible.
        CLog.d("onStartTrackingTouch : " + currentTime);
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seekBar.setSecondaryProgress(currentTime);
            }
        });
    }

    /**
     * Ends a drag. When seeking is disabled the bar snaps back to the last applied offset: maxTime
     * 3600 and mLastSeekTime 900 give (2700 * 100) / 3600 = 75.
     */
    protected void setStopTrackingTouch(SeekBar seekBar) {
        if(!isSeekUse) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(maxTime != 0) {
                        seekBar.setProgress((maxTime - mLastSeekTime) * 100 / maxTime);
                    }
                }
            });

            return;
        }
        CLog.d("onStopTrackingTouch : " + currentTime);

        if(maxTime == 0) {
            return;
        }
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the marker set when the drag started.
                seekBar.setSecondaryProgress(0);
            }
        });

        // Converts the dropped percent back to seconds from live: maxTime 3600 and percent 40 give
        // 3600 - 1440 = 2160 seconds back.
        mLastSeekTime =  maxTime - (maxTime * currentTime / 100);
        mTimeStampAtLastSeekTime = System.currentTimeMillis();
        timemachineListener.onSeekBarStop(maxTime, currentTime);
    }

    public void startMiniPlayer() {
        if(playerView != null) {
            playerView.startPlayer();
        }
    }

    public void stopMiniPlayer() {
        if(playerView != null) {
            playerView.stopPlayer();
        }
    }

    /**
     * Inflates the widget layout, wires the horizontal situation list, its adapter and click
     * handler, the mode toggle button and the seek bar, then places the bar at live.
     */
    protected void initLayout() {
        LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added with addView, so the root is attached
        // once.
        View v = inflate.inflate(R.layout.bp_controller_timemachine_list, BPTimemachineWidgetController.this, false);
        addView(v);
        backroundView = v.findViewById(R.id.timemachine_background);
        runListArea = v.findViewById(R.id.bb_timemachine_run_list_area);
        miniPlayerBackground = v.findViewById(R.id.miniplayer_background);
        seekLayout = v.findViewById(R.id.bp_seek_layout);
        currTimeText = v.findViewById(R.id.timemachine_current_play_time);
        maxTimeText = v.findViewById(R.id.timemachine_total_play_time);
        listView = v.findViewById(R.id.run_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(linearLayoutManager);
        BPTimemachineWidgetController.BBTimemachineItemOffsetDecoration timemachineItemOffsetDecoration = new BPTimemachineWidgetController.BBTimemachineItemOffsetDecoration(context);
        listView.addItemDecoration(timemachineItemOffsetDecoration);

        timemachineListAdapter = new BBTimemachineRecyclerAdaptor(context);
        listView.setAdapter(timemachineListAdapter);

        // A tapped situation goes through the same path as an automatic pick.
        timemachineListAdapter.setListener(new BBTimemachineRecyclerAdaptor.BBTimemachineAdaptorListener() {
            @Override
            public void onClickItem(ListBean data) {
                timemachineItemClickEvent(data);
            }
        });

        scoreMenuBtn = (ImageButton)v.findViewById(R.id.bb_run_list_menu_btn);
        scoreMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeShowType();
            }
        });

        seekBar = v.findViewById(R.id.timemachine_play_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        setSeekBar(0);
    }

    /**
     * Toggles between all situations and run-only situations, logs the choice, swaps the button
     * icon, and keeps the highlighted situation selected if it survives the new filter.
     */
    private void changeShowType() {
        isShowAllList = !isShowAllList;

        // Marks the statistics event as "Y" only when dual mode is enabled and the main activity
        // reports split mode.
        String SPLITYN = "N";
        if (DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null && DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
            SPLITYN = "Y";
        }

        ImageButton scoreMenuBtn = (ImageButton)findViewById(R.id.bb_run_list_menu_btn);
        // The event code differs by mode: "b" when switching to all situations, "c" for run-only.
        if(isShowAllList) {
            (PlayerInterface.getInstance()).sendEventStaticsInfo("PRESS", "", "",
                    "M115", "", "", "", "", "",
                    "", "", "B028", "b", "" + SPLITYN, "", "");

            scoreMenuBtn.setImageResource(R.drawable.bb_timemachine_scoreview_btn_selector);
        } else {
            (PlayerInterface.getInstance()).sendEventStaticsInfo("PRESS", "", "",
                    "M115", "", "", "", "", "",
                    "", "", "B028", "c", "" + SPLITYN, "", "");

            scoreMenuBtn.setImageResource(R.drawable.bb_timemachine_allview_btn_selector);
        }
        // The selected object is captured before refiltering because its index changes when
        // filterListData is rebuilt.
        ListBean selectdListBean = null;
        if(selectedIndex >= 0) {
            selectdListBean = filterListData.get(selectedIndex);
        }

        arrangeRunListDat(allListData);
        if(selectdListBean != null) {
            // Found by indexOf, so it is matched with the situation's equals; if it is filtered
            // out the selection becomes -1.
            int searchIndex = filterListData.indexOf(selectdListBean);
            if(searchIndex >= 0 && searchIndex < filterListData.size()) {
                selectedIndex = searchIndex;
            } else {
                selectedIndex = -1;
            }
        }

        timemachineListAdapter.setListData(filterListData);
        timemachineListAdapter.notifyDataSetChanged();
        selectedRecyclerViewItem(selectedIndex);
    }

    /**
     * Delegates to the adapter's changeViewType; no list data is changed here.
     */
    public void resetList() {
        CLog.e("resetList");
        timemachineListAdapter.changeViewType();
    }

    /**
     * Derives the rewind window: an empty save_time gives 18000 seconds (300 minutes), otherwise
     * save_time minutes times 60; a non-numeric value makes parseInt throw.
     */
    private void init() {
        if(channelInfo.getSave_time().equals("")) {
            epgTime = 18000;
        } else {
            epgTime = Integer.parseInt(channelInfo.getSave_time()) * 60;
        }

        maxTime = epgTime;

        // Stored as an integer; a non-numeric preference value makes parseInt throw.
        tuningTime = Integer.parseInt(BBPrefDataProvider.getPref(context, "PREF_TIMEMACHINE_TUNING_2", "0"));
    }

    /**
     * Builds the muted mini player for this channel and starts it; this widget receives its player
     * events through OnECPEvent.
     */
    private void setMiniPlayerView() {
        BPPlayerInfo playerPlayerInfo = new BPPlayerInfo();
        // channelInfo is replaced by the copy looked up from the live data manager with the same
        // service id.
        BBLiveChannelInfo channelInfoInstance = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(context, channelInfo.getService_id());
        channelInfo = null;
        channelInfo = channelInfoInstance;
        playerPlayerInfo.setChannelInfo(context, channelInfo);
        playerPlayerInfo.setOmniview(false);
        playerView = new BPPlayerView(context, null, true);
        playerView.setECPListener(this);
        playerView.setMute(true);
        miniPlayer.addView(playerView);
        miniPlayer.setBackgroundResource(R.drawable.bp_multi_nor_border);

        playerView.setPlayInfo(playerPlayerInfo, null, false, 0);

        // The player's fixed bandwidth is set higher when the 5G indicator is on.
        if (FGManager.getInstance().is5GIndicator()) {
            playerView.setFixedBandwidth(2000000L);
        }
        else {
            playerView.setFixedBandwidth(500000L);
        }

        playerView.startPlayer();
    }

    /**
     * Stops and releases the mini player, then clears its container on the UI thread; does nothing
     * when no player exists.
     */
    private void hideMiniPlayerView() {
        if(playerView != null) {
            playerView.stopPlayer();
            playerView.release();
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0xFFFFFF has a zero alpha byte, so the container background becomes
                    // transparent.
                    miniPlayer.setBackgroundColor(0xFFFFFF);
                    miniPlayer.removeAllViews();
                }
            });

            // Nulling the reference makes startMiniPlayer, stopMiniPlayer and later hides no-ops
            // until a new player is built.
            playerView = null;
        }
    }

    /**
     * True when at least one fetched situation has run flag "Y"; false for an empty or missing
     * list.
     */
    public boolean isDataAvailable() {
        if(allListData == null || allListData.size() == 0) {
            return false;
        }

        for(ListBean model : allListData) {
            if(model.getRun_yn().equals("Y") == true) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the game key for this channel's service id and requests its situation list; without
     * a schedule or key nothing is fetched and the current list is kept.
     */
    private void getGameReplayListData() {
        BBScheduleInfo vodSchedul = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(channelInfo.getService_id());
        if(vodSchedul == null) {
            CLog.d("vodSchedul is Null ..... ");
            return;
        }

        String gmKey = vodSchedul.getGameKey();
        if (BaseballUtils.isNull(gmKey)) {
            CLog.d("gmKey is Null ..... ");
            return;
        }

        // The old filtered list is cleared before the request so stale situations are not shown
        // while waiting.
        if(filterListData != null) {
            filterListData.clear();
        }

        Map<String, String> params = BPServerInterface.getS2ISituationList(gmKey);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I,
                BPServerInterface.RequestAPIType.S2I_SITUATION_LIST, params, new BPServerInterface.ServerInterfaceListener<BBSituationListData>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BBSituationListData result, Response response) {
                        // A reply without a list moves the bar to live and does not notify the
                        // host.
                        if(result == null || result.getList() == null) {
                            currentTime = maxTime;
                            setSeekBar(0);
                            return;
                        }
                        // Fills each situation's numeric timestamp, which findNearTime compares
                        // against.
                        result.makeListPtsTimeDtTimestamp();

                        allListData = result.getList();
                        arrangeRunListDat(allListData);

                        // setTimemachineList must follow filtering, as it reads filterListData to
                        // show the list and pick a start item.
                        setTimemachineList();
                        
                        if(timemachineListener != null) {
                            timemachineListener.onGetRunListResult(true);
                        }
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorBody, Response response) {
                        CLog.d("호출 실패");
                        CLog.d("errorBody() : " + errorBody);

                        // On failure the bar goes to live; the host gets no onGetRunListResult
                        // call.
                        currentTime = maxTime;
                        setSeekBar(0);
                    }
                });
    }

    /**
     * Rebuilds filterListData in place, so the adapter keeps the same list object. Items are kept
     * only if they pass the mode filter and lie within the window, e.g. with maxTime 3600 a diff
     * of 4000 or of 0 is dropped while 1200 is kept.
     */
    protected void arrangeRunListDat(List<ListBean> listBeans) {
        if(filterListData != null) {
            filterListData.clear();
        } else {
            filterListData = new ArrayList<>();
        }
        for(ListBean model : listBeans) {
            if(isShowAllList) {
                // every item passes the run filter
            } else if(model.getRun_yn().equals("Y") == false) {
                continue;
            }

            // The diff is compared to maxTime, the same scale setSeekBar takes as seconds back
            // from live.
            int diffInt = BPDataUtil.getDiffTimeByNow(context, model.getPts_time_dt());
            if(diffInt > maxTime || diffInt <= 0) {
                continue;
            }

            filterListData.add(model);
        }
    }

    /**
     * Scans from the end and returns the highest index whose timestamp is at or before timeDt and
     * that passes the mode filter; -1 for an empty timeDt or no match.
     */
    protected int findNearTime(List<ListBean> listBeans, String timeDt) {
        if(BPStringUtils.isEmpty(timeDt) == true) {
            return -1;
        }

        long timeStamp = BPDataUtil.getTimestampWithS2iTime(timeDt);
        for(int i = listBeans.size() - 1; i >= 0; i--) {
            ListBean model = listBeans.get(i);

            // The run flag is checked again so the scan honours the mode even on an unfiltered
            // list.
            boolean isList = isShowAllList || model.getRun_yn().equals("Y") == true;
            boolean isMatch = model.getPts_time_dt_timestamp() <= timeStamp;

            if(isList && isMatch) {
               return i;
            }
        }

        return -1;
    }

    /**
     * Applies a picked situation: seeking is disabled while applied, the bar moves to its offset
     * and the host is told to play from there.
     */
    protected void timemachineItemClickEvent(ListBean listData) {
        isSeekUse = false;
        String timeDt = listData.getPts_time_dt();
        int diffInt = BPDataUtil.getDiffTimeByNow(context, timeDt);

        CLog.d("[TIMEMACHINEWIDGET] Timemachine List Click : time [ " + timeDt + " ]");
        // Offsets beyond the window or in the future restore seeking and clear the highlight
        // without moving the bar.
        if(diffInt > maxTime) {
            CLog.d("[TIMEMACHINEWIDGET] time is bigger than maxTime");
            isSeekUse = true;
            selectedIndex = -1;
            selectedRecyclerViewItem(-1);
            return;
        } else  if(diffInt < 0) {
            CLog.d("[TIMEMACHINEWIDGET] time is... [ " + diffInt + " ]");
            isSeekUse = true;
            selectedIndex = -1;
            selectedRecyclerViewItem(-1);
            return;
        }

        // A diff of 0 is accepted here although arrangeRunListDat excludes it; indexOf gives -1 if
        // the item is not in filterListData.
        selectedIndex = filterListData.indexOf(listData);

        // Without a host listener the selection is recorded but the bar does not move; seeking
        // stays disabled in this case as well.
        if (timemachineListener != null) {
            setSeekBar(diffInt);
            timemachineListener.onSetTimemachinePlay(true, diffInt);
        }
    }

    /**
     * Records the index and lets the adapter highlight it; -1 clears the highlight.
     */
    protected void selectedRecyclerViewItem(int index) {
        CLog.d("[TIMEMACHINEWIDGET] selected effect : " + index);
        selectedIndex = index;

        timemachineListAdapter.setFocusItem(selectedIndex);
    }

    /**
     * Pushes filterListData to the adapter and shows or hides the list area, then picks the
     * starting position in one of three ways: the newest situation in S Pen mode, the one nearest
     * mStartTime otherwise, or live when neither applies.
     */
    protected void setTimemachineList() {
        timemachineListAdapter.setListData(filterListData);
        timemachineListAdapter.setFocusItem(selectedIndex);
        timemachineListAdapter.notifyDataSetChanged();

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The menu button appears only when the list has items and isVisibleMenuBtn allows
                // it.
                if(filterListData != null && filterListData.size() >= 1) {
                    if(isVisibleMenuBtn) {
                        scoreMenuBtn.setVisibility(VISIBLE);
                    }
                    runListArea.setVisibility(View.VISIBLE);
                    listView.setVisibility(VISIBLE);

                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.bp_run_list_add_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    listView.startAnimation(animation);
                } else {
                    listView.setVisibility(View.GONE);
                    runListArea.setVisibility(View.GONE);
                    scoreMenuBtn.setVisibility(GONE);
                }
            }
        });

        // In S Pen mode the last filtered situation is selected and applied immediately.
        if(isSpen) {
            if(filterListData.size() > 0) {
                ListBean listData = filterListData.get(filterListData.size() - 1);
                selectedRecyclerViewItem(filterListData.size() - 1);
                timemachineItemClickEvent(listData);
            } else {
                // With no situations the bar goes to live and the host is still told to play, with
                // offset -1.
                currentTime = maxTime;
                setSeekBar(0);

                if(timemachineListener != null) {
                    BPPlayerInfo playerPlayerInfo = new BPPlayerInfo();
                    playerPlayerInfo.setTimemachineInfo(context, channelInfo, null, null);
                    timemachineListener.onSetTimemachinePlay(true, -1);
                }
            }
        } else {
            if(filterListData.size() != 0) {
                if(mStartTime != null) {
                    // With three items stamped 10:00, 10:20 and 10:40 and a start time of 10:30,
                    // the scan returns index 1.
                    final int idx = findNearTime(filterListData, mStartTime);
                    if(idx != -1) {
                        selectedRecyclerViewItem(idx);
                        // The pick is applied 500 ms after the item is highlighted.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                timemachineItemClickEvent(filterListData.get(idx));
                            }
                        }, 500);
                    } else {
                        // No situation at or before the start time: fall back to live.
                        currentTime = maxTime;
                        setSeekBar(0);
                    }
                } else {
                    currentTime = maxTime;
                    setSeekBar(0);
                }
            } else {
                currentTime = maxTime;
                setSeekBar(0);
            }
        }

        // Clears the start time so it only affects the first list built after it was set.
        setStartTime(null);
    }

    /**
     * Returns the wall-clock millisecond timestamp of the last applied position, or an empty
     * string when the bar is at live (progress 100).
     */
    public String getCurrentSeekTimeStamp() {
        if(seekBar.getProgress() == 100) {
            return "";
        }

        long currentTime = System.currentTimeMillis();
        // The two current-time terms cancel, leaving mTimeStampAtLastSeekTime - mLastSeekTime *
        // 1000; e.g. a stamp of 1,000,000 ms with 900 seconds back gives 100,000.
        long seekPosition = currentTime - (currentTime - mTimeStampAtLastSeekTime) - (mLastSeekTime * 1000) ;
        return String.valueOf(seekPosition);
    }

    /**
     * Puts a centred animated loading view over the mini player; the layout and view are created
     * lazily and reused until hideLoading drops them.
     */
    protected void showLoading() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadingLayout == null) {
                    loadingLayout = new RelativeLayout(context);
                    RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    loadingLayout.setLayoutParams(loadingLayoutParams);
                }

                // Removed first so a repeated call does not add the same layout twice, which
                // addView would reject.
                miniPlayer.removeView(loadingLayout);

                if(loadingView == null) {
                    loadingView = new BBGifImageView(context);
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    loadingLayout.addView(loadingView, relativeParams);
                }

                loadingView.setLoadingResource(R.drawable.bb_loading_animation2);
                miniPlayer.addView(loadingLayout);
            }
        });
    }

    /**
     * dispatchMessage calls handleMessage directly on the calling thread; the removal itself is
     * then posted to the UI thread.
     */
    protected void hideLoading() {
        Message message = loadingViewHandler.obtainMessage();
        loadingViewHandler.dispatchMessage(message);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds this widget.
     */
    protected final Handler loadingViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(loadingLayout == null) {
                        return;
                    }

                    miniPlayer.removeView(loadingLayout);
                    // Both references are dropped so the next showLoading builds a fresh overlay,
                    // and mini player taps stop being treated as loading.
                    loadingView = null;
                    loadingLayout = null;
                }
            });
        }
    };

    @Override
    public void OnECPEvent(int stateIndex, int msgCode) {
        // The player reports states as ordinals of the state enum; an out-of-range index throws.
        state s = state.values()[stateIndex];
        switch (s) {
            // Preparing shows the loading overlay and the first rendered video frame removes it;
            // other states are ignored.
            case STATE_PREPARE:
                showLoading();
                break;

            case STATE_VRENDER_START:
                hideLoading();
                break;

            default:
                break;
        }
    }

    @Override
    public void OnECPErrorEvent(String errcode, String error) {

    }

    /**
     * Tells the player whether the 5G indicator is on, from the same source used to pick the mini
     * player bandwidth.
     */
    @Override
    public boolean is5G() {
        return FGManager.getInstance().is5GIndicator();
    }
}
