/*
 * Inflates one layout from each of three modules (the app, the main library and the player)
 * through DataBindingUtil in a Robolectric activity, and checks that each comes back as its
 * generated binding class. For each binding, assertMapped walks the public view fields by
 * reflection. Every such field must be non-null and must be the same instance that findViewById
 * returns for its id in the binding's tree. Each module also has its own minimum field count.
 */
package com.fensatra.baseballhdtv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseballhdtv.databinding.ActivityGuideBinding;
import com.solrolio.baseballmainlib.databinding.BbActivityPreferencesBinding;

import kr.co.solrolio.player.ui.baseballplay.databinding.BbLayoutNicknameInputDialogBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** DataBindingUtil finds the binding class of a layout of each module and maps its views. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void bindingsOfTheThreeModules() throws Exception {
        // setup() runs the activity through create, start and resume, so it supplies an
        // AppCompat-themed context for the inflater and a window for setContentView.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);

        // app module, the way GuideActivity sets its content
        ViewDataBinding app = DataBindingUtil.setContentView(activity, R.layout.activity_guide);
        assertTrue(app instanceof ActivityGuideBinding);
        // setContentView binds the activity's own content, so the binding field and the activity's
        // findViewById must yield the very same ViewPager.
        assertSame(activity.findViewById(R.id.guideViewPager), ((ActivityGuideBinding) app).guideViewPager);
        assertMapped(app, 5);

        // main library module, as its activities' layouts
        ViewDataBinding lib = DataBindingUtil.inflate(inflater, com.solrolio.baseballmainlib.R.layout.bb_activity_preferences,
                new FrameLayout(activity), false);
        // The FrameLayout parent with attachToRoot false lets the root's layout parameters resolve
        // without adding the view to any parent.
        assertTrue(lib instanceof BbActivityPreferencesBinding);
        assertMapped(lib, 20);

        // player module, as BBNicknameInputDialog inflates it
        ViewDataBinding player = DataBindingUtil.inflate(inflater, kr.co.solrolio.player.ui.baseballplay.R.layout.bb_layout_nickname_input_dialog,
                new FrameLayout(activity), false);
        assertTrue(player instanceof BbLayoutNicknameInputDialogBinding);
        assertSame(player.getRoot().findViewById(kr.co.solrolio.player.ui.baseballplay.R.id.edit_text),
                ((BbLayoutNicknameInputDialogBinding) player).editText);
        assertMapped(player, 5);
    }

    /** Every view field of the binding holds the view of the same id in its inflated tree. */
    private static void assertMapped(ViewDataBinding binding, int atLeast) throws Exception {
        int views = 0;
        for (Field f : binding.getClass().getFields()) {
            // getFields returns only public fields, inherited ones included, and static fields and
            // fields of non-View types are skipped.
            if (!View.class.isAssignableFrom(f.getType()) || Modifier.isStatic(f.getModifiers())) continue;
            View v = (View) f.get(binding);
            assertNotNull(f.getName(), v);
            // A view with no id cannot be looked up, so it is compared with itself and only the
            // null check applies. For the rest, findViewById returns one view per id, so two
            // fields sharing an id would fail here.
            assertSame(f.getName(), v, v.getId() == View.NO_ID ? v : binding.getRoot().findViewById(v.getId()));
            views++;
        }
        // The message names the class and its count, e.g. "BbActivityPreferencesBinding maps 18
        // views" when fewer than the 20 required are found.
        assertTrue(binding.getClass().getSimpleName() + " maps " + views + " views", views >= atLeast);
    }
}
