/*
 * Shows a pitcher and a hitter hot/cold zone grid side by side, each a BPRightHotColdZone, with
 * two titles and a description line set by the chosen HOTCOLDZONE_TYPE. setHotColdZoneDescription
 * and setHittype write the titles, while setPitcherListData and setHitterListData push each zone's
 * value into the matching grid. The type passed to the data setters picks which rate getter is
 * read and whether cells get a percent sign, and each setter uses its own argument, so mixing
 * types mixes modes on screen. Both setHotColdZoneDescription and setHittype write the titles, so
 * whichever runs last decides them; only setHittype adds the hands in HRA mode.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.rightview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPHotColdZoneInfo;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.R;

/**
 * 투수/타자 핫콜드존 그래프
 */
public class BPRightGraphView extends LinearLayout
{
    private CFTextView pitcherHotColdTitle;
    private CFTextView hitterHotColdTitle;
    private BPRightHotColdZone pitcherHotColdZoneGraph;
    private BPRightHotColdZone hitterHotColdZoneGraph;
    private CFTextView hotColdZoneDesc;

    private Context context;

    /**
     * Display modes: HRA reads getHra_rt and shows the value without a percent sign, DEFAULT reads
     * getPit_rt and KK reads getKk_rt, both shown with a percent sign.
     */
    public enum HOTCOLDZONE_TYPE{
        HOTCOLDZONE_TYPE_DEFAULT,
        HOTCOLDZONE_TYPE_KK,
        HOTCOLDZONE_TYPE_HRA
    }

    public BPRightGraphView(Context context) {
        this(context, null);
    }

