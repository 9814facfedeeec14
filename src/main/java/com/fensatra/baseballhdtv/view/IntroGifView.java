/*
 * Plays a GIF resource decoded with Movie, scaled to fill the view, and redraws itself on every
 * frame. onDraw maps the elapsed uptime onto the movie's timeline. When the first pass wraps
 * around, the view swaps in bb_splash_loop once and then keeps looping it.
 */
package com.fensatra.baseballhdtv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseballhdtv.R;

public class IntroGifView extends View {
    private Movie mMovie;
    /**
     * Movie time of the previous frame, or -1 once the loop GIF has been swapped in; -1 blocks any
     * further swap.
     */
    private int lastTime;
    private int gifId;
    /**
     * Uptime in milliseconds of the first drawn frame; 0 means playback has not started.
     */
    private long movieStart;

    public IntroGifView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    public IntroGifView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public IntroGifView(Context context) {
        super(context);
    }

    public void setLoadingResource(int resourceId) {
        gifId = resourceId;
        this.initializeView();
    }

    public int getLoadingResource() {
        return gifId;
    }

    /**
     * Decodes synchronously on the calling thread; the stream is closed in finally even if
     * decoding throws, and a failure to close is ignored.
     */
    private void initializeView() {
        if (Build.VERSION.SDK_INT <= 22) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        InputStream is = getContext().getResources()
                .openRawResource(this.gifId);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        if (mMovie != null) {
            // A zero duration would make the modulo below divide by zero; returning here also
            // skips invalidate, so redrawing stops.
            if (mMovie.duration() == 0) {
                CLog.e("mMovie duration is 0");
                return;
            }
            // Example: with a 2000 ms duration and 4500 ms elapsed, relTime is 500.
            int relTime = (int) ((now - movieStart) % mMovie.duration());

            mMovie.setTime(relTime);
            float scaleWidth = (float)(((double)getWidth()) / mMovie.width());
            float scaleHeight = (float)(((double)getHeight()) / mMovie.height());

            canvas.scale(scaleWidth, scaleHeight);
            mMovie.draw(canvas, scaleWidth, scaleHeight);
            invalidate();

            // 첫 재생이 한 바퀴 돌면 반복용 GIF로 교체
            if (lastTime != -1 && relTime < lastTime) {
                // A relTime smaller than the previous one means the clock wrapped, e.g. 1980 ms
                // then 20 ms for a 2000 ms GIF. movieStart is not reset, so from the next frame
                // the loop GIF plays at elapsed time modulo its own duration.
                lastTime = -1;
                changeLoopGif(R.drawable.bb_splash_loop);
                mMovie.setTime(0);
                mMovie.draw(canvas, scaleWidth, scaleHeight);
                return;
            } else if (lastTime != -1) {
                lastTime = relTime;
            }
        }
    }

    private void changeLoopGif(int resourceId) {
        setLoadingResource(resourceId);
    }

}
