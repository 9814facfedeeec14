/*
 * Shows one head-to-head line of seven batting totals between a pitcher and a hitter in seven text
 * views. initLayout picks one of two layouts once, in the constructor, from
 * BaseballUIUtils.isIsInnerService() and ARGlassManager's running state, and setVSListInfo fills
 * the views afterwards.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.rightview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPPitVSHitInfo;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.R;

/**
 * 상대전적 정보
 */
public class BPRightVSView extends RelativeLayout {

    private Context context;

    // 타격분석
    private CFTextView txtHra, txtAb, txtHit, txtHr, txtRbi, txtBbhp, txtKk;

    public BPRightVSView(Context context) {
        this(context, null);
    }

    public BPRightVSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /**
     * When isIsInnerService() is false and ARGlassManager reports running,
     * bp_view_right_vs_arglass is used and every text gets a 14.69dp size; otherwise
     * bp_view_right_vs keeps its own sizes. The check runs only here, so a later change in either
     * state does not switch layouts.
     */
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        if(!BaseballUIUtils.isIsInnerService() && ARGlassManager.getInstance().isRunning()){
            view = inflater.inflate(R.layout.bp_view_right_vs_arglass, this, false);
        } else {
            view = inflater.inflate(R.layout.bp_view_right_vs, this, false);
        }


        addView(view);

        txtHra = (CFTextView) view.findViewById(R.id.right_vs_hra);
        txtAb = (CFTextView) view.findViewById(R.id.right_vs_ab);
        txtHit = (CFTextView) view.findViewById(R.id.right_vs_hit);
        txtHr = (CFTextView) view.findViewById(R.id.right_vs_hr);
        txtRbi = (CFTextView) view.findViewById(R.id.right_vs_rbi);
        txtBbhp = (CFTextView) view.findViewById(R.id.right_vs_bbhp);
        txtKk = (CFTextView) view.findViewById(R.id.right_vs_kk);

        if(!BaseballUIUtils.isIsInnerService() && ARGlassManager.getInstance().isRunning()) {
            txtHra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.69f);
            txtAb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.69f);
            txtHit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.69f);
            txtHr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.69f);
            txtRbi.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.69f);
            txtBbhp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.69f);
            txtKk.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.69f);
        }
    }

    /**
     * Values are read only when the list holds exactly one entry; an empty list or one with
     * several entries shows "-" in all seven fields, and a null list throws on size(). Within the
     * single entry, each empty string is shown as "-".
     */
    public void setVSListInfo(List<BPPitVSHitInfo.ListBean> pitVSHitInfos ){
        String hra = "-";
        String ab = "-";
        String hit = "-";
        String hr = "-";
        String rbi = "-";
        String bbhp = "-";
        String kk = "-";

        if(pitVSHitInfos.size() == 1){
            BPPitVSHitInfo.ListBean info = pitVSHitInfos.get(0);
            hra = !info.getHra().equals("") ? info.getHra() : "-";
            ab = !info.getAb().equals("") ? info.getAb() : "-";
            hit = !info.getHit().equals("") ? info.getHit() : "-";
            hr = !info.getHr().equals("") ? info.getHr() : "-";
            rbi = !info.getRbi().equals("") ? info.getRbi() : "-";
            bbhp = !info.getBbhp().equals("") ? info.getBbhp() : "-";
            kk = !info.getKk().equals("") ? info.getKk() : "-";
        }
        txtHra.setText(hra);
        txtAb.setText(ab);
        txtHit.setText(hit);
        txtHr.setText(hr);
        txtRbi.setText(rbi);
        txtBbhp.setText(bbhp);
        txtKk.setText(kk);
    }
}
