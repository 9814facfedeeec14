/*
 * Inflates each layout file found in the app module's own res/layout directory inside a
 * FrameLayout parent of a Robolectric AppCompat activity. It collects every failure rather than
 * stopping at the first, then asserts that each file was matched to an R.layout field and that
 * none failed.
 */
package com.fensatra.baseballhdtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every layout of the app (src/main/res/layout; R.layout also holds the libraries' layouts) inflates in the app's theme inside a parent. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory. If it is not a directory, list() returns
        // null and Arrays.asList throws before any layout is tried.
        List<String> own = Arrays.asList(new File("src/main/res/layout").list());
        int count = 0;
        for (Field f : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts, so only fields whose name plus ".xml" is
            // a file in the app's directory are tried.
            if (!own.contains(f.getName() + ".xml")) continue;
            count++;
            try {
                assertTrue(inflater.inflate(f.getInt(null), new FrameLayout(activity), false) != null);
            } catch (Throwable t) {
                // The deepest cause, e.g. the exception an InflateException wraps, is reported
                // together with its first stack frame.
                Throwable root = t;
                while (root.getCause() != null) root = root.getCause();
                StackTraceElement[] at = root.getStackTrace();
                failures.add(f.getName() + ": " + t + "\n  cause: " + root + (at.length > 0 ? " at " + at[0] : ""));
            }
        }
        // Fails if a file in the directory has no R.layout field of the same name, since only
        // matched fields are counted.
        assertEquals(own.size(), count);
        assertTrue(failures.size() + " of " + count + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
