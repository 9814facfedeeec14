/*
 * Loads font files from the app's assets as Typeface objects and keeps each one in a static cache
 * keyed by its asset file name, so later calls reuse the loaded object. Every getter follows the
 * same steps: look up the cache, call Typeface.createFromAsset on a miss, store the result, and
 * return null if loading throws. getNotoSansTypeFace turns an integer style code into a call to
 * one of those getters. The bold-italic, light and Bebas Neue bold getters are reached only by
 * calling them directly.
 */
package com.fensatra.baseball_common.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.fensatra.baseball_common.Utils.CLog;

public class CustomFontUtil {
    private static final String FONT_NAME_NOTOSANS_REGULAR = "NotoSans-Regular.otf";
    private static final String FONT_NAME_NOTOSANS_BOLD = "NotoSans-Bold.otf";
    private static final String FONT_NAME_NOTOSANS_ITALIC = "NotoSans-Italic.ttf";
    private static final String FONT_NAME_NOTOSANS_BOLDITALIC = "NotoSans-BoldItalic.ttf";
    private static final String FONT_NAME_NOTOSANS_MEDIUM = "NotoSans-Medium.otf";
    private static final String FONT_NAME_NOTOSANS_LIGHT = "NotoSans-Light.otf";

    private static final String FONT_NAME_BEBAS_NEUE_REGULAR = "BebasNeue-Regular.otf";
    private static final String FONT_NAME_BEBAS_NEUE_BOLD = "BebasNeue-Bold";

    /**
     * Style codes accepted by getNotoSansTypeFace. The first five are powers of two, but the
     * dispatcher compares each with == in turn, so codes are never combined as flags.
     */
    public static int TYPE_FONT_NOTO_SANS_REGULAR = 1;
    public static int TYPE_FONT_NOTO_SANS_BOLD = 2;
    public static int TYPE_FONT_NOTO_SANS_ITALIC = 4;
    public static int TYPE_FONT_BEBAS_NEUE_REGULAR = 8;
    public static int TYPE_FONT_NOTO_SANS_MEDIUM = 16;
    public static int TYPE_FONT_NAME_BEBAS_NEUE_BOLD = 18;

    /**
     * Shared by every getter and keyed by asset file name. A failed load stores nothing, so the
     * next call tries the asset again.
     */
    private static ArrayMap< String, Typeface> fontCache =  new ArrayMap< String, Typeface>();

    /**
     * Checks typeFont against the codes in order and delegates to the getter that matches. For
     * example, 2 selects getNotoSansBold. Any value not listed in the chain logs an error and
     * falls back to Noto Sans Regular. A null from a getter, which means its asset failed to load,
     * is passed through unchanged.
     */
    public static Typeface getNotoSansTypeFace(Context context, int typeFont) {
        Typeface typeface = null;
        if (typeFont == TYPE_FONT_NOTO_SANS_REGULAR) { // 1
            typeface = getNotoSansRegular(context);
        } else if (typeFont == TYPE_FONT_NOTO_SANS_BOLD) { // 2
            typeface = getNotoSansBold(context);
        } else if (typeFont == TYPE_FONT_NOTO_SANS_ITALIC) { // 4
            typeface = getNotoSansItalic(context);
        } else if (typeFont == TYPE_FONT_BEBAS_NEUE_REGULAR) { // 8
            typeface = getBebasNeueRegular(context);
        } else if(typeFont == TYPE_FONT_NOTO_SANS_MEDIUM){
            typeface = getNotoSansMedium(context);
        }
        else {
            // The fallback stops an unrecognised code from producing null, so only a load failure
            // of the regular font can still yield null here.
            Log.e("CustomFontUtil", "unknown typeface : " + typeFont);
            Log.i("CustomFontUtil", "return regular typeface");
            typeface = getNotoSansRegular(context);
        }
        return typeface;
    }

