/*
 * Drives the seek bar and the time labels of the mini VOD controller, posting each view change to
 * the UI thread of the Activity that is passed in. setTotalTime pulls the duration from the common
 * controller listener. setCurrentTime pulls it again whenever it has changed. The drag callbacks
 * set the shared isSeekUse flag, which stops playback updates from moving the thumb while the user
 * seeks.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.vod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.BPCommonController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;

@SuppressLint("ViewConstructor")
public class BPMiniVodSeekbarController extends BPBaseControllerView {
    private int currentTime = 0;
    private int totalTime = 0;
    /**
     * Cast to Activity in each method, so the constructor must receive an Activity context.
     */
    Context context;

    private SeekBar timeSeekbar;
    private CFTextView textPlayTime;
    private CFTextView textTotalTime;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean isSeekUse;

    private MiniVodSeekbarControllerListener vodSeekbarControllerListener;
    private BPCommonController.CommonControllerListener controllerListener;

    public interface MiniVodSeekbarControllerListener {
        void onChangeSeek(int position);
        void onChangeSeekStart(int position);
        void onChangeSeekStop(int position);
    }

    public BPMiniVodSeekbarController(Context context, BPCommonController.CommonControllerListener controllerListener, MiniVodSeekbarControllerListener listener) {
        super(context);
        this.context = context;
        isSeekUse = false;
        this.controllerListener = controllerListener;
        this.vodSeekbarControllerListener = listener;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initLayout();
            }
        });
    }

    public void setTotalTime() {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The duration comes from the listener, not from a parameter, so
                // controllerListener must be non-null. The same value sets the label and the seek
                // bar maximum, so progress is measured in the same unit as the times.
                totalTime = controllerListener.getTotalTime();
                textTotalTime.setText(BPStringUtils.getPlayingTime(totalTime));
                timeSeekbar.setMax(totalTime);
            }
        });
    }

    public void setCurrentTime(final int sec) {
        // Ignores playback updates during a drag, so the thumb stays where the user holds it.
        if (isSeekUse) {
            return;
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-syncs the duration when it changes. For example, if the stored total is 0 and
                // the listener now reports 300, the max becomes 300 before progress is set. This
                // call is already on the UI thread, so that update runs at once.
                if (totalTime != controllerListener.getTotalTime()) {
                    setTotalTime();
                }
                currentTime = sec;
                textPlayTime.setText(BPStringUtils.getPlayingTime(currentTime));
                timeSeekbar.setProgress(currentTime);
            }
        });
    }

    private void initLayout() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootUIView = mInflater.inflate(R.layout.bb_mini_controller_vod_bottom, this, false);
        addView(rootUIView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, BPUtils.dpToPx(context, 44.0F)));

        timeSeekbar = (SeekBar) rootUIView.findViewById(R.id.mini_vod_play_seek_bar);
        textPlayTime = (CFTextView) rootUIView.findViewById(R.id.mini_current_position);
        textTotalTime = (CFTextView) rootUIView.findViewById(R.id.mini_total_time);

        timeSeekbar.setPadding(0,0,0,0);

        // Sets the label to zero and syncs the total from the listener during setup.
        setCurrentTime(0);

        timeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded. setProgress calls from playback updates report
                // fromUser as false.
                if (fromUser) {
                    vodSeekbarControllerListener.onChangeSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekUse = true;
                // Marks the pre-drag position with the secondary progress.
                seekBar.setSecondaryProgress(currentTime);
                vodSeekbarControllerListener.onChangeSeekStart(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekUse = false;
                // After the drag, the secondary marker moves to the chosen position, and the
                // listener receives the final value.
                seekBar.setSecondaryProgress(seekBar.getProgress());
                vodSeekbarControllerListener.onChangeSeekStop(seekBar.getProgress());
            }
        });
    }

}
