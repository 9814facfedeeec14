/*
 * Opens and closes a set of AR glass panels around the running activity. startARGlassMode measures
 * the display and asks the ARGlassManager singleton to start BBNrealActivityUp as a top panel and
 * BBNrealActivityLeft and BBNrealActivityRight as side panels, each with its own size, offset and
 * rotation. stopARGlassMode closes those displays and clears the play info that the panel
 * activities share through BBNrealActivityBase, so that info must be set again before the panels
 * are next opened.
 */
package kr.co.solrolio.player.ui.baseballplay.somedevices.nreal;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Size;

import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;

public class ARGlassUtil {
    /**
     * Negated for the left panel and positive for the right, so the two side panels sit mirrored.
     */
    static final float DISTANCE_HORIZONTAL_ACTIVITY = 0.69f;

    /**
     * Negated as the top panel's y rotation, and used as the z rotation with opposite signs for
     * the left and right panels.
     */
    static final float ROTATION_BASE = 34f;

    static final int SIZE_WIDTH_SIDE_VIEW = 300;
    static final int SIZE_HEIGHT_SIDE_VIEW = 600;
    static final int SIZE_HEIGHT_BOTTOM_VIEW = 60;

    public static void startARGlassMode(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Makes width the longer side whatever the orientation: a 1080x2340 display gives width
        // 2340 and height 1080.
        if (width < height) {
            int temp = width;
            width = height;
            height = temp;
        }

        CLog.d("startARGlassMode w : " + dm.widthPixels);
        CLog.d("startARGlassMode h : " + dm.heightPixels);

        // Keeps a 16:9 shape from the long side using integer division, so 2340*9/16 gives 1316.
        Size centerTopSize = new Size(width, width * 9 / 16);
        // 365 dp converted to pixels for this activity, and as tall as the short side of the
        // display.
        Size leftRightSize = new Size(BPUtils.dpToPx(activity, 365F), height);
        // Same dimensions as leftRightSize; it is the size handed to the right panel below.
        Size bottomSize = new Size(BPUtils.dpToPx(activity, 365F), height);

        ARGlassManager.getInstance().startInfinityDisplays(
                activity,
                BBNrealActivityUp.class,
                centerTopSize,
                0,                      //distance
                0.65f,                       //heightPosition
                0,                      //xRotation
                -ROTATION_BASE,         //yRotation
                0,                      //zRotation
                0
        );

        ARGlassManager.getInstance().startInfinityDisplays(
                activity,
                BBNrealActivityLeft.class,
                leftRightSize,
                -DISTANCE_HORIZONTAL_ACTIVITY,     //distance
                0,               //heightPosition
                0,                  //xRotation
                0,   //yRotation
                -ROTATION_BASE,                  //zRotation
                0
        );

        ARGlassManager.getInstance().startInfinityDisplays(
                activity,
                BBNrealActivityRight.class,
                bottomSize,
                DISTANCE_HORIZONTAL_ACTIVITY,      //distance
                0,	//heightPosition
                0,   //xRotation
                0,                     //yRotation
                ROTATION_BASE,                     //zRotation
                0
        );
    }

    public static void stopARGlassMode() {
        ARGlassManager.getInstance().closeInfinityDisplays();
        BBNrealActivityBase.setPlayInfo(null, null);
    }

    public static void setTopOnlyMode(Activity activity, boolean isTopOnly) {
        CLog.d("setTopOnlyMode : " + isTopOnly);
        // Top-only mode hands the switch to the manager; otherwise only the two side panels are
        // started again, and the top panel is not touched here.
        if (isTopOnly) {
            ARGlassManager.getInstance().setTopOnlyMode();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Keeps the smaller dimension, so 2340x1080 and 1080x2340 both give 1080 as the side
            // panels' height.
            if (width >= height) {
                width = height;
            }

            CLog.d("startARGlassMode w : " + dm.widthPixels);
            CLog.d("startARGlassMode h : " + dm.heightPixels);

            Size leftRightSize = new Size(BPUtils.dpToPx(activity, 365F), width);
            Size bottomSize = new Size(BPUtils.dpToPx(activity, 365F), width);

            ARGlassManager.getInstance().startInfinityDisplays(
                    activity,
                    BBNrealActivityLeft.class,
                    leftRightSize,
                    -DISTANCE_HORIZONTAL_ACTIVITY,     //distance
                    0,               //heightPosition
                    0,                  //xRotation
                    0,   //yRotation
                    -ROTATION_BASE,                  //zRotation
                    0
            );

            ARGlassManager.getInstance().startInfinityDisplays(
                    activity,
                    BBNrealActivityRight.class,
                    bottomSize,
                    DISTANCE_HORIZONTAL_ACTIVITY,      //distance
                    0,	//heightPosition
                    0,   //xRotation
                    0,                     //yRotation
                    ROTATION_BASE,                     //zRotation
                    0
            );
        }
    }
}
