/*
 * Extends the time-machine controller with a run list in which every entry opens a 180 second
 * replay window. setRunListData stores and arranges the full list. toShow then selects the entry
 * that matches the initial player info, places the seek bar in that window, refreshes the list
 * view and reports whether any entries exist. Picking an entry resets the bar, enables seeking and
 * asks the listener to play from that time. Playback reports through setCurrentTime advance the
 * bar, and when a window runs out they move on to the next entry until the last one finishes.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine;

import android.content.Context;
import android.widget.SeekBar;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData.ListBean;

import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPTimemachineWidgetController2 extends BPTimemachineWidgetController{

    /**
     * Set to null the first time toShow finds a non-empty list, so later calls no longer
     * reposition from it.
     */
    private BPPlayerInfo mInitialPlayerInfo;

    public BPTimemachineWidgetController2(Context context, BBLiveChannelData.BBLiveChannelInfo channelInfo, BPPlayerInfo playerInfo, LiveTimemachineListener listener) {
        super(context, channelInfo, listener);
        isVisibleMenuBtn = false;
        mInitialPlayerInfo = playerInfo;
    }

    @Override
    public void toShow()
    {
        setSeekbarWithRunListData(filterListData);
    }

    @Override
    public void toHide()
    {
        super.toHide();
    }

    @Override
    public void setSeekBar(int currentTime)
    {
        // An argument of 180 gives field 0, progress 0 and label 00:00; an argument of 0 gives
        // field 180, progress 100 and label 03:00.
        this.currentTime = 180 - currentTime;
        int progress = (this.currentTime * 100) / 180;
        seekBar.setProgress(progress);
        setTimemachine(180, currentTime);
    }

    @Override
    public void setTimemachine(int maxTime, int currentTime)
    {
        String maxTimeStr = "03:00";
        maxTimeText.setText(maxTimeStr);

        int currentTimeS = maxTime - currentTime ;
        int mm = currentTimeS / 60;
        int ss = currentTimeS % 60;
        String currentTimeStr = String.format("%02d:%02d", mm, ss);
        currTimeText.setText(currentTimeStr);
    }

    @Override
    protected void timemachineItemClickEvent(BBSituationListData.ListBean item)
    {
        selectedIndex = filterListData.indexOf(item);

        String timemachineTime = item.getPts_time_dt();
        // The offset between the entry's pts time and now, as computed by BPDataUtil, is handed to
        // the listener for playback.
        int timeOffset = BPDataUtil.getDiffTimeByNow(context, timemachineTime);
        CLog.d("Timemachine List Click : time [ " + timemachineTime +" ]");
        // Each new entry starts at the beginning of its window before seeking is switched on.
        setSeekBar(180);
        isSeekUse = true;
        timemachineListener.onSetTimemachinePlay(true, timeOffset);
    }

    public ListBean getSelectedTimemachineInfo()
    {
        // Returns null for a negative index or one past the end; with an empty list every index
        // fails.
        if(selectedIndex<0 || selectedIndex> filterListData.size()-1)
            return null;

        return filterListData.get(selectedIndex);
    }

    public void setCurrentTime(int position, int duration) {

        if(!isSeekUse)
            return;

        int currentTime = 180 - (duration - position);

        setSeekBar(currentTime);

        if(currentTime <= 0)
            playNextRunList();

    }

    public void setRunListData(List<ListBean> allList)
    {
        allListData = allList;
        isShowAllList = false;
        arrangeRunListDat(allListData);

    }



    @Override
    protected void setProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if(!isSeekUse) {
            return;
        }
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

        // Only marks the drag start; unlike the mini variant, no listener call is made here.
        seekBar.setSecondaryProgress(seekBar.getProgress());
    }

    @Override
    protected void setStopTrackingTouch(SeekBar seekBar)
    {
        if(!isSeekUse)
        {
            seekBar.setProgress(seekBar.getProgress());
            return;
        }

        CLog.d("onStopTrackingTouch : " + seekBar.getProgress());

        if (maxTime == 0)
            return;

        seekBar.setSecondaryProgress(0);

        timemachineListener.onSeekBarStop(180, seekBar.getProgress());
    }



    private void setSeekbarWithRunListData(List<ListBean> runListDatas) {
        if(runListDatas!= null && runListDatas.size() != 0) {
            ListBean item;
            int timeOffset = 180;
            for(int i = 0; i<runListDatas.size(); i++) {
                item = runListDatas.get(i);
                // Selects the first entry whose pts time equals the initial timemachine id; with
                // no match or no initial info, selectedIndex keeps its prior value.
                if(mInitialPlayerInfo != null && mInitialPlayerInfo.getTimemachineId().equals(item.getPts_time_dt()))
                {
                    selectedIndex = i;
                    break;
                }
            }
            setTimemachineList();
            if(mInitialPlayerInfo!=null)
            {
                long PTSBaseTimeMills = BPDataUtil.getTimestampWithS2iTime(mInitialPlayerInfo.getTimemachineId());
                long PTSCurrentTimeMills = BPDataUtil.getTimestampWithS2iTime(mInitialPlayerInfo.getTimemachineTime());
                mInitialPlayerInfo = null;
                // The offset applies only when the initial time lies after the base and at most
                // 180 s past it; e.g. 40 s past gives 140, which setSeekBar turns into 00:40 and
                // 22 percent. Otherwise 180 starts the window at 00:00.
                if(PTSCurrentTimeMills > PTSBaseTimeMills && PTSCurrentTimeMills <= (PTSBaseTimeMills +(180*1000L)))
                    timeOffset = 180 -(int)((PTSCurrentTimeMills - PTSBaseTimeMills)/1000);
            }
            setSeekBar(timeOffset);

            // Rebinds all rows once the selection and seek position are set.
            listView.getAdapter().notifyDataSetChanged();

            if(timemachineListener!=null)
                timemachineListener.onGetRunListResult(true);
        }
        else
        {
            if(timemachineListener!=null)
                timemachineListener.onGetRunListResult(false);
        }
    }

    public String getCurrentSeekTimeWithRunlistFormat()
    {
        ListBean item = getSelectedTimemachineInfo();
        if(item == null) {
            CLog.d("no runlist info");
            return null;
        }

        // E.g. 40 s into the window returns the entry's time plus 40000 ms, in the run-list time
        // format.
        return BPDataUtil.getS2iTimeWithTimestamp(
                BPDataUtil.getTimestampWithS2iTime(item.getPts_time_dt()) +
                        (currentTime * 1000));
    }

    private void playNextRunList()
    {
        // At or past the last index the run list is done, so the listener is told and no entry is
        // selected.
        if(selectedIndex >= filterListData.size()-1 )
        {
            if(timemachineListener!=null)
                timemachineListener.onTimemachinePlayFinish();
            return;
        }

        super.selectedRecyclerViewItem(++selectedIndex);

        // Seek input is ignored until timemachineItemClickEvent switches it back on for the next
        // entry.
        isSeekUse = false;

        timemachineItemClickEvent(filterListData.get(selectedIndex));
    }

}
