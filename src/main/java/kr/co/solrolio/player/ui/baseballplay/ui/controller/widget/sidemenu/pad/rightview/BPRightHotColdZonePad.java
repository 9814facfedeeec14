/*
 * Hosts a grid of thirteen zone cells, each showing a pitch rate and a hit rate chosen by zone
 * number. Construction inflates either the phone layout or the pad layout, depending on a device
 * check, and stores the cells in a list. After that, callers write into a cell with setPitData or
 * setHitData, and initItems clears the pitch rates. Every public method reads the list, so all of
 * them depend on initLayout having run in the constructor.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BPRightHotColdZonePad extends RelativeLayout {

    /**
     * Cells are in id order 01 to 13, so the list index is the zone number minus one.
     */
    private ArrayList<BPRightHotColdZoneItemPad> items;

    public BPRightHotColdZonePad(Context context) {
        super(context);
        initLayout();
    }

    public BPRightHotColdZonePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BPRightHotColdZonePad(Context context,AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * pitZn is a 1-based zone number: zone 1 goes to index 0 and zone 13 to index 12. A negative
     * value skips the call.
     */
    public void setPitData(int pitZn, String pitRt){
        if(pitZn > -1){
            items.get(pitZn-1).setPitRt(pitRt);
        }
    }

    /**
     * Uses the same 1-based zone mapping as setPitData, but writes the hit rate instead.
     */
    public void setHitData(int hitZn, String hitRt){
        if(hitZn > -1){
            items.get(hitZn-1).setHitRt(hitRt);
        }
    }

    /**
     * Passes null as the pitch rate to each cell and leaves hit rates as they are.
     */
    public void initItems(){
        for (BPRightHotColdZoneItemPad item:items) {
            item.setPitRt(null);
        }
    }

    private void initLayout(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = R.layout.phone_bp_pitvshit_hotcoldzone_view;
        // Inflated without attaching, so only the view finally chosen is added once below. The
        // phone view is dropped when the device check picks the pad layout.
        View rootView = inflater.inflate(layoutId,this,false);
        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            layoutId = R.layout.pad_bp_pitvshit_hotcoldzone_view;
            rootView = inflater.inflate(layoutId,this,false);
        }
        addView(rootView);

        items = new ArrayList<>();
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_01));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_02));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_03));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_04));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_05));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_06));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_07));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_08));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_09));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_10));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_11));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_12));
        items.add((BPRightHotColdZoneItemPad) rootView.findViewById(R.id.bp_pitvshit_hotcold_itme_13));

        // Indices 9 to 12 (ids 10 to 13) are pinned to the corners in the order top-left,
        // top-right, bottom-left, bottom-right. Every other cell is centered.
        for (int i = 0 ; i < items.size(); i++){
            BPRightHotColdZoneItemPad item = items.get(i);
            if(i == 9){
                item.setGravity(Gravity.TOP|Gravity.LEFT);
            }else if(i == 10){
                item.setGravity(Gravity.TOP|Gravity.RIGHT);
            }else if(i == 11){
                item.setGravity(Gravity.BOTTOM|Gravity.LEFT);
            }else if(i == 12){
                item.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
            }else{
                item.setGravity(Gravity.CENTER);
            }
        }
    }
}