    public BPRightGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }
    /**
     * Inflates bp_view_right_graph without attaching it, adds it by hand, then caches the two
     * titles, the two grids and the description text; every setter dereferences these, so the
     * layout must contain all five ids.
     */
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bp_view_right_graph, this, false);
        addView(view);

        pitcherHotColdTitle = (CFTextView) view.findViewById(R.id.right_pitcher_hotcoldzone_title);
        hitterHotColdTitle = (CFTextView) view.findViewById(R.id.right_hitter_hotcoldzone_title);
        pitcherHotColdZoneGraph = (BPRightHotColdZone) view.findViewById(R.id.right_pitcher_hotcoldzone);
        hitterHotColdZoneGraph = (BPRightHotColdZone) view.findViewById(R.id.right_hitter_hotcoldzone);
        hotColdZoneDesc = (CFTextView)view.findViewById(R.id.hotcoldzone_desc);
    }
    /**
     * Sets both titles and the indented description text for the mode; it does not touch grid
     * data, so the data setters must still be called separately.
     */
    public void setHotColdZoneDescription(HOTCOLDZONE_TYPE type){
        switch (type)
        {
            case HOTCOLDZONE_TYPE_HRA:
                pitcherHotColdTitle.setText("코스별 피안타율");
                hitterHotColdTitle.setText("코스별 타율");
                hotColdZoneDesc.setText(BPStringUtils.createIndentedText(getResources().getString(R.string.bb_message_hotcoldzone_desc1), 0,13));
                break;
            case HOTCOLDZONE_TYPE_DEFAULT:
                pitcherHotColdTitle.setText("시즌 투구 분포도");
                hitterHotColdTitle.setText("시즌 타격 분포도");
                hotColdZoneDesc.setText(BPStringUtils.createIndentedText(getResources().getString(R.string.bb_message_hotcoldzone_desc2), 0,13));
                break;
            case HOTCOLDZONE_TYPE_KK:
                pitcherHotColdTitle.setText("탈삼진 분포도");
                hitterHotColdTitle.setText("삼진 분포도");
                hotColdZoneDesc.setText(BPStringUtils.createIndentedText(getResources().getString(R.string.bb_message_hotcoldzone_desc3), 0,13));
                break;
        }
    }

    /**
     * Fills the pitcher grid: a null or empty list switches it to its placeholder with a no-data
     * message and returns, otherwise the grid is made visible and each bean updates one cell.
     */
    public void setPitcherListData( HOTCOLDZONE_TYPE type, List<BPHotColdZoneInfo.PitListBean> pitListBeans){
        if(pitListBeans == null || pitListBeans.size() < 1) {
            pitcherHotColdZoneGraph.showDefaultLayout(true, "투구 정보가 없습니다.");
            return;
        }
        pitcherHotColdZoneGraph.showDefaultLayout(false, null);
        for (BPHotColdZoneInfo.PitListBean pitListBean : pitListBeans) {
            String zone = pitListBean.getZone();
            String data = pitListBean.getPit_rt();
            // The switch replaces the initial getPit_rt value in each of the three modes.
            switch (type)
            {
                case HOTCOLDZONE_TYPE_HRA:
                    data = pitListBean.getHra_rt();
                    break;
                case HOTCOLDZONE_TYPE_DEFAULT:
                    data = pitListBean.getPit_rt();
                    break;
                case HOTCOLDZONE_TYPE_KK:
                    data = pitListBean.getKk_rt();
                    break;
            }
            // -1 stays when the zone is null or empty; setPlayerGraphData matches no case for it,
            // so that bean changes nothing. A non-numeric zone makes parseInt throw
            // NumberFormatException.
            int index= -1;
            if(!BaseballUtils.isNull(zone) && !zone.equals("")) {
                index = Integer.parseInt(zone);
            }
            // A missing rate is drawn as 0 so that parseFloat in the grid has a number to parse.
            if(BaseballUtils.isNull(data) || data.equals("")) {
                data = "0";
            }
            boolean isPercent = type != HOTCOLDZONE_TYPE.HOTCOLDZONE_TYPE_HRA;

            pitcherHotColdZoneGraph.setPlayerGraphData(true, index, data, isPercent);
        }
    }
    /**
     * Builds the HRA titles with the opposing hand: player1HitType longer than three characters is
     * cut to its third character, and player2HitType to its first, e.g. a four-character "abcd"
     * becomes "c". If player1's result is "양", it becomes "좌" when player2 is "우" and "우" when
     * player2 is "좌"; any other player2 value leaves it unchanged. Null arguments throw on
     * length(). DEFAULT and KK ignore both hands and write the plain titles.
     */
    public void setHittype(HOTCOLDZONE_TYPE type, String player1HitType, String player2HitType){
        if(player1HitType.length()> 3) {
            player1HitType = player1HitType.substring(2,3);
        }
        if(player2HitType.length()> 1) {
            player2HitType = player2HitType.substring(0,1);
        }

        if("양".equals(player1HitType)) {
            if("우".equals(player2HitType)) {
                player1HitType = "좌";
            } else if("좌".equals(player2HitType)) {
                player1HitType = "우";
            }
        }
        if(player2HitType.length()> 1) {
            player2HitType = player2HitType.substring(0,1);
        }
        switch (type)
        {
            case HOTCOLDZONE_TYPE_HRA:
                pitcherHotColdTitle.setText("코스별 피안타율 vs " + player1HitType + "타자");
                hitterHotColdTitle.setText("코스별 타율 vs " + player2HitType + "투수");
                break;
            case HOTCOLDZONE_TYPE_DEFAULT:
                pitcherHotColdTitle.setText("시즌 투구 분포도");
                hitterHotColdTitle.setText("시즌 타격 분포도");
                break;
            case HOTCOLDZONE_TYPE_KK:
                pitcherHotColdTitle.setText("탈삼진 분포도");
                hitterHotColdTitle.setText("삼진 분포도");
                break;
        }

    }
    /**
     * Same flow as setPitcherListData but for the hitter grid, passing isPitcher false to each
     * cell.
     */
    public void setHitterListData(HOTCOLDZONE_TYPE type, List<BPHotColdZoneInfo.HitListBean> hitListBeans){
        if(hitListBeans == null || hitListBeans.size() < 1) {
            hitterHotColdZoneGraph.showDefaultLayout(true, "타격 정보가 없습니다.");
            return;
        }
        hitterHotColdZoneGraph.showDefaultLayout(false, null);
        for (BPHotColdZoneInfo.HitListBean hitListBean : hitListBeans) {
            String zone = hitListBean.getZone();
            String data = hitListBean.getPit_rt();
            switch (type)
            {
                case HOTCOLDZONE_TYPE_HRA:
                    data = hitListBean.getHra_rt();
                    break;
                case HOTCOLDZONE_TYPE_DEFAULT:
                    data = hitListBean.getPit_rt();
                    break;
                case HOTCOLDZONE_TYPE_KK:
                    data = hitListBean.getKk_rt();
                    break;
            }
            int index= -1;
            if(!BaseballUtils.isNull(zone) && !zone.equals("")) {
                index = Integer.parseInt(zone);
            }
            if(BaseballUtils.isNull(data) || data.equals("")) {
                data = "0";
            }
            boolean isPercent = type != HOTCOLDZONE_TYPE.HOTCOLDZONE_TYPE_HRA;
            hitterHotColdZoneGraph.setPlayerGraphData(false, index, data, isPercent);
        }
    }
}
