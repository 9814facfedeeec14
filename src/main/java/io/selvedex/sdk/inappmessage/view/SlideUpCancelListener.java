/*
 * Cancel listener that forwards each cancel to SlideUpMessageViewFactory.runCancel, along with the
 * factory and observer captured at construction.
 */
package io.selvedex.sdk.inappmessage.view;

import android.content.DialogInterface;

import io.selvedex.sdk.component.IObserver;

public final class SlideUpCancelListener implements DialogInterface.OnCancelListener {
    private final SlideUpMessageViewFactory factory;
    private final IObserver observer;

    public SlideUpCancelListener(SlideUpMessageViewFactory factory, IObserver observer) {
        this.factory = factory;
        this.observer = observer;
    }

    @Override
    public final void onCancel(DialogInterface di) {
        // di is the cancelled dialog interface supplied by the callback. It goes last, after the
        // stored factory and observer, which stay the same across calls.
        SlideUpMessageViewFactory.runCancel(factory, observer, di);
    }
}
