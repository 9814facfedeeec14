/*
 * Shows the mini player's auto-play choice panel, which has three options and a close button, and
 * reports each tap to a MiniAutoPlayListener. Inflation runs through runOnUiThread, so the
 * constructor's Context must be an Activity, and the view fields are set only once that runnable
 * has run. setSelectedButton reads the stored "autoPlay" value through PlayerInterface and
 * highlights the matching option. Each option selection, whether from a tap or from
 * setSelectedButton, also sends a statistics event carrying a mapped code. The panel consumes
 * touches that reach it.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;

public class BPMiniAutoPlayController extends BPBaseControllerView {

    /**
     * The names of always, wifi and no are the exact strings that selectAutoPlayButton switches
     * on, because the click handlers pass toString() of these constants. close has no case there.
     */
    public enum AutoPlayButton {
        close,
        always,
        wifi,
        no
    }

    public interface MiniAutoPlayListener {
        void onClickAutoPlayButton(AutoPlayButton autoPlayButton);
    }

    private Context context;
    private ImageButton closeButton;
    private MiniAutoPlayListener listener;
    private LinearLayout alwaysButton;
    private LinearLayout wifiButton;
    private LinearLayout noButton;

    public BPMiniAutoPlayController(Context context, MiniAutoPlayListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initLayout();
            }
        });
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View autoView = inflater.inflate(R.layout.bb_mini_controller_autoplay, this, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.addView(autoView, layoutParams);

        closeButton = (ImageButton)findViewById(R.id.mini_autoplay_close_button);
        alwaysButton = (LinearLayout)findViewById(R.id.mini_autoplay_always_on_layout);
        wifiButton = (LinearLayout)findViewById(R.id.mini_autoplay_wifi_layout);
        noButton = (LinearLayout)findViewById(R.id.mini_autoplay_always_off_layout);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only notifies the listener. It changes no selection and sends no
                // statistics event.
                listener.onClickAutoPlayButton(AutoPlayButton.close);
            }
        });
        alwaysButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection highlight and its statistics event are queued before the listener
                // is told.
                selectAutoPlayButton(AutoPlayButton.always.toString());
                listener.onClickAutoPlayButton(AutoPlayButton.always);
            }
        });
        wifiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAutoPlayButton(AutoPlayButton.wifi.toString());
                listener.onClickAutoPlayButton(AutoPlayButton.wifi);
            }
        });
        noButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAutoPlayButton(AutoPlayButton.no.toString());
                listener.onClickAutoPlayButton(AutoPlayButton.no);
            }
        });

        CFTextView alwaysTv = (CFTextView)findViewById(R.id.mini_autoplay_always_on_txt);
        alwaysTv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        CFTextView wifiTv = (CFTextView)findViewById(R.id.mini_autoplay_wifi_txt);
        wifiTv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        CFTextView noTv = (CFTextView)findViewById(R.id.mini_autoplay_always_off_txt);
        noTv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        CFTextView guideTv = (CFTextView)findViewById(R.id.mini_autoplay_guide_text);
        guideTv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
    }

    public void setSelectedButton() {
        // Any stored value other than the three known codes is treated as "always".
        String autoPlayCode = PlayerInterface.getInstance().getNative("autoPlay", "always");
        if(autoPlayCode.equals("always")) {
            selectAutoPlayButton(autoPlayCode);
        }else if(autoPlayCode.equals("wifi")) {
            selectAutoPlayButton(autoPlayCode);
        }else if(autoPlayCode.equals("no")) {
            selectAutoPlayButton(autoPlayCode);
        }else {
            selectAutoPlayButton("always");
        }
    }

    /**
     * Updates the selection on the UI thread. Each known code selects one option and clears the
     * other two, then maps to the event value: always gives "all", wifi gives "wifi", no gives
     * "off". An unknown string leaves the selection unchanged but still sends the event with an
     * empty code.
     */
    public void selectAutoPlayButton(final String btn) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String autoPlay = "";

                switch (btn) {
                    case "always":

                        alwaysButton.setSelected(true);
                        wifiButton.setSelected(false);
                        noButton.setSelected(false);

                        autoPlay = "all";

                        break;
                    case "wifi":

                        alwaysButton.setSelected(false);
                        wifiButton.setSelected(true);
                        noButton.setSelected(false);

                        autoPlay = "wifi";

                        break;
                    case "no":

                        alwaysButton.setSelected(false);
                        wifiButton.setSelected(false);
                        noButton.setSelected(true);

                        autoPlay = "off";

                        break;
                }

                // The mapped auto-play code is the only argument here that varies between calls.
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB006", autoPlay, "", "", "");
            }
        });
    }

    /**
     * Returning true consumes every touch that reaches the panel, so touches in gaps between its
     * buttons do not pass to the player views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
