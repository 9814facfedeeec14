/*
 * Fills a phone side panel with live data for one baseball game, fetched from the S2I server.
 * showContents stores the game key, clears the saved hit types and requests today's schedule. If
 * that game is under way, the schedule reply fans out to pitcher, hitter, head-to-head and three
 * hot/cold-zone requests. Each reply fills only its own views, so they may arrive in any order.
 * Failed requests mostly swap the contents area for a no-contents message held in mainView.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPHotColdZoneInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLiveHitterInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePitcherInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPPitVSHitInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import java.util.List;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPSideNoContents;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.rightview.BPRightGraphView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.rightview.BPRightVSView;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import retrofit2.Response;

/**
 * Every view reference is resolved once in the constructor, so the request callbacks below can
 * write to the views without null checks of their own.
 */
public class BPRightSideMenuController extends BPBaseControllerView {
    /**
     * Root of the inflated layout; the no-contents message is added to it lazily, next to
     * contentsLayout.
     */
    private RelativeLayout mainView;
    private BPSideNoContents noContents;
    private LinearLayout contentsLayout;
    private CFTextView pitcherName;
    private CFTextView pitcherHittype;
    private CFTextView pitcherEra;
    private BPRoundImageView pitcherImg;
    private ImageView pitcherTeamLogo;
    private CFTextView pitcherBf;
    private CFTextView pitcherSb;
    private CFTextView hitterName;
    private CFTextView hitterHittype;
    private CFTextView hitterHra;
    private BPRoundImageView hitterImg;
    private ImageView hitterTeamLogo;
    private CFTextView hitterAbHit;
    private CFTextView hitterHr;
    /**
     * Graph 1 shows the HRA zone, graph 2 the DEFAULT zone and graph 3 the KK zone, as both
     * setHotColdZoneList and setHotColdZoneHItType map them.
     */
    private BPRightGraphView rightGraphView1;
    private BPRightGraphView rightGraphView2;
    private BPRightGraphView rightGraphView3;
    private BPRightVSView vsView;

    /**
     * Set only by showContents and reused by the refresh button; the callbacks read it when a
     * reply arrives, not when the request was sent.
     */
    private String gameKey;

    /**
     * Hit types from the live pitcher and hitter replies. They start empty and showContents resets
     * them to empty. Each reply handler checks both, so whichever of the two replies arrives
     * second applies them to the graphs.
     */
    private String pitcherType = "";
    private String hitterType = "";

    private Context context;

    /**
     * The layout is inflated here rather than on first use, so showContents can be called at any
     * time after construction.
     */
    public BPRightSideMenuController(Context context) {
        super(context);
        this.context = context;

        initLayout();
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View view;
        // The AR-glass layout is chosen only when ARGlassManager reports it is running and
        // isIsInnerService is false; the choice is made once, so a later change of that state
        // keeps the layout built here.
        if (!BaseballUIUtils.isIsInnerService() && ARGlassManager.getInstance().isRunning()) {
            view = inflater.inflate(R.layout.bp_controller_right_side_menu_arglass, this, false);
       }else {
            view = inflater.inflate(R.layout.bp_controller_right_side_menu, this, false);
        }
        // The view is inflated with attachToRoot false and then added explicitly, so it becomes
        // the single child that holds every sub-view looked up below.
        addView(view);

        setLayoutSubViews(view);
    }

    private void setLayoutSubViews(View view) {
        mainView = (RelativeLayout) view.findViewById(R.id.right_side_mainview);
        contentsLayout = (LinearLayout) view.findViewById(R.id.right_side_contents);

        CFTextView cableTitle = (CFTextView) view.findViewById(R.id.cable_channel_txt);
        cableTitle.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);

