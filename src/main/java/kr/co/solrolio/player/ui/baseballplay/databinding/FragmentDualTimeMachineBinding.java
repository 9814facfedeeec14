/*
 * Gives typed access to the views of the fragment_dual_time_machine layout and holds one bindable
 * presenter, a DualTimeMachineFragment. The static inflate and bind methods all pass that layout
 * id to ViewDataBinding. The overloads that take no component fill it in with
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so each instance is a subclass
 * that implements setPresenter, and getPresenter only returns the value that setter last stored.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualTimeMachineFragment;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController;

public abstract class FragmentDualTimeMachineBinding extends ViewDataBinding {
  /**
   * Each view field is final and filled once by the constructor, so a binding keeps pointing at
   * the views of the one layout instance it was created with.
   */
  @NonNull
  public final RelativeLayout bbDualTopRateAreaBg;

  @NonNull
  public final ImageView bbDualTopRateImgClose;

  @NonNull
  public final ImageView bbDualTopRateImgOpen;

  @NonNull
  public final LinearLayout bbDualTopRateLayoutClose;

  @NonNull
  public final LinearLayout bbDualTopRateLayoutOpen;

  @NonNull
  public final BBRateMenuController bbTopRateArea;

  @NonNull
  public final RelativeLayout controllerLayout;

  @NonNull
  public final ConstraintLayout dualTimemachineBackArea;

  @NonNull
  public final BPPlayerView playerView;

  @NonNull
  public final RelativeLayout playerViewLayout;

  /**
   * Null until a presenter is set; the subclass setter stores it here and then requests a rebind.
   */
  @Bindable
  protected DualTimeMachineFragment mPresenter;

  /**
   * Takes views already located in the inflated layout and keeps them; _localFieldCount tells
   * ViewDataBinding how many observable fields it must track.
   */
  protected FragmentDualTimeMachineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bbDualTopRateAreaBg, ImageView bbDualTopRateImgClose,
      ImageView bbDualTopRateImgOpen, LinearLayout bbDualTopRateLayoutClose,
      LinearLayout bbDualTopRateLayoutOpen, BBRateMenuController bbTopRateArea,
      RelativeLayout controllerLayout, ConstraintLayout dualTimemachineBackArea,
      BPPlayerView playerView, RelativeLayout playerViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbDualTopRateAreaBg = bbDualTopRateAreaBg;
    this.bbDualTopRateImgClose = bbDualTopRateImgClose;
    this.bbDualTopRateImgOpen = bbDualTopRateImgOpen;
    this.bbDualTopRateLayoutClose = bbDualTopRateLayoutClose;
    this.bbDualTopRateLayoutOpen = bbDualTopRateLayoutOpen;
    this.bbTopRateArea = bbTopRateArea;
    this.controllerLayout = controllerLayout;
    this.dualTimemachineBackArea = dualTimemachineBackArea;
    this.playerView = playerView;
    this.playerViewLayout = playerViewLayout;
  }

  public abstract void setPresenter(@Nullable DualTimeMachineFragment presenter);

  @Nullable
  public DualTimeMachineFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentDualTimeMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDualTimeMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters for the top view.
    return ViewDataBinding.<FragmentDualTimeMachineBinding>inflateInternal(inflater, R.layout.fragment_dual_time_machine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDualTimeMachineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDualTimeMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the result is not attached and its top view gets no parent layout
    // parameters; the caller must add it to a hierarchy itself.
    return ViewDataBinding.<FragmentDualTimeMachineBinding>inflateInternal(inflater, R.layout.fragment_dual_time_machine, null, false, component);
  }

  public static FragmentDualTimeMachineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDualTimeMachineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated elsewhere; the cast relies on that view coming from
    // fragment_dual_time_machine.
    return (FragmentDualTimeMachineBinding)bind(component, view, R.layout.fragment_dual_time_machine);
  }
}
