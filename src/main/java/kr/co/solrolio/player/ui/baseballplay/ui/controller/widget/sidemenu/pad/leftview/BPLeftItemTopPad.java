/*
 * Shows a list header for one matchup, with each side's team name, logo and background color
 * filled from team codes passed to setTeam. It always inflates the pad layout. The focus and
 * normal overrides swap one text appearance on both team names, picking a pad or phone style
 * through PhoneConfigInfo.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

/**
 * Reuses BPLeftItemBottomPadBase for inflation and focus handling and adds team display; it keeps
 * no state of its own beyond the views in subView.
 */
public class BPLeftItemTopPad extends BPLeftItemBottomPadBase {

    public BPLeftItemTopPad(Context context) {
        super(context);
    }

    public BPLeftItemTopPad(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BPLeftItemTopPad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        CFTextView aTeam = subView.findViewById(R.id.bp_gamelist_item_top_ateam_name);
        aTeam.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);

        CFTextView hTeam = subView.findViewById(R.id.bp_gamelist_item_top_hteam_name);
        hTeam. setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
    }

    @Override
    protected int getLayoutID() {
        // The pad layout is returned on every device, while the focus styles still choose between
        // phone and pad text appearances.
        return R.layout.pad_bp_gamelist_item_top;
    }

    /**
     * aTeam and hTeam are team codes, and each one feeds three helpers: BPDataUtil for the display
     * name, BBUIUtils for the logo loaded into its ImageView, and BBUIUtils for the background
     * color.
     */
    public void setTeam(String aTeam, String hTeam) {
        CFTextView aTeamName = subView.findViewById(R.id.bp_gamelist_item_top_ateam_name);
        aTeamName.setText(BPDataUtil.getTeamName(aTeam, false));
        CFTextView hTeamName = subView.findViewById(R.id.bp_gamelist_item_top_hteam_name);
        hTeamName.setText(BPDataUtil.getTeamName(hTeam, false));

        ImageView aTeamLogo = subView.findViewById(R.id.bp_gamelist_item_top_ateam_logo);
        BBUIUtils.getTeamLogoResizeBitmapForPad(context, aTeam, aTeamLogo);

        ImageView hTeamLogo = subView.findViewById(R.id.bp_gamelist_item_top_hteam_logo);
        BBUIUtils.getTeamLogoResizeBitmapForPad(context, hTeam, hTeamLogo);

        // The color from getTeamBG is applied to the background view behind each team, so the two
        // halves of the header take their teams' colors.
        subView.findViewById(R.id.bp_gamelist_item_top_ateam_bg).setBackgroundColor(BBUIUtils.getTeamBG(aTeam));
        subView.findViewById(R.id.bp_gamelist_item_top_hteam_bg).setBackgroundColor(BBUIUtils.getTeamBG(hTeam));
    }

    @Override
    protected void setFocusStyle() {
        // The phone style is the default and is replaced by the pad style only when the pad UI is
        // active; both names always get the same style.
        int style = R.style.phone_bp_gamelist_item_teamname_foc;
        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            style = R.style.pad_bp_gamelist_item_teamname_foc;
        }

        BBUIUtils.setTextAppearance(context, (CFTextView)subView.findViewById(R.id.bp_gamelist_item_top_ateam_name), style);
        BBUIUtils.setTextAppearance(context, (CFTextView)subView.findViewById(R.id.bp_gamelist_item_top_hteam_name), style);
    }

    @Override
    protected void setNormalStyle() {
        int style = R.style.phone_bp_gamelist_item_teamname_nor;
        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            style = R.style.pad_bp_gamelist_item_teamname_nor;
        }

        BBUIUtils.setTextAppearance(context, (CFTextView)subView.findViewById(R.id.bp_gamelist_item_top_ateam_name), style);
        BBUIUtils.setTextAppearance(context, (CFTextView)subView.findViewById(R.id.bp_gamelist_item_top_hteam_name), style);
    }
}
