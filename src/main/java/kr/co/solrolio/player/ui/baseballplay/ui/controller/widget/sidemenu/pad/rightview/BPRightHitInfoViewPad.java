/*
 * Fills the pitcher-versus-hitter info card: a pitcher row, a hitter row and seven head-to-head
 * stat cells. setPitherInfo and setHitterInfo turn a live player record into display strings that
 * default to "-". They load the player photo and team logo, then pass the strings to BBUIUtils
 * formatters for the bold text views. setPitVsHit writes the first matchup row into the seven
 * BPRightHitInfoItemPad cells, whose titles and order are fixed in initLayout. It relies on the
 * arrayList built during construction.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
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
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPRightHitInfoViewPad extends LinearLayout {
    private Context context;
    private View mainView;

    public BPRightHitInfoViewPad(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BPRightHitInfoViewPad(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BPRightHitInfoViewPad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    /**
     * Every field starts as "-" and is replaced only when the record supplies it, so a null item
     * still renders a complete row of dashes.
     */
    public void setPitherInfo(BPLivePitcherInfo item) {
        String name = "-";
        String hittype = "-";

        String era = "-";

        String bf = "-";
        String ball = "-";
        String strike = "-";

        String pcode = "-";

        if (item != null) {
            if (!BaseballUtils.isNull(item.getName())) name = item.getName();
            // Keeps the first two characters when there are at least two. For example, "abcd"
            // gives "ab"; a shorter value stays "-".
            if (!BaseballUtils.isNull(item.getHittype()) && item.getHittype().length() >= 2)
                hittype = item.getHittype().substring(0, 2);
        }

        if (item != null && !BaseballUtils.isNull(item.getRecord())) {
            for (BPLivePitcherInfo.RecordBean t : item.getRecord()) {
                // Takes the ERA from the first record whose gyear equals the current season in
                // BPUserInformation. With no match, era stays "-".
                if (t.getGyear().equals(BPUserInformation.getInstance().getSeason())) {
                    era = t.getEra();
                    break;
                }
            }
        }

        // When a today block exists, the batters-faced, ball and strike counts are converted to
        // strings.
        BPLivePitcherInfo.TodayBean today = item != null ? item.getToday() : null;
        if (!BaseballUtils.isNull(today)) {
            if (!BaseballUtils.isNull(Integer.valueOf(today.getBf())))
                bf = today.getBf() + "";
            if (!BaseballUtils.isNull(Integer.valueOf(today.getBall())))
                ball = today.getBall() + "";
            if (!BaseballUtils.isNull(Integer.valueOf(today.getStrike())))
                strike = today.getStrike() + "";
        }

        // Without a pcode the photo address is built with "-".
        if (item != null && !BaseballUtils.isNull(item.getPcode())) pcode = item.getPcode();

        // image
        String dv = "https://player-images.example/120x140/" + pcode + ".jpg";
        BPRoundImageView imgVwPadPlayerPitcherImageView = mainView.findViewById(R.id.bp_pitvshit_info_pit_img);
        // pad_profile_none is passed to setURLImage as the fallback drawable.
        BBUIUtils.setURLImage(context, dv, imgVwPadPlayerPitcherImageView, R.drawable.pad_profile_none);

        //imgVwPitTeamLogo
        if (item == null) {
            ((ImageView) mainView.findViewById(R.id.bp_pitvshit_info_pit_logo)).setImageDrawable(null);
        } else {
            // A null item clears the logo instead, so a previous player's logo does not remain.
            // Otherwise the logo is resolved from the team name.
            ImageView imgVwPitTeamLogo = mainView.findViewById(R.id.bp_pitvshit_info_pit_logo);
            BBUIUtils.getTeamLogoResizeBitmapForPad(context, item.getTeam_nm(), null, imgVwPitTeamLogo);
        }

        // Final text layout is left to the BBUIUtils formatters; this method only supplies the
        // strings.
        setPitInfo(hittype, name, era);
        setTodayPit(strike, ball, bf);
    }


    public void setHitterInfo(BPLiveHitterInfo item) {
        String name = "-";
        String hittype = "-";

        String hra = "-";

        String ab = "-";
        String hit = "-";
        String hr = "-";

        String pcode = "-";

        if (item != null) {
            if (!BaseballUtils.isNull(item.getName())) name = item.getName();
            // Keeps everything from index 2 onward when the value has at least four characters.
            // For example, "abcd" gives "cd"; shorter values stay "-".
            if (!BaseballUtils.isNull(item.getHittype()) && item.getHittype().length() >= 4)
                hittype = item.getHittype().substring(2);
        }

        if (item != null && !BaseballUtils.isNull(item.getRecord())) {
            for (BPLiveHitterInfo.RecordBean t : item.getRecord()) {
                // Takes the batting average from the first record whose gyear matches the current
                // season; otherwise hra stays "-".
                if (t.getGyear().equals(BPUserInformation.getInstance().getSeason())) {
                    hra = t.getHra();
                    break;
                }
            }
        }

        // When a today block exists, the at-bat, hit and home-run counts become strings.
        BPLiveHitterInfo.TodayBean today = item != null ? item.getToday() : null;
        if (!BaseballUtils.isNull(today)) {
            if (!BaseballUtils.isNull(Integer.valueOf(today.getAb())))
                ab = today.getAb() + "";
            if (!BaseballUtils.isNull(Integer.valueOf(today.getHit())))
                hit = today.getHit() + "";
            if (!BaseballUtils.isNull(Integer.valueOf(today.getHr())))
                hr = today.getHr() + "";
        }

        if (item != null && !BaseballUtils.isNull(item.getPcode())) pcode = item.getPcode();

        // image
        String dv = "https://player-images.example/120x140/" + pcode + ".jpg";
        BPRoundImageView imgVwPadPlayerHitterImageView = mainView.findViewById(R.id.bp_pitvshit_info_hit_img);
        // The hitter photo uses the same address pattern and fallback drawable as the pitcher
        // photo.
        BBUIUtils.setURLImage(context, dv, imgVwPadPlayerHitterImageView, R.drawable.pad_profile_none);

        //imgVwHitTeamLogo
        if (item == null) {
            ((ImageView) mainView.findViewById(R.id.bp_pitvshit_info_hit_logo)).setImageDrawable(null);
        } else {
            // Mirrors the pitcher logo: it is cleared for a null item and otherwise resolved from
            // the team name.
            ImageView imgVwHitTeamLogo = mainView.findViewById(R.id.bp_pitvshit_info_hit_logo);
            BBUIUtils.getTeamLogoResizeBitmapForPad(context, item.getTeam_nm(), null, imgVwHitTeamLogo);
        }

        setHitInfo(hittype, name, hra);
        setTodayHit(ab, hit, hr);

    }

    /**
     * Holds the seven cells in vs_1 to vs_7 order; titleList entry i labels cell i, so both lists
     * must keep the same order.
     */
    private ArrayList<BPRightHitInfoItemPad> arrayList;
    private ArrayList<String> titleList;

    public void setPitVsHit(List<BPPitVSHitInfo.ListBean> list) {
        // A null or empty list resets all seven cells to "-" and returns.
        if (list == null || list.size() <= 0) {
            for (BPRightHitInfoItemPad t : arrayList) {
                t.setValue("-");
            }
            return;
        }

        // Only the first matchup row is shown; any further rows are ignored.
        BPPitVSHitInfo.ListBean vsItem = list.get(0);

        // Index i picks the field that matches title i: 0 hra, 1 ab, 2 hit, 3 hr, 4 rbi, 5 bbhp, 6
        // kk. An empty string keeps "-", so getHr() returning "" leaves cell 3 at "-".
        for (int i = 0; i < 7; i++) {
            BPRightHitInfoItemPad item = arrayList.get(i);

            String value = "-";
            switch (i) {
                case 0:
                    if (!vsItem.getHra().equals("")) value = vsItem.getHra();
                    break;
                case 1:
                    if (!vsItem.getAb().equals("")) value = vsItem.getAb();
                    break;
                case 2:
                    if (!vsItem.getHit().equals("")) value = vsItem.getHit();
                    break;
                case 3:
                    if (!vsItem.getHr().equals("")) value = vsItem.getHr();
                    break;
                case 4:
                    if (!vsItem.getRbi().equals("")) value = vsItem.getRbi();
                    break;
                case 5:
                    if (!vsItem.getBbhp().equals("")) value = vsItem.getBbhp();
                    break;
                case 6:
                    if (!vsItem.getKk().equals("")) value = vsItem.getKk();
                    break;
            }
            item.setValue(value);
        }

    }

    //=========================================================
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The phone layout is inflated first and replaced by the pad layout on the portable IPTV
        // device UI; only the chosen one is attached.
        View view = inflater.inflate(R.layout.phone_bp_pitvshit_info_view, this, false);
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            view = inflater.inflate(R.layout.pad_bp_pitvshit_info_view, this, false);
        }
        addView(view);
        mainView = view;

        arrayList = new ArrayList<>();
        // Cells are collected in the fixed vs_1 to vs_7 order that setPitVsHit's index mapping
        // depends on.
        arrayList.add((BPRightHitInfoItemPad) mainView.findViewById(R.id.bp_pitvshit_info_vs_1));
        arrayList.add((BPRightHitInfoItemPad) mainView.findViewById(R.id.bp_pitvshit_info_vs_2));
        arrayList.add((BPRightHitInfoItemPad) mainView.findViewById(R.id.bp_pitvshit_info_vs_3));
        arrayList.add((BPRightHitInfoItemPad) mainView.findViewById(R.id.bp_pitvshit_info_vs_4));
        arrayList.add((BPRightHitInfoItemPad) mainView.findViewById(R.id.bp_pitvshit_info_vs_5));
        arrayList.add((BPRightHitInfoItemPad) mainView.findViewById(R.id.bp_pitvshit_info_vs_6));
        arrayList.add((BPRightHitInfoItemPad) mainView.findViewById(R.id.bp_pitvshit_info_vs_7));

        titleList = new ArrayList<>();
        titleList.add("타율");
        titleList.add("타수");
        titleList.add("안타");
        titleList.add("홈런");
        titleList.add("타점");
        titleList.add("4사구");
        titleList.add("삼진");

        CFTextView tv = mainView.findViewById(R.id.bp_pitvshit_vs_title);
        // The bold and italic flags are OR'd together so the title uses both styles.
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        tv.setText(BBUIUtils.getPitVsHitVsTitle(context));

        // Only the font is set here; the section title's text comes from the layout.
        tv = mainView.findViewById(R.id.bp_pitvshit_info_now_info_title);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);

        // Titles are written once at construction; later updates change only the values.
        for (int i = 0; i < 7; i++) {
            BPRightHitInfoItemPad item = arrayList.get(i);
            String title = titleList.get(i);
            item.setTitle(title);
        }
    }



    /**
     * Passes the strings through BBUIUtils.getPitVsHitPitcher and shows the result in bold.
     */
    private void setPitInfo(String hittype, String name, String era) {
        CFTextView tv = mainView.findViewById(R.id.bp_pitvshit_info_pit);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        tv.setText(BBUIUtils.getPitVsHitPitcher(context, hittype, name, era));
    }

    private void setHitInfo(String hittype, String name, String hra) {
        CFTextView tv = mainView.findViewById(R.id.bp_pitvshit_info_hit);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        tv.setText(BBUIUtils.getPitVsHitHitter(context, hittype, name, hra));
    }

    private void setTodayPit(String strike, String ball, String bf) {
        CFTextView tv = mainView.findViewById(R.id.bp_pitvshit_info_today_pit);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        tv.setText(BBUIUtils.getPitVsHitTodayPit(context, strike, ball, bf));
    }

    private void setTodayHit(String ab, String hit, String hr) {
        CFTextView tv = mainView.findViewById(R.id.bp_pitvshit_info_today_hit);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        tv.setText(BBUIUtils.getPitVsHitTodayHit(context, ab, hit, hr));
    }
}
