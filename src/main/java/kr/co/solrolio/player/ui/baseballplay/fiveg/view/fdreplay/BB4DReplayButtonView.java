/*
 * Holds two image buttons for 4D replay, a highlights button and a camera auto-switch toggle, and
 * forwards their clicks to BB4DReplayButtonListener. The toggle state lives in isCameraAutoChange
 * and is changed only through setCameraAutoChange, which also swaps the on or off icon on the UI
 * thread. The context passed in must be an Activity, because setCameraAutoChange casts it.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BB4DReplayButtonView extends LinearLayout
{
    private ImageView highlightsBtn;
    private ImageView autoBtn;

    private Context context;
    /**
     * Called without a null check in both click handlers, so the constructor must get a non-null
     * listener.
     */
    private BB4DReplayButtonListener fDReplayButtonListener;
    /**
     * The icon only matches this value after setCameraAutoChange has run at least once.
     */
    private boolean isCameraAutoChange = false;

    public interface BB4DReplayButtonListener
    {
        void onClickHighlights();

        void onClickCameraChangeAuto(boolean isAuto);
    }

    public BB4DReplayButtonView(Context context, BB4DReplayButtonListener fDReplayButtonListener)
    {
        super(context);

        this.context = context;
        this.fDReplayButtonListener = fDReplayButtonListener;

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mainView = li.inflate(R.layout.bb_view_4dreplay_button, this, false);

        addView(mainView);

        autoBtn = findViewById(R.id.fdreplay_button_auto_btn);
        autoBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // On the UI thread runOnUiThread runs the update at once, so the listener call
                // below already receives the flipped value.
                setCameraAutoChange(!isCameraAutoChange);

                BB4DReplayButtonView.this.fDReplayButtonListener.onClickCameraChangeAuto(isCameraAutoChange);
            }
        });

        highlightsBtn = findViewById(R.id.fdreplay_button_highlights_btn);
        highlightsBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                BB4DReplayButtonView.this.fDReplayButtonListener.onClickHighlights();
            }
        });
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisibilityHighlightBtn(int visibility)
    {
        highlightsBtn.setVisibility(visibility);
    }

    public void setVisibilityAutoBtn(int visibility)
    {
        autoBtn.setVisibility(visibility);
    }

    public boolean isCameraAutoChange()
    {
        return isCameraAutoChange;
    }

    /**
     * Callable from any thread; the field and the icon are updated together inside the posted
     * runnable.
     */
    public void setCameraAutoChange(final boolean isCameraAutoChange)
    {
        ((Activity) context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                BB4DReplayButtonView.this.isCameraAutoChange = isCameraAutoChange;

                if (BB4DReplayButtonView.this.isCameraAutoChange)
                    autoBtn.setImageResource(R.drawable.bb_5g_auto_on_btn_selector);
                else
                    autoBtn.setImageResource(R.drawable.bb_5g_auto_off_btn_selector);
            }
        });

    }
}
