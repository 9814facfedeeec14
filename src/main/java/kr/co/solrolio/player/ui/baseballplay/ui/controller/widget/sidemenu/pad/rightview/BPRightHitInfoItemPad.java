/*
 * A single labelled statistic cell. It inflates a phone or pad layout at construction and has two
 * setters that write bold text into its title and value views. BPRightHitInfoViewPad finds seven
 * of these in its layout, titles them once and rewrites their values for each matchup.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BPRightHitInfoItemPad extends LinearLayout {
    private Context context;
    private View mainView;

    public BPRightHitInfoItemPad(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BPRightHitInfoItemPad(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BPRightHitInfoItemPad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    /**
     * Reapplies the bold Noto Sans font on each call before setting the text.
     */
    public void setTitle(String title) {
        CFTextView tv = mainView.findViewById(R.id.bp_pitvshit_info_item_title);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        tv.setText(title);
    }

    /**
     * Each value goes into the same view, so a later call replaces the earlier text;
     * BPRightHitInfoViewPad passes "-" for missing stats.
     */
    public void setValue(String value) {
        CFTextView tv = mainView.findViewById(R.id.bp_pitvshit_info_item_value);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        tv.setText(value);
    }


    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The phone layout is inflated first. It is discarded for the pad layout on the portable
        // IPTV device UI, so only one layout is attached.
        View view = inflater.inflate(R.layout.phone_bp_pitvshit_info_item, this, false);
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            view = inflater.inflate(R.layout.pad_bp_pitvshit_info_item, this, false);
        }
        addView(view);

        mainView = view;

    }


}
