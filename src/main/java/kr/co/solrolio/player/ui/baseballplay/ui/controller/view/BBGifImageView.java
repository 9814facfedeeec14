/*
 * Plays a GIF from a raw resource as a looping animation on a plain View. setLoadingResource
 * decodes the resource into a Movie at once. Each onDraw then picks the frame from the time since
 * the first draw, places it by the current ScaleType, and requests the next draw, so the animation
 * runs while the view is drawn.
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

/**
 * 뷰의 Gif 를 출력한다.
 */
public class BBGifImageView extends View {

    public enum ScaleType {
        BB_GIF_RES_SCALE_TYPE_ORIGIN,
        BB_GIF_RES_SCALE_TYPE_FIT
    }

    /**
     * Uptime in ms of the first onDraw; zero means nothing has been drawn yet, and only onDraw
     * sets it.
     */
    private long movieStart;
    private int gifId;

    private Movie mMovie;

    private ScaleType mScaleType = ScaleType.BB_GIF_RES_SCALE_TYPE_ORIGIN;
    public BBGifImageView(Context context) {
        super(context);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public BBGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public BBGifImageView(Context context, AttributeSet attrs, int defStyle) {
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

            int duration = mMovie.duration();
            // Frame time wraps at the duration: with a 1000 ms duration and 2350 ms elapsed, frame
            // 350 is shown. A duration of zero or less always shows frame 0.
            int relTime = duration > 0 ? (int) ((now - movieStart) % duration) : 0;
            mMovie.setTime(relTime);
            if (mScaleType == ScaleType.BB_GIF_RES_SCALE_TYPE_ORIGIN) {
                // Centers the GIF at its own size: a 300 px view and a 100 px movie give posX 100.
                // A larger movie gets a negative offset and is cropped on both sides.
                int posX = (getWidth() - mMovie.width()) / 2;
                int posY = (getHeight() - mMovie.height()) / 2;
                mMovie.draw(canvas, posX, posY);
            } else if (mScaleType == ScaleType.BB_GIF_RES_SCALE_TYPE_FIT) {
                double scaleX = (double) getWidth() / (double) mMovie.width();
                double scaleY = (double) getHeight() / (double) mMovie.height();
                canvas.scale((float) scaleX, (float) scaleY);
                mMovie.draw(canvas, 0, 0);
            }
            // Only reached when a Movie exists, so a failed decode leaves the view blank and ends
            // the redraw loop.
            invalidate();
        }
    }
}
