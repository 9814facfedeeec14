/*
 * Typed binding for the bp_controller_strikezone layout that exposes no view fields and only holds
 * a BPStrikezoneController presenter. The static inflate and bind methods pass
 * R.layout.bp_controller_strikezone to ViewDataBinding and return the matching subclass, which
 * must implement setPresenter. getPresenter returns whatever was last stored, or null before any
 * set.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController;

/**
 * Abstract because setPresenter has no body here; a subclass supplies it and fills mPresenter.
 */
public abstract class BpControllerStrikezoneBinding extends ViewDataBinding {
  @Bindable
  protected BPStrikezoneController mPresenter;

  /**
   * Takes no view arguments, so no views become fields; the local field count goes to
   * ViewDataBinding unchanged.
   */
  protected BpControllerStrikezoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPresenter(@Nullable BPStrikezoneController presenter);

  @Nullable
  public BPStrikezoneController getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the default binding component; with attachToRoot false the caller must add the returned
   * root view itself.
   */
  @NonNull
  public static BpControllerStrikezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpControllerStrikezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BpControllerStrikezoneBinding>inflateInternal(inflater, R.layout.bp_controller_strikezone, root, attachToRoot, component);
  }

  @NonNull
  public static BpControllerStrikezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BpControllerStrikezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BpControllerStrikezoneBinding>inflateInternal(inflater, R.layout.bp_controller_strikezone, null, false, component);
  }

  /**
   * Works only on a view inflated from bp_controller_strikezone, since the result is cast to this
   * type.
   */
  public static BpControllerStrikezoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BpControllerStrikezoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (BpControllerStrikezoneBinding)bind(component, view, R.layout.bp_controller_strikezone);
  }
}
