/*
 * Shows a compact live scoreboard for one baseball game, chosen by a game key in the launching
 * intent, and keeps it current from the server while the screen is started. onCreate and
 * onNewIntent each make one request through requestLivePts. A Timer started in onStart repeats the
 * request every ten seconds until onStop or finish cancels it. Each successful response is passed
 * to four drawing methods: the inning grid, the ball/strike/out lamps, the waiting hitters, and
 * the pitcher, runners and batter. The static mIsRunning flag and the started/finished EventBus
 * events let other components know whether this screen is open, and an EventBus subscription lets
 * them close it or switch it to another game.
 */
package kr.co.solrolio.player.ui.baseballplay.wing;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePtsInfo;
import com.fensatra.baseball_common.lgedevice.BBEventBusWingActivity;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.ActivityBbWingBinding;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class BBWingActivity extends AppCompatActivity {

    /**
     * Intent extra key under which getLaunchIntent stores the game key and from which onCreate and
     * onNewIntent read it back.
     */
    public static final String PARAM1 = "GAMEKEY";

    /**
     * Used as both the initial delay and the period of the refresh Timer, in milliseconds, so the
     * first automatic refresh comes ten seconds after onStart, not at once.
     */
    public static final int BP_SCOREBOARD_DELAY = 10000;                       // 야구채팅 스코어보드 갱신 시간
    /**
     * Static, so it is shared by every instance; onStart sets it and finishEvent clears it, and
     * finishEvent checks it so the finished event and teardown run at most once per start. onStop
     * and onDestroy leave it unchanged.
     */
    public static boolean mIsRunning = false;

    private ActivityBbWingBinding mBinding;
    /**
     * Non-null only while periodic refresh is running; setRefresh relies on this null check to
     * avoid creating a second timer.
     */
    private Timer mTimer;

    /**
     * Game currently shown; refreshInfo reads it on each timer tick, so changing it (onNewIntent,
     * EVENT_GAME_CHANGED) redirects later refreshes to the new game.
     */
    private String mGameKey;

    /**
     * Builds the intent other screens use to open this one; the key is stored as given, and a null
     * key reaches requestLivePts unchecked.
     */
    public static Intent getLaunchIntent(Context context, String gameKey) {
        Intent intent = new Intent(context, BBWingActivity.class);
        intent.putExtra(PARAM1, gameKey);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CLog.d("BBWingActivity onCreate");

        // The binding must exist before the close button below is wired and before any response
        // reaches the drawing methods, which all write through mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bb_wing);

        BBUIUtils.hideNavigation(this);
        // Hides the navigation bar once, then installs a listener that hides it again each time
        // the system shows it.
        checkNavigationBarVisible();

        mBinding.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mGameKey = getIntent().getStringExtra(PARAM1);
        // Only one request is made here; periodic refresh is started separately in onStart.
        updateInfo(mGameKey);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        CLog.d("BBWingActivity onConfigurationChanged : " + newConfig.orientation);

        // Only landscape closes the screen; other orientations keep it. finish() then runs
        // finishEvent, which posts the finished event.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        CLog.d("BBWingActivity onNewIntent");

        String gameKey = intent.getStringExtra(PARAM1);
        // An empty key or the game already shown is ignored, so relaunching with the current key
        // makes no extra request; a new key replaces mGameKey and loads at once, and the running
        // timer picks it up on its next tick.
        if (!BPStringUtils.isEmpty(gameKey) && !gameKey.equals(mGameKey)) {
            mGameKey = intent.getStringExtra(PARAM1);
            updateInfo(gameKey);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        CLog.d("BBWingActivity onBackPressed");
    }

    @Override
    protected void onResume() {
        super.onResume();

        CLog.d("BBWingActivity onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();

        CLog.d("BBWingActivity onStart");

        mIsRunning = true;

        // Posted before registering below. On a restart this instance is already registered,
        // because onStop does not unregister; onEventBus then receives this type and its default
        // branch ignores it.
        EventBus.getDefault().post(new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_STARTED_WING_ACTIVITY));

        // 정보 갱신 시작
        setRefresh(true);

        // EventBus 등록
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because the registration survives onStop, and EventBus rejects registering
            // the same subscriber twice.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        CLog.d("BBWingActivity onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only the timer stops here; the EventBus registration stays, so finish and game-change
        // events still reach a stopped screen.
        CLog.d("BBWingActivity onStop");

        // 정보 갱신 중지 (onStart에서 다시 시작)
        setRefresh(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CLog.d("BBWingActivity onDestroy");

        // EventBus 해제
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregisters only if finishEvent has not already done so.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();

        // The close button, landscape rotation and EVENT_FINISH_WING_ACTIVITY all close the screen
        // through this method, so the teardown in finishEvent runs on each of those paths.
        finishEvent();
    }

    private void finishEvent() {
        // Because of this check, repeated finish() calls post the finished event only once, and
        // only after onStart has run.
        if (mIsRunning) {
            mIsRunning = false;

            // 이벤트 전송
            EventBus.getDefault().post(new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_FINISHED_WING_ACTIVITY));

            // 정보 갱신 종료
            setRefresh(false);

            // EventBus 해제
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Delivered on the main thread, so it can call finish and start a request directly. Unlike
     * onNewIntent, a game change is not checked for an empty or unchanged key: mGameKey is
     * replaced and a request is sent immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BBEventBusWingActivity eventBus) {

        CLog.d("BBWingActivity onEventBus : " + eventBus.getType());

        switch (eventBus.getType()) {
            case EVENT_FINISH_WING_ACTIVITY:
                finish();
                break;
            case EVENT_GAME_CHANGED:
                mGameKey = eventBus.getGameKey();
                requestLivePts(eventBus.getGameKey());
                break;
            default:
                break;
        }
    }

    // region 윙 화면

    private void checkNavigationBarVisible() {
        // Without a window or decor view there is nothing to attach the listener to, so the
        // navigation bar then stays as hideNavigation left it.
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A clear SYSTEM_UI_FLAG_HIDE_NAVIGATION bit means the navigation bar is showing
                // again, so it is hidden again.
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    BBUIUtils.hideNavigation(BBWingActivity.this);
                }
            }
        });
    }

    private void updateInfo(String gameKey) {

        CLog.d("BBWingActivity updateInfo : " + gameKey);

        requestLivePts(gameKey);
    }

    private void requestLivePts(String gameKey) {

        // The request parameters are built from the key alone. The listener is typed to
        // BPLivePtsInfo, so onSuccess receives the parsed body.
        Map<String, String> params = BPServerInterface.getS2IPts(gameKey);

        BPServerInterface.requestServerData(this, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_PTS, params, new BPServerInterface.ServerInterfaceListener<BPLivePtsInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestType, BPLivePtsInfo responseData, Response response) {

                CLog.d("onSuccess");

                // Only result_cd "100" is drawn. Any other code shows the same toast as a
                // transport failure and leaves the previous screen contents in place.
                if (responseData.result_cd.equals("100")) {
                    updateScoreDetail(responseData);
                    updateBSO(responseData);
                    updateWaitHitter(responseData);
                    updatePlayers(responseData);
                } else {
                    liveptsFail();
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestType, String errorMessage, Response errorResponse) {
                CLog.d("onFailure");

                liveptsFail();
            }
        });
    }

    /**
     * Because the timer repeats every ten seconds, a lasting failure shows this toast again on
     * each tick while the screen is started.
     */
    private void liveptsFail() {
        Toast.makeText(this, "일시적인 오류가 발생되었습니다. 잠시 후 다시 실행해 주세요.", Toast.LENGTH_LONG).show();
    }

    private void setRefresh(boolean flag) {

        CLog.d("BBWingActivity setRefresh : " + flag);

        if (flag) {
            // Returning when a timer already exists keeps a second onStart from stacking another
            // ten-second schedule.
            if (mTimer != null) {
                return;
            }

            // java.util.Timer runs its tasks on its own background thread, so each refreshInfo
            // call and the request it makes start off the main thread.
            mTimer = new Timer();

            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    CLog.d("BBWingActivity setRefresh schedule");

                    refreshInfo();
                }
            }, BP_SCOREBOARD_DELAY, BP_SCOREBOARD_DELAY);

        } else {
            if (mTimer != null) {
                CLog.d("setRefresh cancel");
                // A cancelled Timer cannot be scheduled again, so the field is cleared and the
                // next setRefresh(true) creates a new one.
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    private void refreshInfo() {
        // Reads mGameKey at each tick instead of capturing it when the timer starts, so game
        // switches take effect without restarting the timer.
        requestLivePts(mGameKey);
    }

    /**
     * 스코어카드 그리기
     */
    private void updateScoreDetail(BPLivePtsInfo liveptsInfo) {

        // region 헤더 영역

        //팀 로고
        mBinding.scoreItemHeaderTeamIcon1.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(this, liveptsInfo.a_team));
        mBinding.scoreItemHeaderTeamIcon2.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(this, liveptsInfo.h_team));

        //팀명
        mBinding.scoreItemHeaderTeamName1.setText(liveptsInfo.a_team_nm);
        mBinding.scoreItemHeaderTeamName2.setText(liveptsInfo.h_team_nm);
        // endregion

        // region 이닝 영역

        //우선 초기화
        int inning = 0;
        // Resets all twelve inning columns to their number, "-" for both teams and the dark color,
        // so scores from an earlier response or game do not remain in columns the new data does
        // not cover.
        for (inning = 1; inning <= 12; inning++) {
            updateScoreDetailItem(getScoreDetailItemView(inning), String.valueOf(inning), "-", "-");
            setColorScoreDetailItem(getScoreDetailItemView(inning), null, "#2b2b2b", "#2b2b2b");
        }
        // Reset because the loop above leaves inning at 13. With an empty scoreboard it stays 1,
        // so the check below hides columns 10 to 12 instead of showing them.
        inning = 1;

        // Each entry is one team's score in one inning. Away-team scores go in the column's second
        // cell and home-team scores in its third, and entries matching neither team are skipped.
        // An inning above 12 has no column, so getScoreDetailItemView returns null and both
        // helpers ignore it.
        for (int i = 1; i <= liveptsInfo.scoreboard.size(); i++) {
            BPLivePtsInfo.ScoreBoardInfo score = liveptsInfo.scoreboard.get(i - 1);

            inning = Integer.valueOf(score.inn);
            CLog.d("scoreboard : " + i + " / " + inning + " / " + score.team_nm + " / " + score.score);
            if (liveptsInfo.a_team.equals(score.team)) {
                updateScoreDetailItem(getScoreDetailItemView(inning), null, String.valueOf(score.score), null);
            } else if (liveptsInfo.h_team.equals(score.team)) {
                updateScoreDetailItem(getScoreDetailItemView(inning), null, null, String.valueOf(score.score));
            }
            // Only the last entry, taken as the latest half-inning, also gets its team's cell
            // recolored.
            if (i == liveptsInfo.scoreboard.size()) {
                CLog.d("scoreboard focus : " + i + " / " + inning + " / " + score.team_nm + " / " + score.score);
                if (liveptsInfo.a_team.equals(score.team)) {
                    setColorScoreDetailItem(getScoreDetailItemView(inning), null, "#2b2b2b", null);
                } else if (liveptsInfo.h_team.equals(score.team)) {
                    setColorScoreDetailItem(getScoreDetailItemView(inning), null, null, "#2b2b2b");
                }
            }
        }

        // inning now holds the last entry's inning. For example, a last entry with inn "10" shows
        // columns 10 to 12, while "9" hides them.
        if (inning <= 9) {
            mBinding.scoreItem10.setVisibility(View.GONE);
            mBinding.scoreItem11.setVisibility(View.GONE);
            mBinding.scoreItem12.setVisibility(View.GONE);
        } else {
            mBinding.scoreItem10.setVisibility(View.VISIBLE);
            mBinding.scoreItem11.setVisibility(View.VISIBLE);
            mBinding.scoreItem12.setVisibility(View.VISIBLE);
        }
        // endregion

        // region R/H/B/E 영역

        updateScoreDetailItem((ViewGroup) mBinding.scoreItemR, "R", liveptsInfo.a_score, String.valueOf(liveptsInfo.h_score));
        updateScoreDetailItem((ViewGroup) mBinding.scoreItemH, "H", String.valueOf(liveptsInfo.a_hit), String.valueOf(liveptsInfo.h_hit));
        updateScoreDetailItem((ViewGroup) mBinding.scoreItemB, "B", String.valueOf(liveptsInfo.a_bb), String.valueOf(liveptsInfo.h_bb));
        updateScoreDetailItem((ViewGroup) mBinding.scoreItemE, "E", String.valueOf(liveptsInfo.a_error), String.valueOf(liveptsInfo.h_error));

        setColorScoreDetailItem((ViewGroup) mBinding.scoreItemR, "#ec5f59", "#ec5f59", "#ec5f59");
        setColorScoreDetailItem((ViewGroup) mBinding.scoreItemH, null, "#2b2b2b", "#2b2b2b");
        setColorScoreDetailItem((ViewGroup) mBinding.scoreItemB, null, "#2b2b2b", "#2b2b2b");
        setColorScoreDetailItem((ViewGroup) mBinding.scoreItemE, null, "#2b2b2b", "#2b2b2b");
        //endregion | R/H/B/E 영역
    }

    /**
     * 스코어 보드 item view 가져오기
     */
    private ViewGroup getScoreDetailItemView(final int inning) {

        ViewGroup view = null;

        switch (inning) {
            case 1:
                view = (ViewGroup) mBinding.scoreItem1;
                break;
            case 2:
                view = (ViewGroup) mBinding.scoreItem2;
                break;
            case 3:
                view = (ViewGroup) mBinding.scoreItem3;
                break;
            case 4:
                view = (ViewGroup) mBinding.scoreItem4;
                break;
            case 5:
                view = (ViewGroup) mBinding.scoreItem5;
                break;
            case 6:
                view = (ViewGroup) mBinding.scoreItem6;
                break;
            case 7:
                view = (ViewGroup) mBinding.scoreItem7;
                break;
            case 8:
                view = (ViewGroup) mBinding.scoreItem8;
                break;
            case 9:
                view = (ViewGroup) mBinding.scoreItem9;
                break;
            case 10:
                view = (ViewGroup) mBinding.scoreItem10;
                break;
            case 11:
                view = (ViewGroup) mBinding.scoreItem11;
                break;
            case 12:
                view = (ViewGroup) mBinding.scoreItem12;
                break;
        }

        return view;
    }

    /**
     * The column's children 0, 1 and 2 are taken as header, away and home text views. A null
     * argument leaves that cell unchanged, which lets callers update a single team's score.
     */
    private void updateScoreDetailItem(ViewGroup view, String txt1, String txt2, String txt3) {
        if (view == null)
            return;

        CFTextView txt1View = (CFTextView) view.getChildAt(0);
        CFTextView txt2View = (CFTextView) view.getChildAt(1);
        CFTextView txt3View = (CFTextView) view.getChildAt(2);
        if (txt1 != null)
            txt1View.setText(txt1);
        if (txt2 != null)
            txt2View.setText(txt2);
        if (txt3 != null)
            txt3View.setText(txt3);
    }

    /**
     * Same cell layout as updateScoreDetailItem. Each non-null color is parsed with
     * Color.parseColor, and a null color leaves that cell's color as it was.
     */
    private void setColorScoreDetailItem(ViewGroup view, String color1, String color2, String color3) {
        if (view == null)
            return;

        CFTextView txt1View = (CFTextView) view.getChildAt(0);
        CFTextView txt2View = (CFTextView) view.getChildAt(1);
        CFTextView txt3View = (CFTextView) view.getChildAt(2);
        if (color1 != null)
            txt1View.setTextColor(Color.parseColor(color1));
        if (color2 != null)
            txt2View.setTextColor(Color.parseColor(color2));
        if (color3 != null)
            txt3View.setTextColor(Color.parseColor(color3));
    }

    /**
     * 투수, 주자, 타자 정보 & 이미지 그리기
     */
    private void updatePlayers(BPLivePtsInfo info) {

        mBinding.stadiumLayoutPitcherName.setText(info.now_pitcher_name);
        // The pitch count is strikes plus balls; for example, 20 strikes and 12 balls display as
        // "투구수 32".
        mBinding.stadiumLayoutPitcherCount.setText("투구수 " + (info.now_pitcher_strike_cnt + info.now_pitcher_ball_cnt));
        // The photo address is built from the pitcher's pcode, with the default profile drawable
        // passed to setURLImage along with it.
        BBUIUtils.setURLImage(this, ("https://images.example/120x140/" + info.now_pitcher_pcode + ".jpg"), mBinding.stadiumLayoutPitcherImg, R.drawable.bb_img_profile_default);
        mBinding.stadiumLayoutPitcherTeamIcon.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(this, info.now_pitcher_team));

        // Bases are read as digit characters in juja. For example, "13" shows the first and third
        // base runners and hides second. Runners take the team logo and offense tag of
        // now_hitter_team, and INVISIBLE keeps each base's space in the layout.
        if (info.juja.contains("1")) {
            mBinding.stadiumLayout1stInfo.setVisibility(View.VISIBLE);
            mBinding.stadiumLayout1stImg.setVisibility(View.VISIBLE);
            mBinding.stadiumLayout1stTeamIcon.setVisibility(View.VISIBLE);
            mBinding.stadiumLayout1stJujaImg.setVisibility(View.VISIBLE);

            mBinding.stadiumLayout1stName.setText(info.juja_info.b1_name);
            BBUIUtils.setURLImage(this, ("https://images.example/120x140/" + info.juja_info.b1_pcode + ".jpg"), mBinding.stadiumLayout1stImg, R.drawable.bb_img_profile_default);
            mBinding.stadiumLayout1stTeamIcon.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(this, info.now_hitter_team));
            mBinding.stadiumLayout1stJujaImg.setImageDrawable(BBUIUtils.getOffenseTagDrawable(this, info.now_hitter_team));
        } else {
            mBinding.stadiumLayout1stInfo.setVisibility(View.INVISIBLE);
            mBinding.stadiumLayout1stImg.setVisibility(View.INVISIBLE);
            mBinding.stadiumLayout1stTeamIcon.setVisibility(View.INVISIBLE);
            mBinding.stadiumLayout1stJujaImg.setVisibility(View.INVISIBLE);
        }

        // Second base follows the same rule as first base, using juja_info's b2 fields.
        if (info.juja.contains("2")) {
            mBinding.stadiumLayout2ndInfo.setVisibility(View.VISIBLE);
            mBinding.stadiumLayout2ndImg.setVisibility(View.VISIBLE);
            mBinding.stadiumLayout2ndTeamIcon.setVisibility(View.VISIBLE);
            mBinding.stadiumLayout2ndJujaImg.setVisibility(View.VISIBLE);

            mBinding.stadiumLayout2ndName.setText(info.juja_info.b2_name);
            BBUIUtils.setURLImage(this, ("https://images.example/120x140/" + info.juja_info.b2_pcode + ".jpg"), mBinding.stadiumLayout2ndImg, R.drawable.bb_img_profile_default);
            mBinding.stadiumLayout2ndTeamIcon.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(this, info.now_hitter_team));
            mBinding.stadiumLayout2ndJujaImg.setImageDrawable(BBUIUtils.getOffenseTagDrawable(this, info.now_hitter_team));
        } else {
            mBinding.stadiumLayout2ndInfo.setVisibility(View.INVISIBLE);
            mBinding.stadiumLayout2ndImg.setVisibility(View.INVISIBLE);
            mBinding.stadiumLayout2ndTeamIcon.setVisibility(View.INVISIBLE);
            mBinding.stadiumLayout2ndJujaImg.setVisibility(View.INVISIBLE);
        }

        // Third base follows the same rule, using juja_info's b3 fields.
        if (info.juja.contains("3")) {
            mBinding.stadiumLayout3rdInfo.setVisibility(View.VISIBLE);
            mBinding.stadiumLayout3rdImg.setVisibility(View.VISIBLE);
            mBinding.stadiumLayout3rdTeamIcon.setVisibility(View.VISIBLE);
            mBinding.stadiumLayout3rdJujaImg.setVisibility(View.VISIBLE);

            mBinding.stadiumLayout3rdName.setText(info.juja_info.b3_name);
            BBUIUtils.setURLImage(this, ("https://images.example/120x140/" + info.juja_info.b3_pcode + ".jpg"), mBinding.stadiumLayout3rdImg, R.drawable.bb_img_profile_default);
            mBinding.stadiumLayout3rdTeamIcon.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(this, info.now_hitter_team));
            mBinding.stadiumLayout3rdJujaImg.setImageDrawable(BBUIUtils.getOffenseTagDrawable(this, info.now_hitter_team));
        } else {
            mBinding.stadiumLayout3rdInfo.setVisibility(View.INVISIBLE);
            mBinding.stadiumLayout3rdImg.setVisibility(View.INVISIBLE);
            mBinding.stadiumLayout3rdTeamIcon.setVisibility(View.INVISIBLE);
            mBinding.stadiumLayout3rdJujaImg.setVisibility(View.INVISIBLE);
        }

        // Unlike the runners, the batter's views are always filled and never hidden.
        mBinding.stadiumLayoutHitterName.setText(info.now_hitter_name);
        BBUIUtils.setURLImage(this, ("https://images.example/120x140/" + info.now_hitter_pcode + ".jpg"), mBinding.stadiumLayoutHitterImg, R.drawable.bb_img_profile_default);
        mBinding.stadiumLayoutHitterTeamIcon.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(this, info.now_hitter_team));
    }

    /**
     * BSO 그리기
     */
    private void updateBSO(BPLivePtsInfo info) {

        // The title is the inning number, "회" and the top/bottom text that BPDataUtil.trans_tb
        // returns for tb.
        String title = info.inn + "회" + BPDataUtil.trans_tb(info.tb);
        mBinding.bsoLayoutTitle.setText(title);

        // Lamp n lights when the count is at least n. For example, ball 2 turns the first two ball
        // lamps green and leaves the third black; strikes use two orange lamps and outs two red
        // ones, and any count above the lamp count lights them all.
        if (info.ball <= 0) {
            mBinding.bsoLayoutBIcon1.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutBIcon1.setBackgroundResource(R.drawable.bb_bso_icon_green);
        }

        if (info.ball <= 1) {
            mBinding.bsoLayoutBIcon2.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutBIcon2.setBackgroundResource(R.drawable.bb_bso_icon_green);
        }

        if (info.ball <= 2) {
            mBinding.bsoLayoutBIcon3.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutBIcon3.setBackgroundResource(R.drawable.bb_bso_icon_green);
        }

        if (info.strike <= 0) {
            mBinding.bsoLayoutSIcon1.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutSIcon1.setBackgroundResource(R.drawable.bb_bso_icon_orange);
        }

        if (info.strike <= 1) {
            mBinding.bsoLayoutSIcon2.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutSIcon2.setBackgroundResource(R.drawable.bb_bso_icon_orange);
        }

        if (info.outs <= 0) {
            mBinding.bsoLayoutOIcon1.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutOIcon1.setBackgroundResource(R.drawable.bb_bso_icon_red);
        }

        if (info.outs <= 1) {
            mBinding.bsoLayoutOIcon2.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutOIcon2.setBackgroundResource(R.drawable.bb_bso_icon_red);
        }
    }

    /**
     * 대기 타자 그리기
     */
    private void updateWaitHitter(BPLivePtsInfo info) {

        // With no waiting hitters all three slots are cleared, so names from the previous refresh
        // do not remain.
        if (info.wait.size() == 0) {
            mBinding.waithitter1.setText("");
            mBinding.waithitter2.setText("");
            mBinding.waithitter3.setText("");
            return;
        }

        // Slots that the list does not reach are cleared first. For example, with two entries the
        // third slot is emptied and the loop fills slots 1 and 2.
        if (info.wait.size() < 2)
            mBinding.waithitter2.setText("");
        if (info.wait.size() < 3)
            mBinding.waithitter3.setText("");

        // Each slot shows "backnum name"; entries after the third are dropped by the break.
        for (int i = 0; i < info.wait.size(); i++) {
            BPLivePtsInfo.WaitInfo waitInfo = info.wait.get(i);
            if (i == 0) {
                mBinding.waithitter1.setText(waitInfo.backnum + " " + waitInfo.name);
            } else if (i == 1) {
                mBinding.waithitter2.setText(waitInfo.backnum + " " + waitInfo.name);
            } else if (i == 2) {
                mBinding.waithitter3.setText(waitInfo.backnum + " " + waitInfo.name);
            } else
                break;
        }
    }
    // endregion

}
