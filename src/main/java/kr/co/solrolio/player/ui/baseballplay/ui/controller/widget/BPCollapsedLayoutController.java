/*
 * Drives a compact player bar. It fills in team logos, names and scores for a live game, or a
 * title for a VOD, from the player info. It keeps a play, pause or retry button in step with
 * playback, and turns taps and upward flings into listener callbacks. The constructor binds the
 * views and wires the button and touch handling, then fills the layout if player info already
 * exists. updateCollapsedLayout sets gmKey only for a domestic live or time-machine game whose
 * schedule was found, and setUpdateScore needs that key to match incoming score rows. mMediaState
 * is shared by the button handler, updateMediaState, onEcpEvent and onPhoneStateChanged.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelSpecialSchedule;
import com.fensatra.baseball_common.function.bridgemodel.BBModelUpdateScore;
import com.fensatra.baseball_common.ui.CFNPTextView;
import com.fensatra.baseball_common.ui.CFTextView;

import cudo.state;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPCollapsedLayoutController extends BPBaseControllerView {

    private Context mContext;
    private BPPlayerView mPlayerView;
    private ConstraintLayout mLayout;
    private ImageButton mMediaButton;
    private String gmKey;
    /**
     * Null until setListener is called; every callback site checks for null, so events that arrive
     * before then are dropped.
     */
    BPCollapsedLayoutInterface mListener;

    View mVideoArea;

    /**
     * Besides closing, this button's hit rectangle is what onSingleTapUp uses to split taps
     * between the video and the close button.
     */
    ImageButton vodCloseBtn;

    public interface BPCollapsedLayoutInterface {
        void onFlingUp();
        void onVideoClicked();
        void onCloseBtnClicked();
    }

    private GestureDetector collapsedLayoutGestureDetector;
    public BPCollapsedLayoutController(Context context, BPPlayerView mPlayerView, ConstraintLayout layout) {
        super(context);
        mContext = context;
        this.mPlayerView = mPlayerView;
        this.mLayout = layout;

        mMediaButton = mLayout.findViewById(R.id.bp_collapsed_vod_media_btn);
        mMediaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 스태틱스 추가

                switch(mMediaState){
                    // Playing: pause, show the play icon and report statistics code BB010. Case 1
                    // is the reverse and reports BB011.
                    case 0:
                        mPlayerView.setPause();
                        updateMediaState(1);
                        PlayerInterface.getInstance().sendEventStaticsInfo("PRESS","","",
                                "M115","","","",
                                "","","","","BB010","",
                                "","","");
                        break;
                    case 1:
                        mPlayerView.setResume();
                        updateMediaState(0);
                        PlayerInterface.getInstance().sendEventStaticsInfo("PRESS","","",
                                "M115","","","",
                                "","","","","BB011","",
                                "","","");
                        break;
                    // Retry: restarts the player but leaves mMediaState at 2; the icon only
                    // changes when onEcpEvent later reports STATE_PLAY.
                    case 2:
                        mPlayerView.restartPlayer();
                        PlayerInterface.getInstance().sendEventStaticsInfo("PRESS","","",
                                "M115","","","",
                                "","","","","BB012","",
                                "","","");
                        break;
                    default:
                        break;
                }
            }
        });



        mVideoArea = mLayout.findViewById(R.id.bp_collapsed_player_cover_layout);

        vodCloseBtn = mLayout.findViewById(R.id.bp_collapsed_close_btn);
        vodCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) mListener.onCloseBtnClicked();
            }
        });

        // The touch listener reads collapsedLayoutGestureDetector only when a touch arrives, and
        // the detector is built on the next line.
        mLayout.setOnTouchListener(collapsedLayoutTouchListener);

        collapsedLayoutGestureDetector = new GestureDetector(context, collapsedLayoutGestureListener);


        //콜랩스 레이아웃 업데이트
        if(mPlayerView.getPlayerInfo() != null){
            updateCollapsedLayout(mPlayerView.getPlayerInfo());
        }
    }

    public void updateCollapsedLayout(BPPlayerInfo info){
        // Cleared first, so a null info, a failed lookup or a non-domestic game stops score pushes
        // meant for the previous game.
        gmKey = null;

        if(info == null)
            return;

        if(info.isSpecialLive2()){
            //다른 종목 라이브
            //종목별 스케줄 분기
            BBModelSpecialSchedule sp = BBS2iScheduleData.getInstance().getSpecialSchedule() ;
            BBModelSpecialSchedule.BBModelSpecialScheduleInfo spinfo = null;

            if(sp != null){
                // Other sports are found by game key, while domestic games below are found by
                // content ID.
                spinfo = sp.getSheduleWithGamekey(info.getGameKey());
            }

            if(spinfo != null){
                // A league_sc of 2 shows one title plus a single logo taken from the away team
                // link; any other value fills the two-team layout.
                if(spinfo.getLeague_sc() == 2){
                    CFTextView textView = mLayout.findViewById(R.id.bb_special_title);
                    ImageView logo = mLayout.findViewById(R.id.bb_special_logo);

                    BBUIUtils.setURLImage(mContext, spinfo.getAway_t_lk(), logo, 0);
                    textView.setText(spinfo.getLeague_nm());
                }else{
                    ImageView logo_a = mLayout.findViewById(R.id.bb_other_left_team_logo);
                    CFTextView textView_a = mLayout.findViewById(R.id.bb_other_left_team_text);

                    BBUIUtils.setURLImage(mContext, spinfo.getAway_t_lk(), logo_a, 0);
                    textView_a.setText(spinfo.getAway_t_nm());

                    ImageView logo_h = mLayout.findViewById(R.id.bb_other_right_team_logo);
                    CFTextView textView_h = mLayout.findViewById(R.id.bb_other_right_team_text);

                    BBUIUtils.setURLImage(mContext, spinfo.getHome_t_lk(), logo_h, 0);
                    textView_h.setText(spinfo.getHome_t_nm());
                }
            }else{
                // On a missing schedule the layout keeps whatever it showed before, and gmKey
                // stays null.
                CLog.e("BBModelSpecialSchedule is null : " + info.getContentID() + " / " + info.getGameKey());
            }
        }else{
            if(info.isLive() || info.isTimemachine()){
                //국내 라이브
                BBS2iScheduleData.BBScheduleInfo is = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(info.getContentID());

                if(is != null){
                    String ateamName = BPDataUtil.getTeamName(is.getaTeam(), false);
                    Drawable aTeamLogo = BBUIUtils.getTeamLogoDrawable(mContext, is.getaTeam());
                    int ascore = is.getaTeam_score();


                    ImageView logo_a = mLayout.findViewById(R.id.bb_left_team_logo);
                    CFTextView textView_a = mLayout.findViewById(R.id.bb_left_team_text);
                    CFNPTextView score_a = mLayout.findViewById(R.id.bb_left_team_score);

                    logo_a.setImageDrawable(aTeamLogo);
                    textView_a.setText(ateamName);
                    score_a.setText(String.valueOf(ascore));

                    View center_dot_live_text = mLayout.findViewById(R.id.bb_center_live_text_dot);
                    CFTextView center_live_text = mLayout.findViewById(R.id.bb_center_live_text);
                    ImageView center_tag_score_red = mLayout.findViewById(R.id.bb_center_tag_score_red);

                    // Time-machine playback hides the live dot and text and shows the red score
                    // tag; live does the opposite. INVISIBLE keeps their space, so the layout does
                    // not shift.
                    center_dot_live_text.setVisibility(info.isTimemachine() ? View.INVISIBLE : View.VISIBLE);
                    center_live_text.setVisibility(info.isTimemachine() ? View.INVISIBLE : View.VISIBLE);

                    center_tag_score_red.setVisibility(info.isTimemachine() ? View.VISIBLE : View.INVISIBLE);

                    String hteamName = BPDataUtil.getTeamName(is.gethTeam(), false);
                    Drawable hTeamLogo = BBUIUtils.getTeamLogoDrawable(mContext, is.gethTeam());
                    int hscore = is.gethTeam_score();

                    ImageView logo_h = mLayout.findViewById(R.id.bb_right_team_logo);
                    CFTextView textView_h = mLayout.findViewById(R.id.bb_right_team_text);
                    CFNPTextView score_h = mLayout.findViewById(R.id.bb_right_team_score);

                    logo_h.setImageDrawable(hTeamLogo);
                    textView_h.setText(hteamName);
                    score_h.setText(String.valueOf(hscore));

                    // The only place gmKey is set, which makes setUpdateScore effective only after
                    // a successful domestic lookup.
                    gmKey = info.getGameKey();

                }else{
                    CLog.e("BBScheduleInfo is null : " + info.getContentID() + " / " + info.getGameKey());
                }
            }else{
                //vod
                CFTextView textView = mLayout.findViewById(R.id.bp_collapsed_vod_layout_title);
                textView.setText(info.getContentName());

                //워드랩 제거
                textView.removeWordWrap();

            }
        }
    }


    /**
     * Starts at 0, so the button treats a new controller as playing until told otherwise.
     */
    private int mMediaState;
    // 0: 재생 중, 1: 일시정지, 2: 재시도 필요
    public void updateMediaState(int mediaState){
        // The value is stored even when it is outside 0 to 2; the icon then stays unchanged and a
        // button press does nothing.
        mMediaState = mediaState;
        switch(mediaState){
            case 0:
                mMediaButton.setImageResource(R.drawable.bb_ic_mini_pause_selector);
                break;
            case 1:
                mMediaButton.setImageResource(R.drawable.bb_ic_mini_play_selector);
                break;
            case 2:
                mMediaButton.setImageResource(R.drawable.bb_ic_mini_retry_selector);
                break;
        }
    }


    public void onEcpEvent(int stateIndex, int value) {
        // stateIndex is an ordinal of the state enum; an index outside its range throws
        // ArrayIndexOutOfBoundsException.
        state cs = state.values()[stateIndex];
        CLog.d("BPCollapsedLayoutController onEcpEvent : " + cs);

        switch(cs){
            case STATE_PLAY:
                updateMediaState(0);
                break;
            // A stop both shows retry and stops the player, while an error only shows retry.
            case STATE_STOP:
                updateMediaState(2);
                mPlayerView.stopPlayer();
                break;
            case STATE_ERROR:
                updateMediaState(2);
                break;
            default:
                break;
        }
    }

    /**
     * Returning true consumes every touch on the layout, so the later move and up events also
     * reach the gesture detector.
     */
    private View.OnTouchListener collapsedLayoutTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            CLog.d("BPBaseLayout collapsed onTouch");
            collapsedLayoutGestureDetector.onTouchEvent(motionEvent);

            return true;
        }
    };


    private GestureDetector.SimpleOnGestureListener collapsedLayoutGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap left of the close button's left edge counts as a video tap. For example, with
            // the button's left edge at 600, a tap at x 580 calls onVideoClicked and a tap at 620
            // is left to the button's own click handler.
            int x = (int)e.getX();

            Rect closeBtnRect = new Rect();
            vodCloseBtn.getHitRect(closeBtnRect);

            if(x < closeBtnRect.left){
                if(mListener != null) mListener.onVideoClicked();
            }

            return super.onSingleTapUp(e);
        }
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Claiming the down event keeps the detector tracking the gesture; without it neither
            // taps nor flings would be reported.
            return true;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            CLog.d("BPBaseLayout collapsed onFling");
            try {

                // A horizontal drift over 250 px means the gesture is not treated as a vertical
                // fling at all.
                if (Math.abs(e1.getX() - e2.getX()) > 250) {
                    return false;
                }

                final int MIN_SWIPE_DISTANCE_Y = 120;
                final float MIN_SWIPE_VELOCITY_Y = 1000;

                // Positive when the finger moved up, since screen y grows downward. For example, a
                // start at 400 and an end at 250 give 150, above 120, and with velocityY -1500
                // (abs 1500, above 1000) onFlingUp fires.
                float distanceY = e1.getY() - e2.getY();

                if (distanceY > MIN_SWIPE_DISTANCE_Y && Math.abs(velocityY) > MIN_SWIPE_VELOCITY_Y) {
                    CLog.d("BPBaseLayout collapsed onFling direction onUp");
                    if(mListener != null) mListener.onFlingUp();
                }
                else if (-distanceY > MIN_SWIPE_DISTANCE_Y && Math.abs(velocityY) > MIN_SWIPE_VELOCITY_Y) {
                    CLog.d("BPBaseLayout collapsed onFling direction onDown");
                }
            }
            catch (Exception e) {
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    /**
     * Plugging a headset resumes only a paused player, and unplugging pauses only a playing one.
     * The literal-first equals makes a null state do nothing.
     */
    public void onPhoneStateChanged(String state){
        if("headsetPlugged".equals(state)){
            if(mPlayerView.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PAUSE){
                mPlayerView.setResume();
                updateMediaState(0);
            }
        }else if("headsetUnPlugged".equals(state)){

            if(mPlayerView.getPlayerState() == BPPlayerView.PlayerState.PLAYER_STATE_PLAYING){
                mPlayerView.setPause();
                updateMediaState(1);
            }
        }
    }

    public void setUpdateScore(BBModelUpdateScore score){
        CLog.d("setUpdateScore");

        // Score pushes are ignored when there is no gmKey or the body is missing or empty. Only
        // the first row whose game key matches is applied.
        if(gmKey != null && score != null && score.body != null && score.body.size() > 0){
            for(BBModelUpdateScore.BBModelUpdateScoreInfo info : score.body){
                if(gmKey.equals(info.getGmkey())){
                    // Uses the score strings from the push, which replace the integer scores
                    // written by updateCollapsedLayout.
                    CFNPTextView score_a = mLayout.findViewById(R.id.bb_left_team_score);
                    score_a.setText(info.getA_scoreStr());

                    CFNPTextView score_h = mLayout.findViewById(R.id.bb_right_team_score);
                    score_h.setText(info.getH_scoreStr());
                    break;
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences all three callbacks.
     */
    public void setListener(BPCollapsedLayoutInterface listener) {
        this.mListener = listener;
    }

}
