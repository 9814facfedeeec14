/*
 * Shows a side panel that, once given a game key, fetches today's schedule, finds that game's
 * current pitcher and batter, and then sends four more requests: live hitter, live pitcher,
 * pitcher-versus-hitter, and hot/cold zone. Every response goes to one shared listener, which uses
 * the request type to fill either the info view or one of two chart views; a failed request clears
 * the matching view. The handedness strings from the pitcher and hitter responses are combined
 * into the chart types each time one of them arrives. The panel slides and fades in and out by
 * animating the content area's right margin together with its alpha.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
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
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview.BPRightChartViewPad;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview.BPRightHitInfoViewPad;

import retrofit2.Response;

public class BPRightSideMenuPadController extends RelativeLayout {
    private View mainView;
    /**
     * Holds the same context passed to the constructor; it is used for server requests and font
     * setup.
     */
    private Context context;
    private LinearLayout contentsAreaLayout;
    /**
     * Receives the pitcher, hitter and head-to-head results; the two charts are looked up by id
     * each time they are needed instead.
     */
    private BPRightHitInfoViewPad pitVsHitInfoView;

    /**
     * Set only by loadRightController; it is used to pick the matching schedule entry and to build
     * the live pitcher and hitter requests.
     */
    private String gameKey;

    /**
     * Both start as "" rather than null, so setPitHitHitType runs as soon as either side's type
     * arrives, and it runs again when the other side's type comes in.
     */
    private String pitcherHitType = "";
    private String hitterHitType = "";

    /**
     * Handles every request this class sends, keyed by request type, so the detail responses can
     * be handled in any order.
     */
    private BPServerInterface.ServerInterfaceListener<Object> resultServerListener = new BPServerInterface.ServerInterfaceListener() {
        @Override
        public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, Object objData, Response response) {
            switch (requestAPIType) {
                case S2I_TODAY_SCHEDULE: {
                    CLog.d("[BPRightSideMenuPadController] todayshcedule server success");
                    if (objData != null) {
                        final BPTodayScheduleData data = (BPTodayScheduleData)objData;
                        // new Handler() binds to the looper of the calling thread, so the
                        // singleton's schedule is updated on a later pass of that looper, not
                        // inline; the thread must have a Looper.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                BBS2iScheduleData.getInstance().setTodayScheduleInfo(data.getSchedule());
                            }
                        });

                        if (data.getSchedule() != null) {
                            String pitcherId = "";
                            String hitterId = "";
                            // The first entry whose game key matches wins. If no entry matches,
                            // for example because gameKey is still null before any load, both ids
                            // stay "" and no detail request is sent.
                            for (BPTodayScheduleData.ScheduleBean bean : data.getSchedule()) {
                                if (bean.getGmkey().equals(gameKey)) {
                                    //picherId, hitterId 저장
                                    pitcherId = bean.getNow_pitcher();
                                    hitterId = bean.getNow_batter();
                                    break;
                                }
                            }

                            // Both ids must be non-empty. Otherwise the charts keep the empty
                            // state that loadRightController set before this request.
                            if (!pitcherId.equals("") && !hitterId.equals("")) {
                                //serverdata request
                                requestLiveHitterData(hitterId);
                                requestLivePitcherData(pitcherId);
                                requestVSData(pitcherId, hitterId);
                                requestHotColdZoneData(pitcherId, hitterId);
                            }
                            else {
                                // Only leaves onSuccess; there is no further work on this path
                                // anyway.
                                return;
                            }
                        }
                        else {
                            CLog.d("[BPRightSideMenuPadController] todayshcedule server success but data.getSchedule is null");
                        }
                    }
                    else {
                        CLog.d("[BPRightSideMenuPadController] todayshcedule server success but data is null");
                    }
                }
                break;
                case S2I_LIVE_PITCHER: {
                    if (objData != null) {
                        BPLivePitcherInfo data = (BPLivePitcherInfo)objData;
                        pitVsHitInfoView.setPitherInfo(data);
                        // The type is stored before recomputing so the hitter branch can pair it
                        // with whatever hitter type is already held.
                        pitcherHitType = data.getHittype();
                        setPitHitHitType();
                    }
                    else {
                        pitVsHitInfoView.setPitherInfo(null);
                    }
                }
                break;
                case S2I_LIVE_HITTER: {
                    if (objData != null) {
                        BPLiveHitterInfo data = (BPLiveHitterInfo)objData;
                        pitVsHitInfoView.setHitterInfo(data);
                        hitterHitType = data.getHittype();
                        setPitHitHitType();
                    }
                    else {
                        pitVsHitInfoView.setHitterInfo(null);
                    }
                }
                break;
                case S2I_PIT_VS_HIT: {
                    if (objData != null) {
                        BPPitVSHitInfo data = (BPPitVSHitInfo)objData;
                        pitVsHitInfoView.setPitVsHit(data.getList());
                    }
                    else {
                        pitVsHitInfoView.setPitVsHit(null);
                    }
                }
                break;
                case S2I_HOT_COLD_ZONE: {
                    if (objData != null) {
                        BPHotColdZoneInfo data = (BPHotColdZoneInfo)objData;
                        // A single response fills both charts, and a null response blanks both.
                        setPitHotColdList(data.getPit_list());
                        setHitHotColdList(data.getHit_list());
                    }
                    else {
                        setPitHotColdList(null);
                        setHitHotColdList(null);
                    }
                }
                break;
            }
        }

        @Override
        public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String strData, Response response) {
            CLog.d("server onFailuer [" +  requestAPIType.toString() + "] / fail message : " + strData);
            switch (requestAPIType) {
                case S2I_LIVE_PITCHER:
                    pitVsHitInfoView.setPitherInfo(null);
                    break;
                case S2I_LIVE_HITTER:
                    pitVsHitInfoView.setHitterInfo(null);
                    break;
                case S2I_PIT_VS_HIT:
                    pitVsHitInfoView.setPitVsHit(null);
                    break;
                case S2I_HOT_COLD_ZONE:
                    setPitHotColdList(null);
                    setHitHotColdList(null);
                    break;
            }
        }
    };

    public BPRightSideMenuPadController(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    /**
     * The margin goes from -lcdWidth to 0. With lcdWidth 1000, interpolatedTime 0.5 gives a margin
     * of -500. This does not change this view's own visibility, which hideAnimation sets to GONE,
     * so the caller must make it visible again.
     */
    public void showAnimation(final int lcdWidth) {
        contentsAreaLayout.setVisibility(VISIBLE);

        Animation show = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                setRighthtSideLayoutParams(-(int)(lcdWidth * (1 - interpolatedTime)));
            }
        };

        show.setDuration(500);
        contentsAreaLayout.startAnimation(show);
        // The alpha fade runs through the view property animator at the same time as the margin
        // animation, and both last 500 ms.
        contentsAreaLayout.animate().alpha(1.0f).setDuration(500).start();
    }

    /**
     * The cast requires contentsAreaLayout to sit in a LinearLayout parent. Setting the params
     * again on each frame triggers the relayout that moves the panel.
     */
    private void setRighthtSideLayoutParams(int rightMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentsAreaLayout.getLayoutParams();
        params.rightMargin = rightMargin;

        contentsAreaLayout.setLayoutParams(params);
    }

    /**
     * The margin goes from 0 to -sideMenuWidth. With 400, interpolatedTime 0.25 gives -100.
     */
    public void hideAnimation(final int sideMenuWidth) {
        Animation hide = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                setRighthtSideLayoutParams(-(int)(sideMenuWidth * interpolatedTime));
            }
        };

        hide.setDuration(500);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both the content area and this whole controller are hidden only after the slide
                // ends, so the hide stays visible until it finishes.
                contentsAreaLayout.setVisibility(GONE);
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentsAreaLayout.startAnimation(hide);
        contentsAreaLayout.animate().alpha(0.0f).setDuration(500).start();
    }

    /**
     * Each call resets both charts to their empty state and restarts the whole request chain from
     * the schedule. The reload button reuses whatever key was stored here.
     */
    public void loadRightController(String gameKey) {
        this.gameKey = gameKey;

        BPRightChartViewPad leftView = mainView.findViewById(R.id.bp_pitvshit_chart_1);
        leftView.setPitcherEmpty();
        BPRightChartViewPad rightView = mainView.findViewById(R.id.bp_pitvshit_chart_2);
        rightView.setHitterEmpty();

        requestTodaySchedule();
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The phone layout is inflated first and replaced by the pad layout on portable IPTV UI.
        // Both layouts must contain every id looked up below.
        View view = inflater.inflate(R.layout.phone_bp_pitvshit_controller, this, false);
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            view = inflater.inflate(R.layout.pad_bp_pitvshit_controller, this, false);
        }
        addView(view);
        mainView = view;
        contentsAreaLayout = (LinearLayout)mainView.findViewById(R.id.right_contents_area);

        LinearLayout reloadBtn = (LinearLayout)mainView.findViewById(R.id.right_reload_btn);
        // Reload before any load passes a null gameKey, which matches no schedule entry, so
        // nothing beyond the schedule request is sent.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRightController(gameKey);
            }
        });

        CFTextView reloadBtnText = (CFTextView)mainView.findViewById(R.id.right_reload_btn_text);
        reloadBtnText.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);

        pitVsHitInfoView = (BPRightHitInfoViewPad)mainView.findViewById(R.id.bp_pitvshit_info);
        LinearLayout mainLayout = (LinearLayout)mainView.findViewById(R.id.rignt_pad_main);
        // The cast requires mainLayout's parent to be a RelativeLayout. The 100 is added in raw
        // pixels, not dp, and on top of the margin from the layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
        params.bottomMargin += 100;
        mainLayout.setLayoutParams(params);
    }

    /**
     * Returns early only if a response supplied a null type. When one side is still "", that
     * side's value passes through unchanged as "".
     */
    private void setPitHitHitType() {
        if (pitcherHitType == null || hitterHitType == null) {
            return;
        }

        // 타자 타입에서 타석 방향 한 글자만 사용
        String hitTypeForPitList = hitterHitType;
        // Only strings longer than 3 characters are cut to the character at index 2. For example,
        // "우투좌타" gives "좌", while a string of 3 or fewer characters is kept whole.
        if (hitTypeForPitList.length() > 3) {
            hitTypeForPitList = hitTypeForPitList.substring(2, 3);
        }

        // 투수 타입에서 투구 방향 한 글자만 사용
        String pitTypeForHitList = pitcherHitType;
        if (pitTypeForHitList.length() > 1) {
            pitTypeForHitList = pitTypeForHitList.substring(0, 1);
        }

        // Example: pitcher "우투우타" gives "우", and hitter "우투양타" gives "양", which becomes "좌". Any
        // other pitcher value leaves "양" as it is.
        if ("양".equals(hitTypeForPitList)) {
            // 양타석 타자는 투수와 반대 방향으로 표시
            //  pit 우 -> hit 좌
            //  pit 좌 -> hit 우
            if ("우".equals(pitTypeForHitList)) {
                hitTypeForPitList = "좌";
            }
            else if ("좌".equals(pitTypeForHitList)) {
                hitTypeForPitList = "우";
            }
        }

        // The left pitcher chart takes the hitter's side, while the right hitter chart takes the
        // pitcher's first character.
        setPitHotColdType(hitTypeForPitList);
        setHitHotColdType(pitcherHitType.length() > 1 ? pitcherHitType.substring(0, 1) : pitcherHitType);
    }

    private void setPitHotColdType(String handFlag) {
        // Chart 1 is the pitcher-side chart, the same view that loadRightController resets with
        // setPitcherEmpty.
        BPRightChartViewPad leftView = mainView.findViewById(R.id.bp_pitvshit_chart_1);
        leftView.setPitherType(handFlag);
    }

    private void setHitHotColdType(String handFlag) {
        // Chart 2 is the hitter-side chart, the same view that loadRightController resets with
        // setHitterEmpty.
        BPRightChartViewPad rightView = mainView.findViewById(R.id.bp_pitvshit_chart_2);
        rightView.setHitterType(handFlag);
    }

    /**
     * A null list comes from a null or failed hot/cold response and is passed through to the chart
     * as is.
     */
    private void setPitHotColdList(List<BPHotColdZoneInfo.PitListBean> data) {
        BPRightChartViewPad leftView = mainView.findViewById(R.id.bp_pitvshit_chart_1);
        leftView.setPitcherListData(data);
    }

    private void setHitHotColdList(List<BPHotColdZoneInfo.HitListBean> data) {
        BPRightChartViewPad rightView = mainView.findViewById(R.id.bp_pitvshit_chart_2);
        rightView.setHitterListData(data);
    }

    /**
     * The schedule request carries no game key. The game is picked out of the full schedule in the
     * listener.
     */
    private void requestTodaySchedule() {
        //request to server
        Map<String, String> mapValue = BPServerInterface.getS2ITodaySchedule();
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, mapValue, resultServerListener);
    }

    private void requestLivePitcherData(String pitcherId) {
        // Live pitcher and hitter requests include the stored gameKey, while the head-to-head and
        // zone requests use only the player ids.
        Map<String, String> mapValue = BPServerInterface.getS2ILivePitcher(gameKey, pitcherId);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_PITCHER, mapValue, resultServerListener);
    }

    private void requestLiveHitterData(String hitterId) {
        Map<String, String> mapValue = BPServerInterface.getS2ILiveHitter(gameKey, hitterId);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_LIVE_HITTER, mapValue, resultServerListener);
    }

    private void requestVSData(String pitcherId, String hitterId) {
        Map<String, String> mapValue = BPServerInterface.getS2IPitVSHit(pitcherId, hitterId);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_PIT_VS_HIT, mapValue, resultServerListener);
    }

    private void requestHotColdZoneData(String pitcherID, String hitterId) {
        // Sends the zone request for both players at once, and its single response fills both
        // charts.
        Map<String, String> mapValue = BPServerInterface.getS2IHotColdZone(pitcherID, hitterId);
        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_HOT_COLD_ZONE, mapValue, resultServerListener);
    }

}
