/*
 * Shows a looping GIF loading animation decoded from a raw resource. setLoadingResource decodes
 * the Movie right away. onDraw times frames from the first draw, positions them by ScaleType, and
 * invalidates itself to draw the next frame.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class BPLoadingView extends View {
    public enum ScaleType {
        BP_LOADING_SCALE_TYPE_ORIGIN,
        BP_LOADING_SCALE_TYPE_FIT,
    }

    private long movieStart;
    private int gifId;
    private Movie mMovie;
    private ScaleType mScaleType = ScaleType.BP_LOADING_SCALE_TYPE_ORIGIN;

    public BPLoadingView(Context context) {
        super(context);
        // Movie is drawn straight onto the canvas, which needs a software layer instead of
        // hardware acceleration, so each constructor sets one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public BPLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public BPLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setLoadingResource(int resId) {
        this.gifId = resId;
        initializeView();
    }

    public int getLoadingResource() {
        return this.gifId;
    }

    private void initializeView() {
        // Decodes synchronously on the calling thread. gifId must name a raw resource or the open
        // throws. The stream is closed in finally even if decoding fails, and errors from close
        // are ignored.
        InputStream is = getContext().getResources().openRawResource(gifId);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setScaleType(ScaleType scaletype) {
        mScaleType = scaletype;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();

        if (movieStart == 0) {
            // first time
            movieStart = now;
        }

        if (mMovie != null) {

            int dur = mMovie.duration();
            // Example: a 600 ms GIF with 1900 ms elapsed shows frame 100.
            int relTime = dur > 0 ? (int) ((now - movieStart) % dur) : 0;
            mMovie.setTime(relTime);
            if (mScaleType == ScaleType.BP_LOADING_SCALE_TYPE_ORIGIN) {
                int posX = (getWidth() - mMovie.width()) / 2;
                int posY = (getHeight() - mMovie.height()) / 2;
                mMovie.draw(canvas, posX, posY);
            } else if (mScaleType == ScaleType.BP_LOADING_SCALE_TYPE_FIT) {
                // Each axis scales on its own, so the aspect ratio is not kept: a 200x100 movie in
                // a 400x400 view scales by 2 and 4.
                double scaleX = (double) getWidth() / (double) mMovie.width();
                double scaleY = (double) getHeight() / (double) mMovie.height();
                canvas.scale((float) scaleX, (float) scaleY);
                mMovie.draw(canvas, 0, 0);
            }
            invalidate();
        }
    }
}
