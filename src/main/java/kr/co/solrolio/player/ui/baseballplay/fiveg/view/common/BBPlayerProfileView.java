/*
 * Shows a diagram of the players currently on the field for one game, and a detail panel for a
 * touched player. requestProfileInfo fetches the lineup by game key, and updatePlayerProfile fills
 * the fielder, hitter, runner and waiting-hitter slots through setTargetProfileInfo. Each filled
 * slot gets a "pcode|type" tag. Touching a slot calls requestProfileDetail, whose result
 * updatePlayerDetail writes into a panel that slides in from the right. positionLayoutAnimation
 * fades the diagram and its backdrop in and out, and openDetailLayoutAnimation uses currentTeam to
 * decide whether the panel slides in again. initLayout must run first, since the other methods use
 * the views it looks up.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.common;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBPlayerHitterDetailInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBPlayerPitcherDetailInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BBPlayerProfileInfo;
import com.fensatra.baseball_common.ui.CFNPTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

import retrofit2.Response;

public class BBPlayerProfileView extends RelativeLayout {

    private static final String TEAM_COLOR_BACKGROUND_DRAWABLE = "@drawable/bg_zoomin_player_";
    private static final String TEAM_LOGO_IMAGE_DRAWABLE  = "@drawable/bb_5g_ic_team_logo_";
    private static final String TEAM_OFFENSE_MARKER = "@drawable/bb_5g_ic_offense_marker_";

    /**
     * Request types stored after the "|" in each slot's tag and passed on to requestProfileDetail.
     * They also pick which branch of updatePlayerDetail runs.
     */
    private static final String REQUEST_TYPE_HITTER = "hitter";
    private static final String REQUEST_TYPE_PITCHER = "pitcher";

    protected Context context;

    private ConstraintLayout positionLayout;
    private FrameLayout openProfileInfoArea;
    private FrameLayout moreProfileLayout;
    private BPRoundImageView moreThumbImage;
    private ImageView moreLogoImage;
    private ImageView moreColorBackground;
    private CFNPTextView moreBackNum;
    private CFNPTextView morePosition;
    private CFNPTextView moreAge;
    private CFNPTextView moreHTodayScore;
    private CFNPTextView morePTodayScore;
    private CFNPTextView morePTodaySS;
    private CFNPTextView morePTodayBB;
    private RelativeLayout moreHInfoLayout;
    private RelativeLayout morePInfoLayout;

    private TextView moreTeamName;
    private CFNPTextView moreName;

    private RelativeLayout moreDetail_1;
    private RelativeLayout moreDetail_2;
    private RelativeLayout moreDetail_3;
    private RelativeLayout moreDetail_4;
    private RelativeLayout moreDetail_5;
    private RelativeLayout moreDetail_6;
    private RelativeLayout moreDetail_7;
    private RelativeLayout moreDetail_8;

    /**
     * Team of the player whose detail panel was opened last, or empty after the panel is closed.
     * openDetailLayoutAnimation compares new opens against it.
     */
    private String currentTeam = "";

    /**
     * Game key sent with every lineup and detail request. It is set in the constructor and read by
     * the slot touch listeners.
     */
    private String gameKey;

    //포지션 변경을 위한 layout
    private FrameLayout showPositionArea;
    /**
     * Tagged "root" or "child" by the touch listeners in initLayout, to record whether the last
     * touch landed on the background area or on a slot.
     */
    private View touchArea;
    /**
     * Backdrop behind the diagram. It fades in before the diagram and is removed 200 ms after the
     * diagram hides.
     */
    private View rootBackground;
    /**
     * Carries only the delayed backdrop hide posted when the position area is hidden, so that
     * showing the area again within 200 ms can cancel that hide.
     */
    private final Handler mHideBackgroundHandler = new Handler();

    /**
     * Slot views for the nine fielders, in the same order as the defence list from the server:
     * entry i of that list is drawn in slot i. Index 0 is the only slot setTargetProfileInfo tags
     * as a pitcher. Index 1 is the slot the current hitter may take over in updatePlayerProfile.
     */
    private int[] positionDefenceIdArr = new int[] {
            R.id.bb_position_pitcher      , R.id.bb_position_catcher, R.id.bb_position_1baseman,
            R.id.bb_position_2baseman, R.id.bb_position_3baseman   , R.id.bb_position_1_2short_stop,
            R.id.bb_position_lFielder      , R.id.bb_position_cFielder   , R.id.bb_position_rFielder  };

    private int positionHitterIdArr = R.id.bb_position_dHitter;

    /**
     * Runner slots indexed by base number minus one, so a runner with base "2" is drawn in the
     * slot at index 1.
     */
    private int[] positionRunnerIdArr = new int[] {
            R.id.bb_position_1hitter, R.id.bb_position_2hitter, R.id.bb_position_3hitter };

    /**
     * Slots for the next two hitters, filled in the order of the ready-hitter list.
     */
    private int[] positionReadyHIdArr = new int[] {
            R.id.bb_position_w1Hitter, R.id.bb_position_w2Hitter };

    /**
     * Builds the whole layout right away and sends the lineup request, so gameKey must already be
     * usable when the view is created.
     */
    public BBPlayerProfileView(Context context, String gameKey, boolean isShowPositionArea) {
        super(context);
        this.context = context;
        this.gameKey = gameKey;
        initLayout(isShowPositionArea);
    }

    /**
     * Drops every child view and runs initLayout again. This looks up fresh views, sends a new
     * lineup request and applies the given visibility to the position area.
     */
    public void onScreenSizeChanged(boolean isShowPositionArea) {
        removeAllViews();
        initLayout(isShowPositionArea);
    }

    // layout init
    protected RelativeLayout rootPlayerProfileLayout;
    public void initLayout(boolean isShowPositionArea) {

        rootPlayerProfileLayout = this;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //포지션 view
        final View positionLayoutView = inflater.inflate(R.layout.bb_view_5g_player_profile_position, this, false);
        //포지션 show/hide 버튼
        inflater.inflate(R.layout.bb_view_show_player_profile_position, null);
        //세부 프로필
        final View playerProfileDetailView = inflater.inflate(R.layout.bb_view_5g_player_profile_detail, null);

        // The position view is inflated with this as parent only to get fitting layout params,
        // then added here. The detail view is inflated without a parent and attached to
        // openProfileInfoArea further down.
        addView(positionLayoutView);

        rootBackground = positionLayoutView.findViewById(R.id.player_profile_background);
        positionLayout = (ConstraintLayout) positionLayoutView.findViewById(R.id.player_profile_layout);
        // On foldable devices the vertical bias of the diagram inside its ConstraintLayout parent
        // is changed. When isFoldableDeviceUnfolding reports true it is 0.514, near the middle;
        // otherwise it is 0.95, near the bottom. The edited params take effect only through
        // setLayoutParams.
        if (PhoneConfigInfo.isFoldableDevice()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) positionLayout.getLayoutParams();
            if (PhoneConfigInfo.isFoldableDeviceUnfolding()) {
                params.verticalBias = 0.514F;
            } else
                params.verticalBias = 0.95F;

            positionLayout.setLayoutParams(params);
        }

        touchArea = positionLayoutView.findViewById(R.id.touch_area);
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        touchArea.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchArea.setTag("root");
                return false;
            }
        });

        // Only direct children of the diagram get this listener. A slot tagged "12345|pitcher" is
        // split on "|" into code and type, giving requestProfileDetail("pitcher", gameKey,
        // "12345"). A child with no tag sends nothing but still marks the touch as "child". The
        // listener runs for each touch event the child receives and returns false.
        for (int i=0; i<positionLayout.getChildCount(); i++) {
            positionLayout.getChildAt(i).setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(view.getTag() != null) {
                        String[] str = ((String)view.getTag()).split("\\|");
                        requestProfileDetail(str[1], gameKey, str[0]);
                    }
                    touchArea.setTag("child");
                    return false;
                }
            });
        }

        //상세 프로필
        openProfileInfoArea = (FrameLayout) positionLayoutView.findViewById(R.id.bb_open_player_profile_info);
        openProfileInfoArea.addView(playerProfileDetailView);

        moreProfileLayout = (FrameLayout) playerProfileDetailView.findViewById(R.id.bb_more_profile_layout);
        // The panel starts INVISIBLE. openDetailLayoutAnimation checks for exactly this value to
        // decide whether a show or hide slide is needed.
        moreProfileLayout.setVisibility(View.INVISIBLE);
        moreThumbImage = (BPRoundImageView) playerProfileDetailView.findViewById(R.id.bb_detail_thumbnail);
        moreLogoImage = (ImageView) playerProfileDetailView.findViewById(R.id.bb_detail_logo);
        moreColorBackground = (ImageView) playerProfileDetailView.findViewById(R.id.bb_team_color_bg);
        moreTeamName = (TextView) playerProfileDetailView.findViewById(R.id.bb_detail_team_name);
        moreName = (CFNPTextView) playerProfileDetailView.findViewById(R.id.bb_detail_name);
        // Back number, position and age each sit in a LinearLayout whose first child is the text
        // view that gets filled.
        moreBackNum = (CFNPTextView) ((LinearLayout) playerProfileDetailView.findViewById(R.id.bb_detail_back_num)).getChildAt(0);
        morePosition = (CFNPTextView) ((LinearLayout) playerProfileDetailView.findViewById(R.id.bb_detail_position)).getChildAt(0);
        moreAge = (CFNPTextView) ((LinearLayout) playerProfileDetailView.findViewById(R.id.bb_detail_age)).getChildAt(0);
        moreHTodayScore = (CFNPTextView) playerProfileDetailView.findViewById(R.id.bb_detail_hitter_today);
        morePTodayScore = (CFNPTextView) playerProfileDetailView.findViewById(R.id.bb_detail_pitcher_today);
        morePTodaySS = (CFNPTextView) playerProfileDetailView.findViewById(R.id.bb_today_ss);
        morePTodayBB = (CFNPTextView) playerProfileDetailView.findViewById(R.id.bb_today_bb);
        moreHInfoLayout = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_today_hitter_info_layout);
        morePInfoLayout = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_today_pitcher_info_layout);

        moreDetail_1 = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_detail_01);
        moreDetail_2 = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_detail_02);
        moreDetail_3 = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_detail_03);
        moreDetail_4 = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_detail_04);
        moreDetail_5 = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_detail_05);
        moreDetail_6 = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_detail_06);
        moreDetail_7 = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_detail_07);
        moreDetail_8 = (RelativeLayout) playerProfileDetailView.findViewById(R.id.bb_detail_08);


        // The lineup request goes out before the fade-in starts. Its result arrives later through
        // updatePlayerProfile.
        requestProfileInfo(gameKey);

        positionLayoutAnimation(isShowPositionArea);
    }

    /**
     * 실시간 프로필 요청
     */
    public void requestProfileInfo(String gameKey) {
        // On success the lineup is written into the slots. On failure only a message is shown, and
        // the slots keep what they had.
        Map<String, String> paramsMap = BPServerInterface.getS2IPlayerProfileInfo(gameKey);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_PLAYER_PROFILE_INFO, paramsMap, new BPServerInterface.ServerInterfaceListener<BBPlayerProfileInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BBPlayerProfileInfo resultData, Response response) {
                updatePlayerProfile(resultData);
            }
            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorCode, Response response) {
                Toast.makeText(context, R.string.bb_message_zoom_in_player_profile_error, Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * 프로필 상세 정보 요청
     * @param requestType - hitter || pitcher
     * @param gameKey
     * @param pCode - 선수코드
     */
    public void requestProfileDetail(String requestType, String gameKey, String pCode) {

        // Only "hitter" and "pitcher" send a request and other values do nothing. A null type
        // throws, as any switch on a null String does. A failed request of either type shows a
        // message.
        switch (requestType) {
            case REQUEST_TYPE_HITTER :
                Map<String, String> request_hitter = BPServerInterface.getS2IPlayerHitterDetailInfo(gameKey, pCode);
                BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_PLAYER_HITTER_DETAIL_INFO
                        , request_hitter, new BPServerInterface.ServerInterfaceListener<BBPlayerHitterDetailInfo>() {
                            @Override
                            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BBPlayerHitterDetailInfo resultData, Response response) {
                                // The hitter branch of updatePlayerDetail fills the panel and
                                // opens it.
                                updatePlayerDetail(REQUEST_TYPE_HITTER, resultData);
                            }
                            @Override
                            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorCode, Response response) {
                                Toast.makeText(context, R.string.bb_message_zoom_in_player_more_info_error, Toast.LENGTH_LONG).show();
                            }
                        });
                break;
            case REQUEST_TYPE_PITCHER :
                Map<String, String> request_pitcher = BPServerInterface.getS2IPlayerPitcherDetailInfo(gameKey, pCode);
                BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_PLAYER_PITCHER_DETAIL_INFO
                        , request_pitcher, new BPServerInterface.ServerInterfaceListener<BBPlayerPitcherDetailInfo>() {
                            @Override
                            public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, BBPlayerPitcherDetailInfo resultData, Response response) {
                                // The pitcher branch of updatePlayerDetail fills the panel and
                                // opens it.
                                updatePlayerDetail(REQUEST_TYPE_PITCHER, resultData);
                            }
                            @Override
                            public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String errorCode, Response response) {
                                Toast.makeText(context, R.string.bb_message_zoom_in_player_more_info_error, Toast.LENGTH_LONG).show();
                            }
                        });
                break;
        }
    }

    /**
     * 포지션 화면에 선수 프로필 정보 업데이트
     * @param playerProfileInfo
     */
    private void updatePlayerProfile(BBPlayerProfileInfo playerProfileInfo) {

        // positionLayout이 없으면 레이아웃을 다시 inflate하여 가져옴
        if (positionLayout == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View positionLayoutView = inflater.inflate(R.layout.bb_view_5g_player_profile_position, this, false);
            positionLayout = (ConstraintLayout) positionLayoutView.findViewById(R.id.player_profile_layout);
        }
        // Each fielder slot is filled from the defence list at the same index. A list shorter than
        // nine throws IndexOutOfBoundsException for the missing entries, and those slots are made
        // INVISIBLE so they keep their space. Slots are looked up with findViewById on this whole
        // view.
        for(int i=0; i< positionDefenceIdArr.length; i++) {
            try {
                setTargetProfileInfo(findViewById(positionDefenceIdArr[i])
                        , playerProfileInfo.getDefence_team_players().get(i).getPcode()
                        , playerProfileInfo.getDefence_team_players().get(i).getTeam_nm()
                        , playerProfileInfo.getDefence_team_players().get(i).getName(), false );
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                findViewById(positionDefenceIdArr[i]).setVisibility(View.INVISIBLE);
            }

        }

        try {
            // Only the first attack hitter is used. When its hit type contains "우타", that hitter
            // is drawn in the slot at index 1 with the offense marker, and the defence player at
            // index 1 moves into the hitter slot without a marker. Otherwise the hitter goes
            // straight into the hitter slot. Any exception, such as an empty hitter list, hides
            // the hitter slot.
            String hitType = playerProfileInfo.getAttack_team_hiiter().get(0).getHittype();
            if(hitType != null && hitType.contains("우타")) {
                setTargetProfileInfo(findViewById(positionDefenceIdArr[1])
                                  , playerProfileInfo.getAttack_team_hiiter().get(0).getPcode(), playerProfileInfo.getAttack_team_hiiter().get(0).getTeam_nm()
                                  , playerProfileInfo.getAttack_team_hiiter().get(0).getName(), true );
                setTargetProfileInfo(findViewById(positionHitterIdArr)
                                  , playerProfileInfo.getDefence_team_players().get(1).getPcode(), playerProfileInfo.getDefence_team_players().get(1).getTeam_nm()
                                  , playerProfileInfo.getDefence_team_players().get(1).getName(), false );

            } else {
                setTargetProfileInfo(findViewById(positionHitterIdArr)
                        , playerProfileInfo.getAttack_team_hiiter().get(0).getPcode(), playerProfileInfo.getAttack_team_hiiter().get(0).getTeam_nm()
                        , playerProfileInfo.getAttack_team_hiiter().get(0).getName(), true );
            }

        } catch (Exception e) {
            e.printStackTrace();
            findViewById(positionHitterIdArr).setVisibility(View.INVISIBLE);
        }

        // All three runner slots are cleared first, so a runner who has left a base does not stay
        // on screen. Only runners in this update are shown again.
        for (int id : positionRunnerIdArr)
            findViewById(id).setVisibility(View.GONE);

        // The loop walks the runner list, but the slot is chosen by base number. If entry 0 has
        // base "3", it fills positionRunnerIdArr[2]. A missing entry, a null base or a non-numeric
        // base is logged and skipped. A base outside 1 to 3 also throws an
        // IndexOutOfBoundsException that is caught, so that runner is not drawn.
        for(int i=0; i< positionRunnerIdArr.length;i++) {
            try {
                if(playerProfileInfo.getAttack_team_runner().get(i) != null) {
                    setTargetProfileInfo(findViewById(positionRunnerIdArr[Integer.parseInt(playerProfileInfo.getAttack_team_runner().get(i).getBase_no()) -1])
                            , playerProfileInfo.getAttack_team_runner().get(i).getPcode(), playerProfileInfo.getAttack_team_runner().get(i).getTeam_nm()
                            , playerProfileInfo.getAttack_team_runner().get(i).getName(), true );
                }
            } catch (IndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Waiting hitters map by list position. A list shorter than two makes the unused slots
        // INVISIBLE.
        for(int i=0; i< positionReadyHIdArr.length;i++) {
            try {
                if(playerProfileInfo.getAttack_team_ready_hitter().get(i) != null) {
                    setTargetProfileInfo(findViewById(positionReadyHIdArr[i])
                            , playerProfileInfo.getAttack_team_ready_hitter().get(i).getPcode(), playerProfileInfo.getAttack_team_ready_hitter().get(i).getTeam_nm()
                            , playerProfileInfo.getAttack_team_ready_hitter().get(i).getName(), false );
                }

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                findViewById(positionReadyHIdArr[i]).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills one slot: it shows the slot, writes the "pcode|type" tag read by the touch listeners,
     * and sets the offense marker, thumbnail, team logo and name. The type comes from the slot,
     * not from the data, so only the slot at positionDefenceIdArr[0] opens pitcher details. Any
     * exception, such as a slot lacking a tagged logo or name view, is logged and leaves the slot
     * partly filled.
     */
    private void setTargetProfileInfo(View src, String pcode, String teamNm, String name, boolean hasOffenseMarker ) {

        try {
            src.setVisibility(View.VISIBLE);
            src.setTag(pcode + "|" + (src.getId() == positionDefenceIdArr[0] ? REQUEST_TYPE_PITCHER : REQUEST_TYPE_HITTER));
            // Slots without a tagged marker skip this step. With hasOffenseMarker the team's
            // marker drawable is shown; otherwise the marker is set GONE. Calling findViewWithTag
            // on the marker itself returns the marker, because a view matches its own tag.
            ImageView profileOffenseMarker = src.findViewWithTag("profile_offense_marker");
            if(profileOffenseMarker != null) {
                if(hasOffenseMarker) {
                    profileOffenseMarker.setVisibility(View.VISIBLE);
                    profileOffenseMarker.setImageResource(this.getResources().getIdentifier(getDrawableText(TEAM_OFFENSE_MARKER, teamNm)
                            , null, context.getPackageName()));
                } else
                    profileOffenseMarker.findViewWithTag("profile_offense_marker").setVisibility(View.GONE);
            }

            BPRoundImageView profileThumb = (BPRoundImageView) src.findViewById(R.id.profile_thumb);
            ImageView profileLogo = (ImageView) src.findViewWithTag("profile_logo");
            CFNPTextView profileName = (CFNPTextView) src.findViewWithTag("profile_name");

            // The thumbnail URL is built from the player code. setURLImage also receives the
            // default thumbnail drawable.
            String imgUrl = "https://player-images.example/120x140/" + pcode + ".jpg";
            BBUIUtils.setURLImage(context, imgUrl, profileThumb, R.drawable.bb_5g_player_profile_thumb_default);
            profileLogo.setImageResource(this.getResources().getIdentifier(getDrawableText(TEAM_LOGO_IMAGE_DRAWABLE, teamNm)
                                                                                , null, context.getPackageName()));
            profileName.setText(name);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 선수 세부 정보 화면에 업데이트
     * @param requestType
     * @param detailInfo
     */
    private void updatePlayerDetail(String requestType, Object detailInfo) {
        // Any requestType other than "pitcher" takes the hitter branch, and detailInfo is cast to
        // match, so a mismatched object throws ClassCastException. Both branches log a press event
        // with the player's name, open the panel keyed by team, fill the header, switch which
        // today-info layout shows and write eight title/value pairs.
        if(REQUEST_TYPE_PITCHER.equals(requestType)) {

            BBPlayerPitcherDetailInfo data = (BBPlayerPitcherDetailInfo) detailInfo;
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "B057", data.getName(), "", "", "");
            // Opening with the team name lets openDetailLayoutAnimation skip the slide-in when
            // another player of the same team is picked while the panel is already visible.
            openDetailLayoutAnimation(data.getTeam_nm(), true);

            moreColorBackground.setImageResource(this.getResources().getIdentifier(getDrawableText(TEAM_COLOR_BACKGROUND_DRAWABLE, data.getTeam_nm())
                    , null, context.getPackageName()));
            String imgUrl = "https://player-images.example/120x140/" + data.getPcode() + ".jpg";
            BBUIUtils.setURLImage(context, imgUrl, moreThumbImage, R.drawable.bb_5g_player_profile_thumb_default);
            moreLogoImage.setImageResource(this.getResources().getIdentifier(getDrawableText(TEAM_LOGO_IMAGE_DRAWABLE, data.getTeam_nm())
                    , null, context.getPackageName()));
            moreTeamName.setText(getTeamEnglishNameText(data.getTeam_nm()));
            moreName.setText(data.getName());
            moreBackNum.setText(data.getBacknum() + "번");
            morePosition.setText(data.getPosition());
            moreAge.setText(data.getAge() + "세");

            moreHInfoLayout.setVisibility(View.GONE);
            morePInfoLayout.setVisibility(View.VISIBLE);

            // setTwoDifferentTypeFaceOnATextview is called after setText, so it works on the text
            // just set.
            morePTodayScore.setText("투구수 " + data.getToday_total_pit());
            morePTodayScore.setTwoDifferentTypeFaceOnATextview(context, CustomFontUtil.getNotoSansRegular(context));
            morePTodaySS.setText("S:" + data.getToday_strike());
            morePTodayBB.setText("B:" + data.getToday_ball());


            ((CFNPTextView)moreDetail_1.findViewWithTag("title")).setText("평균자책");
            ((CFNPTextView)moreDetail_1.findViewWithTag("context")).setText(getFloatString(data.getSeason_era(), "%.2f"));

            ((CFNPTextView)moreDetail_2.findViewWithTag("title")).setText("승-패");
            ((CFNPTextView)moreDetail_2.findViewWithTag("context")).setText(data.getSeason_win() + "-" + data.getSeason_lose());

            ((CFNPTextView)moreDetail_3.findViewWithTag("title")).setText("세-홀");
            ((CFNPTextView)moreDetail_3.findViewWithTag("context")).setText(data.getSeason_save() + "-" + data.getSeason_hold());

            ((CFNPTextView)moreDetail_4.findViewWithTag("title")).setText("삼진");
            ((CFNPTextView)moreDetail_4.findViewWithTag("context")).setText(data.getSeason_kk());

            ((CFNPTextView)moreDetail_5.findViewWithTag("title")).setText("피안타");
            ((CFNPTextView)moreDetail_5.findViewWithTag("context")).setText(data.getSeason_hit());

            ((CFNPTextView)moreDetail_6.findViewWithTag("title")).setText("피홈런");
            ((CFNPTextView)moreDetail_6.findViewWithTag("context")).setText(data.getSeason_hr());

            ((CFNPTextView)moreDetail_7.findViewWithTag("title")).setText("볼넷");
            ((CFNPTextView)moreDetail_7.findViewWithTag("context")).setText(data.getSeason_bb());

            ((CFNPTextView)moreDetail_8.findViewWithTag("title")).setText("이닝");
            // Innings text is the whole part, a space, then the fraction. With "45" and "1/3" it
            // reads "45 1/3": lastIndexOf("1/3") is 3, so characters 3 to 6 get a 27 pixel size
            // (false means pixels, not dip). With no fraction the text is "45 ", and
            // lastIndexOf("") gives the length 3, so the span is empty and nothing is resized.
            String inn = data.getSeason_inn() + " " + (data.getSeason_inn_fraction() == null ? "" : data.getSeason_inn_fraction());

            String frac = data.getSeason_inn_fraction() == null ? "" : data.getSeason_inn_fraction();
            SpannableString ss = new SpannableString("");
            if(!BPStringUtils.isEmpty(inn) || !BPStringUtils.isEmpty(frac)) {
                ss =new SpannableString(inn);
                ss.setSpan(new AbsoluteSizeSpan(27, false), inn.lastIndexOf(frac),
                        inn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((CFNPTextView)moreDetail_8.findViewWithTag("context")).setText(ss);


        } else {

            // Unlike the pitcher branch, this one writes the team and player names before the
            // logo, which does not change the result.
            BBPlayerHitterDetailInfo data = (BBPlayerHitterDetailInfo) detailInfo;
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "","","M115", "","","","","","", "" ,"B057", data.getName() ,"","", "");
            openDetailLayoutAnimation(data.getTeam_nm(), true);

            moreColorBackground.setImageResource(this.getResources().getIdentifier(getDrawableText(TEAM_COLOR_BACKGROUND_DRAWABLE, data.getTeam_nm())
                    , null, context.getPackageName()));
            String imgUrl = "https://player-images.example/120x140/" + data.getPcode() + ".jpg";
            BBUIUtils.setURLImage(context, imgUrl, moreThumbImage, R.drawable.bb_5g_player_profile_thumb_default);
            moreTeamName.setText(getTeamEnglishNameText(data.getTeam_nm()));
            moreName.setText(data.getName());
            moreLogoImage.setImageResource(this.getResources().getIdentifier(getDrawableText(TEAM_LOGO_IMAGE_DRAWABLE, data.getTeam_nm())
                    , null, context.getPackageName()));
            moreBackNum.setText(data.getBacknum() + "번");
            morePosition.setText(data.getPosition());
            moreAge.setText(data.getAge() + "세");

            moreHInfoLayout.setVisibility(View.VISIBLE);
            morePInfoLayout.setVisibility(View.GONE);

            // At-bats and hits are joined into one line, so 4 and 2 give "4타수 2안타".
            moreHTodayScore.setText(data.getToday_stand() + "타수 " + data.getToday_hit() + "안타");
            moreHTodayScore.setTwoDifferentTypeFaceOnATextview(context, CustomFontUtil.getNotoSansRegular(context));

            ((CFNPTextView)moreDetail_1.findViewWithTag("title")).setText("타율");
            ((CFNPTextView)moreDetail_1.findViewWithTag("context")).setText(getFloatString(data.getSeason_hra(), "%.3f"));

            ((CFNPTextView)moreDetail_2.findViewWithTag("title")).setText("홈런");
            ((CFNPTextView)moreDetail_2.findViewWithTag("context")).setText(data.getSeason_hr());

            ((CFNPTextView)moreDetail_3.findViewWithTag("title")).setText("안타");
            ((CFNPTextView)moreDetail_3.findViewWithTag("context")).setText(data.getSeason_hit());

            ((CFNPTextView)moreDetail_4.findViewWithTag("title")).setText("타점");
            ((CFNPTextView)moreDetail_4.findViewWithTag("context")).setText(data.getSeason_rbi());

            ((CFNPTextView)moreDetail_5.findViewWithTag("title")).setText("득점");
            ((CFNPTextView)moreDetail_5.findViewWithTag("context")).setText(data.getSeason_run());

            ((CFNPTextView)moreDetail_6.findViewWithTag("title")).setText("도루");
            ((CFNPTextView)moreDetail_6.findViewWithTag("context")).setText(data.getSeason_sb());

            ((CFNPTextView)moreDetail_7.findViewWithTag("title")).setText("삼진");
            ((CFNPTextView)moreDetail_7.findViewWithTag("context")).setText(data.getSeason_kk());

            ((CFNPTextView)moreDetail_8.findViewWithTag("title")).setText("출루율");
            ((CFNPTextView)moreDetail_8.findViewWithTag("context")).setText(getFloatString(data.getSeason_obp(), "%.3f"));
        }


    }


    /**
     * Parses data as a float and formats it with form. Null or non-numeric input is logged and
     * formatted as 0, so "%.2f" gives "0.00". "0.3125" with "%.3f" rounds half up to "0.313".
     * String.format uses the default locale, so the decimal mark follows the device locale.
     */
    private String getFloatString(String data ,String form) {
        Float dataFloat = 0f;
        try {
            dataFloat = Float.parseFloat(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return String.format(form, dataFloat);
    }

    /**
     * The button's tag holds its current state. A tag of "off" switches to the on icon, sets the
     * tag to "on" and hides the position area; any other tag does the opposite. Both paths close
     * the detail panel and log the new state.
     */
    public void showProfileByPosition(View view){
        if(view.getTag().equals("off")) {
            ((ImageButton)view).setImageResource(R.drawable.bb_5g_view_show_on_position_btn_selector);
            view.setTag("on");
            positionLayoutAnimation(false);
            openDetailLayoutAnimation("", false);
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "","","M115", "","","","","","", "" ,"B056", "OFF","","", "");
        }
        else {
            ((ImageButton)view).setImageResource(R.drawable.bb_5g_view_show_off_position_btn_selector);
            view.setTag("off");
            positionLayoutAnimation(true);
            openDetailLayoutAnimation("", false);
            PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "","","M115", "","","","","","", "" ,"B056", "ON","","", "");
        }
    }

    /**
     * Fades the diagram in or out over 200 ms and keeps the backdrop in step.
     */
    public void positionLayoutAnimation(final boolean isShowPositionArea) {

        if (positionLayout == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View positionLayoutView = inflater.inflate(R.layout.bb_view_5g_player_profile_position, this, false);
            positionLayout = (ConstraintLayout) positionLayoutView.findViewById(R.id.player_profile_layout);
        }

        if(isShowPositionArea) {

            // Cancelling the pending backdrop hide first stops a hide started less than 200 ms ago
            // from blanking the backdrop after it fades back in.
            mHideBackgroundHandler.removeCallbacksAndMessages(null);
            new Handler().post(mShowBackgroundRunnable);

            // The diagram starts fading in 100 ms after the backdrop begins its 100 ms fade, so
            // the backdrop is fully shown first.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    AlphaAnimation positionLayoutAni = new AlphaAnimation(0.0f, 1.0f);
                    positionLayoutAni.setDuration(200);

                    positionLayout.startAnimation(positionLayoutAni);
                    positionLayout.setVisibility(View.VISIBLE);
                }
            }, 100);


        } else {
            AlphaAnimation positionLayoutAni = new AlphaAnimation(1.0f, 0.0f);
            positionLayoutAni.setDuration(200);

            positionLayout.startAnimation(positionLayoutAni);
            // Visibility is set right after startAnimation. The fade still plays, because the
            // running animation keeps drawing the view until it ends.
            positionLayout.setVisibility(View.INVISIBLE);

            // The backdrop is removed only once the 200 ms fade of the diagram is over. Posting
            // through mHideBackgroundHandler lets a later show cancel it.
            mHideBackgroundHandler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    rootBackground.setVisibility(View.GONE);
                }
            }, 200);

        }
    }

    /**
     * These runnables are posted rather than run directly, so getWidth is read on a later pass of
     * the main looper, after layout has given the panel a width.
     */
    protected Handler mShowProfileHandler = new Handler();
    protected Runnable mShowProfileRunnable = new Runnable() {
        @Override
        public void run() {
            // Starts one panel width to the right and slides into place. A 600 px wide panel moves
            // from 600 px right to its own position over 200 ms, speeding up as it goes.
            TranslateAnimation moveAnim = new TranslateAnimation(moreProfileLayout.getWidth(), 0, 0, 0);
            moveAnim.setDuration(200);
            moveAnim.setInterpolator(new AccelerateInterpolator());
            moreProfileLayout.startAnimation(moveAnim);
            moreProfileLayout.setVisibility(View.VISIBLE);
        }
    };

    protected Runnable mHideProfileRunnable = new Runnable() {
        @Override
        public void run() {
            // Mirror of the show slide: it moves from its place to one width to the right, then
            // stays INVISIBLE once the animation ends.
            TranslateAnimation moveAnim = new TranslateAnimation(0, moreProfileLayout.getWidth(), 0, 0);
            moveAnim.setDuration(200);
            moveAnim.setInterpolator(new AccelerateInterpolator());
            moreProfileLayout.startAnimation(moveAnim);
            moreProfileLayout.setVisibility(View.INVISIBLE);
        }
    };

    protected Runnable mShowBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // This 100 ms fade is shorter than the 100 ms delay plus fade of the diagram, so the
            // backdrop appears first.
            AlphaAnimation backgroundAni = new AlphaAnimation(0.0f, 1.0f);
            backgroundAni.setDuration(100);
            rootBackground.startAnimation(backgroundAni);
            rootBackground.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Opens or closes the detail panel. A null team is treated as "", the same value stored when
     * the panel is closed.
     */
    public void openDetailLayoutAnimation(String teamName, boolean isOpen) {

        if( teamName == null)
            teamName = "";

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh detail layout is inflated on every call, but it is used only when
        // moreProfileLayout is still null.
        View playerProfileDetailView = inflater.inflate(R.layout.bb_view_5g_player_profile_detail, null);

        // moreProfileLayout이 없으면 새로 inflate한 레이아웃에서 가져옴
        if (moreProfileLayout == null) {
            moreProfileLayout = (FrameLayout) playerProfileDetailView.findViewById(R.id.bb_more_profile_layout);
        }

        if(isOpen) {
            // Same team as last time: slide in only if the panel is hidden, so repeated picks from
            // one team keep it still. Different team: pending shows are dropped and the slide-in
            // runs again, even over a visible panel.
            if(currentTeam.equals(teamName)) {
                if( moreProfileLayout.getVisibility() == View.INVISIBLE ) {
                    mShowProfileHandler.removeCallbacksAndMessages(null);
                    mShowProfileHandler.post(mShowProfileRunnable);
                }
            }
            else {
                mShowProfileHandler.removeCallbacksAndMessages(null);
                mShowProfileHandler.post(mShowProfileRunnable);
            }
            currentTeam = teamName;
        }
        else {
            // Closing drops pending shows, slides out only a visible panel, and clears
            // currentTeam, so the next open always slides in.
            mShowProfileHandler.removeCallbacksAndMessages(null);
            if( moreProfileLayout.getVisibility() == View.VISIBLE )
                mShowProfileHandler.post(mHideProfileRunnable);

            currentTeam = "";
        }
    }

    /**
     * Showing only resets the toggle button to its "on" state and makes it visible; the diagram
     * itself is left as it is.
     */
    public void showHideLayout(boolean isShow, View view) {
        if(isShow) {
            ((ImageButton)view).setImageResource(R.drawable.bb_5g_view_show_on_position_btn_selector);
            view.setTag("on");
            view.setVisibility(View.VISIBLE);
        }
        else {
            // Hiding turns every part off at once, with no animation. Because the panel is already
            // INVISIBLE when openDetailLayoutAnimation runs, that call only cancels pending shows
            // and clears currentTeam.
            positionLayout.setVisibility(View.GONE);
            moreProfileLayout.setVisibility(View.INVISIBLE);
            openDetailLayoutAnimation("", false);
            view.setVisibility(View.GONE);
            rootBackground.setVisibility(View.GONE);
        }
    }

    private String getAge (String value) {
        Calendar today = Calendar.getInstance();	// 오늘 날짜를 기준으로 현재 연도, 월, 일을 구함
        Calendar birth = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        // Parses a yyyyMMdd string starting at index 0.
        birth.setTime(sdf.parse(value, new ParsePosition(0)));	// ParsePosition부터 시작해서 Calendar birth의 시간을 설정(!)

        // Age is the difference in years, minus one when today's day of the year comes before the
        // birth day of the year. A birth 34 years back with a later day of the year than today
        // gives 33.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)){
            age--;
        }
        return new Integer(age).toString();
    }

    // TEAM_IMAGE_DRAWABLE
    private String getDrawableText (String header, String value) {
        // A null or empty team falls back to "lg". English names match after lower-casing, and
        // Korean names match as given; both forms append the same suffix, so "KIA" or "기아" turn
        // the logo prefix into "@drawable/bb_5g_ic_team_logo_kia". An unknown team appends nothing
        // and returns the bare prefix.
        if(BPStringUtils.isEmpty(value))
            value = "lg";

        switch(value.toLowerCase()) {
            case "lg" :
            case "엘지" : header += "lg"; break;
            case "samsung" :
            case "삼성" : header += "samsung"; break;
            case "hanwha" :
            case "한화" : header += "hanwha"; break;
            case "doosan" :
            case "두산" : header += "doosan"; break;
            case "kiwoom" :
            case "키움" : header += "kiwoom"; break;
            case "kt" :
            case "케이티" : header += "kt"; break;
            case "ssg" :
            case "신세계" : header += "ssg"; break;
            case "nc" :
            case "엔씨" : header += "nc"; break;
            case "kia" :
            case "기아" : header += "kia"; break;
            case "lotte" :
            case "롯데" : header += "lotte"; break;
        }

        return header;
    }

    private String getTeamEnglishNameText(String name) {

        // Uses the same English and Korean keys as getDrawableText and returns the team's display
        // name in capitals. Null, empty or unknown names give an empty string.
        if(!BPStringUtils.isEmpty(name)) {
            switch (name.toLowerCase()) {
                case "lg":
                case "엘지":
                    return "LG TWINS";
                case "samsung":
                case "삼성":
                    return "SAMSUNG LIONS";
                case "hanwha":
                case "한화":
                    return "HANHWA EAGLES";
                case "doosan":
                case "두산":
                    return "DOOSAN BEARS";
                case "kiwoom":
                case "키움":
                    return "KIWOOM HEROES";
                case "kt":
                case "케이티":
                    return "KT WIZ";
                case "ssg":
                case "신세계":
                    return "SSG LANDERS";
                case "nc":
                case "엔씨":
                    return "NC DINOS";
                case "kia":
                case "기아":
                    return "KIA TIGERS";
                case "lotte":
                case "롯데":
                    return "LOTTE GIANTS";
            }
        }

        return "";
    }
}
