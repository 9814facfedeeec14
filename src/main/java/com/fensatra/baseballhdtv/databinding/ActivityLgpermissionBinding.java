/*
 * Exposes the eleven views of the activity_lgpermission layout as final fields, plus a presenter
 * typed as LGPermissionActivity. The static inflate methods create the layout, the bind methods
 * wrap an existing view, and every overload lacking a component argument fills in
 * DataBindingUtil's default component before delegating to ViewDataBinding. The subclass sets the
 * views once through the constructor and writes the presenter; this class only reads the presenter
 * back.
 */
package com.fensatra.baseballhdtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFButton;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.activity.LGPermissionActivity;

public abstract class ActivityLgpermissionBinding extends ViewDataBinding {
  /**
   * All view fields are assigned exactly once in the constructor; note that title1 is an ImageView
   * while title2 is a CFTextView, so the two are not interchangeable.
   */
  @NonNull
  public final RelativeLayout activityLgpermission;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final CFButton btnCancel;

  @NonNull
  public final CFButton btnOk;

  @NonNull
  public final CFTextView helpText1;

  @NonNull
  public final CFTextView permissionDesc;

  @NonNull
  public final ConstraintLayout permissionLayout;

  @NonNull
  public final CFTextView permissionTitle;

  @NonNull
  public final ImageView title1;

  @NonNull
  public final CFTextView title2;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Holds the last value given to setPresenter, null before any call; nothing here reacts when it
   * changes.
   */
  @Bindable
  protected LGPermissionActivity mPresenter;

  /**
   * Parameter order is alphabetical by field name, not layout order, so a subclass must pass each
   * array slot to the matching parameter.
   */
  protected ActivityLgpermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityLgpermission, RelativeLayout bottomLayout, CFButton btnCancel,
      CFButton btnOk, CFTextView helpText1, CFTextView permissionDesc,
      ConstraintLayout permissionLayout, CFTextView permissionTitle, ImageView title1,
      CFTextView title2, RelativeLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLgpermission = activityLgpermission;
    this.bottomLayout = bottomLayout;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.helpText1 = helpText1;
    this.permissionDesc = permissionDesc;
    this.permissionLayout = permissionLayout;
    this.permissionTitle = permissionTitle;
    this.title1 = title1;
    this.title2 = title2;
    this.topLayout = topLayout;
  }

  public abstract void setPresenter(@Nullable LGPermissionActivity presenter);

  @Nullable
  public LGPermissionActivity getPresenter() {
    return mPresenter;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout parameters,
   * and root may then be null.
   */
  @NonNull
  public static ActivityLgpermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLgpermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLgpermissionBinding>inflateInternal(inflater, R.layout.activity_lgpermission, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the result is a detached tree that must be added to a
   * container by the caller if needed.
   */
  @NonNull
  public static ActivityLgpermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLgpermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLgpermissionBinding>inflateInternal(inflater, R.layout.activity_lgpermission, null, false, component);
  }

  /**
   * Use this when the activity_lgpermission view already exists; no inflation happens and the
   * returned binding is cast to this type.
   */
  public static ActivityLgpermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLgpermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLgpermissionBinding)bind(component, view, R.layout.activity_lgpermission);
  }
}
