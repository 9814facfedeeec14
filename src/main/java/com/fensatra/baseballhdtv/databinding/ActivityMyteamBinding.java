/*
 * Gives typed access to the eight child views of the activity_myteam layout and carries a
 * presenter typed as MyteamActivity. inflate creates the layout and bind wraps one already on
 * screen; the overloads without a component argument add DataBindingUtil's default component and
 * forward to the Object-typed versions. Unlike the guide and permission bindings, there is no
 * public field for the root view, so callers reach it through the base class.
 */
package com.fensatra.baseballhdtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFButton;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.activity.MyteamActivity;

public abstract class ActivityMyteamBinding extends ViewDataBinding {
  /**
   * Fields are final and set once by the constructor; myteamIconTopText is an ImageView despite
   * its name, while myteamTopText is the CFTextView.
   */
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final CFButton guideBtn1;

  @NonNull
  public final CFButton guideBtn2;

  @NonNull
  public final ImageView myteamIconTopText;

  @NonNull
  public final ImageView myteamIllust;

  @NonNull
  public final ConstraintLayout myteamTopLayout;

  @NonNull
  public final CFTextView myteamTopText;

  /**
   * Null until a presenter is stored by the subclass; read back through getPresenter.
   */
  @Bindable
  protected MyteamActivity mPresenter;

  /**
   * The root view is not a parameter here; the subclass keeps it privately, and only the eight
   * children become fields.
   */
  protected ActivityMyteamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonLayout, GridView gridView, CFButton guideBtn1, CFButton guideBtn2,
      ImageView myteamIconTopText, ImageView myteamIllust, ConstraintLayout myteamTopLayout,
      CFTextView myteamTopText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.gridView = gridView;
    this.guideBtn1 = guideBtn1;
    this.guideBtn2 = guideBtn2;
    this.myteamIconTopText = myteamIconTopText;
    this.myteamIllust = myteamIllust;
    this.myteamTopLayout = myteamTopLayout;
    this.myteamTopText = myteamTopText;
  }

  public abstract void setPresenter(@Nullable MyteamActivity presenter);

  @Nullable
  public MyteamActivity getPresenter() {
    return mPresenter;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the result is not added to
   * it.
   */
  @NonNull
  public static ActivityMyteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMyteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyteamBinding>inflateInternal(inflater, R.layout.activity_myteam, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the inflated tree is detached.
   */
  @NonNull
  public static ActivityMyteamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMyteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyteamBinding>inflateInternal(inflater, R.layout.activity_myteam, null, false, component);
  }

  /**
   * Wraps an existing activity_myteam view without inflating, casting the result to this type.
   */
  public static ActivityMyteamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMyteamBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyteamBinding)bind(component, view, R.layout.activity_myteam);
  }
}
