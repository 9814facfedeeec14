/*
 * Declares the binding type for the fragment_dual_pts layout. It exposes the back area, the main
 * layout and the BPPTSController view, plus a bindable DualPtsFragment presenter. The static
 * inflate overloads inflate that layout through ViewDataBinding, and the bind overloads attach to
 * a view that is already inflated. Storing a presenter is left to a subclass.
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
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualPtsFragment;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPPTSController;

public abstract class FragmentDualPtsBinding extends ViewDataBinding {
  /**
   * Clickable area whose clicks the subclass forwards to the presenter's onClickBackButton.
   */
  @NonNull
  public final ConstraintLayout dualPtsBackArea;

  @NonNull
  public final ConstraintLayout dualPtsMainLayout;

  @NonNull
  public final BPPTSController ptsWebview;

  @Bindable
  protected DualPtsFragment mPresenter;

  /**
   * Receives views already mapped and cast by the subclass constructor; the local field count
   * tells the base class how many observable fields to track.
   */
  protected FragmentDualPtsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dualPtsBackArea, ConstraintLayout dualPtsMainLayout, BPPTSController ptsWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dualPtsBackArea = dualPtsBackArea;
    this.dualPtsMainLayout = dualPtsMainLayout;
    this.ptsWebview = ptsWebview;
  }

  public abstract void setPresenter(@Nullable DualPtsFragment presenter);

  @Nullable
  public DualPtsFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentDualPtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as true adds the inflated root to root straight away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDualPtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDualPtsBinding>inflateInternal(inflater, R.layout.fragment_dual_pts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDualPtsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDualPtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root view.
    return ViewDataBinding.<FragmentDualPtsBinding>inflateInternal(inflater, R.layout.fragment_dual_pts, null, false, component);
  }

  public static FragmentDualPtsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDualPtsBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches or creates the binding for a view already inflated from fragment_dual_pts.
    return (FragmentDualPtsBinding)bind(component, view, R.layout.fragment_dual_pts);
  }
}
