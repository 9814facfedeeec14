/*
 * One-time guide overlay that starts invisible. showGuideView acts only while the stored setting
 * says the guide has not been shown yet. It marks the guide shown, makes it visible, loads the
 * zoom image with Glide and schedules a hide after 3000 ms. hideGuideView cancels any pending
 * hide, sends a message to the GIF handler to clear the GIF view on the UI thread, and sets the
 * view GONE.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;

public class BBZoomInGuideView extends LinearLayout {
    private Context context;

    /**
     * Handler() with no looper binds to the looper of the thread that creates the view, so the
     * delayed hide runs on that thread.
     */
    private Handler viewHandler = new Handler();
    private Runnable viewHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideGuideView();
        }
    };

    private ImageView imgView;
    private BBGifImageView imgGif;
    public BBZoomInGuideView(Context context)     {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dataView = inflater.inflate(R.layout.bb_view_4dreplay_guide_zoom_in, this, false);
        addView(dataView);

        CFTextView txt =  (CFTextView) dataView.findViewById(R.id.bb_txt_guide_4dreplay_zoom_in);
        txt.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);

        // INVISIBLE keeps the guide's space in the layout until it is shown, unlike the GONE used
        // when hiding.
        setVisibility(View.INVISIBLE);

        imgView = (ImageView) dataView.findViewById(R.id.bb_img_layout_guide_4dreplay_zoom_in);
    }

    public void showGuideView() {
        // The flag is set before showing, so later calls do nothing while the setting stays true,
        // even within the 3000 ms window.
        if(!BaseballPlayerSetting.getInstance().isShowZoomInOutGuideView()) {
            BaseballPlayerSetting.getInstance().setShowZoomInOutGuideView(true);
            setVisibility(VISIBLE);
            Glide.with(this).load(R.drawable.bb_5g_icon_pop_zoom).into(imgView);
            startControlViewTimer();
        }
    }

    public void hideGuideView() {
        stopControlViewTimer();
        stopGifAnimation();
        setVisibility(GONE);
    }

    protected void stopControlViewTimer() {
        viewHandler.removeCallbacks(viewHideRunnable);
    }

    protected void startControlViewTimer() {
        stopControlViewTimer();
        // Cancelling first means a repeated call restarts the 3000 ms window instead of queueing a
        // second hide.
        viewHandler.postDelayed(viewHideRunnable, 3000);
    }

    private void stopGifAnimation() {
        // The worker thread only sends a message. The handler then runs the change on the
        // activity's UI thread, so context must be an Activity or the cast in handleMessage
        // throws.
        new Thread() {
            @Override
            public void run() {
                Message msg = gifViewHandler.obtainMessage();
                gifViewHandler.sendMessage(msg);
            }
        }.start();
    }

    private final Handler gifViewHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // imgGif is set to null after hiding, so a later message finds nothing left to
                    // hide.
                    if(imgView == null) return;
                    if (imgGif != null) {
                        imgView.setVisibility(GONE);
                        imgGif = null;
                    }
                }
            });
        }
    };

}
