/*
 * A list item that inflates a configurable layout holding a title, a SurfaceView and a main frame
 * with a default background image. The surface's lifecycle callbacks are passed on to an optional
 * ItemSurfaceViewListener. The public setters run their view changes through the Activity's UI
 * thread, so they can be called from any thread. hideDefaultBackground works only after
 * showDefaultBackground has run once.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BPOmniItemView extends LinearLayout implements SurfaceHolder.Callback {
    private CFTextView txtTitle;
    private SurfaceView screen;
    private FrameLayout mainLayout;
    private RelativeLayout defaultBackground;
    private Context context;
    private ItemSurfaceViewListener surfaceViewListener;
    protected FrameLayout loadingLayout;
    protected BBGifImageView loadingView;

    public interface ItemSurfaceViewListener {
        void onSurfaceCreated();

        void onSurfaceChanged();

        void onSurfaceDestroyed();
    }

    private SurfaceHolder screenHolder;

    public void setItemSurfaceViewListener(ItemSurfaceViewListener listener) {
        surfaceViewListener = listener;
    }

    public BPOmniItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        int itemLayoutResId = R.layout.bp_item_omni_subview;

        // The item_layout attribute picks the inflated layout and falls back to
        // bp_item_omni_subview. The TypedArray is recycled in finally even if reading it fails.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.BPOmniItemView, -1, -1);
        try {
            itemLayoutResId = ta.getResourceId(R.styleable.BPOmniItemView_item_layout, R.layout.bp_item_omni_subview);
        } finally {
            ta.recycle();
        }

        initLayout(itemLayoutResId);

    }

    private void initLayout(int itemLayoutResId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(itemLayoutResId, this, false);
        addView(v);
        txtTitle = (CFTextView) v.findViewById(R.id.omni_item_title);
        txtTitle.setNotoSansType(context,
                CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        screen = (SurfaceView) v.findViewById(R.id.omni_item_screen);
        // Puts this surface above other SurfaceViews in the same window, though still behind the
        // window's regular views.
        screen.setZOrderMediaOverlay(true);
        mainLayout = (FrameLayout) v.findViewById(R.id.omni_main_layout);
        screenHolder = screen.getHolder();
        // Registering this class as the holder callback is what routes the surface events to
        // surfaceViewListener.
        screenHolder.addCallback(this);
    }

    public void setMainLayoutLayoutParams(int width, int height) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds new LinearLayout params, so any earlier margins, weight or gravity on
                // mainLayout are dropped.
                LayoutParams params = new LayoutParams(width, height);
                mainLayout.setLayoutParams(params);
            }
        });
    }


    public void setSubViewItem(final String title) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A trailing space is appended: "Home" is shown as "Home ".
                txtTitle.setText(title + " ");
            }
        });
    }

    public SurfaceView getScreen() {
        return screen;
    }

    public void showDefaultBackground() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The image is looked up in mainLayout once and cached for hideDefaultBackground.
                if (defaultBackground == null) {
                    defaultBackground = mainLayout.findViewById(R.id.omni_screen_defaultimg);
                }
                defaultBackground.setVisibility(VISIBLE);
            }
        });
    }

    public void hideDefaultBackground() {
        // The null check runs on the caller's thread, so hiding does nothing until a show task has
        // already looked up the image.
        if (defaultBackground == null) {
            return;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                defaultBackground.setVisibility(GONE);
            }
        });
    }

    // surface view create listener
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CLog.d("SurfaceView  OmniView SurfaceCreated");
        if (surfaceViewListener != null) {
            // The listener is optional and gets no holder or size arguments; the event is only
            // logged when no listener is set.
            surfaceViewListener.onSurfaceCreated();
        }
    }

    //surface view changed listener
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CLog.d("SurfaceView  OmniView onSurfaceChanged");
        if (surfaceViewListener != null) {
            surfaceViewListener.onSurfaceChanged();
        }
    }

    //surface view destroy listener
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CLog.d("SurfaceView  OmniView onSurfaceDestroyed");
        if (surfaceViewListener != null) {
            surfaceViewListener.onSurfaceDestroyed();
        }
    }
}
