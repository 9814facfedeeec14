/*
 * Dismiss listener that forwards each dismissal to SlideUpMessageViewFactory.notifyDismissed,
 * along with the factory and observer captured at construction.
 */
package io.selvedex.sdk.inappmessage.view;

import android.content.DialogInterface;

import io.selvedex.sdk.component.IObserver;

public final class SlideUpDismissListener implements DialogInterface.OnDismissListener {
    private final SlideUpMessageViewFactory factory;
    private final IObserver observer;

    public SlideUpDismissListener(SlideUpMessageViewFactory factory, IObserver observer) {
        this.factory = factory;
        this.observer = observer;
    }

    @Override
    public final void onDismiss(DialogInterface di) {
        // di is the dismissed dialog interface supplied by the callback. It goes last, after the
        // stored factory and observer, which stay the same across calls.
        SlideUpMessageViewFactory.notifyDismissed(factory, observer, di);
    }
}