        ImageButton refreshBtn = (ImageButton) view.findViewById(R.id.refresh_button);
        // Refresh reruns the whole flow with the stored key. Before any showContents call the key
        // is null, so no schedule entry matches and the panel ends on the no-contents message.
        refreshBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContents(gameKey);
            }
        });

        pitcherHittype = (CFTextView) view.findViewById(R.id.right_pitcher_hittype);
        pitcherName = (CFTextView) view.findViewById(R.id.right_pitcher_name);
        pitcherName.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        pitcherEra = (CFTextView) view.findViewById(R.id.right_pitcher_era);

        pitcherImg = (BPRoundImageView) view.findViewById(R.id.right_pitcher_player_img);
        pitcherTeamLogo = (ImageView) view.findViewById(R.id.right_pitcher_team_img);
        pitcherBf = (CFTextView) view.findViewById(R.id.right_pitcher_bf);
        pitcherSb = (CFTextView) view.findViewById(R.id.right_pitcher_sb);

        hitterHittype = (CFTextView) view.findViewById(R.id.right_hitter_hittype);
        hitterName = (CFTextView) view.findViewById(R.id.right_hitter_name);
        hitterName.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        hitterHra = (CFTextView) view.findViewById(R.id.right_hitter_hra);

        hitterImg = (BPRoundImageView) view.findViewById(R.id.right_hitter_player_img);
        hitterTeamLogo = (ImageView) view.findViewById(R.id.right_hitter_team_img);
        hitterAbHit = (CFTextView) view.findViewById(R.id.right_hitter_ab_hit);
        hitterHr = (CFTextView) view.findViewById(R.id.right_hitter_hr);

        rightGraphView1 = (BPRightGraphView) view.findViewById(R.id.right_graph1);
        rightGraphView2 = (BPRightGraphView) view.findViewById(R.id.right_graph2);
        rightGraphView3 = (BPRightGraphView) view.findViewById(R.id.right_graph3);

        vsView = (BPRightVSView) view.findViewById(R.id.right_vs_list);

        // The contents stay hidden until a schedule reply decides between real data and the
        // no-contents message; INVISIBLE keeps their layout space meanwhile.
        contentsLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the schedule entry last matched to gameKey; showContents does not reset it, so it
     * keeps the previous game's entry when the new key has no match.
     */
    BPTodayScheduleData.ScheduleBean mCurSchedule;
    /**
     * Clearing both hit types here matters: otherwise a single new pitcher or hitter reply would
     * pair with a value left from the previous game and push a mixed pair into the graphs.
     */
    public void showContents(String gmKey) {
        gameKey = gmKey;
        pitcherType = "";
        hitterType = "";

        getTodayScheduleData();
    }

    /**
     * The message view is created and attached on the first call only; every call then leaves
     * exactly one of contentsLayout and the message visible.
     */
    private void showNoContentsView(boolean isShow) {
        if(noContents == null) {
            noContents = new BPSideNoContents(context);
            noContents.setTextViewText("경기 시작 전 입니다.");
            mainView.addView(noContents);
        }

        if(isShow) {
            contentsLayout.setVisibility(View.GONE);
            noContents.setVisibility(View.VISIBLE);
        }else {
            contentsLayout.setVisibility(View.VISIBLE);
            noContents.setVisibility(View.GONE);
        }
    }

    private void getTodayScheduleData() {
        // Calling with false hides the message, and the next line hides the contents too, so both
        // stay hidden while the schedule request is pending.
        showNoContentsView(false);
        contentsLayout.setVisibility(View.INVISIBLE);

        Map<String, String> requestMap = BPServerInterface.getS2ITodaySchedule();
        CLog.d("[BPRightSideMenuController] getTodayScheduleData info. season( " + requestMap.get("season") + " ). game date( " + requestMap.get("gamedate") + " ).");

        // All later requests start from this reply's success path. A failure here only shows the
        // no-contents message.
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, requestMap, new BPServerInterface.ServerInterfaceListener<BPTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, BPTodayScheduleData data, Response response) {
                String pitchType = "";
                String hitType = "";

                CLog.d("[BPRightSideMenuController] getTodayScheduleData success");

                if(data != null) {
                    // The Handler binds to the current thread's Looper, so the full schedule is
                    // stored in the shared BBS2iScheduleData only after this callback returns; the
                    // lookup below does not wait for it.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        public void run() {
                            BBS2iScheduleData.getInstance().setTodayScheduleInfo(data.getSchedule());
                        }
                    });

                    if(data.getSchedule() != null) {
                        // The first entry whose key equals gameKey decides the outcome. A gstatus
                        // of 1 ends on the message; any other status takes the current pitcher and
                        // batter codes. With no matching entry both codes stay empty and the flow
                        // falls through to the message below.
                        for (BPTodayScheduleData.ScheduleBean item : data.getSchedule()) {
                            if (item.getGmkey().equals(gameKey)) {
                                mCurSchedule = item;

                                if (item.getGstatus() == 1) {           // 경기 전
                                    showNoContentsView(true);
                                    return; //경기 시작 전이면 여기서 끝낸다.
                                } else {
                                    pitchType = item.getNow_pitcher();
                                    hitType = item.getNow_batter();
                                    break;
                                }
                            }
                        }
                    } else {
                        CLog.d("[BPRightSideMenuController] getTodayScheduleData success but data.getSchedule is null");
                        showNoContentsView(true);
                        return;
                    }
                }else {
                    CLog.d("[BPRightSideMenuController] getTodayScheduleData success but data is null");
                    showNoContentsView(true);
                    return;
                }

                // Both codes are needed. For example, a started game with a current pitcher but an
                // empty batter code shows the message, and no detail request is sent.
                if(!pitchType.equals("") && !hitType.equals("")) {
                    // The contents become visible before the detail replies arrive, so views keep
                    // their earlier text until each reply overwrites it.
                    contentsLayout.setVisibility(View.VISIBLE);

                    // The six requests run independently. The order of the three zone calls does
                    // not decide which graph is filled, because setHotColdZoneList maps each type
                    // to a fixed graph.
                    getLivePitcherData(pitchType);      // 투수 정보
                    getLiveHitterData(hitType);         // 타자 정보

                    getVSData(pitchType, hitType);      // vs 정보

                    getHotColdZoneData(BPRightGraphView.HOTCOLDZONE_TYPE.HOTCOLDZONE_TYPE_HRA, pitchType, hitType);
                    getHotColdZoneData(BPRightGraphView.HOTCOLDZONE_TYPE.HOTCOLDZONE_TYPE_DEFAULT, pitchType, hitType);
                    getHotColdZoneData(BPRightGraphView.HOTCOLDZONE_TYPE.HOTCOLDZONE_TYPE_KK, pitchType, hitType);
                } else {
                    showNoContentsView(true);
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String message, Response response) {
                CLog.d("[BPRightSideMenuController] getTodayScheduleData server onFailuer : " + message);

                showNoContentsView(true);
            }
        });
    }

    /**
     * The pitcher code from the schedule is sent together with the stored gameKey.
     */
    private void getLivePitcherData(String pitType) {
        Map<String, String> params = BPServerInterface.getS2ILivePitcher(gameKey, pitType);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_PITCHER, params, new BPServerInterface.ServerInterfaceListener<BPLivePitcherInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, BPLivePitcherInfo info, Response response) {
                // 투수 정보
                if(info != null) {
                    // A null hit type is stored as an empty string, so the pair check below treats
                    // it as not yet known.
                    pitcherType = info.getHittype() == null ? "" : info.getHittype();
                    setPitcherProfile(info);                // 프로필
                    setPitcherTodayRecord(info);            // 오늘의 기록
                }

                // This fires only when both replies have supplied a non-empty hit type, and so
                // only in whichever of the pitcher and hitter callbacks runs second.
                if(!pitcherType.equals("") && !hitterType.equals("")) {
                    setHotColdZoneHItType(pitcherType, hitterType);
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String message, Response response) {
                // A failed pitcher request hides the whole panel, including parts other replies
                // have filled. Later replies still write their views, but nothing here makes the
                // contents visible again.
                showNoContentsView(true);
            }
        });
    }

    private void getLiveHitterData(String hitType) {
        Map<String, String> params = BPServerInterface.getS2ILiveHitter(gameKey, hitType);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_HITTER, params, new BPServerInterface.ServerInterfaceListener<BPLiveHitterInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, BPLiveHitterInfo info, Response response) {
                // 타자 정보
                if(info != null){
                    // This mirrors the pitcher handler: a null hit type becomes an empty string.
                    hitterType = info.getHittype() == null ? "" : info.getHittype();

                    setHitterProfile(info);         // 프로필
                    setHitterTodayRecord(info);     // 오늘의 기록
                }

                if(!pitcherType.equals("") && !hitterType.equals("")) {
                    setHotColdZoneHItType(pitcherType, hitterType);
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String message, Response response) {
                // As with the pitcher, a failed hitter request swaps the whole panel for the
                // message.
                showNoContentsView(true);
            }
        });
    }

    private void getVSData(String pitType, String hitType) {
        Map<String, String> params = BPServerInterface.getS2IPitVSHit(pitType, hitType);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_PIT_VS_HIT, params, new BPServerInterface.ServerInterfaceListener<BPPitVSHitInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, BPPitVSHitInfo data, Response response) {
                List<BPPitVSHitInfo.ListBean> listInfo = null;
                // The list is passed on only when the reply and its list are both present;
                // otherwise vsView keeps whatever list it showed before.
                if(data != null && data.getList() != null) {
                    listInfo = data.getList();
                    setVSList(listInfo);
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String message, Response response) {
                CLog.d("server fail [PitVSHit] : " + message);
                // A failed head-to-head request hides the whole panel, the same as a failed
                // pitcher or hitter request.
                showNoContentsView(true);
            }
        });
    }

    /**
     * Only the DEFAULT zone request uses the pitcher and batter codes. The KK and HRA requests
     * send the common parameters plus the stored game key and ignore the two codes.
     */
    private void getHotColdZoneData(final BPRightGraphView.HOTCOLDZONE_TYPE type, String pitType, String hitType) {
        Map<String, String> params = null;
        BPServerInterface.RequestAPIType reqApiType = null;

        switch (type) {
            case HOTCOLDZONE_TYPE_DEFAULT:
                params = BPServerInterface.getS2IHotColdZone(pitType, hitType);
                reqApiType = BPServerInterface.RequestAPIType.S2I_HOT_COLD_ZONE;
                break;

            case HOTCOLDZONE_TYPE_KK:
                params = BPServerInterface.getS2ICommonParam();
                params.put("gmkey", gameKey);
                reqApiType = BPServerInterface.RequestAPIType.S2I_HOT_COLD_ZONE_KK;
                break;

            case HOTCOLDZONE_TYPE_HRA:
                params = BPServerInterface.getS2ICommonParam();
                params.put("gmkey", gameKey);
                reqApiType = BPServerInterface.RequestAPIType.S2I_HOT_COLD_ZONE_HRA;
                break;

            default:
                return;
        }

        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, reqApiType, params, new BPServerInterface.ServerInterfaceListener<BPHotColdZoneInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, BPHotColdZoneInfo data, Response response) {
                // The type captured from the enclosing call tells the shared callback which graph
                // this reply belongs to.
                setHotColdZoneList(type, data);
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String message, Response response) {
                // On failure the graph still receives its description, but with null pitcher and
                // hitter lists.
                setHotColdZoneList(type, null);
            }
        });
    }

    /**
     * Every displayed field starts as "-" and is replaced only when the reply supplies a value
     * that passes the isNull check.
     */
    private void setPitcherProfile(BPLivePitcherInfo info) {
        String pcode = "-";
        String name = "-";
        String hittype = "-";
        String era = "-";

        if(!BaseballUtils.isNull(info.getPcode()))
            pcode = info.getPcode();

        if(!BaseballUtils.isNull(info.getName()))
            name = info.getName();

        // The pitcher label keeps the first two characters of the hit type. For example, "ABCD"
        // gives "AB", while a one-character value leaves "-".
        if(!BaseballUtils.isNull(info.getHittype()) && info.getHittype().length() >= 2)
            hittype = info.getHittype().substring(0, 2);

        // The ERA comes from the first record whose gyear equals the user's season; if no record
        // matches, "-" is shown.
        if(!BaseballUtils.isNull(info.getRecord())) {
            for (BPLivePitcherInfo.RecordBean item : info.getRecord()) {
                if (item.getGyear().equals(BPUserInformation.getInstance().getSeason())) {
                    era = item.getEra();
                    break;
                }
            }
        }

        // The photo address ends in the player code plus ".jpg". When the code is missing, "-"
        // fills that place, and pad_profile_none is passed as the fallback image.
        final String imgUrl = "https://player-img.example/120x140/" + pcode + ".jpg";
        BBUIUtils.setURLImage(context, imgUrl, pitcherImg, R.drawable.pad_profile_none);

        pitcherName.setText(name+"  ");
        pitcherHittype.setText(hittype);
        pitcherEra.setText("방어율 : " + era);

        // The team logo is looked up from the team name, converted to a team code by BPDataUtil.
        pitcherTeamLogo.setImageDrawable(BBUIUtils.getTeamLogoDrawable(context, BPDataUtil.getTeamCode(info.getTeam_nm())));

        // The hitter text sizes are also set here, so in the AR-glass layout they change only
        // after a pitcher reply has arrived.
        if (!BaseballUIUtils.isIsInnerService() && ARGlassManager.getInstance().isRunning()) {
            pitcherName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.05f);
            pitcherHittype.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.049999f);
            pitcherEra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.950001f);
            pitcherBf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.950001f);
            pitcherSb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.049999f);

            hitterName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.05f);
            hitterHittype.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.049999f);
            hitterHra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.950001f);
            hitterAbHit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.950001f);
            hitterHr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.049999f);

            pitcherBf.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.950001f);
            pitcherSb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.049999f);

            hitterAbHit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.950001f);
            hitterHr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.049999f);
        }
    }

    /**
     * Pitch count, balls and strikes each stay "-" when today's data, or that single value, is
     * missing.
     */
    private void setPitcherTodayRecord(BPLivePitcherInfo info) {
        BPLivePitcherInfo.TodayBean todayInfo = info.getToday();

        String bf = "-";
        String sb1 = "-";
        String sb2 = "-";

        if(!BaseballUtils.isNull(todayInfo)) {
            // The empty-string concatenation turns the value into its text form.
            if(!BaseballUtils.isNull(todayInfo.getBf()))
                bf = "" + todayInfo.getBf();

            if(!BaseballUtils.isNull(todayInfo.getBall()))
                sb1 = "" + todayInfo.getBall();

            if(!BaseballUtils.isNull(todayInfo.getStrike()))
                sb2 = "" + todayInfo.getStrike();
        }

        pitcherBf.setText("투구수 : "+bf);
        // Strikes are printed before balls. For example, 3 balls and 5 strikes give "(S:5, B:3)".
        pitcherSb.setText("(S:" + sb2 + ", B:" + sb1 + ")");
    }

    /**
     * The parameters come in pitcher-then-hitter order, but each graph's setHittype receives the
     * hitter type first and the pitcher type second.
     */
    private void setHotColdZoneHItType(String pitType, String hitType) {
        rightGraphView1.setHittype(BPRightGraphView.HOTCOLDZONE_TYPE.HOTCOLDZONE_TYPE_HRA, hitType, pitType);
        rightGraphView2.setHittype(BPRightGraphView.HOTCOLDZONE_TYPE.HOTCOLDZONE_TYPE_DEFAULT, hitType, pitType);
        rightGraphView3.setHittype(BPRightGraphView.HOTCOLDZONE_TYPE.HOTCOLDZONE_TYPE_KK, hitType, pitType);
    }

    private void setHitterProfile(BPLiveHitterInfo info) {
        String pcode = "-";
        String name = "-";
        String hittype = "-";
        String hra = "-";

        if(!BaseballUtils.isNull(info.getPcode()))
            pcode = info.getPcode();

        if(!BaseballUtils.isNull(info.getName()))
            name = info.getName();

        // The hitter label keeps everything after the first two characters, and only when there
        // are at least four. For example, "ABCD" gives "CD", "ABCDE" gives "CDE" and a
        // three-character value leaves "-".
        if(!BaseballUtils.isNull(info.getHittype()) && info.getHittype().length() >= 4)
            hittype = info.getHittype().substring(2);

        // The batting average comes from the first record whose gyear equals the user's season, or
        // stays "-" when no record matches.
        if(!BaseballUtils.isNull(info.getRecord())) {
            for (BPLiveHitterInfo.RecordBean item : info.getRecord()) {
                if (item.getGyear().equals(BPUserInformation.getInstance().getSeason())) {
                    hra = item.getHra();
                    break;
                }
            }
        }

        final String imgUrl = "https://player-img.example/120x140/" + pcode + ".jpg";
        BBUIUtils.setURLImage(context, imgUrl, hitterImg, R.drawable.pad_profile_none);

        hitterName.setText(name+"  ");
        hitterHittype.setText(hittype);
        hitterHra.setText("타율 : "+hra);

        hitterTeamLogo.setImageDrawable(BBUIUtils.getTeamLogoDrawable(context, BPDataUtil.getTeamCode(info.getTeam_nm())));
    }

    /**
     * Each of at-bats, hits and home runs falls back to "-" on its own. For example, 4 at-bats, 2
     * hits and 1 home run give "4타수 2안타" and "(홈런 1)".
     */
    private void setHitterTodayRecord(BPLiveHitterInfo info) {
        BPLiveHitterInfo.TodayBean todayInfo = info.getToday();

        String ab = "-";
        String hit = "-";
        String hr = "-";

        if(!BaseballUtils.isNull(todayInfo)) {
            if(!BaseballUtils.isNull(todayInfo.getAb()))
                ab = "" + todayInfo.getAb();

            if(!BaseballUtils.isNull(todayInfo.getHit()))
                hit = "" + todayInfo.getHit();

            if(!BaseballUtils.isNull(todayInfo.getHr()))
                hr = "" + todayInfo.getHr();
        }

        hitterAbHit.setText(ab+"타수 "+hit+"안타");
        hitterHr.setText("(홈런 "+hr+")");
    }

    private void setVSList(List<BPPitVSHitInfo.ListBean> listInfo) {
        vsView.setVSListInfo(listInfo);
    }

    /**
     * Each reply resets the target graph's description to its type before the lists are set. A
     * null reply sends null for both the pitcher list and the hitter list.
     */
    private void setHotColdZoneList(BPRightGraphView.HOTCOLDZONE_TYPE type, BPHotColdZoneInfo data) {
        BPRightGraphView target = null;
        switch (type) {
            case HOTCOLDZONE_TYPE_DEFAULT:
                target = rightGraphView2;
                break;

            case HOTCOLDZONE_TYPE_KK:
                target = rightGraphView3;
                break;

            case HOTCOLDZONE_TYPE_HRA:          // 히트존 타율
                target = rightGraphView1;
                break;

            default:
                return;
        }

        target.setHotColdZoneDescription(type);
        target.setPitcherListData(type, data == null ? null : data.getPit_list());
        target.setHitterListData(type, data != null ? data.getHit_list() : null);
    }
}
