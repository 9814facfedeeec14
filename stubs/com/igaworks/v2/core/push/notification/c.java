// Stand-in for the IGAWorks AdBrix Remastered SDK (its push notification builder), which no registry
// serves. The in-tree SDK has no notification builder, so shown pushes are kept in memory; a cancel
// cancels the notification.
package com.igaworks.v2.core.push.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.igaworks.v2.core.AdBrixRm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c {
    /** Every push asked to be shown, in order. */
    public static final List<Object> shown = new CopyOnWriteArrayList<>();
    /** Every notification id asked to be cancelled, in order. */
    public static final List<Integer> cancelled = new CopyOnWriteArrayList<>();

    private c() {
    }

    public static void a(Context context, AdBrixRm.BigTextPushProperties properties, boolean highPriority) {
        shown.add(properties);
    }

    public static void a(Context context, AdBrixRm.BigPicturePushProperties properties, boolean highPriority) {
        shown.add(properties);
    }

    public static void a(Context context, int notificationId) {
        cancelled.add(notificationId);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
