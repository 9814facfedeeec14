/*
 * Base for the AR glass panel activities: it keeps play info in static fields shared by all of
 * them, and routes EventBus messages to overridable hooks while the activity is started.
 */
package kr.co.solrolio.player.ui.baseballplay.somedevices.nreal;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatra.baseball_common.Utils.CLog;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BBNrealActivityBase extends AppCompatActivity {
    /**
     * These fields are static, so every panel instance reads the same list and info. They are
     * written by setPlayInfo and by EVENT_GAME_CHANGED, and cleared by stopARGlassMode.
     */
    protected static ArrayList<BPPlayerInfo> playInfoList;
    protected static BPPlayerInfo playInfo;

    public static void setPlayInfo(ArrayList<BPPlayerInfo> list, BPPlayerInfo info) {
        CLog.d("BBNrealActivityBase setPlayInfo");
        playInfoList = list;
        playInfo = info;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a stopped panel misses events posted in
        // the meantime.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Called on the main thread when a BBEventBusNrealActivity is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BBEventBusNrealActivity event) {
        CLog.d("BBNrealActivityBase onEventBus : " + event.getType());

        switch (event.getType()) {
            case EVENT_GAME_CHANGED: {
                playInfo = event.getPlayerInfo();
                // Replaces the shared info before the hook runs, so subclasses reading playInfo
                // see the new game.
                onGameChanged(playInfo.getGameKey());
                break;
            }
            case EVENT_CENTER_TOUCHED:
                onCenterActivityTouched();
                break;
        }
    }

    protected void onGameChanged(String gameKey) {
    }

    protected void onCenterActivityTouched() {
    }
}
