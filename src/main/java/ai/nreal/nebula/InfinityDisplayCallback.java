/*
 * Receives the display manager's launch and close notifications from its service.
 */
package ai.nreal.nebula;

import android.content.ComponentName;

public interface InfinityDisplayCallback {

     void onActivityLaunched(ComponentName component);

     void onActivityClosed(ComponentName component);

     void onServiceClosed();

}
