/*
 * Drives the full-size VOD seek bar and its current and total time labels. The owner pushes times
 * in through setTotalTime and setCurrentTime. The owner is notified of user drags through
 * VodSeekbarControllerListener. The drag callbacks set the isSeekUse flag, which blocks playback
 * updates until the drag ends. A duration of zero or less leaves the bar untouched.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.vod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;

@SuppressLint("ViewConstructor")
public class BPVodSeekbarController extends BPBaseControllerView {
    private int currentTime = 0;
    private int totalTime = 0;

    private SeekBar timeSeekbar;
    private CFTextView textPlayTime;
    private CFTextView textTotalTime;

    /**
     * Set only while the user is dragging the thumb.
     */
    private boolean isSeekUse = false;

    private VodSeekbarControllerListener vodSeekbarControllerListener;

    public interface VodSeekbarControllerListener {
        void onChangeSeek(int position);
        void onChangeSeekStart(int position);
        void onChangeSeekStop(int position);
    }

    public BPVodSeekbarController(Context context, VodSeekbarControllerListener listener) {
        super(context);
        this.vodSeekbarControllerListener = listener;
        // Builds the views at once, so both setters can be called as soon as the constructor
        // returns.
        initLayout(context);
    }

    public void setCurrentTime(int sec) {
        // Skips playback updates during a drag, so the reported position does not fight the user's
        // thumb.
        if (isSeekUse) {
            return;
        }

        currentTime = sec;
        textPlayTime.setText(BPStringUtils.getPlayingTime(currentTime));
        // The label always updates, but the bar moves only once a positive total has been set. For
        // example, before setTotalTime, setCurrentTime(42) changes only the text.
        if (totalTime > 0) {
            timeSeekbar.setProgress(currentTime);
        }
    }

    public void setTotalTime(int sec) {
        totalTime = sec;
        // A non-positive total is stored but not shown. With setTotalTime(0), the label and the
        // max keep their previous values, and setCurrentTime stops moving the bar.
        if (totalTime > 0) {
            textTotalTime.setText(BPStringUtils.getPlayingTime(totalTime));
            timeSeekbar.setMax(totalTime);
        }
    }

    private void initLayout(Context context) {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootUIView = mInflater.inflate(R.layout.bp_controller_vod_seekbar, this, false);
        addView(rootUIView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        timeSeekbar = findViewById(R.id.vod_play_seek_bar);
        textPlayTime = (CFTextView) findViewById(R.id.vod_current_play_time);
        textTotalTime = (CFTextView) findViewById(R.id.vod_total_play_time);

        // Sets only the label, because totalTime is still 0.
        setCurrentTime(0);

        timeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    vodSeekbarControllerListener.onChangeSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekUse = true;
                // The secondary progress keeps the position from before the drag visible while the
                // thumb moves.
                seekBar.setSecondaryProgress(currentTime);
                vodSeekbarControllerListener.onChangeSeekStart(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekUse = false;
                seekBar.setSecondaryProgress(seekBar.getProgress());
                // Sends the final position once the drag ends and isSeekUse is cleared.
                vodSeekbarControllerListener.onChangeSeekStop(seekBar.getProgress());
            }
        });
    }


}
