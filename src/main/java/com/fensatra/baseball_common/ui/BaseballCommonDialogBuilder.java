/*
 * Fluent builder for BaseballCommonDialog. Each setter stores one value and returns the same
 * builder for chaining, and build() passes the tag and the builder itself to the dialog's
 * constructor, which copies the fields. Strings and listeners default to null, which the dialog
 * treats as hidden or absent; checkBox defaults to false and imageResId to -1.
 */
package com.fensatra.baseball_common.ui;

import android.content.DialogInterface;

public class BaseballCommonDialogBuilder {
    /**
     * Package-private so the dialog's constructor can read them directly.
     */
    String title, text, subText, btn1Name, btn2Name, tag;
    BaseballCommonDialog.BaseballCommonDialogListener mResultListener;
    android.content.DialogInterface.OnDismissListener mDismissListener;
    boolean checkBox = false;
    // -1 means no image
    int imageResId = -1;

    public BaseballCommonDialogBuilder() {

    }

    public BaseballCommonDialogBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    public BaseballCommonDialogBuilder title(String title) {
        this.title = title;
        return this;
    }

    public BaseballCommonDialogBuilder text(String text) {
        this.text = text;
        return this;
    }

    public BaseballCommonDialogBuilder subText(String subText) {
        this.subText = subText;
        return this;
    }

    public BaseballCommonDialogBuilder btn1Name(String name) {
        btn1Name = name;
        return this;
    }

    public BaseballCommonDialogBuilder btn2Name(String name) {
        btn2Name = name;
        return this;
    }

    public BaseballCommonDialogBuilder checkBox(boolean checkBox) {
        this.checkBox = checkBox;
        return this;
    }

    public BaseballCommonDialogBuilder imageResId(int resId) {
        imageResId = resId;
        return this;
    }

    public BaseballCommonDialogBuilder resultListener(BaseballCommonDialog.BaseballCommonDialogListener listener) {
        mResultListener = listener;
        return this;
    }

    public BaseballCommonDialogBuilder dismissListener(android.content.DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    /**
     * Each call makes a new dialog from the current values, so one builder can produce several
     * dialogs.
     */
    public BaseballCommonDialog build() {
        return new BaseballCommonDialog(tag, this);
    }

}
