/*
 * Shows the current pitcher and batter of one game side by side, with their live info, their
 * head-to-head record and two hot/cold zone charts, and slides its content area in and out.
 * loadData stores the game key, puts both charts into their empty state and requests the day's
 * schedule. When the schedule response arrives, the shared listener finds that game's current
 * pitcher and batter and sends four more requests. Each response fills its own panel, or clears it
 * with null on failure or an empty result. The two live-player responses also record each player's
 * hit type, and every time one arrives the chart types are worked out again from both.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPHotColdZoneInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLiveHitterInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePitcherInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPPitVSHitInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;

import java.util.List;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.DualBpPitvshitControllerBinding;

import retrofit2.Response;

/**
 * 야구중계 듀얼 Layout - pitvsHit 컨트롤러 뷰
 */
public class BPDualPitVsHitController extends RelativeLayout {

    /**
     * Kept so that each server request can be sent with the constructor's context.
     */
    private Context context;

    private DualBpPitvshitControllerBinding mBinding;

    /**
     * Set by loadData and read by every later request and by the schedule lookup, so loadData must
     * run before any response is handled.
     */
    private String gameKey;
    /**
     * Both hit types start empty rather than null, so the first live response can set the chart
     * types before the other player's type is known; a null from getHittype stops
     * setPitHitHitType.
     */
    private String pitcherHitType = "";
    private String hitterHitType = "";

