/*
 * Button that uses Noto Sans Regular from every constructor, can switch to another Noto Sans
 * weight chosen by a CustomFontUtil type code, and records the last resource id passed to
 * setBackgroundResource so callers can read it back.
 */
package com.fensatra.baseball_common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CFButton extends androidx.appcompat.widget.AppCompatButton {
    /**
     * Stays 0 until setBackgroundResource is called; setBackground and setBackgroundColor are not
     * overridden and do not change it.
     */
    int backgroundResId = 0;

    public CFButton(Context context) {
        super(context);
        setDefaultTypeface(context);
    }

    public CFButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDefaultTypeface(context);
    }

    public CFButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultTypeface(context);
    }

    private void setDefaultTypeface(Context context) {
        setTypeface(CustomFontUtil.getNotoSansRegular(context));
    }

    public void setNotoSansType(Context context, int type) {
        setTypeface(CustomFontUtil.getNotoSansTypeFace(context, type));
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        this.backgroundResId = resid;
    }

    public int getBackgroundResId() {
        return this.backgroundResId;
    }
}
