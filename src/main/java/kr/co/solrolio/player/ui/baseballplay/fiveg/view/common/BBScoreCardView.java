/*
 * Scoreboard view that shows the inning and its half, both teams' names, colours and scores, base
 * runners, pitch count, and ball, strike and out lamps. updateLiveInfo is the single entry point:
 * it takes one BBLiveInfo and fans it out to per-part setters. Each setter writes straight into
 * views looked up once in initLayout. requestLiveInfo fetches the same data from the server and
 * routes a successful result into updateLiveInfo, while failures are only logged. useSimple hides
 * the runner and count sections to give a compact card.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBLiveInfo;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

import retrofit2.Response;

public class BBScoreCardView extends FrameLayout {
    /**
     * Changed only through useSimple; false means the full card with runners and counts visible.
     */
    private boolean mUseSimple = false;

    private Context context;
    private String gameKey;

    private ImageView inningTImage;
    private ImageView inningBImage;
    private CFTextView inningText;
    private ConstraintLayout homeTeamLayout;
    private CFTextView homeTeamName;
    private CFTextView homeTeamScore;
    private ConstraintLayout awayTeamLayout;
    private CFTextView awayTeamName;
    private CFTextView awayTeamScore;
    private ImageView runnerImage;
    private ConstraintLayout pitCountLayout;
    private CFTextView pitCountText;
    /**
     * Each count kind has three lamp views, and BBUIUtils.setBSOCountLayout decides how each one
     * looks for a given count.
     */
    private LinearLayout nowBallCount1;
    private LinearLayout nowBallCount2;
    private LinearLayout nowBallCount3;
    private LinearLayout nowStrikeCount1;
    private LinearLayout nowStrikeCount2;
    private LinearLayout nowStrikeCount3;
    private LinearLayout nowOutCount1;
    private LinearLayout nowOutCount2;
    private LinearLayout nowOutCount3;

    public BBScoreCardView(@NonNull Context context, @NonNull String gameKey) {
        super(context);
        this.context = context;
        this.gameKey = gameKey;
        initLayout();
    }

    /**
     * liveInfo must not be null, because every getter is called on it directly. The setters touch
     * separate views, so their order does not matter.
     */
    public void updateLiveInfo(BBLiveInfo liveInfo) {
        setInning(liveInfo.getInn(), liveInfo.getTb());
        setHomeTeam(liveInfo.getH_team(), liveInfo.getH_team_nm(), liveInfo.getH_score());
        setAwayTeam(liveInfo.getA_team(), liveInfo.getA_team_nm(), liveInfo.getA_score());
        setBaseRunner(liveInfo.getBase_runner(), liveInfo.getPitcnt());
        setBSO(liveInfo.getBall(), liveInfo.getStrike(), liveInfo.getOuts());
    }

    /**
     * Every view reference is cached in a field here, so updates never search the tree again. An
     * ID missing from the layout leaves its field null and fails at the first update that uses it.
     */
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dataView = inflater.inflate(R.layout.bb_view_5g_scorecard, this, false);
        addView(dataView);

        inningTImage = (ImageView) dataView.findViewById(R.id.bb_score_view_inning_t_img);
        inningBImage = (ImageView) dataView.findViewById(R.id.bb_score_view_inning_b_img);
        inningText = (CFTextView) dataView.findViewById(R.id.bb_score_view_inning_text);
        homeTeamLayout = (ConstraintLayout) dataView.findViewById(R.id.bb_score_view_score_h_team_layout);
        homeTeamName = (CFTextView) dataView.findViewById(R.id.bb_score_view_score_h_team_name);
        homeTeamScore = (CFTextView) dataView.findViewById(R.id.bb_score_view_score_h_team_score);
        awayTeamLayout = (ConstraintLayout) dataView.findViewById(R.id.bb_score_view_score_a_team_layout);
        awayTeamName = (CFTextView) dataView.findViewById(R.id.bb_score_view_score_a_team_name);
        awayTeamScore = (CFTextView) dataView.findViewById(R.id.bb_score_view_score_a_team_score);
        runnerImage = (ImageView) dataView.findViewById(R.id.bb_score_view_base_runner_image);
        pitCountLayout =  (ConstraintLayout) dataView.findViewById(R.id.bb_score_view_pist_count_layout);
        pitCountText = (CFTextView) dataView.findViewById(R.id.bb_score_view_pit_count_count);


        nowBallCount1 = (LinearLayout) dataView.findViewById(R.id.bb_score_view_bso_b_count_1);
        nowBallCount2 = (LinearLayout) dataView.findViewById(R.id.bb_score_view_bso_b_count_2);
        nowBallCount3 = (LinearLayout) dataView.findViewById(R.id.bb_score_view_bso_b_count_3);
        nowStrikeCount1 = (LinearLayout) dataView.findViewById(R.id.bb_score_view_bso_s_count_1);
        nowStrikeCount2 = (LinearLayout) dataView.findViewById(R.id.bb_score_view_bso_s_count_2);
        nowStrikeCount3 = (LinearLayout) dataView.findViewById(R.id.bb_score_view_bso_s_count_3);
        nowOutCount1 = (LinearLayout) dataView.findViewById(R.id.bb_score_view_bso_o_count_1);
        nowOutCount2 = (LinearLayout) dataView.findViewById(R.id.bb_score_view_bso_o_count_2);
        nowOutCount3 = (LinearLayout) dataView.findViewById(R.id.bb_score_view_bso_o_count_3);
    }

    /**
     * Parameters come from BPServerInterface.getLiveInfo for the game ID. A success result goes
     * through updateLiveInfo exactly like data handed in from outside.
     */
    private void requestLiveInfo(String gameID) {
        Map<String, String> params = BPServerInterface.getLiveInfo(gameID);
        BPServerInterface.requestServerData(context,
                BPServerInterface.RequestServerType.S2I,
                BPServerInterface.RequestAPIType.S2I_LIVE_INFO,
                params,
                new BPServerInterface.ServerInterfaceListener<BBLiveInfo>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType apiType, BBLiveInfo data, Response response) {
                        updateLiveInfo(data);
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType apiType, String errorMsg, Response response) {
                        CLog.d("requestLiveInfo server onFailuer : " + errorMsg);

                    }
                });
    }

    /**
     * TB selects the highlighted arrow: "T" or "t" focuses the up arrow, "B" or "b" focuses the
     * down arrow, and anything else leaves both unfocused. The isNull check comes first, so
     * equalsIgnoreCase is never called on null.
     */
    private void setInning(String inning, String TB) {
        if(!BaseballUtils.isNull(TB) && TB.equalsIgnoreCase("T")) {
            inningTImage.setImageResource(R.drawable.bb_icon_arrow_up_foc);
            inningBImage.setImageResource(R.drawable.bb_icon_arrow_down_nor);
        } else if(!BaseballUtils.isNull(TB) && TB.equalsIgnoreCase("B")) {
            inningTImage.setImageResource(R.drawable.bb_icon_arrow_up_nor);
            inningBImage.setImageResource(R.drawable.bb_icon_arrow_down_foc);
        } else {
            inningTImage.setImageResource(R.drawable.bb_icon_arrow_up_nor);
            inningBImage.setImageResource(R.drawable.bb_icon_arrow_down_nor);
        }

        // A null inning becomes an empty string, so the text view is cleared instead of keeping an
        // old inning.
        inning = BaseballUtils.isNull(inning) ? "" : inning;
        inningText.setText(inning);
    }

    /**
     * The team code picks the background colour through BBUIUtils.getTeamBG. The name size is
     * R.dimen.m36dp when isAlphabet is true and R.dimen.m30dp otherwise. getDimension already
     * returns pixels, so COMPLEX_UNIT_PX prevents the size from being scaled a second time.
     */
    private void setHomeTeam(String teamCode, String teamName, int score) {
        teamCode = BaseballUtils.isNull(teamCode) ? "" : teamCode;
        homeTeamLayout.setBackgroundColor(BBUIUtils.getTeamBG(teamCode));
        teamName = BaseballUtils.isNull(teamName) ? "" :teamName;
        if(BaseballUtils.isAlphabet(teamName)) {
            homeTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.m36dp));
        } else {
            homeTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.m30dp));
        }
        homeTeamName.setText(teamName);
        // score is a primitive int, so this uses an int form of isNull. Any value it reports as
        // null shows as 0, and other values print as they are; for example, 5 shows "5".
        score = BaseballUtils.isNull(score) ? 0 : score;
        homeTeamScore.setText(score + "");
        // Called after setText so it acts on the name that was just set.
        homeTeamName.addWhiteSpaceForItalic();
    }

    /**
     * Mirrors setHomeTeam for the away-team views, so a change to one usually belongs in the other
     * too.
     */
    private void setAwayTeam(String teamCode, String teamName, int score) {
        teamCode = BaseballUtils.isNull(teamCode) ? "" : teamCode;
        awayTeamLayout.setBackgroundColor(BBUIUtils.getTeamBG(teamCode));
        teamName = BaseballUtils.isNull(teamName) ? "" :teamName;
        if(BaseballUtils.isAlphabet(teamName)) {
            awayTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.m36dp));
        } else {
            awayTeamName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.m30dp));
        }
        awayTeamName.setText(teamName);
        score = BaseballUtils.isNull(score) ? 0 : score;
        awayTeamScore.setText(score + "");
        awayTeamName.addWhiteSpaceForItalic();
    }

    private void setBaseRunner(String base, int pitcntCount) {
        // The base string is passed through unchanged, and BASE_RUNNER_SCORE selects the drawable
        // variant for this view.
        runnerImage.setImageDrawable(BBUIUtils.getBaseRunnerDrawalbe(context, base, BBUIUtils.BASE_RUNNER_SCORE));
        // A positive count shows the box with its number; for example, 42 shows "42". Zero or a
        // negative value sets the box GONE so it takes no space.
        if(pitcntCount > 0) {
            pitCountLayout.setVisibility(View.VISIBLE);
            pitCountText.setText(pitcntCount + "");
        } else {
            pitCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call gets one count, its own three lamp views and a type constant telling BBUIUtils
     * which kind it is drawing.
     */
    private void setBSO(int ball, int strike, int outs) {
        BBUIUtils.setBSOCountLayout(ball, nowBallCount1, nowBallCount2, nowBallCount3, BBUIUtils.BSO_COUNT_TYPE_BALL);
        BBUIUtils.setBSOCountLayout(strike, nowStrikeCount1, nowStrikeCount2, nowStrikeCount3, BBUIUtils.BSO_COUNT_TYPE_STRIKE);
        BBUIUtils.setBSOCountLayout(outs, nowOutCount1, nowOutCount2, nowOutCount3, BBUIUtils.BSO_COUNT_TYPE_OUT);
    }

    /**
     * The two sections are looked up on every call instead of being cached. GONE removes them from
     * the layout so the card shrinks, and VISIBLE brings them back. This works any time after
     * construction because initLayout has already inflated them.
     */
    public void useSimple(boolean useSimple) {
        this.mUseSimple = useSimple;
        ConstraintLayout base = (ConstraintLayout) findViewById(R.id.bb_score_view_base_runner_layout);
        ConstraintLayout bso = (ConstraintLayout) findViewById(R.id.bb_score_view_bso_layout);

        if(this.mUseSimple) {
            base.setVisibility(GONE);
            bso.setVisibility(GONE);
        } else {
            base.setVisibility(VISIBLE);
            bso.setVisibility(VISIBLE);
        }
    }
}
