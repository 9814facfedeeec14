// Stand-in for the IGAWorks AdBrix Remastered SDK (its push notification builder), which no registry
// serves. The in-tree SDK has no notification builder, so a push is not shown; a cancel cancels the
// notification.
package com.igaworks.v2.core.push.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.igaworks.v2.core.AdBrixRm;

public class c {
    private c() {
    }

    public static void a(Context context, AdBrixRm.BigTextPushProperties properties, boolean highPriority) {
    }

    public static void a(Context context, AdBrixRm.BigPicturePushProperties properties, boolean highPriority) {
    }

    public static void a(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }
}
