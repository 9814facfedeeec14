/*
 * A small RelativeLayout controller that inflates a single-button layout to fill itself and
 * forwards a tap on that button to the listener given at construction as onRestartPlay. The
 * listener is stored before the layout is built, so the click handler always reads the value
 * passed in, and a null listener turns taps into no-ops.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BBMiniLivePlayerStateButtonController extends BPBaseControllerView {

    private BBLivePlayerStateButtonListener livePlayerStateButtonListener;

    public BBMiniLivePlayerStateButtonController(Context context, BBLivePlayerStateButtonListener livePlayerStateButtonListener){
        super(context);
        this.livePlayerStateButtonListener =  livePlayerStateButtonListener;


        initLayout();
    }



    private void initLayout(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root but without attaching lets the view be added below with
        // explicit match-parent params.
        View view = inflater.inflate(R.layout.bb_mini_controller_live_play_state, this, false);
        LayoutParams parentParamViewGroup = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(view, parentParamViewGroup);


        ImageButton mPlayBtn = view.findViewById(R.id.bb_mini_live_play_state_btn);
        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(livePlayerStateButtonListener != null){
                    livePlayerStateButtonListener.onRestartPlay();
                }
            }
        });
    }

    public interface BBLivePlayerStateButtonListener {
        public void onRestartPlay();
    }
}
