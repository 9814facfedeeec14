/*
 * Builds a side-panel chart card with a title, an empty-state message and a hot/cold zone grid for
 * either a pitcher or a hitter. Each constructor inflates the phone or pad layout and keeps it in
 * mainView, which every later lookup depends on. Callers set the title with setPitherType or
 * setHitterType, then pass zone rows to setPitcherListData or setHitterListData. A non-empty list
 * shows the grid, resets it with initChartView and writes one cell per row; a null or empty list
 * hides the grid.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPHotColdZoneInfo;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BPRightChartViewPad extends LinearLayout {
    /**
     * Kept for the CFTextView font calls in setTitle and setEmptyMsg.
     */
    private Context context;
    private View mainView;

    public BPRightChartViewPad(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BPRightChartViewPad(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BPRightChartViewPad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    public void setHitterEmpty() {
        String title = "타격 정보가 없습니다.";
        setEmptyMsg(title);
    }

    public void setPitcherEmpty() {
        String title = "투구 정보가 없습니다.";
        setEmptyMsg(title);
    }

    /**
     * The title embeds the given text. The pitcher empty message is rewritten on each call; this
     * class never shows or hides that message itself.
     */
    public void setPitherType(String pitcher) {
        String title = "시즌 투구 분포도 vs " + pitcher + "타자";
        setTitle(title);
        setPitcherEmpty();
    }

    public void setHitterType(String hitter) {
        String title = "시즌 타격 분포도 vs " + hitter + "투수";
        setTitle(title);
        setHitterEmpty();
    }

    public void setPitcherListData(List<BPHotColdZoneInfo.PitListBean> list) {
        BPRightHotColdZonePad bpRightHotColdZone = (BPRightHotColdZonePad) mainView.findViewById(R.id.bp_pitvshit_hotcoldview);

        // A null or empty list hides the grid and returns before initChartView, so earlier cell
        // values stay in the hidden view.
        if (list == null || list.size() < 1) {
            bpRightHotColdZone.setVisibility(GONE);
            return;
        } else {
            bpRightHotColdZone.setVisibility(VISIBLE);
        }

        // Resets the grid through BPRightHotColdZonePad.initItems before this list's zones are
        // written.
        initChartView();

        for (BPHotColdZoneInfo.PitListBean t : list) {
            String zone = t.getZone();
            String rt = t.getPit_rt();

            // -1 marks a missing zone, so "5" becomes 5 and "" or null becomes -1. A non-numeric
            // zone string makes Integer.parseInt throw NumberFormatException.
            int nZone = -1;

            if (!BaseballUtils.isNull(zone) && !zone.equals("")) {
                nZone = Integer.parseInt(zone);
            }

            // A missing rate is passed on as "-".
            if (BaseballUtils.isNull(rt) || rt.equals("")) {
                rt = "-";
            }

            bpRightHotColdZone.setPitData(nZone, rt);
        }
    }

    public void setHitterListData(List<BPHotColdZoneInfo.HitListBean> list) {
        BPRightHotColdZonePad bpRightHotColdZone = (BPRightHotColdZonePad) mainView.findViewById(R.id.bp_pitvshit_hotcoldview);
        // Same hide-and-return rule as the pitcher list: old cells are left untouched when the
        // list is null or empty.
        if (list == null || list.size() < 1) {
            bpRightHotColdZone.setVisibility(GONE);
            return;
        } else {
            bpRightHotColdZone.setVisibility(VISIBLE);
        }

        initChartView();

        for (BPHotColdZoneInfo.HitListBean t : list) {
            String zone = t.getZone();
            // The hitter bean's rate is read through its getPit_rt getter, and it gets the same
            // zone and "-" defaults as the pitcher path.
            String rt = t.getPit_rt();

            int nZone = -1;

            if (!BaseballUtils.isNull(zone) && !zone.equals("")) {
                nZone = Integer.parseInt(zone);
            }

            if (BaseballUtils.isNull(rt) || rt.equals("")) {
                rt = "-";
            }

            bpRightHotColdZone.setHitData(nZone, rt);
        }
    }

    //=========================================================
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The phone layout is inflated without attaching. On the portable IPTV device UI it is
        // replaced by the pad layout, so only one of them is added.
        View view = inflater.inflate(R.layout.phone_bp_pitvshit_chart_view, this, false);
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            view = inflater.inflate(R.layout.pad_bp_pitvshit_chart_view, this, false);
        }
        addView(view);
        mainView = view;
    }

    private void setTitle(String title) {
        CFTextView tv = (CFTextView) mainView.findViewById(R.id.bp_pitvshit_chart_title);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        tv.setText(title);
    }

    private void setEmptyMsg(String msg) {
        CFTextView tv = (CFTextView) mainView.findViewById(R.id.bp_pitvshit_chart_empty_msg);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        tv.setText(msg);
    }

    /**
     * Looks the grid up on every call and clears it through initItems; the list setters also call
     * it before writing.
     */
    public void initChartView() {
        BPRightHotColdZonePad bpRightHotColdZone = (BPRightHotColdZonePad) mainView.findViewById(R.id.bp_pitvshit_hotcoldview);
        bpRightHotColdZone.initItems();
    }


}
