/*
 * Text view that picks its typeface from two XML attributes. A data type of "number" selects Bebas
 * Neue whatever the font type is; otherwise the font type picks a Noto Sans variant, with Regular
 * as the fallback. Setters switch the typeface at runtime. setTwoDifferentTypeFaceOnATextview
 * gives each digit Bebas Neue and every other character a caller-supplied typeface, using one
 * CustomTypefaceSpan per character.
 */
package com.fensatra.baseball_common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensatra.baseball_common.R;

public class CFNPTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CFNPTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CFNPTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CFNPTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setDefaultTypeface(context, attrs);
    }

    private void setDefaultTypeface(Context context, AttributeSet attrs) {
        // Both strings are read before recycle, since the TypedArray must not be used after it is
        // recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CFNPTextView);

        String fontType = ta.getString(R.styleable.CFNPTextView_cNPFontType);
        String dataType = ta.getString(R.styleable.CFNPTextView_cNPDataType);
        ta.recycle();

        // 태그로 서체, 데이터 타입을 받아서 설정
        if(fontType != null && dataType != null) {
            if(dataType.equals("number")) { // 서체 타입과 상관 없이 넘버로 전달되면 베이직뉴로 변경
                setTypeface(CustomFontUtil.getBebasNeueRegular(context));
            }
            else {
                if(fontType.equals("bold")) {
                    setTypeface(CustomFontUtil.getNotoSansBold(context));
                }
                else if(fontType.equals("italic")) {
                    setTypeface(CustomFontUtil.getNotoSansItalic(context));
                }
                else if(fontType.equals("bold|italic") || fontType.equals("italic|bold")) {
                    setTypeface(CustomFontUtil.getNotoSansBoldItalic(context));
                }
                else if(fontType.equals("medium")) {
                    setTypeface(CustomFontUtil.getNotoSansMedium(context));
                }
                else if(fontType.equals("light")) {
                    setTypeface(CustomFontUtil.getNotoSansLight(context));
                }
                else {
                    setTypeface(CustomFontUtil.getNotoSansRegular(context));
                }
            }
        }
        else {
            // The same mapping as the branch above, so the two chains must be kept in step.
            if(fontType != null) {
                if(fontType.equals("bold")) {
                    setTypeface(CustomFontUtil.getNotoSansBold(context));
                }
                else if(fontType.equals("italic")) {
                    setTypeface(CustomFontUtil.getNotoSansItalic(context));
                }
                else if(fontType.equals("bold|italic") || fontType.equals("italic|bold")) {
                    setTypeface(CustomFontUtil.getNotoSansBoldItalic(context));
                }
                else if(fontType.equals("medium")) {
                    setTypeface(CustomFontUtil.getNotoSansMedium(context));
                }
                else if(fontType.equals("light")) {
                    setTypeface(CustomFontUtil.getNotoSansLight(context));
                }
                else {
                    setTypeface(CustomFontUtil.getNotoSansRegular(context));
                }
            }
            else {
                // With only a data type, "number" gives Bebas Neue and anything else gives
                // Regular, as does having neither attribute.
                if(dataType != null) {
                    if(dataType.equals("number")) {
                        setTypeface(CustomFontUtil.getBebasNeueRegular(context));
                    }
                    else {
                        setTypeface(CustomFontUtil.getNotoSansRegular(context));
                    }
                }
                else {
                    setTypeface(CustomFontUtil.getNotoSansRegular(context));
                }
            }
        }
    }

    public void setNotoSansType(Context context, int type) {
        setTypeface(CustomFontUtil.getNotoSansTypeFace(context, type));
    }

    public void setBebasNeue(Context context) {
        setTypeface(CustomFontUtil.getBebasNeueRegular(context));
    }


    /**
     * The text is rebuilt from a plain string, so any spans already on it are lost. Example: for
     * "3 runs", "3" gets Bebas Neue and the space and letters get the given typeface; context is
     * only used to load Bebas Neue.
     */
    public void setTwoDifferentTypeFaceOnATextview(Context context, @NonNull final Typeface typeface) {
        CharSequence s = getText();
        SpannableStringBuilder spannedString = new SpannableStringBuilder(getText().toString());

        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                spannedString.setSpan(new CustomTypefaceSpan("", CustomFontUtil.getBebasNeueRegular(context)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannedString.setSpan(new CustomTypefaceSpan("", typeface), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannedString);
    }

    /**
     * Inner class that ignores the family name, passed as "", and sets the held typeface directly.
     * It overrides both draw and measure so the measured widths match the drawn glyphs.
     */
    public class CustomTypefaceSpan extends TypefaceSpan {

        private final Typeface newType;

        public CustomTypefaceSpan(String family, Typeface type) {
            super(family);
            newType = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }

        /**
         * Replaces the paint's typeface outright; the style of the previous typeface is not
         * applied to tf.
         */
        private void applyCustomTypeFace(Paint paint, Typeface tf) {
            Typeface old = paint.getTypeface();
            if (old != null) {
                old.getStyle();
            }

            paint.setTypeface(tf);
        }
    }
}
