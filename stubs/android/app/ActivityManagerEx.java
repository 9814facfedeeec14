// Stand-in for android.app.ActivityManagerEx of LG phones (not served). An ordinary phone has none: the app gets a
// plain ActivityManager from getSystemService. When built, it reports no matching activity on top and moves nothing.
package android.app;

import android.content.Context;
import android.os.Handler;

public class ActivityManagerEx extends ActivityManager {

    ActivityManagerEx(Context context, Handler handler) {
        super(context, handler);
    }

    public boolean isMatchingActivityInTop(int displayType, int activityType) {
        return false;
    }

    public boolean moveToDisplayEx(int displayType) {
        return false;
    }
}
