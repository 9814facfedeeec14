/*
 * Shows a pitcher-versus-hitter panel for the dual screen. Each side has a name, hand, season
 * figure, photo, team logo and today's line, and below them are seven head-to-head stat rows. The
 * constructors inflate the layout and collect the seven row views into arrayList, each with its
 * title. setPitherInfo and setHitterInfo each fill one side and turn any missing field into "-".
 * setPitVsHit fills the rows by index. arrayList, titleList and the switch in setPitVsHit are
 * matched only by position 0 to 6, so all three must stay in the same order.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLiveHitterInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPLivePitcherInfo;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPPitVSHitInfo;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview.BPRightHitInfoItemPad;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPDualHitInfoView extends LinearLayout {


    /**
     * Kept so the font and BBUIUtils calls in the setters have a Context after construction.
     */
    private Context context;
    /**
     * Filled once by initLayout. setPitVsHit calls get(0) through get(6), so this must hold seven
     * rows before any data arrives.
     */
    private ArrayList<BPRightHitInfoItemPad> arrayList;
    private ArrayList<String> titleList;

    /**
     * Every constructor ends in initLayout, so the rows exist whether the view is built in code or
     * inflated from XML.
     */
    public BPDualHitInfoView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BPDualHitInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BPDualHitInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    private void initLayout(){

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added by hand. After addView, the findViewById
        // calls below search inside this inflated child.
        View layout = inflater.inflate(R.layout.dual_bp_pitvshit_info_view, this, false);
        addView(layout);

        arrayList = new ArrayList<>();
        // Each cast requires the id to be a BPRightHitInfoItemPad in the layout; any other view
        // type throws ClassCastException here.
        arrayList.add((BPRightHitInfoItemPad) findViewById(R.id.bp_pitvshit_info_vs_1));
        arrayList.add((BPRightHitInfoItemPad)findViewById(R.id.bp_pitvshit_info_vs_2));
        arrayList.add((BPRightHitInfoItemPad)findViewById(R.id.bp_pitvshit_info_vs_3));
        arrayList.add((BPRightHitInfoItemPad)findViewById(R.id.bp_pitvshit_info_vs_4));
        arrayList.add((BPRightHitInfoItemPad)findViewById(R.id.bp_pitvshit_info_vs_5));
        arrayList.add((BPRightHitInfoItemPad)findViewById(R.id.bp_pitvshit_info_vs_6));
        arrayList.add((BPRightHitInfoItemPad)findViewById(R.id.bp_pitvshit_info_vs_7));

        titleList = new ArrayList<>();
        // Labels are listed in the same order as switch cases 0 to 6 in setPitVsHit, so row i's
        // title matches the value it later shows.
        titleList.add("타율");
        titleList.add("타수");
        titleList.add("안타");
        titleList.add("홈런");
        titleList.add("타점");
        titleList.add("4사구");
        titleList.add("삼진");

        CFTextView vs_title3 = findViewById(R.id.bp_pitvshit_vs_title);
        vs_title3.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        vs_title3.setText(BBUIUtils.getDualPitVsHitVsTitle(context));

        CFTextView info_title = findViewById(R.id.bp_pitvshit_info_now_info_title);

        // The fixed bound of 7 equals the size of both lists built above; adding a row means
        // raising it here and in setPitVsHit.
        for(int i = 0 ; i < 7; i ++ ){
            arrayList.get(i).setTitle(titleList.get(i));
        }
    }

    /**
     * Passing null does not skip the work. Every text becomes "-", the photo is still requested
     * with pCode "-", and the logo is cleared. A null call therefore resets the pitcher side.
     */
    public void setPitherInfo(BPLivePitcherInfo livePitcherInfo) {
        String name = "-";
        if(livePitcherInfo != null && !BaseballUtils.isNull(livePitcherInfo.getName())) {
            name = livePitcherInfo.getName();
        }

        String hand = "-";
        if(livePitcherInfo != null && !BaseballUtils.isNull(livePitcherInfo.getHittype())) {
            // A hittype shorter than two characters leaves hand as "-". For a hittype "ABCD", this
            // side shows "AB" and setHitterInfo shows "CD".
            if(livePitcherInfo.getHittype().length() >= 2) {
                //투구폼 2자리 추출
                hand = livePitcherInfo.getHittype().substring(0, 2);
            }
        }

        String era = "-";
        if(livePitcherInfo != null && !BaseballUtils.isNull(livePitcherInfo.getRecord())) {
            // The first record whose gyear equals the current season supplies era, and the loop
            // stops there. If no record matches, era stays "-".
            for(BPLivePitcherInfo.RecordBean bean : livePitcherInfo.getRecord()) {
                if(bean.getGyear().equals(BPUserInformation.getInstance().getSeason())) {
                    era = bean.getEra();//방어율
                    break;
                }
            }
        }

        String strikes = "-";
        String battersFaced = "-";
        String balls = "-";
        // Null-safe read, so a null pitcher and a missing today block both leave the three today
        // values at "-".
        BPLivePitcherInfo.TodayBean todayBean = livePitcherInfo != null ? livePitcherInfo.getToday() : null;
        if(!BaseballUtils.isNull(todayBean)) {
            if(!BaseballUtils.isNull(todayBean.getBf())) {
                // Concatenating with "" turns the value into a String whatever its type, ready for
                // the formatter.
                battersFaced = ""+todayBean.getBf();//타자수
            }
            if(!BaseballUtils.isNull(todayBean.getBall())) {
                balls = ""+todayBean.getBall();//볼
            }
            if(!BaseballUtils.isNull(todayBean.getStrike())) {
                strikes = ""+todayBean.getStrike();//스트라이크
            }
        }

        String pCode = "-";
        if(livePitcherInfo != null && !BaseballUtils.isNull(livePitcherInfo.getPcode())) {
            pCode = livePitcherInfo.getPcode();
        }

        //선수 이미지
        String proImgUrl = "https://player-images.example/120x140/" + pCode + ".jpg";
        // The URL is built even when pCode fell back to "-". The last argument is the drawable
        // handed to the loader along with the URL.
        BBUIUtils.setURLImage(context,
                proImgUrl,
                (BPRoundImageView)findViewById(R.id.bp_pitvshit_info_pit_img),
                R.drawable.pad_profile_none);

        //선수 로고
        if (livePitcherInfo == null){
            ((ImageView)findViewById(R.id.bp_pitvshit_info_pit_logo)).setImageDrawable(null);
        }else{
            BBUIUtils.getTeamLogoResizeBitmapForPad(context,
                    livePitcherInfo.getTeam_nm(),
                    null,
                    (ImageView)findViewById(R.id.bp_pitvshit_info_pit_logo));
        }

        // Both text blocks are refreshed on every call, so a partial update never leaves old
        // values in one of them.
        setPitInfo(hand,name,era);
        setTodayPit(strikes,balls,battersFaced);
    }

    /**
     * Mirrors setPitherInfo for the hitter side, and resets that side in the same way when given
     * null.
     */
    public void setHitterInfo(BPLiveHitterInfo liveHitterInfo) {
        String name = "-";
        if(liveHitterInfo != null && !BaseballUtils.isNull(liveHitterInfo.getName())) {
            name = liveHitterInfo.getName();
        }

        String bats = "-";
        // Needs at least four characters, which is stricter than the pitcher's two. substring(2)
        // keeps everything after the first two, so "ABCDE" gives "CDE".
        if(liveHitterInfo != null && !BaseballUtils.isNull(liveHitterInfo.getHittype()) && liveHitterInfo.getHittype().length() >= 4) {
            bats = liveHitterInfo.getHittype().substring( 2);
        }

        String avg = "-";
        if(liveHitterInfo != null && !BaseballUtils.isNull(liveHitterInfo.getRecord())) {
            for(BPLiveHitterInfo.RecordBean bean : liveHitterInfo.getRecord()) {
                // Season matching works as for the pitcher. The first record whose gyear equals
                // the current season supplies avg from getHra, otherwise it stays "-".
                if(bean.getGyear().equals(BPUserInformation.getInstance().getSeason())) {
                    avg = bean.getHra();
                    break;
                }
            }
        }

        String atBats = "-";
        String hits = "-";
        String homeRuns = "-";
        BPLiveHitterInfo.TodayBean todayBean = liveHitterInfo != null ? liveHitterInfo.getToday() : null;
        if(!BaseballUtils.isNull(todayBean)) {
            if(!BaseballUtils.isNull(todayBean.getAb())) { //타수
                atBats = ""+todayBean.getAb();
            }

            if(!BaseballUtils.isNull(todayBean.getHit())) { //안타
                hits = ""+todayBean.getHit();
            }

            if(!BaseballUtils.isNull(todayBean.getHr())) {//홈런수
                homeRuns = ""+todayBean.getHr();
            }
        }

        String pCode = "-";
        if(liveHitterInfo != null && !BaseballUtils.isNull(liveHitterInfo.getPcode())) {
            pCode = liveHitterInfo.getPcode();
        }

        // Same URL pattern as the pitcher side, so a missing pCode again yields a path ending in
        // "-.jpg".
        String proImgUrl = "https://player-images.example/120x140/" + pCode +".jpg";

        //선수 이미지
        BBUIUtils.setURLImage(context,
                proImgUrl,
                (BPRoundImageView)findViewById(R.id.bp_pitvshit_info_hit_img),
                R.drawable.pad_profile_none);

        //선수 로고
        if (liveHitterInfo == null){
            ((ImageView)findViewById(R.id.bp_pitvshit_info_hit_logo)).setImageDrawable(null);
        }else{
            BBUIUtils.getTeamLogoResizeBitmapForPad(context,
                    liveHitterInfo.getTeam_nm(),
                    null,
                    (ImageView)findViewById(R.id.bp_pitvshit_info_hit_logo));
        }

        setHitInfo(bats,name,avg);
        setTodayHit(atBats,hits,homeRuns);
    }

    /**
     * Only the first list entry is shown; later entries are ignored. A null or empty list sets all
     * seven rows to "-".
     */
    public void setPitVsHit(List<BPPitVSHitInfo.ListBean> vsHitInfoList) {
        if(vsHitInfoList != null && vsHitInfoList.size() > 0) {
            BPPitVSHitInfo.ListBean bean = vsHitInfoList.get(0);

            // Case i writes to arrayList.get(i), whose title was set from titleList.get(i). The
            // stat chosen in each case must match that title.
            for(int i = 0; i < 7; i ++) {
                BPRightHitInfoItemPad infoItem = arrayList.get(i);
                String value = "-";

                switch (i) {
                    case 0 :
                        // An empty string maps to "-". For example, hra "" shows "-" and hra
                        // ".300" shows ".300".
                        if(!bean.getHra().equals("")) {
                            value = bean.getHra();//타율
                        }
                        break;
                    case 1 :
                        if(!bean.getAb().equals("")) {
                            value = bean.getAb();//타수
                        }
                        break;
                    case 2 :
                        if(!bean.getHit().equals("")) {
                            value = bean.getHit();//안타
                        }
                        break;
                    case 3 :
                        if(!bean.getHr().equals("")) {
                            value = bean.getHr();//홈런
                        }
                        break;
                    case 4 :
                        if(!bean.getRbi().equals("")) {
                            value = bean.getRbi();//타점
                        }
                        break;
                    case 5 :
                        if(!bean.getBbhp().equals("")) {
                            value = bean.getBbhp();//사구
                        }
                        break;
                    case 6 :
                        if(!bean.getKk().equals("")) {
                            value = bean.getKk();//삼진
                        }
                        break;
                }

                infoItem.setValue(value);
            }

        } else {
            // Clears every row, so stats from an earlier matchup do not remain after an empty
            // result.
            for(BPRightHitInfoItemPad infoItem : arrayList) {
                infoItem.setValue("-");
            }
        }
    }

    /**
     * Sets the bold font on each call, right before the text, so the font holds even if the view
     * was reset.
     */
    private void setPitInfo(String hand, String name,String era){
        CFTextView pit_info = findViewById(R.id.bp_pitvshit_info_pit);
        pit_info.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        pit_info.setText(BBUIUtils.getDualPitVsHitPitcher(context,hand,name,era));
    }

    private void setHitInfo(String bats, String name,String avg){
        CFTextView hit_info = findViewById(R.id.bp_pitvshit_info_hit);
        hit_info.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        hit_info.setText(BBUIUtils.getDualPitVsHitHitter(context,bats,name,avg));
    }

    /**
     * The parameters are passed to the formatter in the order strikes, balls, battersFaced. The
     * caller in setPitherInfo uses the same order.
     */
    private void setTodayPit(String strikes, String balls, String battersFaced){
        CFTextView today_pit = findViewById(R.id.bp_pitvshit_info_today_pit);
        today_pit.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        today_pit.setText(BBUIUtils.getDualPitVsHitTodayPit(context,strikes,balls,battersFaced));
    }

    private void setTodayHit(String atBats, String hits, String homeRuns){
        CFTextView today_hit = findViewById(R.id.bp_pitvshit_info_today_hit);
        today_hit.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        today_hit.setText(BBUIUtils.getDualPitVsHitTodayHit(context,atBats,hits,homeRuns));
    }
}
