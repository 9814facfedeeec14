/*
 * Full-size overlay for the end of a replay. It swallows every touch so the views underneath do
 * not react, and it calls the listener's onReplay when its button is tapped.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;

public class BB4DReplayVODEndView extends BPBaseControllerView {
    private BBVODEndListener listener;

    public BB4DReplayVODEndView(Context context, BBVODEndListener callback) {
        super(context);
        listener = callback;
        initLayout();
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bb_view_4dreplay_vod_end, this, false);

        // Added at match-parent size so the inflated layout covers the whole controller view.
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Asks the parent not to intercept touches. The listener below returns true for every
        // event, so all touches stop at this overlay.
        requestDisallowInterceptTouchEvent(true);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        ImageButton button = view.findViewById(R.id.bb_vod_end_button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the constructor received a null callback, the button does nothing.
                if(listener != null) {
                    listener.onReplay();
                }
            }
        });
    }

    public interface BBVODEndListener {
        void onReplay();
    }
}
