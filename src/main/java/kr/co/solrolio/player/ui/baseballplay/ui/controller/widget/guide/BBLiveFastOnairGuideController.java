/*
 * An overlay that shows the fast on-air guide and blocks touches to what lies beneath. It reports
 * the close button to the listener given at construction, and lets the user toggle a checkbox
 * whose state is written to shared settings.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

public class BBLiveFastOnairGuideController extends BPBaseControllerView {
    private BBLiveFastOnairGuideListener listener;

    public BBLiveFastOnairGuideController(Context context, BBLiveFastOnairGuideListener listener) {
        super(context);
        this.listener = listener;
        initLayout();
    }

    public interface BBLiveFastOnairGuideListener {
        void onClose();
    }

    private void initLayout() {
        requestDisallowInterceptTouchEvent(true); //이벤트 전달 안하도록
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes any touch that reaches the overlay itself so it never passes to views
                // behind it.
                return true;
            }
        });

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.bb_controller_live_guide_fast_onair, this, false);
        this.addView(v);

        LinearLayout closeBtn = v.findViewById(R.id.bb_live_fast_onair_guide_close_btn);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        LinearLayout close_today_layout = v.findViewById(R.id.bb_live_fast_onair_guide_checkbox_layout);
        close_today_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up through the inflated root v, since the click parameter is the row
                // layout itself.
                ImageButton checkBox = (ImageButton) v.findViewById(R.id.bb_live_fast_onair_guide_checkbox);
                // The checkbox starts from whatever selected state the layout gives it. Each tap
                // flips it and immediately stores Y when selected and N when not, so the saved
                // value follows the last tap.
                boolean isSelected = !checkBox.isSelected();
                checkBox.setSelected(isSelected);
                BPSharedSet.getInstance(getContext()).setShared(BPSharedSet.SharedKey.IS_FIRST_LIVE_FAST_ONAIR, isSelected ? "Y" : "N");
            }
        });
    }
}
