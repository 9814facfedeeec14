/*
 * Inflates the splash layout into itself, starts the intro GIF, and 1100 ms later fades two images
 * to full opacity over 500 ms. finish detaches the view from its parent at most once.
 */
package com.fensatra.baseballhdtv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fensatra.baseballhdtv.R;

public class SplashView extends FrameLayout {

    private Context context;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        commonInit();
    }

    private void commonInit() {
        LayoutInflater.from(context).inflate(R.layout.view_splash, this, true);

        IntroGifView introGifView = findViewById(R.id.imageView);
        introGifView.setLoadingResource(R.drawable.bb_splash_start);

        ImageView dot = findViewById(R.id.reddot);
        ImageView lguPlus = findViewById(R.id.logo_lgu);

        postDelayed(() -> {
            dot.animate().alpha(1.0f)
                    .setDuration(500);
            lguPlus.animate().alpha(1.0f)
                    .setDuration(500);
        }, 1100);
    }

    /**
     * Set by finish; a second call returns early, because the view then has no parent to cast and
     * remove it from.
     */
    public boolean isFinished = false;

    public void finish() {
        if (isFinished) { return; }
        ((ViewManager) this.getParent()).removeView(this);

        this.isFinished = true;
    }
}
