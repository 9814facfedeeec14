/*
 * One cell of the hot/cold zone grid. It shows a percentage and colors its own background by that
 * value through BBUIUtils.getHotColdZoneGraphColor. setPitRt and setHitRt differ mainly in which
 * input means no data: "-" for pitching and "-1" for hitting. Both show a dash and use the color
 * for 0 in that case. setGravity is redirected to the inflated inner layout.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPRightHotColdZoneItemPad extends LinearLayout {
    private Context context;
    private View mainView;

    public BPRightHotColdZoneItemPad(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BPRightHotColdZoneItemPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BPRightHotColdZoneItemPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    /**
     * Null or "-" shows a dash with the 0f color. Otherwise "12.5" is shown as "12.5%" with the
     * color for 12.5f. A non-numeric string makes Float.parseFloat throw NumberFormatException.
     */
    public void setPitRt(String pit_rt) {
        CFTextView tv = (CFTextView) mainView.findViewById(R.id.bp_pitvshit_hotcold_item_text);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        if (pit_rt == null || pit_rt.equalsIgnoreCase("-")) {
            tv.setText("-");
            setBackgroundResource(BBUIUtils.getHotColdZoneGraphColor(0f));
        } else {
            tv.setText(pit_rt + "%");
            setBackgroundResource(BBUIUtils.getHotColdZoneGraphColor(Float.parseFloat(pit_rt)));
        }
    }

    public void setHitRt(String hit_rt) {
        CFTextView tv = (CFTextView) mainView.findViewById(R.id.bp_pitvshit_hotcold_item_text);
        tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        // Only null or "-1" counts as missing here; any other text, including "-", goes on to
        // Float.parseFloat.
        if (hit_rt == null || hit_rt.equalsIgnoreCase("-1")) {
            tv.setText("-");
            setBackgroundResource(BBUIUtils.getHotColdZoneGraphColor(0f));
        } else {
            // The color is computed before "%" is appended, because Float.parseFloat cannot parse
            // the suffixed text.
            setBackgroundResource(BBUIUtils.getHotColdZoneGraphColor(Float.parseFloat(hit_rt)));
            hit_rt += "%";
            tv.setText(hit_rt);
        }
    }

    /**
     * Applies the gravity to the inner hotcold_itmem_mainlayout rather than to this LinearLayout,
     * and logs the value.
     */
    @Override
    public void setGravity(int gravity) {
        LinearLayout llMainLayout = mainView.findViewById(R.id.hotcold_itmem_mainlayout);
        llMainLayout.setGravity(gravity);
        CLog.d("HotColdZoneItem setGravity : " + gravity);
    }

    //=========================================================
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The phone layout is inflated first and swapped for the pad layout on the portable IPTV
        // device UI, so only one is added.
        View view = inflater.inflate(R.layout.phone_bp_pitvshit_hotcoldzone_item, this, false);
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            view = inflater.inflate(R.layout.pad_bp_pitvshit_hotcoldzone_item, this, false);
        }
        addView(view);
        mainView = view;

    }

}
