/*
 * Compact variant of the time-machine controller that inflates a mini bottom bar with its own seek
 * bar and time labels. It skips the run-list handling of its parent. Every position update is
 * posted to the UI thread through the hosting Activity, and the window is always 180 seconds,
 * shown as 03:00. Playback reports arrive through setCurrentTime, which moves the bar and ends
 * playback when the window is used up instead of moving to a next entry.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPMiniTimemachineWidgetController extends BPTimemachineWidgetController2{
    /**
     * Kept here because the parent's copy is private; it is the fixed base timestamp for
     * getCurrentSeekTimeWithRunlistFormat.
     */
    private BPPlayerInfo mInitialPlayerInfo;

    public BPMiniTimemachineWidgetController(Context context, BBLiveChannelData.BBLiveChannelInfo channelInfo, BPPlayerInfo playerInfo, LiveTimemachineListener listener) {
        super(context, channelInfo, playerInfo, listener);
        mInitialPlayerInfo = playerInfo;
    }
    @Override
    protected void initLayout()
    {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bb_mini_controller_vod_bottom, this, false);
        addView(view);

        this.currTimeText = (CFTextView)findViewById(R.id.mini_current_position);
        this.maxTimeText = (CFTextView) findViewById(R.id.mini_total_time);
        this.seekBar = (SeekBar)findViewById(R.id.mini_vod_play_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // Zero padding lets the bar span the full width of the mini layout.
        seekBar.setPadding(0, 0, 0,0);
    }

    @Override
    public void toShow()
    {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void toHide()
    {
        setVisibility(View.GONE);
    }

    @Override
    public void setSeekBar(int currentTime)
    {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field becomes 180 minus the argument; e.g. 80 gives 100, progress
                // 100*100/180 = 55, and the label 01:40.
                BPMiniTimemachineWidgetController.this.currentTime = 180 - currentTime;
                int progress = (BPMiniTimemachineWidgetController.this.currentTime * 100) / 180;
                seekBar.setProgress(progress);
                setTimemachine(180, currentTime);
            }
        });
    }
    @Override
    public void setTimemachine(int maxTime, int currentTime)
    {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String maxTimeStr = "03:00";
                maxTimeText.setText(maxTimeStr);

                int currentTimeS = maxTime - currentTime ;
                int mm = currentTimeS / 60;
                int ss = currentTimeS % 60;
                String currentTimeStr = String.format("%02d:%02d", mm, ss);
                currTimeText.setText(currentTimeStr);
            }
        });

    }

    @Override
    public void setCurrentTime(int position, int duration)
    {
        if(!isSeekUse)
            return;

        // Example: duration 600 and position 500 leave 100 s and give 80; once 180 s or more
        // remain, the value is 0 or below and the finish is reported.
        int currentTime = 180 - (duration - position);
        setSeekBar(currentTime);

        if(currentTime <= 0)
            if(timemachineListener != null)
                timemachineListener.onTimemachinePlayFinish();
    }

    @Override
    public String getCurrentSeekTimeWithRunlistFormat()
    {
        // The parent's run-list lookup is bypassed: the base is the initial timemachine id, plus
        // the elapsed field in milliseconds.
        return BPDataUtil.getS2iTimeWithTimestamp(
                BPDataUtil.getTimestampWithS2iTime(mInitialPlayerInfo.getTimemachineId()) +
                        (currentTime * 1000));
    }

    @Override
    protected void setProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if(!isSeekUse)
        {
            return;
        }

        // This checks the inherited maxTime field, not the fixed 180 window; a zero there stops
        // forwarding.
        if (maxTime == 0)
            return;

        CLog.d("onProgressChange : " + progress);
        timemachineListener.onSeekBarChange(180, progress);
    }

    @Override
    protected void setStartTrackingTouch(SeekBar seekBar)
    {
        if(!isSeekUse)
            return;
        CLog.d("onStartTrackingTouch : " + seekBar.getProgress());

        // Secondary progress marks where the drag began, and it is cleared on stop.
        seekBar.setSecondaryProgress(seekBar.getProgress());
        timemachineListener.onSeekBarStart(seekBar.getProgress());
    }

    @Override
    protected void setStopTrackingTouch(SeekBar seekBar)
    {
        if(!isSeekUse)
        {
            // With seeking off, the bar is set back to its own value and no listener is told.
            seekBar.setProgress(seekBar.getProgress());
            return;
        }

        CLog.d("onStopTrackingTouch : " + seekBar.getProgress());

        if (maxTime == 0)
            return;

        seekBar.setSecondaryProgress(0);

        timemachineListener.onSeekBarStop(180, seekBar.getProgress());
    }
}
