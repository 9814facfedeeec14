/*
 * Starts LGPermissionActivity under a Korean, xhdpi, portrait configuration and checks that
 * resources from the app and its library packages resolve. The checks cover the custom text view
 * class and the texts of its layout, a string, a team colour from BBMainUIUtil, a dimension, a
 * styleable attribute and a drawable.
 */
package com.fensatra.baseballhdtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseballhdtv.activity.LGPermissionActivity;
import com.solrolio.baseballmainlib.util.BBMainUIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issues 2/3: the resource pipeline (aapt R classes of every package + res/) serves the first commit's code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w360dp-h640dp-port-xhdpi")
public class ResourcesTest {

    @Test
    public void layoutStringColourDimenStyleableAndDrawableResolve() {
        LGPermissionActivity activity = Robolectric.buildActivity(LGPermissionActivity.class).setup().get();
        // title2 must be inflated as CFTextView from the common library, which shows that the
        // layout's custom view class resolves across packages.
        TextView title = activity.findViewById(R.id.title2);
        assertTrue(title instanceof CFTextView);
        assertEquals("U+프로야구 이용을 위해 아래 권한 허용이 필요합니다.", title.getText().toString().replace('\u00A0', ' ')); // removeWordWrap keeps words whole with no-break spaces
        assertEquals("확인", ((TextView) activity.findViewById(R.id.btnOk)).getText().toString());

        Resources res = activity.getResources();
        // Only the opening sentence is compared, so later text in the string may change without
        // failing the test.
        assertTrue(res.getString(R.string.popup_message_major_update).startsWith("새 버전이 나왔습니다."));
        // getTeamColor3 gives a colour resource id for a team code, and the resolved value is
        // compared as full ARGB with opaque alpha.
        assertEquals(0xFF0E0A38, res.getColor(BBMainUIUtil.getTeamColor3("OB"), null));
        // xhdpi has a density factor of 2, so 45 becomes 90 pixels.
        assertEquals(90f, res.getDimension(com.fensatra.baseball_common.R.dimen.m45dp), 0.01f); // 45dp at xhdpi

        // The attribute set supplies cFontType directly, so the styleable index
        // CFTextView_cFontType must map to that attribute for the string to come back.
        TypedArray a = activity.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(com.fensatra.baseball_common.R.attr.cFontType, "bold").build(), com.fensatra.baseball_common.R.styleable.CFTextView);
        assertEquals("bold", a.getString(com.fensatra.baseball_common.R.styleable.CFTextView_cFontType));
        // The TypedArray goes back to the pool after recycle and must not be read afterwards.
        a.recycle();

        Drawable emblem = activity.getDrawable(R.drawable.bb_04_emblem_kbo_img_team_emblem_lg);
        assertNotNull(emblem);
        // The intrinsic width must be positive, so the resource resolved to a drawable with real
        // dimensions.
        assertTrue(emblem.getIntrinsicWidth() > 0);
    }
}