    public BPDualPitVsHitController(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dual_bp_pitvshit_controller, this, false);
        mBinding.setPresenter(this);
        addView(mBinding.getRoot());
    }

    /**
     * Only the schedule request is sent here; the player, head-to-head and zone requests follow
     * from its response, because they need the current player keys.
     */
    public void loadData(String gameKey) {
        this.gameKey = gameKey;

        // 기본 테이블 이미지 셋팅
        mBinding.bpPitvshitChart1.setPitcherEmpty();
        mBinding.bpPitvshitChart2.setHitterEmpty();

        // 서버 통신 요청
        requestTodaySchedule();
    }

    // 하단 정보 표시 에니메이션
    public void showAnimation(final int lcdWidth) {

        // Only the content area is made visible; if hideAnimation has set this whole controller to
        // GONE, the caller must make it visible again.
        mBinding.contentsArea.setVisibility(VISIBLE);

        Animation showAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The right margin moves from -lcdWidth to 0, so the area slides in from the
                // right; with lcdWidth 1080 and interpolatedTime 0.5, the margin is -540.
                int values = (int) -(lcdWidth * (1.0f - interpolatedTime));
                setRighthtSideLayoutParams(values);
            }
        };
        showAnim.setDuration(500);
        mBinding.contentsArea.startAnimation(showAnim);
        // The fade runs at the same time and for the same 500 ms as the margin slide.
        mBinding.contentsArea.animate().alpha(1.0f).setDuration(500).start();
    }

    private void setRighthtSideLayoutParams(int value) {
        // The cast requires the content area's parent to be a LinearLayout; any other parent would
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.contentsArea.getLayoutParams();
        layoutParams.rightMargin = value;
        mBinding.contentsArea.setLayoutParams(layoutParams);
    }

    public void hideAnimation(final int sideMenuWidth) {

        Animation hideAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                // Moves the margin from 0 to -sideMenuWidth; with 300 and interpolatedTime 0.25,
                // the margin is -75.
                int values = (int) (-(sideMenuWidth) * interpolatedTime);
                setRighthtSideLayoutParams(values);
            }
        };

        hideAnim.setDuration(500);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 컨텐츠 영역이 다 사라지면 하단 메뉴 컨테이너 영역 전체를 사라지게 한다.
                mBinding.contentsArea.setVisibility(GONE);
                // Hides the whole controller, not only the content area, once the slide has
                // finished.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBinding.contentsArea.startAnimation(hideAnim);
        mBinding.contentsArea.animate().alpha(0.0f).setDuration(500).start();
    }

    /**
     * Runs after each live-player response and uses whatever hit types are known at that time, so
     * the final chart types come from whichever response arrives second.
     */
    private void setPitHitHitType() {
        if (pitcherHitType == null || hitterHitType == null) return;

        String htype = hitterHitType;
        String ptype = pitcherHitType;

        // A value longer than three characters keeps only its third character (index 2); values of
        // one to three characters pass unchanged.
        if (htype.length() > 3) {
            htype = htype.substring(2,3);
        }

        // A value longer than one character keeps only its first character.
        if (ptype.length() > 1) {
            ptype = ptype.substring(0,1);
        }

        // A hitter type of "양" takes the side opposite the pitcher's: "우" gives "좌" and "좌" gives
        // "우"; if the pitcher type is still empty or anything else, it stays "양".
        if ("양".equals(htype)) {
            if ("우".equals(ptype)) {
                htype = "좌";
            } else if ("좌".equals(ptype)) {
                htype = "우";
            }
        }

        // The pitcher chart receives the hitter-derived type and the hitter chart receives the
        // pitcher-derived type.
        setPitHotColdType(htype);
        setHitHotColdType(ptype);
    }

    private void setPitHotColdType(String hotType) {
        mBinding.bpPitvshitChart1.setPitherType(hotType);
    }

    private void setHitHotColdType(String hotType) {
        mBinding.bpPitvshitChart2.setHitterType(hotType);
    }

    private void setPitHotColdList(List<BPHotColdZoneInfo.PitListBean> listData) {
        mBinding.bpPitvshitChart1.setPitcherListData(listData);
    }

    private void setHitHotColdList(List<BPHotColdZoneInfo.HitListBean> listData) {
        mBinding.bpPitvshitChart2.setHitterListData(listData);
    }

    /**
     * One listener handles every request type this view sends, and branches on requestAPIType;
     * each non-null result is cast to the type that belongs to its request.
     */
    private BPServerInterface.ServerInterfaceListener<Object> resultServerListener = new BPServerInterface.ServerInterfaceListener<Object>() {
        @Override
        public void onSuccess(BPServerInterface.RequestAPIType requestAPIType, Object result, Response responses) {
            switch (requestAPIType) {
                case S2I_TODAY_SCHEDULE: {
                    BPTodayScheduleData retData = (BPTodayScheduleData) result;
                    String pitcher = "";
                    String hitter = "";
                    if(retData.getSchedule() != null) {
                        for (BPTodayScheduleData.ScheduleBean dataItem : retData.getSchedule()) {
                            // Stops at the first schedule entry whose game key matches; if none
                            // matches, both names stay empty and no further requests are sent.
                            if (dataItem.getGmkey().equals(gameKey)) {
                                pitcher = dataItem.getNow_pitcher();
                                hitter = dataItem.getNow_batter();
                                break;
                            }
                        }
                    }

                    // 현재 경기 데이터 획득 (now pitcher, hitter)
                    if(!pitcher.equals("") && !hitter.equals("")) {
                        // All four follow-up requests are sent only when both the pitcher and the
                        // batter are known.
                        requestLiveHitterData(hitter);
                        requestLivePitcherData(pitcher);
                        requestVSData(pitcher, hitter);
                        requestHotColdZoneData(pitcher, hitter);
                    }
                    break;
                }
                case S2I_LIVE_PITCHER: {
                    if(result != null) {
                        BPLivePitcherInfo pitcherInfo = (BPLivePitcherInfo) result;
                        mBinding.bpDualPitvshitInfo.setPitherInfo(pitcherInfo);
                        // pit hot cold zone set hittype
                        pitcherHitType = pitcherInfo.getHittype();
                        // Each live response recomputes both chart types, so the charts stay
                        // correct in whichever order the two live responses arrive.
                        setPitHitHitType();
                    } else {
                        // data fail
                        mBinding.bpDualPitvshitInfo.setPitherInfo(null);
                    }
                    break;
                }
                case S2I_LIVE_HITTER:
                    if(result != null) {
                        BPLiveHitterInfo hitterInfo = (BPLiveHitterInfo) result;
                        mBinding.bpDualPitvshitInfo.setHitterInfo(hitterInfo);
                        // hit hot cold zone set hittype
                        hitterHitType = hitterInfo.getHittype();
                        setPitHitHitType();
                    } else {
                        // data fail
                        mBinding.bpDualPitvshitInfo.setHitterInfo(null);
                    }
                    break;
                case S2I_PIT_VS_HIT: {
                    if (result != null) {
                        BPPitVSHitInfo vsInfo = (BPPitVSHitInfo) result;
                        mBinding.bpDualPitvshitInfo.setPitVsHit(vsInfo.getList());
                    } else {
                        // data fail
                        mBinding.bpDualPitvshitInfo.setPitVsHit(null);
                    }
                    break;
                }
                case S2I_HOT_COLD_ZONE: {
                    if(result != null) {
                        BPHotColdZoneInfo coldZoneInfo = (BPHotColdZoneInfo) result;
                        // One zone response fills both charts; a null result clears both.
                        setPitHotColdList(coldZoneInfo.getPit_list());
                        setHitHotColdList(coldZoneInfo.getHit_list());
                    } else {
                        // data fail
                        setPitHotColdList(null);
                        setHitHotColdList(null);
                    }
                }
                default:
                    break;
            }
        }

        @Override
        public void onFailure(BPServerInterface.RequestAPIType requestAPIType, String failMsg, Response responses) {
            // A failed schedule request is only logged, so nothing else is requested or cleared;
            // every other failure clears its panel in the same way as a null result.
            CLog.d("server onFailuer [" + requestAPIType.toString() + "] / fail message : " + failMsg);
            switch (requestAPIType) {
                case S2I_LIVE_PITCHER:
                    mBinding.bpDualPitvshitInfo.setPitherInfo(null);
                    break;
                case S2I_LIVE_HITTER:
                    mBinding.bpDualPitvshitInfo.setHitterInfo(null);
                    break;
                case S2I_PIT_VS_HIT:
                    mBinding.bpDualPitvshitInfo.setPitVsHit(null);
                    break;
                case S2I_HOT_COLD_ZONE:
                    setPitHotColdList(null);
                    setHitHotColdList(null);
                    break;
                default:
                    break;
            }
        }
    };

    // S2I 오늘의 경기 일정 데이터 요청
    private void requestTodaySchedule() {

        // The schedule request needs no game key; the matching to gameKey happens in the response
        // handler.
        Map<String, String> params = BPServerInterface.getS2ITodaySchedule();

        BPServerInterface.requestServerData(context,
                BPServerInterface.RequestServerType.S2I,
                BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE,
                params, resultServerListener);
    }

    // S2I 현재 선수 정보 데이터 요청
    private void requestLivePitcherData(String pitcher) {

        Map<String, String> params = BPServerInterface.getS2ILivePitcher(gameKey, pitcher);
        BPServerInterface.requestServerData(context,
                BPServerInterface.RequestServerType.S2I,
                BPServerInterface.RequestAPIType.S2I_LIVE_PITCHER,
                params, resultServerListener);

    }

    private void requestLiveHitterData(String hitter) {

        Map<String, String> params = BPServerInterface.getS2ILiveHitter(gameKey, hitter);
        BPServerInterface.requestServerData(context,
                BPServerInterface.RequestServerType.S2I,
                BPServerInterface.RequestAPIType.S2I_LIVE_HITTER,
                params, resultServerListener);

    }

    private void requestVSData(String pitcher, String hitter) {

        // Unlike the live-player requests, the head-to-head and zone requests are keyed by the two
        // players only, not by the game.
        Map<String, String> params = BPServerInterface.getS2IPitVSHit(pitcher, hitter);
        BPServerInterface.requestServerData(context,
                BPServerInterface.RequestServerType.S2I,
                BPServerInterface.RequestAPIType.S2I_PIT_VS_HIT,
                params, resultServerListener);

    }

    private void requestHotColdZoneData(String pitcher, String hitter) {

        Map<String, String> params = BPServerInterface.getS2IHotColdZone(pitcher, hitter);
        BPServerInterface.requestServerData(context,
                BPServerInterface.RequestServerType.S2I,
                BPServerInterface.RequestAPIType.S2I_HOT_COLD_ZONE,
                params, resultServerListener);

    }
}
