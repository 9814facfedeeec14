/*
 * Shows live score data for the current baseball game. It loads once on create, then again every
 * ten seconds while the activity lives, by requesting live point data from the server for the game
 * key. A result code of "100" fills three areas: the versus header (logos, inning, runner icon,
 * scores), the ball/strike/out lamps and the per-inning score table. A Timer started in onCreate
 * and cancelled in onDestroy drives the refresh, and each tick also posts a refresh event on the
 * default EventBus. Score table columns are found by inning and written through two helpers that
 * change only the children whose argument is non-null.
 */
package kr.co.solrolio.player.ui.baseballplay.somedevices.nreal;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePtsInfo;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.ActivityBBNrealUpBinding;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BBNrealActivityUp extends BBNrealActivityBase {
    /**
     * Null means no refresh is running; setRefresh checks it so a second enable does not start
     * another timer, and clears it on cancel so a later enable can start a fresh one.
     */
    private Timer mTimer = null; // 10초마다 텍스트 정보를 바꾸어 주기 위한 타이머.
    /**
     * Milliseconds, used both as the first delay and as the period of the refresh timer.
     */
    public static final int BP_REFRESH_DELAY = 10000;

    ActivityBBNrealUpBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the first request, because the server callback writes
        // straight into mBinding views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_b_b_nreal_up);

        // 텍스트뷰업데이트 정보
        updateInfo(playInfo.getGameKey());
        // The first timed tick comes only after BP_REFRESH_DELAY, so the direct updateInfo call
        // above is what fills the screen on open.
        setRefresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no later tick requests data or posts events for a destroyed activity.
        setRefresh(false);
    }

    @Override
    public void onEventBus(BBEventBusNrealActivity allEventBus) {
        // No handling of its own; every event goes to the base class.
        super.onEventBus(allEventBus);
    }

    @Override
    protected void onGameChanged(String gameKey) {
        super.onGameChanged(gameKey);
        // Reloads at once for the new key; the running timer keeps its own schedule and reads
        // playInfo on each tick.
        updateInfo(gameKey);
    }

    private void updateInfo(String gameKey) {
        CLog.d("BBNRealActivityUp updateInfo : " + gameKey);
        requestLivePts(gameKey);
    }

    // 실시간 문자 중계 및 스코어 정보
    private void requestLivePts(String gameKey) {
        Map<String, String> body = BPServerInterface.getS2IPts(gameKey);
        // The listener picks the outcome: onSuccess draws only for result code "100", and any
        // other code or a failed request shows the same toast.
        BPServerInterface.requestServerData(this, (BPServerInterface.RequestServerType.S2I), BPServerInterface.RequestAPIType.S2I_LIVE_PTS, body, new BPServerInterface.ServerInterfaceListener<BPLivePtsInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, BPLivePtsInfo bpLivePtsInfo, Response response) {
                CLog.d("onSuccess");
                if (bpLivePtsInfo.result_cd.equals("100")) {
                    // 서버에서 정상 데이터를 수신한 경우
                    updateVSLayout(bpLivePtsInfo);
                    // The three updates write to separate views, so their order does not matter.
                    updateBSO(bpLivePtsInfo);
                    updateScoreDetail(bpLivePtsInfo);
                } else {
                    // 서버에서 비 정상 데이터를 수신한 경우
                    liveptsFail();
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String errorContent, Response response) {
                // 서버 요청이 실패한 경우.
                CLog.d("onFailure");
                liveptsFail();
            }
        });
    }

    private void liveptsFail() {
        Toast.makeText(this, "일시적인 오류가 발생되었습니다. 잠시 후 다시 실행해 주세요.", Toast.LENGTH_LONG).show();
    }

    private void updateVSLayout(BPLivePtsInfo _bpLivePtsInfo) {
        mBinding.teamImageLeft.setImageDrawable(BBUIUtils.getFoldableTeamLogoDrawable(this, _bpLivePtsInfo.a_team));
        mBinding.teamImageRight.setImageDrawable(BBUIUtils.getFoldableTeamLogoDrawable(this, _bpLivePtsInfo.h_team));
        // Joins the inning number, "회" and the top/bottom label from BPDataUtil.trans_tb; inn 7
        // gives "7회" followed by that label.
        String text = _bpLivePtsInfo.inn + "회" + BPDataUtil.trans_tb(_bpLivePtsInfo.tb);
        mBinding.vsLayoutCenterLayoutText.setText(text);

        // 주자 이미지 바꾸기
        if(_bpLivePtsInfo.juja.equals("0")) {
            // Each known juja string maps to the runner icon with the same digits. Any other
            // value, such as "31" or an empty string, falls back to the same empty-bases icon as
            // "0".
            mBinding.vsLayoutCenterLayoutImage.setImageResource(R.drawable.bb_ic_icon_run_0);
        } else if(_bpLivePtsInfo.juja.equals("1")) {
            mBinding.vsLayoutCenterLayoutImage.setImageResource(R.drawable.bb_ic_icon_run_1);
        } else if(_bpLivePtsInfo.juja.equals("2")) {
            mBinding.vsLayoutCenterLayoutImage.setImageResource(R.drawable.bb_ic_icon_run_2);
        } else if(_bpLivePtsInfo.juja.equals("3")) {
            mBinding.vsLayoutCenterLayoutImage.setImageResource(R.drawable.bb_ic_icon_run_3);
        } else if(_bpLivePtsInfo.juja.equals("12")) {
            mBinding.vsLayoutCenterLayoutImage.setImageResource(R.drawable.bb_ic_icon_run_1_2);
        } else if(_bpLivePtsInfo.juja.equals("13")) {
            mBinding.vsLayoutCenterLayoutImage.setImageResource(R.drawable.bb_ic_icon_run_1_3);
        } else if(_bpLivePtsInfo.juja.equals("23")) {
            mBinding.vsLayoutCenterLayoutImage.setImageResource(R.drawable.bb_ic_icon_run_2_3);
        } else if(_bpLivePtsInfo.juja.equals("123")) {
            mBinding.vsLayoutCenterLayoutImage.setImageResource(R.drawable.bb_ic_icon_run_all);
        } else {
            mBinding.vsLayoutCenterLayoutImage.setImageResource(R.drawable.bb_ic_icon_run_0);
        }

        // 스코어 정보
        mBinding.scoreLeft.setText(String.valueOf(_bpLivePtsInfo.a_score));
        mBinding.scoreRight.setText(String.valueOf(_bpLivePtsInfo.h_score));
    }

    private void updateBSO(BPLivePtsInfo _bpLivePtsInfo) {
        // A lamp turns on once the count is above its position: ball 2 lights lamps 1 and 2 and
        // leaves lamp 3 black. Counts above the lamp count light all of them.
        if (_bpLivePtsInfo.ball <= 0) {
            mBinding.bsoLayoutBIcon1.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutBIcon1.setBackgroundResource(R.drawable.bb_bso_icon_green);
        }
        if (_bpLivePtsInfo.ball <= 1) {
            mBinding.bsoLayoutBIcon2.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutBIcon2.setBackgroundResource(R.drawable.bb_bso_icon_green);
        }
        if (_bpLivePtsInfo.ball <= 2) {
            mBinding.bsoLayoutBIcon3.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutBIcon3.setBackgroundResource(R.drawable.bb_bso_icon_green);
        }

        // Two strike lamps, lit orange by the same rule.
        if (_bpLivePtsInfo.strike <= 0) {
            mBinding.bsoLayoutSIcon1.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutSIcon1.setBackgroundResource(R.drawable.bb_bso_icon_orange);
        }
        if (_bpLivePtsInfo.strike <= 1) {
            mBinding.bsoLayoutSIcon2.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutSIcon2.setBackgroundResource(R.drawable.bb_bso_icon_orange);
        }

        // Two out lamps, lit red by the same rule.
        if (_bpLivePtsInfo.outs <= 0) {
            mBinding.bsoLayoutOIcon1.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutOIcon1.setBackgroundResource(R.drawable.bb_bso_icon_red);
        }
        if (_bpLivePtsInfo.outs <= 1) {
            mBinding.bsoLayoutOIcon2.setBackgroundResource(R.drawable.bb_bso_icon_black);
        } else {
            mBinding.bsoLayoutOIcon2.setBackgroundResource(R.drawable.bb_bso_icon_red);
        }
    }

    private void updateScoreDetail(BPLivePtsInfo _bpLivePtsInfo) {
        // 팀 정보 표시
        mBinding.scoreItemHeaderTeamIcon1.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(this, _bpLivePtsInfo.a_team));
        mBinding.scoreItemHeaderTeamIcon2.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(this, _bpLivePtsInfo.h_team));
        mBinding.scoreItemHeaderTeamName1.setText(_bpLivePtsInfo.a_team_nm);
        mBinding.scoreItemHeaderTeamName2.setText(_bpLivePtsInfo.h_team_nm);

        // 데이터 초기화로 값 비워주기
        int i = 1;
        int inn = 1;
        // Resets all twelve columns to the inning number and "-" for both teams in gray. Without
        // this, columns left over from an earlier game or an earlier refresh would keep stale
        // scores.
        for (i = 1; i <= 12; i++) {
            // 회 텍스트뷰 초기화
            String inningText = String.valueOf(i);
            // 1팀 이닝별 초기화
            String team1Text = "-";
            // 2팀 이닝별 초기화
            String team2Text = "-";
            updateScoreDetailItem(getScoreDetailItemView(i), inningText, team1Text, team2Text);
            // The null first colour leaves the inning label's colour as it is.
            setColorScoreDetailItem(getScoreDetailItemView(i), null, "#dbdfe4", "#dbdfe4");
        }

        // 데이터에 있는 팀 및 득점 정보 매칭해서 뷰에 값 업데이트
        for (i = 1; i <= _bpLivePtsInfo.scoreboard.size(); i++) {
            BPLivePtsInfo.ScoreBoardInfo scoreBoard = _bpLivePtsInfo.scoreboard.get(i - 1);
            inn = Integer.valueOf(scoreBoard.inn);

            CLog.d("scoreboard : " + i + " / " + String.valueOf(inn) + " / " + scoreBoard.team_nm + " / " + scoreBoard.score);
            // 팀명칭에 따라서 각각 1, 2팀 이닝별 득점 기입
            if (_bpLivePtsInfo.a_team.equals(scoreBoard.team)) {
                // An inning outside 1 to 12 gets a null column, so the helper writes nothing.
                updateScoreDetailItem(getScoreDetailItemView(inn), null, String.valueOf(scoreBoard.score), null);
            } else if (_bpLivePtsInfo.h_team.equals(scoreBoard.team)) {
                updateScoreDetailItem(getScoreDetailItemView(inn), null, null, String.valueOf(scoreBoard.score));
            }

            // 현재 회에 표시 해주기
            if (i == _bpLivePtsInfo.scoreboard.size()) {
                CLog.d("scoreboard focus : " + i + " / " + String.valueOf(inn) + " / " + scoreBoard.team_nm + " / " + scoreBoard.score);
                if (_bpLivePtsInfo.a_team.equals(scoreBoard.team)) {
                    setColorScoreDetailItem(getScoreDetailItemView(inn), null, "#dbdfe4", null);
                } else if (_bpLivePtsInfo.h_team.equals(scoreBoard.team)) {
                    setColorScoreDetailItem(getScoreDetailItemView(inn), null, null, "#dbdfe4");
                }
            }
        }

        // Columns 10 to 12 show only when the last entry's inning is above 9. For example, a last
        // inning of 10 shows all three, while 9 or an empty list hides them.
        if (inn <= 9) {
            mBinding.scoreItem10.setVisibility(View.GONE);
            mBinding.scoreItem11.setVisibility(View.GONE);
            mBinding.scoreItem12.setVisibility(View.GONE);
        } else {
            mBinding.scoreItem10.setVisibility(View.VISIBLE);
            mBinding.scoreItem11.setVisibility(View.VISIBLE);
            mBinding.scoreItem12.setVisibility(View.VISIBLE);
        }

        // 요약
        updateScoreDetailItem((ViewGroup) mBinding.scoreItemR, "R",
                _bpLivePtsInfo.a_score,
                String.valueOf(_bpLivePtsInfo.h_score));
        // The summary columns reuse the same three-child layout: a label, then the away value,
        // then the home value.
        updateScoreDetailItem((ViewGroup) mBinding.scoreItemH, "H",
                String.valueOf(_bpLivePtsInfo.a_hit),
                String.valueOf(_bpLivePtsInfo.h_hit));
        updateScoreDetailItem((ViewGroup) mBinding.scoreItemB, "B",
                String.valueOf(_bpLivePtsInfo.a_bb),
                String.valueOf(_bpLivePtsInfo.h_bb));
        updateScoreDetailItem((ViewGroup) mBinding.scoreItemE, "E",
                String.valueOf(_bpLivePtsInfo.a_error),
                String.valueOf(_bpLivePtsInfo.h_error));

        // 요약
        setColorScoreDetailItem((ViewGroup) mBinding.scoreItemR, null, "#e7474e", "#e7474e");
        // Summary colours are set on every update, runs in red and the others in blue, for both
        // teams.
        setColorScoreDetailItem((ViewGroup) mBinding.scoreItemH, null, "#00c0ff", "#00c0ff");
        setColorScoreDetailItem((ViewGroup) mBinding.scoreItemB, null, "#00c0ff", "#00c0ff");
        setColorScoreDetailItem((ViewGroup) mBinding.scoreItemE, null, "#00c0ff", "#00c0ff");
    }

    /**
     * Maps innings 1 to 12 to their columns; any other value returns null, which both helpers
     * treat as a no-op.
     */
    private ViewGroup getScoreDetailItemView(int _inning) {
        ViewGroup viewGroup = null;
        switch (_inning) {
            case 1:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem1;
                break;
            case 2:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem2;
                break;
            case 3:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem3;
                break;
            case 4:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem4;
                break;
            case 5:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem5;
                break;
            case 6:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem6;
                break;
            case 7:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem7;
                break;
            case 8:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem8;
                break;
            case 9:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem9;
                break;
            case 10:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem10;
                break;
            case 11:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem11;
                break;
            case 12:
                viewGroup = (android.view.ViewGroup) mBinding.scoreItem12;
                break;
        }
        return viewGroup;
    }

    /**
     * Children 0, 1 and 2 must be CFTextViews: the label, the away cell and the home cell. A null
     * text leaves that child unchanged, so the scoreboard loop can fill one team's cell without
     * clearing the other team's.
     */
    private void updateScoreDetailItem(ViewGroup _viewGroup, String _textItem1, String _textItem2, String _textItem3) {
        if (_viewGroup == null) {
            return;
        }

        CFTextView item1 = (CFTextView) _viewGroup.getChildAt(0);
        CFTextView item2 = (CFTextView) _viewGroup.getChildAt(1);
        CFTextView item3 = (CFTextView) _viewGroup.getChildAt(2);

        if (_textItem1 != null) {
            item1.setText(_textItem1);
        }
        if (_textItem2 != null) {
            item2.setText(_textItem2);
        }
        if (_textItem3 != null) {
            item3.setText(_textItem3);
        }
    }

    /**
     * Follows the same null-means-keep rule for text colours. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private void setColorScoreDetailItem(ViewGroup _viewGroup, String _colorItem1, String _colorItem2, String _colorItem3) {
        if (_viewGroup == null) {
            return;
        }

        CFTextView item1 = (CFTextView) _viewGroup.getChildAt(0);
        CFTextView item2 = (CFTextView) _viewGroup.getChildAt(1);
        CFTextView item3 = (CFTextView) _viewGroup.getChildAt(2);

        if (_colorItem1 != null) {
            item1.setTextColor(Color.parseColor(_colorItem1));
        }
        if (_colorItem2 != null) {
            item2.setTextColor(Color.parseColor(_colorItem2));
        }
        if (_colorItem3 != null) {
            item3.setTextColor(Color.parseColor(_colorItem3));
        }
    }

    /**
     * Public switch for the periodic reload: true starts at most one timer, and false cancels it
     * and clears the field.
     */
    public void setRefresh(boolean enable) {
        CLog.d("BBNrealActivityUp setRefresh : " + enable);
        if (enable) {
            if (mTimer != null) {
                return;
            }

            mTimer = new Timer();
            // TimerTask.run executes on the Timer's own background thread, not on the UI thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() { // 타이머가 실행되는 부분
                    CLog.d("BBNrealActivityUp setRefresh schedule");
                    // The game key is read again on each tick, so a changed game is picked up
                    // without restarting the timer.
                    if (playInfo != null) {
                        updateInfo(playInfo.getGameKey());
                    }

                    // Posted on every tick right after the request is sent, whatever the request's
                    // outcome, so subscribers refresh on the same ten-second rhythm.
                    BBEventBusNrealActivity allEventBus = new BBEventBusNrealActivity(BBEventBusNrealActivity.EventType.EVENT_REFRESH_INFO);
                    EventBus.getDefault().post(allEventBus);
                }
            }, BP_REFRESH_DELAY, BP_REFRESH_DELAY); // 10초 후 첫실행, 이후 10초 간격
        } else {
            if (mTimer != null) {
                CLog.d("BBNrealActivityUp setRefresh cancel");
                // A cancelled Timer cannot be scheduled again, so the field is cleared and the
                // next enable builds a new one.
                mTimer.cancel();
                mTimer = null;
            }
        }
    }
}
