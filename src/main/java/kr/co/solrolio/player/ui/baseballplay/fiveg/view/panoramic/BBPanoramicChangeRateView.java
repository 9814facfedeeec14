/*
 * Provides a single button that switches a panoramic stream between a 4K and an 8K service ID. The
 * button is hidden unless an 8K service ID is given, the live channel for it is found and is
 * panoramic, and 8K is enabled in the player settings. Each click logs a statistics event, flips
 * the is8KVideo flag and passes the target service ID and the new flag to the listener.
 * setChangeNetwork forces the same fallback to 4K from outside, so is8KVideo is shared between the
 * click handler and that method.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.panoramic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;

public class BBPanoramicChangeRateView extends ConstraintLayout {

    private String serviceID_4K = "";
    private String serviceID_8K = "";
    private boolean is8KVideo = false;
    private ImageButton imageButton;
    private BBPanoramicChangeRateListener listener;
    private Context context;

    public BBPanoramicChangeRateView(@NonNull Context context, String serviceID8K, String serviceID4K, BBPanoramicChangeRateListener listener) {
        super(context);
        this.context = context;
        serviceID_4K = serviceID4K;
        serviceID_8K = serviceID8K;
        this.listener = listener;
        initLayout();
    }

    private void initLayout(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bb_view_panoramic_change_rate, this, false);
        addView(view);
        imageButton = view.findViewById(R.id.bb_panoramic_change_rate_btn);

        // Looked up before the null check below, so it also runs when serviceID_8K is empty or
        // null.
        BBLiveChannelData.BBLiveChannelInfo liveChannelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(context, serviceID_8K);

        // Either check can hide the button, but neither makes it visible again; a hidden button
        // stays hidden for the life of this view.
        if (BaseballUtils.isNull(serviceID_8K) || (null == liveChannelInfo) || (liveChannelInfo.isPanoramic() == false)) {
            imageButton.setVisibility(GONE);
        }

        if (BaseballPlayerSetting.getInstance().isEnable8K() == false) {
            imageButton.setVisibility(GONE);
        }

        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String serviceID;
                final String quality;
                // The flag is read before it is toggled, so quality names the stream being left.
                // Starting from 4K, a click logs "4K", shows the 4K selector image, and requests
                // serviceID_8K; the flag then becomes true. The next click logs "8K", shows the 8K
                // selector image, and requests serviceID_4K.
                if (is8KVideo) {
                    quality = "8K";
                    imageButton.setImageResource(R.drawable.bb_5g_view_8k_btn_selector);
                    serviceID = serviceID_4K;
                } else {
                    quality = "4K";
                    imageButton.setImageResource(R.drawable.bb_5g_view_4k_btn_selector);
                    serviceID = serviceID_8K;
                }

                String isHalfMode = "N";
                // The half mode is "Y" only when dual mode is enabled, a main activity interface
                // exists, and it reports split mode. The null check has to come before isSplitMode
                // is called.
                if ((DualManager.getInstance().isEnableDual() == true) && (DualManager.getInstance().getMainActivityInterface() != null) && (DualManager.getInstance().getMainActivityInterface().isSplitMode() == true)) {
                    isHalfMode = "Y";
                }

                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS","", "", "M115", "", "", "", "", "", "", "", "B045", quality, isHalfMode, "", "");

                // Toggled before the callback, so the listener gets the new state together with
                // the service ID that matches it.
                is8KVideo = !is8KVideo;
                if (listener != null) {
                    listener.onChangeRate(serviceID, is8KVideo);
                }
            }
        });
    }

    /**
     * Acts only while on 8K. It warns with a toast and falls back to the 4K service. context must
     * be an Activity for the toast, the button and the callback to be posted to the UI thread.
     */
    public void setChangeNetwork() {
        if (is8KVideo == false) {
            return;
        }
        // Cleared right away, on the caller's thread, so a second call made before the posted
        // runnable runs returns early.
        is8KVideo = false;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, context.getString(R.string.bb_message_panorama_5g_8k_warning_newtowrk), Toast.LENGTH_LONG).show();
                imageButton.setImageResource(R.drawable.bb_5g_view_8k_btn_selector);
                if (listener != null) {
                    listener.onChangeRate(serviceID_4K, false);
                }
            }
        });
    }

    public boolean isIs8KVideo() {
        return is8KVideo;
    }

    interface BBPanoramicChangeRateListener{
        void onChangeRate(String serviceId, boolean is8KVideo);
    }

}
