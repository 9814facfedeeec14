/*
 * Text view whose typeface comes from the cFontType XML attribute: exact values pick Noto Sans
 * Bold, Italic, Bold Italic, Medium, Light or Bebas Neue Bold, and any other value or no attribute
 * gives Noto Sans Regular. Two helpers rewrite the text with no-break spaces: one adds a trailing
 * space for italic text, the other stops line wrapping at spaces.
 */
package com.fensatra.baseball_common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.fensatra.baseball_common.R;

public class CFTextView extends androidx.appcompat.widget.AppCompatTextView {
    public CFTextView(Context context) {
        super(context);
        setDefaultTypeface(context, null);
    }

    public CFTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDefaultTypeface(context, attrs);

    }

    public CFTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultTypeface(context, attrs);
    }

    private void setDefaultTypeface(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CFTextView);
        String fontType = typedArray.getString(R.styleable.CFTextView_cFontType);
        typedArray.recycle();
        // Turning null into "" lets the equals chain run without null checks and fall through to
        // Regular.
        if (fontType == null) {
            fontType = "";
        }

        if (fontType.equals("bold")) {
            setTypeface(CustomFontUtil.getNotoSansBold(context));
        } else if (fontType.equals("italic")) {
            setTypeface(CustomFontUtil.getNotoSansItalic(context));
        } else if (fontType.equals("bold|italic") || fontType.equals("italic|bold")) {
            setTypeface(CustomFontUtil.getNotoSansBoldItalic(context));
        } else if (fontType.equals("medium")) {
            setTypeface(CustomFontUtil.getNotoSansMedium(context));
        } else if (fontType.equals("light")) {
            setTypeface(CustomFontUtil.getNotoSansLight(context));
        } else if (fontType.equals("bebasneuebold")) {
            setTypeface(CustomFontUtil.getBebasNenuBold(context));
        } else {
            setTypeface(CustomFontUtil.getNotoSansRegular(context));
        }
    }

    public void setNotoSansType(Context context, int type) {
        setTypeface(CustomFontUtil.getNotoSansTypeFace(context, type));
    }

    /**
     * Each call adds one more no-break space. The concatenation turns the text into a plain
     * String, so any spans are dropped.
     */
    public void addWhiteSpaceForItalic() {
        String whitespace = "\u00A0"; /* non breaking space */
        setText(getText()+whitespace);
    }

    public void removeWordWrap() {
        String text   = getText().toString();
        setText(text.replace(" ", "\u00A0"));
    }
}
