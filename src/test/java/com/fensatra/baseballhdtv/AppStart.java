/*
 * Runs one complete app start in a fixed Korean, 360×640 dp portrait, xhdpi configuration.
 * Robolectric's native graphics mode lets the final draw produce real pixels. The servers start
 * once for the class and stop in the test's finally block, so they also stop when a step throws.
 * The loop follows only the activities started by the current top activity, and the last activity
 * built is the one that is printed and drawn.
 */
package com.fensatra.baseballhdtv;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.baseballhdtv.activity.MainActivity_;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServers;

/**
 * The host's part of a start: Robolectric stands in for the device. Starts the stand-in servers, lets the user
 * grant the phone permission, launches the launcher activity, runs its looper (following the activities it
 * starts), then prints the visible screen and writes it to target/screen.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ko-w360dp-h640dp-port-xhdpi")
public class AppStart {

    /** Before the app's process starts, as on a device: the analytics SDK asks for its config once, at start. */
    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @Test
    public void start() throws Exception {
        try {
            // Providers, Wi-Fi and permissions are set before the first activity is built, so its
            // first lifecycle callbacks already see them.
            Host.installProviders();
            Host.useWifi();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
            // setup() drives the activity through create, start, resume and visible.
            Activity top = Robolectric.buildActivity(MainActivity_.class).setup().get();
            // 100 rounds of 200 ms give 20 s of looper time, with a 20 ms real sleep per round for
            // background threads. getNextStartedActivity takes the next start from the top
            // activity's queue, and an intent without a component is ignored.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // asSubclass throws ClassCastException if the started class is not an
                    // Activity.
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    System.out.println("started " + cls.getSimpleName());
                    // The new activity is built with the intent so its extras reach it; the
                    // previous top is not torn down.
                    top = Robolectric.buildActivity(cls, next).setup().get();
                }
            }
            View root = top.getWindow().getDecorView();
            System.out.println("screen of " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finishing)" : ""));
            print(root, "");
            // The size comes from the decor view's layout; Bitmap.createBitmap throws if either
            // dimension is 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; FileOutputStream throws if the target
            // directory does not exist.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + png.getAbsolutePath());
        } finally {
            StandInServers.stop();
        }
    }

    private static void print(View v, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException for an id without a
                // resource entry, and then the bare number is printed.
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        // Text is printed only for non-empty TextViews, a class that also covers Buttons and
        // EditTexts.
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            // Children are printed depth-first, each level indented two more spaces.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
