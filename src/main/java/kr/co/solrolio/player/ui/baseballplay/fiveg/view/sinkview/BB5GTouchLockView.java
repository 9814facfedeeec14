/*
 * An overlay layout that inflates the 5G sink-view lock layout into itself and connects its lock
 * and TV image buttons to the listener given at construction.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.sinkview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BB5GTouchLockView extends RelativeLayout {


  interface BB5GTouchLockListener {
    void onLock();
    void onTv();
  }

  public BB5GTouchLockView(Context context, BB5GTouchLockListener listener) {
    super(context);

    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with attachToRoot false, so the view is added by the explicit addView call below.
    View view = inflater.inflate(R.layout.bb_view_5g_sinkview_lock, this, false);
    addView(view);

    ImageButton lockBtn = view.findViewById(R.id.bb_5g_sinkview_lock_btn);
    lockBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With a null listener, taps on either button do nothing.
        if (listener != null) {
          listener.onLock();
        }
      }
    });
    ImageButton tvBtn = view.findViewById(R.id.bb_5g_sinkview_tv_btn);
    tvBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onTv();
        }
      }
    });
  }
}
