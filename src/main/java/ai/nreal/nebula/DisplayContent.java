/*
 * Holds, without setters, an activity component and the display id the display service reported
 * when it launched. InfinityDisplayManager keeps these in its contents list and matches them by
 * component.
 */
package ai.nreal.nebula;

import android.content.ComponentName;

public class DisplayContent {
    private ComponentName component;
    private int displayId;

    public DisplayContent(ComponentName component, int displayId) {
        this.component = component;
        this.displayId = displayId;
    }

    public ComponentName getComponent() {
        return component;
    }

    public int getDisplayId() {
        return displayId;
    }

    @Override
    public String toString() {
        return "DisplayContent{" +
                "component=" + component +
                ", displayId=" + displayId +
                '}';
    }
}
