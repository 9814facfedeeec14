/*
 * Defers SlideUpMessageViewFactory.showOnThread with a factory, activity, view, observer and
 * message captured at construction, so the show call can be run later by whatever executes this
 * Runnable.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.view.View;

import io.selvedex.sdk.component.IObserver;

public final class SlideUpShowRunnable implements Runnable {
    private final SlideUpMessageViewFactory factory;
    private final Activity activity;
    private final View view;
    private final IObserver observer;
    private final InAppMessage message;

    public SlideUpShowRunnable(SlideUpMessageViewFactory factory, Activity activity, View view, IObserver observer, InAppMessage message) {
        this.factory = factory;
        this.activity = activity;
        this.view = view;
        this.observer = observer;
        this.message = message;
    }

    @Override
    public final void run() {
        // Arguments follow the constructor's order: factory, activity, view, observer, message.
        // This is the same layout as the popup show runnable.
        SlideUpMessageViewFactory.showOnThread(factory, activity, view, observer, message);
    }
}
