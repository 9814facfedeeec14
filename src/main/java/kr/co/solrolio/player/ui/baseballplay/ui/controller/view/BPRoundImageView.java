/*
 * An image view drawn inside an oval. On API 21 and later, an oval ShapeDrawable background gives
 * the outline that the content is clipped to. Older versions clip each draw to a rounded path
 * instead.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class BPRoundImageView extends AppCompatImageView {

    public BPRoundImageView(Context context) {
        super(context);
        initVIew();
    }

    public BPRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVIew();
    }

    public BPRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVIew();
    }

    private void initVIew() {
        Drawable drawable = new ShapeDrawable(new OvalShape());
        setBackground(drawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clipping follows the background's outline, so replacing the background changes or
            // removes the oval.
            setClipToOutline(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Path path = new Path();
            // The corner radii equal the full width and height, for example 100 and 100 for a
            // 100x100 view.
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), getWidth(), getHeight(), Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
