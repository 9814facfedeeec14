/*
 * Declares the binding type for the fragment_dual_pit_vs_hit layout. It exposes the root
 * ConstraintLayout and a bindable DualPitVsHitFragment presenter. Its static inflate and bind
 * entry points all go through ViewDataBinding with that layout id. Storing a presenter is left to
 * a subclass.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualPitVsHitFragment;

public abstract class FragmentDualPitVsHitBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dualPitVsHitMainLayout;

  /**
   * Read by getPresenter and written by the subclass's setPresenter.
   */
  @Bindable
  protected DualPitVsHitFragment mPresenter;

  protected FragmentDualPitVsHitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dualPitVsHitMainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dualPitVsHitMainLayout = dualPitVsHitMainLayout;
  }

  /**
   * The implementation stores the presenter, marks it dirty and requests a rebind.
   */
  public abstract void setPresenter(@Nullable DualPitVsHitFragment presenter);

  @Nullable
  public DualPitVsHitFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentDualPitVsHitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDualPitVsHitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDualPitVsHitBinding>inflateInternal(inflater, R.layout.fragment_dual_pit_vs_hit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDualPitVsHitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDualPitVsHitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDualPitVsHitBinding>inflateInternal(inflater, R.layout.fragment_dual_pit_vs_hit, null, false, component);
  }

  public static FragmentDualPitVsHitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDualPitVsHitBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout and casts it to this type.
    return (FragmentDualPitVsHitBinding)bind(component, view, R.layout.fragment_dual_pit_vs_hit);
  }
}
