package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;

import io.selvedex.sdk.component.IObserver;

/**
 * Shows one kind of in-app message. The observer gets the dialog once it is showing, and null
 * when it is gone.
 */
public interface InAppMessageViewFactory {
    void show(Activity activity, InAppMessage message, IObserver<InAppMessageDialog> observer);
}
