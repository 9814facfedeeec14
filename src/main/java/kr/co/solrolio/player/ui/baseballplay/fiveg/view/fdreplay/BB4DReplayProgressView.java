/*
 * Draws a replay's playback bar with a play/pause button, elapsed and total time labels, a thumb
 * and a time bubble, and turns touches on the bar into percentage seek callbacks. changePlayTime
 * maps the current time to a pixel position, and changeProgress resizes the bar and moves the
 * thumb and bubble to that position. Touches on the center layout go first to a gesture detector,
 * whose long press on the thumb reaches the onThumbLongClick hook, and then go through START, MOVE
 * and END states to the listener. The layout, the bubble text and the guide visibility all read
 * the seek and fine-control flags. Fine-control mode switches to a taller bar with dots in place
 * of the time labels.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

public class BB4DReplayProgressView extends RelativeLayout {

    /**
     * Last time passed to changePlayTime, in milliseconds. It is kept so onLayout can re-place the
     * thumb and so the seek bubble can show it with a sign.
     */
    protected long playCurrentime = 0;
    private long playTotalTime;
    private long seekingCurrentTime = 0;
    protected long seekingStartTime = 0;
    /**
     * Mirrors the play/pause image. The button click inverts it, and setTotalTime forces it back
     * to true.
     */
    protected boolean isPlaying = true;

    private boolean isSeekMode = false;
    /**
     * While isStart is true, the touch listener refuses every event until the next ACTION_DOWN.
     */
    protected boolean isFineControlSeekMode = false, isStart = false; // 예외처리 isStart


    protected BB4DReplayProgressListener progressListener;


    protected RelativeLayout progressLayout;
    private RelativeLayout leftLayout, rightLayout;
    protected View progressBar;
    private ImageView progressIcon, playStateButton;
    private ConstraintLayout progressIconLayout;
    protected LinearLayout leftTimeLayout;
    protected RelativeLayout rightTimeLayout;
    protected LinearLayout leftDotLayout, rightDotLayout;
    private RelativeLayout bubbleIconLayout;

    /**
     * Bound to the looper of the thread that builds the view. It runs guideVisibleRunnable to hide
     * the guide.
     */
    private Handler guideVisibleHandler = new Handler();
    private BB4DReplayProgressGuideView guideView;

    /**
     * Hides the guide once the 3000 ms timer set in startGuideVisibleTimer expires.
     */
    private Runnable guideVisibleRunnable = new Runnable() {
        @Override
        public void run() {
            showGuideView(false);
        }
    };

    /**
     * Set by resizeProgressView so that the next onLayout re-places the thumb using the new width.
     */
    private boolean isResizing = false;


    public interface BB4DReplayProgressListener {
        void onChangePosition(int position);

        void onChangePositionStart(int position);

        void onChangePositionEnd(int position);

        void onChangeFineControlPosition(int position);

        void onChangeFineControlPositionStart(int position);

        void onChangeFineControlPositionEnd(int position);

        void onChangePlayState(boolean isPlay);
    }

    /**
     * Phase of one drag on the bar, which picks the listener callback that changeProgressPosition
     * calls.
     */
    protected enum PROGRESS_CHANGE_STATE {
        START,
        MOVE,
        END
    }

    public BB4DReplayProgressView(Context context) {
        this(context, null);
    }

    public BB4DReplayProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BB4DReplayProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added by hand, so the findViewById calls below
        // find the inflated children through this view.
        View progressView = inflater.inflate(R.layout.bb_view_4dreplay_progress, this, false);
        addView(progressView);

        progressLayout = findViewById(R.id.fdreplay_vod_progress_center_layout);
        progressBar = findViewById(R.id.fdreplay_vod_progress_bar);
        progressIcon = findViewById(R.id.fdreplay_vod_progress_icon);
        progressIconLayout = findViewById(R.id.fdreplay_vod_progress_icon_layout);

        // Touches are read from the center layout, so an event's X is relative to it and maps
        // straight to a bar position.
        progressLayout.setOnTouchListener(touchListener);
        fdProgressGestureDetector = new GestureDetector(context, fdProgressGestureListener);

        playStateButton = findViewById(R.id.fdreplay_vod_progress_left_btn);
        playStateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changePlayState(!isPlaying);
            }
        });

        rightLayout = findViewById(R.id.fdreplay_vod_progress_right_layout);
        leftLayout = findViewById(R.id.fdreplay_vod_progress_left_layout);

        leftTimeLayout = findViewById(R.id.fdreplay_vod_progress_time_left_layout);
        rightTimeLayout = findViewById(R.id.fdreplay_vod_progress_time_right_layout);

        leftDotLayout = findViewById(R.id.fdreplay_vod_progress_left_dot_layout);
        rightDotLayout = findViewById(R.id.fdreplay_vod_progress_right_dot_layout);
        bubbleIconLayout = findViewById(R.id.fdreplay_vod_progress_icon_bubble);

        // The dots and the bubble start hidden, and changeFineControlSeekMode and changeSeekMode
        // show them later.
        leftDotLayout.setVisibility(GONE);
        rightDotLayout.setVisibility(GONE);
        bubbleIconLayout.setVisibility(GONE);

        guideView = findViewById(R.id.fdreplay_progress_guide_layout);

        CFTextView timeTV = findViewById(R.id.fdreplay_vod_progress_icon_bubble_time);
        timeTV.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD|CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
    }

    public void setProgressListener(BB4DReplayProgressListener listener) {
        progressListener = listener;
    }

    public void setSeekingCurrentTime(long position) {
        seekingCurrentTime = position;
    }
    public void setSeekingStartTime(long position) {
        seekingStartTime = position;
    }
    public long getSeekingStartTime() {
        return seekingStartTime;
    }
    public long getSeekingCurrentTime() {
        return seekingCurrentTime;
    }


    /**
     * Setting the total also switches the button to the pause image and sets isPlaying to true,
     * without telling the listener. The label shows only seconds and hundredths, as built by
     * playTimeToString.
     */
    public void setTotalTime(long time) {
        if(!isPlaying) {
            changePlayStateImage(true);
        }

        playTotalTime = time;

        String totalTime = playTimeToString(playTotalTime);
        CFTextView totalTextView = findViewById(R.id.fdreplay_vod_progress_total_time);
        totalTextView.setText(totalTime);
    }

    /**
     * Converts the time into a pixel offset inside progressLayout. With a total of 10000, a time
     * of 2500 and a width of 400, the ratio is 0.25 and the position is 100. A total of zero or
     * less leaves the ratio at 1, which draws a full bar. Before layout the width is 0, so the
     * position stays 0 until onLayout reruns this after resizeProgressView.
     */
    public void changePlayTime(long time) {
        playCurrentime = time;

        CFTextView timeTextView = findViewById(R.id.fdreplay_vod_progress_current_time);
        timeTextView.setText(playTimeToString(playCurrentime));

        float ratio = 1;
        if(playTotalTime > 0) {
            ratio = (float)playCurrentime / playTotalTime;
        }

        int position = (int) (progressLayout.getWidth()*ratio);
        changeProgress(position);
    }

    /**
     * Notifies the listener first, then updates the image and isPlaying.
     */
    public void changePlayState(boolean play) {
        if(progressListener != null)
            progressListener.onChangePlayState(play);
        changePlayStateImage(play);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Posted to the main looper so callers on any thread can use it. During either seek mode the
     * guide is hidden whatever isShow says. Showing it stores "Y" under IS_FIRST_4D_PROGRESS and
     * starts the timer that hides it again.
     */
    public void showGuideView(boolean isShow) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(isSeekMode || isFineControlSeekMode) {
                    guideView.setVisibility(View.GONE);
                    stopGuideVisibleTimer();
                } else {
                    if(isShow) {
                        BPSharedSet.getInstance(getContext()).setShared(
                                BPSharedSet.SharedKey.IS_FIRST_4D_PROGRESS, "Y");
                        guideView.setVisibility(View.VISIBLE);
                        startGuideVisibleTimer();
                    } else {
                        guideView.setVisibility(View.GONE);
                        stopGuideVisibleTimer();
                    }
                }
            }
        });
    }


    protected void changePlayStateImage(boolean isPlay) {
        isPlaying = isPlay;
        if(isPlay) {
            playStateButton.setImageResource(R.drawable.bb_5g_pause_btn_selector);
        } else {
            playStateButton.setImageResource(R.drawable.bb_5g_play_btn_selector);
        }
    }

    /**
     * Removing the old callback first restarts the 3000 ms countdown instead of queuing a second
     * hide.
     */
    private void startGuideVisibleTimer() {
        stopGuideVisibleTimer();
        guideVisibleHandler.postDelayed(guideVisibleRunnable, 3000);
    }

    private void stopGuideVisibleTimer() {
        guideVisibleHandler.removeCallbacks(guideVisibleRunnable);
    }

    /**
     * position is in progressLayout pixels, and the thumb is centered on it, offset by the left
     * layout's width. With a 60 px left layout, a 20 px thumb and a position of 100, the thumb
     * margin is 150. Outside fine control, negative positions are clamped so the thumb's center
     * never passes the start of the bar.
     */
    protected void changeProgress(int position) {
        if(!isSeekMode && !isFineControlSeekMode)
            progressIcon.setVisibility(View.VISIBLE);
        int newProgressWidth = position;

        // In fine control the bar always spans the whole layout, while the bubble still follows
        // position.
        if(isFineControlSeekMode) {
            newProgressWidth = progressLayout.getWidth();
        }

        LayoutParams param = (LayoutParams) progressBar.getLayoutParams();
        param.width = newProgressWidth;
        progressBar.setLayoutParams(param);

        int leftLayoutWidth = leftLayout.getWidth();
        int newIconPosition = position - (progressIcon.getWidth()/2) + leftLayoutWidth;

        if(!isFineControlSeekMode && newIconPosition < leftLayoutWidth - (progressIcon.getWidth()/2)) {
            newIconPosition = leftLayoutWidth - (progressIcon.getWidth()/2);
        }

        ConstraintLayout.LayoutParams iconParam = (ConstraintLayout.LayoutParams) progressIcon.getLayoutParams();
        iconParam.leftMargin = newIconPosition;
        progressIcon.setLayoutParams(iconParam);


        // Centers the bubble over the thumb. An 80 px bubble over a 20 px thumb at 150 gets a
        // margin of 120.
        int newBubblePosition = newIconPosition - (bubbleIconLayout.getWidth()/2 - progressIcon.getWidth()/2);

        // Only in fine control is the bubble kept on screen, between 0 and the right edge of the
        // left layout, the bar and the right layout together.
        if(isFineControlSeekMode) {
            int maxRight = leftLayoutWidth + newProgressWidth + rightLayout.getWidth();

            if(newBubblePosition > maxRight - bubbleIconLayout.getWidth()) {
                newBubblePosition = maxRight - bubbleIconLayout.getWidth();
            }

            if(newBubblePosition < 0) {
                newBubblePosition = 0;
            }
        }

        LayoutParams bubbleIconParam = (LayoutParams) bubbleIconLayout.getLayoutParams();
        bubbleIconParam.leftMargin = newBubblePosition;
        bubbleIconLayout.setLayoutParams(bubbleIconParam);

        // Refreshes the bubble text only in the modes where the bubble is shown.
        if(isSeekMode || isFineControlSeekMode) {
            setSeekModeTime();
        }
    }
    /**
     * Shows playCurrentime with a sign, so a negative time reads as "- " and any other time as "+
     * ".
     */
    protected void setSeekModeTime() {
        String timeText = playTimeToString(playCurrentime, true);
        CFTextView timeTextView = findViewById(R.id.fdreplay_vod_progress_icon_bubble_time);
        timeTextView.setText(timeText);
    }

    /**
     * Clamps the touch X to the layout and reports it as a whole percentage. A width of 400 and an
     * X of 150 give 37.5, rounded to 38, and an X of -20 gives 0. With a zero width the division
     * yields NaN, which Math.round turns into 0.
     */
    protected void changeProgressPosition(int position, PROGRESS_CHANGE_STATE state, boolean isFineControlMode) {
        int layoutWidth = progressLayout.getWidth();
        int newPosition = position;
        if(position > layoutWidth) {
            newPosition = layoutWidth;
        } else if(position < 0) {
            newPosition = 0;
        }

        int progress = Math.round(((float) newPosition / layoutWidth) * 100);

        if(progressListener != null) {
            if(state == PROGRESS_CHANGE_STATE.END) {
                progressListener.onChangePositionEnd(progress);
            } else if(state == PROGRESS_CHANGE_STATE.START) {
                progressListener.onChangePositionStart(progress);
            } else {
                progressListener.onChangePosition(progress);
            }
        }
    }
    /**
     * Plain seek mode swaps the thumb for the bubble during a drag, and entering it also hides the
     * guide.
     */
    private void changeSeekMode(boolean isSeekMode) {
        this.isSeekMode = isSeekMode;
        if(isSeekMode) {
            showGuideView(false);
            bubbleIconLayout.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.INVISIBLE);
        } else {
            bubbleIconLayout.setVisibility(View.INVISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Always leaves plain seek mode. Entering fine control vibrates for 10 ms, using
     * VibrationEffect on API 26 and later, and replaces the time labels with the dot rows and the
     * thumb with the bubble. Both directions resize the outer bar layout's height, between m12dp
     * and m20dp.
     */
    protected void changeFineControlSeekMode(boolean isFineControlSeekMode) {
        isSeekMode = false;
        this.isFineControlSeekMode = isFineControlSeekMode;

        RelativeLayout layout = findViewById(R.id.bb_fdreplay_vod_progress_layout);

        RelativeLayout.LayoutParams param = (LayoutParams) layout.getLayoutParams();

        if(isFineControlSeekMode) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if(Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(10, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(10);
            }

            leftTimeLayout.setVisibility(View.GONE);
            rightTimeLayout.setVisibility(View.GONE);
            leftDotLayout.setVisibility(View.VISIBLE);
            rightDotLayout.setVisibility(View.VISIBLE);
            bubbleIconLayout.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.GONE);

            param.height = (int)getContext().getResources().getDimension(R.dimen.m20dp);
        } else {
            leftTimeLayout.setVisibility(View.VISIBLE);
            rightTimeLayout.setVisibility(View.VISIBLE);
            leftDotLayout.setVisibility(View.GONE);
            rightDotLayout.setVisibility(View.GONE);
            bubbleIconLayout.setVisibility(View.GONE);
            progressIcon.setVisibility(View.VISIBLE);

            param.height = (int)getContext().getResources().getDimension(R.dimen.m12dp);
        }
        layout.setLayoutParams(param);
    }

    protected String playTimeToString(long timeMillis) {
        return playTimeToString(timeMillis, false);
    }

    /**
     * Only the seconds within the minute and the hundredths are shown, so minutes and hours are
     * dropped. For 65432 ms the hundredths are 43 and the total seconds 65, giving "05.43".
     * Math.abs strips the sign from each part, and seek mode adds it back: -1250 ms gives "-
     * 01.25".
     */
    protected String playTimeToString(long timeMillis, boolean isSeekMode) {
        int hundredths = Math.abs((int) ((timeMillis % 1000)/10));
        int secondsTotal = Math.abs((int) (timeMillis / 1000));
        int seconds = Math.abs(secondsTotal % 60);

        String timeText = String.format("%02d.%02d", seconds, hundredths);
        if(isSeekMode) {
            if(timeMillis < 0) {
                timeText = String.format("- %02d.%02d", seconds, hundredths);
            } else {
                timeText = String.format("+ %02d.%02d", seconds, hundredths);
            }
        }
        return timeText;
    }

    /**
     * Only raises a flag. The thumb is re-placed in the next onLayout, once the new width is
     * known.
     */
    public void resizeProgressView() {
        isResizing = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputing after super.onLayout uses the width just laid out, and clearing the flag
        // keeps later layouts from repeating it.
        if(isResizing) {
            changePlayTime(playCurrentime);
            isResizing = false;
        }
    }

    /** Touch Event 처리 **/
    private View.OnTouchListener touchListener  = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Every event goes to the gesture detector first, so a long press can be detected
            // while the finger stays down.
            fdProgressGestureDetector.onTouchEvent(event);
            // While isStart is set, any event other than a down leaves both seek modes and is
            // refused. The next ACTION_DOWN clears the flag and is then handled normally.
            if(isStart) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    progressBar.setSelected(false);
                    changeSeekMode(false);
                    changeFineControlSeekMode(false);
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isStart = false;
                }
            }

            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                progressBar.setSelected(true);
                changeProgressPosition((int)event.getX(), PROGRESS_CHANGE_STATE.START, isFineControlSeekMode);
                changeSeekMode(true);
            } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                changeProgressPosition((int)event.getX(), PROGRESS_CHANGE_STATE.MOVE, isFineControlSeekMode);
            } else if(event.getAction() == MotionEvent.ACTION_UP) {
                progressBar.setSelected(false);
                // Saved before changeFineControlSeekMode(false) clears the flag, so the END
                // callback gets the mode that was active during the drag.
                boolean isFineControl = isFineControlSeekMode;
                if(isFineControlSeekMode) {
                    changeFineControlSeekMode(false);
                } else {
                    changeSeekMode(false);
                }
                changeProgressPosition((int) event.getX(), PROGRESS_CHANGE_STATE.END, isFineControl);
            }
            // Returning true consumes the event, which keeps the rest of the gesture's MOVE and UP
            // events coming to this listener.
            return true;
        }
    };
    private GestureDetector fdProgressGestureDetector;
    private GestureDetector.SimpleOnGestureListener fdProgressGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            CLog.d("[FDReplay ProgressView] onLongPress");
            Rect thumbRect = new Rect();
            progressIcon.getHitRect(thumbRect);
            // The thumb's hit rect is in its container's coordinates. Its left and right edges are
            // adjusted by the offsets between that container and progressLayout, so the rect can
            // be tested against the touch point, which is relative to progressLayout.
            thumbRect.left -= (progressIconLayout.getLeft() - progressLayout.getLeft()) * (-1);
            thumbRect.right -= progressIconLayout.getRight() - progressLayout.getRight();
            if(thumbRect.contains((int) e.getX(), (int) e.getY())) {
                CLog.d("[FDReplay ProgressView] onLongPress > onThumbLongClick");
                onThumbLongClick(e);
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            CLog.d("FDPROGRESS onDown");
            return true;
        }
    };

    /**
     * Called when a long press lands on the thumb's adjusted rect. It does nothing here, and
     * subclasses can override it.
     */
    protected void onThumbLongClick(MotionEvent e) {

    }
}
