/*
 * Data-binding base class for the bp_player_common_dialog layout. It holds final references to the
 * eight views of the dialog and a bindable presenter of type BaseballCommonDialog. The static
 * inflate and bind factories all pass this layout's resource id to ViewDataBinding. Overloads
 * without a component argument fill in DataBindingUtil's default component. A concrete subclass
 * finds the views, passes them to the constructor and implements setPresenter.
 */
package com.fensatra.baseball_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.R;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseball_common.ui.CFButton;
import com.fensatra.baseball_common.ui.CFTextView;

/**
 * Abstract, so instances come only from the inflate or bind factories, which return the layout's
 * concrete binding.
 */
public abstract class BpPlayerCommonDialogBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CFButton commonDialogBtn1;

  @NonNull
  public final CFButton commonDialogBtn2;

  @NonNull
  public final CFTextView desc1;

  @NonNull
  public final CFTextView desc2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CFTextView noshowagain;

  @NonNull
  public final CFTextView title;

  /**
   * Written only by the subclass's setPresenter. getPresenter returns null until it has been
   * called.
   */
  @Bindable
  protected BaseballCommonDialog mPresenter;

  /**
   * The views arrive already located in the inflated tree. _localFieldCount tells the base class
   * how many observable fields the subclass tracks.
   */
  protected BpPlayerCommonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, CFButton commonDialogBtn1, CFButton commonDialogBtn2, CFTextView desc1,
      CFTextView desc2, ImageView image, CFTextView noshowagain, CFTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.commonDialogBtn1 = commonDialogBtn1;
    this.commonDialogBtn2 = commonDialogBtn2;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.image = image;
    this.noshowagain = noshowagain;
    this.title = title;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the presenter also
   * schedules a rebind.
   */
  public abstract void setPresenter(@Nullable BaseballCommonDialog presenter);

  @Nullable
  public BaseballCommonDialog getPresenter() {
    return mPresenter;
  }

  /**
   * Inflates the dialog layout. When attachToRoot is true, the new view is added to root as well
   * as being bound.
   */
  @NonNull
  public static BpPlayerCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above, but with a caller-chosen binding component in place of the default.
   */
  @Deprecated
  @NonNull
  public static BpPlayerCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BpPlayerCommonDialogBinding>inflateInternal(inflater, R.layout.bp_player_common_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so layout parameters from a parent are not
   * applied until the caller adds the view somewhere.
   */
  @NonNull
  public static BpPlayerCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpPlayerCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BpPlayerCommonDialogBinding>inflateInternal(inflater, R.layout.bp_player_common_dialog, null, false, component);
  }

  /**
   * Binds to a view that was already inflated from this layout, using the default component.
   */
  public static BpPlayerCommonDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BpPlayerCommonDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of bp_player_common_dialog, so that the returned
    // binding is of this type.
    return (BpPlayerCommonDialogBinding)bind(component, view, R.layout.bp_player_common_dialog);
  }
}