    /**
     * Same cached loader steps as every getter below. A cache hit returns at once and never
     * touches context. On a miss the asset is read through context.getAssets(), so context must be
     * non-null at that point.
     */
    public static Typeface getBebasNeueRegular(Context context) {
        Typeface typeface = fontCache.get(FONT_NAME_BEBAS_NEUE_REGULAR);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_BEBAS_NEUE_REGULAR);
                // The result is cached only after createFromAsset returns, so an exception leaves
                // the cache unchanged.
                fontCache.put(FONT_NAME_BEBAS_NEUE_REGULAR, typeface);
            } catch (Exception e) {
                CLog.e("createFromAsset fail - "+FONT_NAME_BEBAS_NEUE_REGULAR);
                // Callers get null instead of an exception when the asset cannot be read, so they
                // must handle null.
                return null;
            }
        }

        return typeface;
    }

    /**
     * This loader also serves as the fallback in getNotoSansTypeFace, so its asset backs both code
     * 1 and every unmatched code.
     */
    public static Typeface getNotoSansRegular(Context context) {
        Typeface typeface = fontCache.get(FONT_NAME_NOTOSANS_REGULAR);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_NOTOSANS_REGULAR);
                fontCache.put(FONT_NAME_NOTOSANS_REGULAR, typeface);
            } catch (Exception e) {
                CLog.e("createFromAsset fail - "+ FONT_NAME_NOTOSANS_REGULAR);
                return null;
            }
        }

        return typeface;
    }

    public static Typeface getNotoSansBold(Context context) {
        Typeface typeface = fontCache.get(FONT_NAME_NOTOSANS_BOLD);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_NOTOSANS_BOLD);
                fontCache.put(FONT_NAME_NOTOSANS_BOLD, typeface);
            } catch (Exception e) {
                CLog.e("createFromAsset fail - "+ FONT_NAME_NOTOSANS_BOLD);
                return null;
            }
        }
        return typeface;
    }

    public static Typeface getNotoSansItalic(Context context) {
        Typeface typeface = fontCache.get(FONT_NAME_NOTOSANS_ITALIC);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_NOTOSANS_ITALIC);
                fontCache.put(FONT_NAME_NOTOSANS_ITALIC, typeface);
            } catch (Exception e) {
                CLog.e("createFromAsset fail - "+ FONT_NAME_NOTOSANS_ITALIC);
                return null;
            }
        }
        return typeface;
    }

    /**
     * getNotoSansTypeFace has no branch leading here, so callers must invoke this method directly.
     */
    public static Typeface getNotoSansBoldItalic(Context context) {
        Typeface typeface = fontCache.get(FONT_NAME_NOTOSANS_BOLDITALIC);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_NOTOSANS_BOLDITALIC);
                fontCache.put(FONT_NAME_NOTOSANS_BOLDITALIC, typeface);
            } catch (Exception e) {
                CLog.e("createFromAsset fail - "+ FONT_NAME_NOTOSANS_BOLDITALIC);
                return null;
            }
        }
        return typeface;
    }

    public static Typeface getNotoSansMedium(Context context){
        Typeface typeface = fontCache.get(FONT_NAME_NOTOSANS_MEDIUM);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_NOTOSANS_MEDIUM);
                fontCache.put(FONT_NAME_NOTOSANS_MEDIUM, typeface);
            } catch (Exception e) {
                CLog.e("createFromAsset fail - "+ FONT_NAME_NOTOSANS_MEDIUM);
                return null;
            }
        }
        return typeface;
    }

    /**
     * getNotoSansTypeFace has no branch leading here either, so only direct calls load this font.
     */
    public static Typeface getNotoSansLight(Context context){
        Typeface typeface = fontCache.get(FONT_NAME_NOTOSANS_LIGHT);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_NOTOSANS_LIGHT);
                fontCache.put(FONT_NAME_NOTOSANS_LIGHT, typeface);
            } catch (Exception e) {
                CLog.e("createFromAsset fail - "+ FONT_NAME_NOTOSANS_LIGHT);
                return null;
            }
        }
        return typeface;
    }

    /**
     * FONT_NAME_BEBAS_NEUE_BOLD serves as both the cache key and the asset path.
     * getNotoSansTypeFace has no branch for this loader.
     */
    public static Typeface getBebasNenuBold(Context context) {
        Typeface typeface = fontCache.get(FONT_NAME_BEBAS_NEUE_BOLD);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_NAME_BEBAS_NEUE_BOLD);
                fontCache.put(FONT_NAME_BEBAS_NEUE_BOLD, typeface);
            } catch (Exception e) {
                CLog.e("createFromAsset fail - "+ FONT_NAME_BEBAS_NEUE_BOLD);
                return null;
            }
        }

        return typeface;
    }
}
