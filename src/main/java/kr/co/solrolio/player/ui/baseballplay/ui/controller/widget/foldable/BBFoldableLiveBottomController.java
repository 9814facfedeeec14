/*
 * Shows the current pitcher and hitter of a live game in a foldable bottom bar, and keeps both
 * profiles fresh by polling the server. A game key is set directly or looked up from a service id.
 * The today-schedule request then finds that game's current batter and pitcher codes, and two
 * separate requests fetch each player's live info. Each response feeds a profile setter that fills
 * the views, with "-" for anything missing. A background thread posts a schedule refresh to the UI
 * handler every 10 seconds; visibility changes and the reset button start or stop it.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLiveHitterInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePitcherInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.List;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import retrofit2.Response;

public class BBFoldableLiveBottomController extends BPBaseControllerView {

    private Context context;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this view, so the
     * refresh posted by the polling thread runs there and may touch the views.
     */
    private Handler follingHandler = new Handler();
    private BBFoldableLiveBottomListener listener;

    private BBFoldableLiveFollingThread follingThread;
    /**
     * Starts empty, so before any key is set every load path clears both profiles.
     */
    private String gameKey = "";

    /**
     * While true, the reset button does nothing; polling and the public load methods are not
     * affected.
     */
    private boolean isLock = false;
    /**
     * Set while a polling thread is running; setVisibility reads it so a repeated VISIBLE call
     * does not restart polling or send an extra schedule request.
     */
    private boolean isFolling = false;

    public BBFoldableLiveBottomController(Context context) {
        this(context, null, 0);
    }

    public BBFoldableLiveBottomController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated exactly once whichever
     * constructor the inflater uses.
     */
    public BBFoldableLiveBottomController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    /**
     * The key is stored before the private overload reads it. Polling starts afterwards, so the
     * first scheduled refresh comes 10 seconds after these direct loads.
     */
    public void loadHitterPitcherData(String gameKey, String hcode, String pcode) {
        CLog.d("[BBFoldableLiveBottomController] loadHitterPitcherData " + gameKey + " / " + hcode + " / " + pcode);
        setGameKey(gameKey);
        loadHitterPitcherData(hcode, pcode);
        startFollingThread();
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    /**
     * An unknown service id leaves gameKey empty, and the private overload then clears both
     * profiles. Otherwise the player codes come from the schedule response rather than from the
     * caller.
     */
    public void changePlayerInfo(String serviceid) {
        gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(serviceid);
        if (BaseballUtils.isNull(gameKey)) {
            loadHitterPitcherData("", "");
        } else {
            requestTodaySchedule(gameKey);
        }
        startFollingThread();
    }

    public void setListener(BBFoldableLiveBottomListener listener) {
        this.listener = listener;
    }

    /**
     * Only stops polling; it does not detach any child views.
     */
    public void removeView() {
        stopFollingThread();
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the four stat fields, so the rest of the row
     * does not shift when multi-window mode toggles.
     */
    public void setMultiwindowMode(boolean isMultiwindow) {
        CFTextView pitcher_bf = findViewById(R.id.bb_foldable_bottom_pitcher_bf);
        CFTextView pitcher_sb = findViewById(R.id.bb_foldable_bottom_pitcher_sb);
        CFTextView hitter_abhit = findViewById(R.id.bb_foldable_bottom_hitter_ab_hit);
        CFTextView hitter_hr = findViewById(R.id.bb_foldable_bottom_hitter_hr);
        pitcher_bf.setVisibility(isMultiwindow ? View.INVISIBLE : View.VISIBLE);
        pitcher_sb.setVisibility(isMultiwindow ? View.INVISIBLE : View.VISIBLE);
        hitter_abhit.setVisibility(isMultiwindow ? View.INVISIBLE : View.VISIBLE);
        hitter_hr.setVisibility(isMultiwindow ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Checks the stored gameKey, not an argument. When a key exists, each request handles its own
     * empty code by clearing only that player's profile.
     */
    private void loadHitterPitcherData(String hcode, String pcode) {
        if (BaseballUtils.isNull(gameKey)) {
            setPitcherProfile(null);
            setHitterProfile(null);
        } else {
            getLiveHitterData(gameKey, hcode);
            getLivePitcherData(gameKey, pcode);
        }
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false and then calling addView builds the root's layout
        // params from this view as parent before it is added.
        View root = inflater.inflate(R.layout.bb_controller_foldable_full_live_bottom, this, false);
        addView(root);

        ImageButton resetBtn = root.findViewById(R.id.bb_foldable_bottom_reset_btn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLock) {
                    return;
                }
                // Refreshes at once and then restarts the thread, so the next automatic refresh
                // comes a full 10 seconds after the tap.
                requestTodaySchedule(gameKey);
                startFollingThread();
            }
        });
    }

    /**
     * The result arrives asynchronously, and both success and failure end in setPitcherProfile. A
     * failed request therefore shows dashes instead of leaving the previous pitcher on screen.
     */
    private void getLivePitcherData(String gameKey, final String pcode) {
        if (BaseballUtils.isNull(pcode)) {
            setPitcherProfile(null);
            return;
        }
        CLog.d("[BBFoldableLiveBottomController] getLivePitcherData ");
        Map<String, String> params = BPServerInterface.getS2ILivePitcher(gameKey, pcode);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_PITCHER, params, new BPServerInterface.ServerInterfaceListener<BPLivePitcherInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPLivePitcherInfo data, Response response) {
                CLog.d("[BBFoldableLiveBottomController] getLivePitcherData success : " + pcode);
                setPitcherProfile(data);
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String message, Response response) {
                CLog.d("[BBFoldableLiveBottomController] getLivePitcherData error : " + message);
                setPitcherProfile(null);
            }
        });
    }

    /**
     * Mirrors getLivePitcherData for the hitter: an empty code clears the hitter profile without a
     * request, and a failure also clears it.
     */
    private void getLiveHitterData(String gameKey, final String hcode) {
        if (BaseballUtils.isNull(hcode)) {
            setHitterProfile(null);
            return;
        }
        CLog.d("[BBFoldableLiveBottomController] getLiveHitterData");
        Map<String, String> params = BPServerInterface.getS2ILiveHitter(gameKey, hcode);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_HITTER, params, new BPServerInterface.ServerInterfaceListener<BPLiveHitterInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPLiveHitterInfo data, Response response) {
                CLog.d("[BBFoldableLiveBottomController] getLiveHitterData success : " + hcode);
                setHitterProfile(data);
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String message, Response response) {
                CLog.d("[BBFoldableLiveBottomController] getLiveHitterData error : " + message);
                setHitterProfile(null);
            }
        });
    }

    /**
     * Takes the key as a parameter so the callback can tell whether the controller has moved to
     * another game while the request was in flight.
     */
    private void requestTodaySchedule(String gameKey) {
        CLog.d("[BBFoldableLiveBottomController] requestTodaySchedule : " + gameKey);
        Map<String, String> params = BPServerInterface.getS2ITodaySchedule();
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, params, new BPServerInterface.ServerInterfaceListener<BPTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BPTodayScheduleData data, Response response) {
                // Drops a response whose key no longer matches the current one. Without this, a
                // slow reply for an old game could overwrite the players of the new game.
                if (!TextUtils.equals(gameKey, BBFoldableLiveBottomController.this.gameKey)) {
                    return;
                }
                // If the game is not in today's list, both codes stay empty, and the loads that
                // follow clear both profiles.
                String pitcherCode = "";
                String hitterCode = "";

                List<BPTodayScheduleData.ScheduleBean> scheduleList = data.getSchedule();
                if (scheduleList != null) {
                    for (BPTodayScheduleData.ScheduleBean bean : scheduleList) {
                        // Takes the first schedule entry whose game key matches; any later
                        // duplicates are ignored.
                        if (bean.getGmkey().equals(gameKey)) {
                            pitcherCode = bean.getNow_pitcher();
                            hitterCode = bean.getNow_batter();
                            break;
                        }
                    }
                }
                CLog.d("[BBFoldableLiveBottomController] requestTodaySchedule success : " + pitcherCode + " / " + hitterCode);
                // Hitter code first, matching the parameter order of the private overload.
                loadHitterPitcherData(hitterCode, pitcherCode);
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String message, Response response) {
                // On failure nothing changes, so the profiles already on screen stay until the
                // next poll.
                CLog.d("[BBFoldableLiveBottomController] requestTodaySchedule error : " + message);
            }
        });
    }

    /**
     * Every display value starts as "-" and is replaced only by a non-empty server value, so a
     * null argument shows a fully dashed profile. The team name starts empty instead, and that
     * empty value is what goes to the team-code lookup.
     */
    private void setPitcherProfile(BPLivePitcherInfo data) {
        String name = "-";
        String pcode = "-";
        String hittype = "-";
        String teamname = "";
        String bf = "-";
        String era = "-";
        String bs = "-";
        String ss = "-";

        if (data != null) {
            if (!BaseballUtils.isNull(data.getPcode())) {
                pcode = data.getPcode();
            }

            if (!BaseballUtils.isNull(data.getName())) {
                name = data.getName();
            }

            // Keeps only the first two characters, and only when there are at least two. For a
            // four-character value "ABCD" this shows "AB", while the hitter profile shows "CD".
            if (!BaseballUtils.isNull(data.getHittype()) && data.getHittype().length() >= 2) {
                hittype = data.getHittype().substring(0, 2);
            }

            if (!BaseballUtils.isNull(data.getRecord())) {
                // ERA comes from the first record whose year equals the user's current season;
                // with no such record it stays "-".
                for (BPLivePitcherInfo.RecordBean bean : data.getRecord()) {
                    if (bean.getGyear().equals(BPUserInformation.getInstance().getSeason())) {
                        era = bean.getEra();
                        break;
                    }
                }
            }
            if (!BaseballUtils.isNull(data.getTeam_nm())) {
                teamname = data.getTeam_nm();
            }
            BPLivePitcherInfo.TodayBean todayBean = data.getToday();
            if (!BaseballUtils.isNull(todayBean)) {
                if (!BaseballUtils.isNull(todayBean.getBf())) {
                    bf = "" + todayBean.getBf();
                }

                if (!BaseballUtils.isNull(todayBean.getBall())) {
                    bs = "" + todayBean.getBall();
                }

                if (!BaseballUtils.isNull(todayBean.getStrike())) {
                    ss = "" + todayBean.getStrike();
                }

            }
        }

        BPRoundImageView playerImage = findViewById(R.id.bb_foldable_bottom_pitcher_player_image);
        // The player code goes straight into the image path, so with no data the path ends in "-"
        // and the default profile drawable is also passed for that case.
        String imgUrl = "https://player-images.example/120x140/" + pcode + ".jpg";
        BBUIUtils.setURLImage(context, imgUrl, playerImage, R.drawable.f_img_profile_default_image);

        ImageView teamImage = findViewById(R.id.bb_foldable_bottom_pitcher_team_image);
        teamImage.setImageDrawable(BBUIUtils.getFoldableTeamLogoDrawable(context, BPDataUtil.getTeamCode(teamname)));

        CFTextView pitcherName = findViewById(R.id.bb_foldable_bottom_pitcher_name);
        pitcherName.setText(name);

        CFTextView pitcherHittype = findViewById(R.id.bb_foldable_bottom_pitcher_hittype);
        pitcherHittype.setText(hittype + "  ");

        CFTextView pitcherERA = findViewById(R.id.bb_foldable_bottom_pitcher_era);
        pitcherERA.setText(era + " : 방어율");

        CFTextView pitcherBF = findViewById(R.id.bb_foldable_bottom_pitcher_bf);
        pitcherBF.setText(bf + " : 투구수");

        CFTextView pitcherSB = findViewById(R.id.bb_foldable_bottom_pitcher_sb);
        // Strike count comes before ball count here, although ball is read first above.
        pitcherSB.setText("(S:" + ss + ", B:" + bs + ")  ");

    }

    /**
     * Same shape as setPitcherProfile: dashes by default, the current-season record for the
     * batting average, and today's at-bats, hits and home runs from the today bean.
     */
    private void setHitterProfile(BPLiveHitterInfo data) {
        String name = "-";
        String pcode = "-";
        String hittype = "-";
        String teamname = "";
        String ab = "-";
        String hit = "-";
        String hra = "-";
        String hr = "-";

        if (data != null) {
            if (!BaseballUtils.isNull(data.getPcode())) {
                pcode = data.getPcode();
            }

            if (!BaseballUtils.isNull(data.getName())) {
                name = data.getName();
            }

            // Needs at least four characters and keeps everything from index 2 on. For "ABCD" it
            // shows "CD"; a three-character value stays "-".
            if (!BaseballUtils.isNull(data.getHittype()) && data.getHittype().length() >= 4) {
                hittype = data.getHittype().substring(2);
            }

            if (!BaseballUtils.isNull(data.getRecord())) {
                for (BPLiveHitterInfo.RecordBean bean : data.getRecord()) {
                    // The batting average uses the first record matching the user's season; if
                    // none matches, "-" is shown.
                    if (bean.getGyear().equals(BPUserInformation.getInstance().getSeason())) {
                        hra = bean.getHra();
                        break;
                    }
                }
            }
            if (!BaseballUtils.isNull(data.getTeam_nm())) {
                teamname = data.getTeam_nm();
            }
            BPLiveHitterInfo.TodayBean todayBean = data.getToday();
            if (!BaseballUtils.isNull(todayBean)) {
                if (!BaseballUtils.isNull(todayBean.getAb())) {
                    ab = "" + todayBean.getAb();
                }

                if (!BaseballUtils.isNull(todayBean.getHit())) {
                    hit = "" + todayBean.getHit();
                }

                if (!BaseballUtils.isNull(todayBean.getHr())) {
                    hr = "" + todayBean.getHr();
                }

            }
        }

        BPRoundImageView playerImage = findViewById(R.id.bb_foldable_bottom_hitter_player_image);
        String imgUrl = "https://player-images.example/120x140/" + pcode + ".jpg";
        BBUIUtils.setURLImage(context, imgUrl, playerImage, R.drawable.f_img_profile_default_image);

        ImageView teamImage = findViewById(R.id.bb_foldable_bottom_hitter_team_image);
        teamImage.setImageDrawable(BBUIUtils.getFoldableTeamLogoDrawable(context, BPDataUtil.getTeamCode(teamname)));

        CFTextView pitcherName = findViewById(R.id.bb_foldable_bottom_hitter_name);
        pitcherName.setText(name + "  ");

        CFTextView pitcherHittype = findViewById(R.id.bb_foldable_bottom_hitter_hittype);
        pitcherHittype.setText(hittype);

        CFTextView pitcherERA = findViewById(R.id.bb_foldable_bottom_hitter_hra);
        pitcherERA.setText("타율 : " + hra);

        CFTextView pitcherBF = findViewById(R.id.bb_foldable_bottom_hitter_ab_hit);
        // At-bats and hits share one view, and setMultiwindowMode hides that view together with
        // the home-run view.
        pitcherBF.setText(ab + "타수 " + hit + "안타  ");

        CFTextView pitcherSB = findViewById(R.id.bb_foldable_bottom_hitter_hr);
        pitcherSB.setText("(홈런 " + hr + ")");

    }

    /**
     * Posted from the polling thread through follingHandler. It reads gameKey when it runs, so a
     * key changed between posts is used by the next refresh.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            requestTodaySchedule(gameKey);
        }
    };

    /**
     * Stopping first means at most one thread started here polls at a time. It is a daemon thread,
     * so it does not keep the process alive.
     */
    public void startFollingThread() {
        stopFollingThread();
        CLog.d("[BBFoldableLiveBottomController] startFollingThread");
        follingThread = new BBFoldableLiveFollingThread();
        follingThread.setDaemon(true);
        isFolling = true;
        follingThread.start();
    }

    /**
     * Only sets the thread's stop flag and drops the reference. A thread still asleep exits after
     * waking, at the check that follows the sleep, without posting. Calling this with no thread
     * running does nothing, and isFolling stays as it was.
     */
    public void stopFollingThread() {
        CLog.d("[BBFoldableLiveBottomController] stopProgressThread");
        if (follingThread != null) {
            follingThread.stopThread();
            isFolling = false;
            follingThread = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        CLog.d("[BBFoldableLiveBottomController] setVisibility " + visibility);
        // Any state other than VISIBLE stops polling. Turning visible while not polling refreshes
        // at once and restarts the timer.
        if (visibility != View.VISIBLE) {
            stopFollingThread();
        } else if (!isFolling) {
            requestTodaySchedule(gameKey);
            startFollingThread();
        }
        // The listener is told about every call, including ones that do not change the polling
        // state.
        if (listener != null) {
            listener.onChangeVisibility(visibility);
        }
    }

    // Re-requests the today schedule on the UI thread every 10 seconds until stopped
    private class BBFoldableLiveFollingThread extends Thread {

        /**
         * Volatile so a stopThread call made on the UI thread is seen by this thread's loop
         * without extra locking.
         */
        volatile boolean isStop = false;

        @Override
        public void run() {
            while (!isStop) {
                try {
                    // Sleeps before the first post, so the first automatic refresh comes 10
                    // seconds after start.
                    sleep(10000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps going and still exits only
                    // through isStop.
                    e.printStackTrace();
                }

                // Checked again after the sleep, so a thread stopped during those 10 seconds does
                // not post one last refresh.
                if (isStop) {
                    break;
                }
                follingHandler.post(progressRunnable);
            }
        }

        public void stopThread() {
            isStop = true;
        }
    }

    /**
     * Implemented by the host to follow this bar's visibility changes, passing the same View
     * visibility constant given to setVisibility.
     */
    public interface BBFoldableLiveBottomListener {
        public void onChangeVisibility(int visibility);
    }
}
