/*
 * A WebView subclass with no added behavior; the one-argument constructor passes null attributes
 * to the two-argument one.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BPPTSWebView extends WebView {

    public BPPTSWebView(Context context) {
        this(context, null);
    }

    public BPPTSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
