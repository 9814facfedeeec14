/*
 * Shows a two-team baseball scoreboard: a main pair of scores and logos, plus a per-inning line
 * score with R, H, B and E totals. Data enters through loadLivePts, which either takes a payload
 * directly or, given null, fetches one with the S2I live points request. A payload whose result_cd
 * is "100" is drawn by updateScoreMain and then updateScoreDetail. setRefresh(true) starts a Timer
 * that calls loadLivePts(null) every BP_SCOREBOARD_DELAY milliseconds, so setGameKey must come
 * first for the request to carry a key. Polling stops on setRefresh(false) or when the view
 * becomes invisible or gone.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePtsInfo;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.ViewDualScoreboardBinding;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

import retrofit2.Response;

public class DualScoreBoardView extends RelativeLayout {
    private ViewDualScoreboardBinding mBinding;
    /**
     * Last payload received, whether passed in or fetched; it is stored even when result_cd is not
     * "100".
     */
    private BPLivePtsInfo mData;
    private Context mContext;
    /**
     * Key sent with every fetch; it stays null until setGameKey is called.
     */
    private String mGameKey;
    /**
     * Non-null only while auto-refresh runs, and setRefresh uses it as the on/off flag.
     */
    private Timer mTimer;
    /**
     * Milliseconds used as both the first delay and the repeat period, so the first reload comes
     * 10000 ms after setRefresh(true).
     */
    public static final int BP_SCOREBOARD_DELAY = 10000;

    public DualScoreBoardView(Context context) {
        super(context);

        customInit(context);
    }

    /**
     * CustomView
     * @param context
     * @param attrs
     */
    public DualScoreBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        customInit(context);
    }

    /**
     * CustomView
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public DualScoreBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        customInit(context);
    }

    /**
     * Shared by all three constructors. It inflates with attachToRoot false and then adds the root
     * as a child, so the bound views live inside this RelativeLayout; setPresenter gives layout
     * expressions this view.
     */
    private void customInit(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_dual_scoreboard, this, false);
        mBinding.setPresenter(this);
        addView(mBinding.getRoot());
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding this view or an ancestor stops polling, but becoming visible again does not
        // restart it, so setRefresh(true) must be called again.
        if ((visibility == INVISIBLE) || (visibility == GONE))
            setRefresh(false);
    }

    public void setGameKey(String key) {
        mGameKey = key;
    }

    public void loadLivePts(BPLivePtsInfo livePtsInfo) {
        // Null means fetch, and the result is drawn later in the listener. Non-null data is stored
        // and drawn at once, but only when result_cd equals "100"; other codes leave the display
        // as it was.
        if (livePtsInfo == null) {
            requestLivePts(mGameKey);
        }
        else {
            mData = livePtsInfo;
            if (mData.result_cd.equals("100")) {
                updateScoreMain(mData);
                updateScoreDetail(mData);
            }
        }
    }

    private void requestLivePts(String game_key) {
        // Success applies the same "100" check as loadLivePts. Failure only logs, leaving mData
        // and the display unchanged.
        Map<String, String> gParam = BPServerInterface.getS2IPts(game_key);
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_PTS, gParam, new BPServerInterface.ServerInterfaceListener<BPLivePtsInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPI, BPLivePtsInfo result, Response loadedResponse) {
                CLog.d("onSuccess");
                // mData is replaced before the code check, so a non-"100" reply is kept but never
                // shown.
                mData = result;
                if (result.result_cd.equals("100")) {
                    updateScoreMain(result);
                    updateScoreDetail(result);
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPI, String message, Response loadedResponse) {
                CLog.d("onFailure");
            }
        });
    }

    /**
     * team score
     * @param livePtsInfo
     */
    private void updateScoreMain(BPLivePtsInfo livePtsInfo) {
        // The null branch shows 0 for both scores and clears both logos; the callers in this file
        // always pass non-null data.
        if (livePtsInfo == null) {
            mBinding.scoreLeft.setText("0");
            mBinding.scoreRight.setText("0");
            mBinding.teamImageLeft.setImageDrawable(null);
            mBinding.teamImageRight.setImageDrawable(null);
        }
        else {
            // The a_ fields fill the left side and the h_ fields the right, for both score and
            // logo.
            mBinding.scoreLeft.setText(livePtsInfo.a_score);
            mBinding.scoreRight.setText(String.valueOf(livePtsInfo.h_score));
            mBinding.teamImageLeft.setImageDrawable(BBUIUtils.getFoldableTeamLogoDrawable(mContext, livePtsInfo.a_team));
            mBinding.teamImageRight.setImageDrawable(BBUIUtils.getFoldableTeamLogoDrawable(mContext, livePtsInfo.h_team));
        }
    }

    /**
     * team score detail
     * @param livePtsInfo
     */
    private void updateScoreDetail(BPLivePtsInfo livePtsInfo) {
        // The header row gets the team names in its second and third cells; the first cell is set
        // to empty, because only null skips a cell.
        updateScoreDetailItem((ViewGroup)mBinding.scoreItemHeader, "", livePtsInfo.a_team_nm, livePtsInfo.h_team_nm);
        // Starts at 1, so an empty scoreboard list keeps rows 10 to 12 hidden.
        int last_inning = 1;
        //init scoreboard
        for (int i = 1; i <= 12; i++) {
            ViewGroup group = getScoreDetailItemView(i);
            updateScoreDetailItem(group, String.valueOf(i), "", "");
            setColorScoreDetailItem(group, null, "#ffffff", "#ffffff");
        }
        BPLivePtsInfo.ScoreBoardInfo info = null;
        //update scoreboard
        for (int i = 1; i <= livePtsInfo.scoreboard.size(); i++) {
            info = livePtsInfo.scoreboard.get(i-1);
            // A non-numeric inn throws NumberFormatException; a number outside 1 to 12 gives a
            // null row, which both helpers ignore.
            last_inning = Integer.valueOf(info.inn);
            CLog.d("scoreboard : "+i+" / "+last_inning+" / "+info.team_nm+" / "+info.score);
            if (livePtsInfo.a_team.equals(info.team)) {
                updateScoreDetailItem(getScoreDetailItemView(last_inning), null, String.valueOf(info.score), null);
            }
            else if (livePtsInfo.h_team.equals(info.team)) {
                updateScoreDetailItem(getScoreDetailItemView(last_inning), null, null, String.valueOf(info.score));
            }

            // Only the final entry's cell is turned orange, on the side its team matches.
            if (i == livePtsInfo.scoreboard.size()) {
                CLog.d("scoreboard focus : "+i+" / "+last_inning+" / "+info.team_nm+" / "+info.score);
                if (livePtsInfo.a_team.equals(info.team)) {
                    setColorScoreDetailItem(getScoreDetailItemView(last_inning), null, "#ffaf00", null);
                }
                else if (livePtsInfo.h_team.equals(info.team)) {
                    setColorScoreDetailItem(getScoreDetailItemView(last_inning), null, null, "#ffaf00");
                }
            }
        }
        // last_inning is the inn of the final entry, not the largest one. If it is 9 or less, rows
        // 10 to 12 are hidden; a final inn of 10 shows all three, with 11 and 12 left blank.
        if (last_inning <= 9) {
            mBinding.scoreItem10.setVisibility(View.GONE);
            mBinding.scoreItem11.setVisibility(View.GONE);
            mBinding.scoreItem12.setVisibility(View.GONE);
        }
        else {
            mBinding.scoreItem10.setVisibility(View.VISIBLE);
            mBinding.scoreItem11.setVisibility(View.VISIBLE);
            mBinding.scoreItem12.setVisibility(View.VISIBLE);
        }
        // Total columns: the header letters R, H, B and E with a_ values on the left and h_ values
        // on the right, then fixed colors, one for R and a shared one for H, B and E.
        updateScoreDetailItem((ViewGroup)mBinding.scoreItemR, "R", livePtsInfo.a_score, String.valueOf(livePtsInfo.h_score));
        updateScoreDetailItem((ViewGroup)mBinding.scoreItemH, "H", String.valueOf(livePtsInfo.a_hit), String.valueOf(livePtsInfo.h_hit));
        updateScoreDetailItem((ViewGroup)mBinding.scoreItemB, "B", String.valueOf(livePtsInfo.a_bb), String.valueOf(livePtsInfo.h_bb));
        updateScoreDetailItem((ViewGroup)mBinding.scoreItemE, "E", String.valueOf(livePtsInfo.a_error), String.valueOf(livePtsInfo.h_error));
        setColorScoreDetailItem((ViewGroup)mBinding.scoreItemR, null, "#ff7f47", "#ff7f47");
        setColorScoreDetailItem((ViewGroup)mBinding.scoreItemH, null, "#3499d7", "#3499d7");
        setColorScoreDetailItem((ViewGroup)mBinding.scoreItemB, null, "#3499d7", "#3499d7");
        setColorScoreDetailItem((ViewGroup)mBinding.scoreItemE, null, "#3499d7", "#3499d7");
    }

    /**
     * detail row view for the given inning
     * @param inning
     * @return row view, or null if the inning has no row
     */
    private ViewGroup getScoreDetailItemView(int inning) {
        // Maps innings 1 to 12 to their bound rows; any other number, including 0, falls through
        // and returns null.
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
     * detail info
     * @param view
     * @param text1
     * @param text2
     * @param text3
     */
    private void updateScoreDetailItem(ViewGroup view, String text1, String text2, String text3) {
        // Each row's first three children are CFTextViews: label, left value and right value. A
        // null text leaves that cell as it is, which lets callers update one side only.
        if (view == null)
            return;
        CFTextView textView1 = (CFTextView) view.getChildAt(0);
        CFTextView textView2 = (CFTextView) view.getChildAt(1);
        CFTextView textView3 = (CFTextView) view.getChildAt(2);
        if (text1 != null)
            textView1.setText(text1);
        if (text2 != null)
            textView2.setText(text2);
        if (text3 != null)
            textView3.setText(text3);
    }

    /**
     * color
     * @param view
     * @param colorHeader
     * @param colorA
     * @param colorH
     */
    private void setColorScoreDetailItem(ViewGroup view, String colorHeader, String colorA, String colorH) {
        // Colors are hex strings for Color.parseColor, and a null leaves that cell's color as it
        // is. Only the second and third children are colored.
        if (view == null)
            return;
        CFTextView textView2 = (CFTextView) view.getChildAt(1);
        CFTextView textView3 = (CFTextView) view.getChildAt(2);
        if (colorA != null)
            textView2.setTextColor(Color.parseColor(colorA));
        if (colorH != null)
            textView3.setTextColor(Color.parseColor(colorH));
    }

    public void setRefresh(boolean bEnable) {
        CLog.d("setRefresh : "+bEnable);
        if (bEnable) {
            // Enabling twice is a no-op; the running timer is kept.
            if (mTimer != null)
                return;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    refreshInfo();
                }
            }, BP_SCOREBOARD_DELAY, BP_SCOREBOARD_DELAY);
        }
        else {
            // The timer is dropped after cancel because a cancelled Timer cannot be scheduled
            // again, so the next enable builds a fresh one.
            if (mTimer != null) {
                CLog.d("setRefresh cancel");
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    private void refreshInfo() {
        // Null makes loadLivePts send a network request rather than redraw mData.
        loadLivePts(null);
    }
}
