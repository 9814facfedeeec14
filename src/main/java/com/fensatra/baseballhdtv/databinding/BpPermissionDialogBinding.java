/*
 * Exposes two CFButton views and six CFTextView views from the bp_permission_dialog layout, plus a
 * presenter typed as BaseballPermissionDialog. The static inflate methods build the layout and the
 * bind methods wrap a view already built from it; each overload that lacks a component argument
 * supplies DataBindingUtil's default one and delegates to an Object-typed overload that calls
 * ViewDataBinding with the layout id. The root view has no field of its own and is reached through
 * the base class.
 */
package com.fensatra.baseballhdtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFButton;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.view.BaseballPermissionDialog;

public abstract class BpPermissionDialogBinding extends ViewDataBinding {
  /**
   * All eight view fields are final and assigned once in the constructor; the buttons and the
   * numbered text views are told apart only by their field names.
   */
  @NonNull
  public final CFButton commonDialogBtn1;

  @NonNull
  public final CFButton commonDialogBtn2;

  @NonNull
  public final CFTextView textview1;

  @NonNull
  public final CFTextView textview2;

  @NonNull
  public final CFTextView textview3;

  @NonNull
  public final CFTextView textview4;

  @NonNull
  public final CFTextView textview5;

  @NonNull
  public final CFTextView textview6;

  /**
   * Holds the presenter last passed to setPresenter, null until then; getPresenter returns it
   * unchanged.
   */
  @Bindable
  protected BaseballPermissionDialog mPresenter;

  /**
   * Each view argument must already be located by the subclass, in the same order as the fields.
   */
  protected BpPermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CFButton commonDialogBtn1, CFButton commonDialogBtn2, CFTextView textview1,
      CFTextView textview2, CFTextView textview3, CFTextView textview4, CFTextView textview5,
      CFTextView textview6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonDialogBtn1 = commonDialogBtn1;
    this.commonDialogBtn2 = commonDialogBtn2;
    this.textview1 = textview1;
    this.textview2 = textview2;
    this.textview3 = textview3;
    this.textview4 = textview4;
    this.textview5 = textview5;
    this.textview6 = textview6;
  }

  public abstract void setPresenter(@Nullable BaseballPermissionDialog presenter);

  @Nullable
  public BaseballPermissionDialog getPresenter() {
    return mPresenter;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false only borrows root's layout
   * parameters, and root may be null.
   */
  @NonNull
  public static BpPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BpPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BpPermissionDialogBinding>inflateInternal(inflater, R.layout.bp_permission_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached until the caller places it, such as into
   * a dialog window.
   */
  @NonNull
  public static BpPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static BpPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BpPermissionDialogBinding>inflateInternal(inflater, R.layout.bp_permission_dialog, null, false, component);
  }

  /**
   * Wraps an existing bp_permission_dialog view instead of inflating one, then casts the result to
   * this type.
   */
  public static BpPermissionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static BpPermissionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (BpPermissionDialogBinding)bind(component, view, R.layout.bp_permission_dialog);
  }
}
