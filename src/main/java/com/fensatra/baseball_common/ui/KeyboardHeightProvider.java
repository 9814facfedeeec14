/*
 * Measures the on-screen keyboard height using an invisible popup window that is zero pixels wide,
 * full height, and resizes with the soft input. On each layout pass of its content view, the
 * display height is compared with the popup's visible frame. The listener is told only when the
 * open state flips or when the height changes while the keyboard is open. The two instance fields
 * carry the last reported state from one pass to the next. The popup is shown from a post on the
 * parent view, and layout passes start delivering values after that.
 */
package com.fensatra.baseball_common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fensatra.baseball_common.Utils.CLog;

public class KeyboardHeightProvider extends PopupWindow {

    /**
     * The last state and height passed to the listener. The -1 starting value differs from any
     * computed height, so the first open always notifies.
     */
    private boolean mIsKeyboardOpen = false;
    private int beforeKeyboardHeight = -1;

    public KeyboardHeightProvider(Context context, WindowManager windowManager, View parentView, final KeyboardHeightListener keyboardHeightListener) {
        super(context);
        CLog.d ( "KeyboardHeightProvider" );

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        // Runs after each layout of the popup content, which changes whenever ADJUST_RESIZE
        // shrinks the popup for the keyboard.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            CLog.d ( "KeyboardHeightProvider OnGlobalLayoutListener" );

            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            Rect rect = new Rect();
            layout.getWindowVisibleDisplayFrame(rect);
            boolean isLandScape = metrics.widthPixels > metrics.heightPixels;
            // Example: heightPixels 2000 with frame top 60 and bottom 1200 gives 2000 - 1140 =
            // 860. With the keyboard hidden, a frame from 60 to 2000 gives 60.
            int keyboardHeight = metrics.heightPixels - (rect.bottom - rect.top);
            // A difference no larger than the frame top, such as the 60 above, counts as no
            // keyboard, so the strip above the frame is never reported as a keyboard.
            keyboardHeight = keyboardHeight > rect.top ? keyboardHeight : 0;
            boolean isKeyboardOpen = keyboardHeight > 0;
            // notify on open/close changes and on height changes while open
            if (mIsKeyboardOpen != isKeyboardOpen || (isKeyboardOpen && beforeKeyboardHeight != keyboardHeight)) {
                beforeKeyboardHeight = keyboardHeight;
                mIsKeyboardOpen = isKeyboardOpen;
                if (keyboardHeightListener != null) {
                    keyboardHeightListener.onKeyboardHeightChanged(keyboardHeight, isKeyboardOpen, isLandScape);
                }
            }
        });

        this.setContentView(layout);
        // ADJUST_RESIZE makes the popup's window shrink above the keyboard instead of being
        // covered by it, and that shrinking is what makes the visible frame measurable.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        // Zero width keeps the popup from covering anything, while full height lets its frame span
        // the screen.
        this.setWidth(0);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Posted so that showAtLocation runs once the parent view is attached and has a window
        // token, because showing a popup before then fails.
        parentView.post(() -> KeyboardHeightProvider.this.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0));
    }

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height, boolean isKeyboardOpen, boolean isLandScape);
    }

}
