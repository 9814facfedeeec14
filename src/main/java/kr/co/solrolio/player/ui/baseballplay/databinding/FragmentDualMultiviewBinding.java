/*
 * Exposes the views of R.layout.fragment_dual_multiview as typed final fields: a ConstraintLayout
 * container, five Guidelines and four BPDualMultiviewItemView items. It also holds a
 * DualMultiviewFragment as its presenter variable. Instances come from the inflate overloads,
 * which build a new tree, or from bind, which wraps an existing one; each route reaches a
 * ViewDataBinding helper keyed by the fragment_dual_multiview layout id. setPresenter is left to
 * FragmentDualMultiviewBindingImpl, which uses the presenter to wire a back-button click handler.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualMultiviewFragment;
import kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualMultiviewItemView;

public abstract class FragmentDualMultiviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dualMultiviewlayout;

  /**
   * The subclass fills the two grid guidelines from slots 8 and 7, the reverse of their field
   * order. Keep the constructor arguments aligned with the field names when editing.
   */
  @NonNull
  public final Guideline guidelineGridHor;

  @NonNull
  public final Guideline guidelineGridVer;

  @NonNull
  public final Guideline guidelineHor1;

  @NonNull
  public final Guideline guidelineHor2;

  @NonNull
  public final Guideline guidelineHor3;

  /**
   * The four item views are filled in order from slots 3 to 6, matching multiviewitem1 to
   * multiviewitem4.
   */
  @NonNull
  public final BPDualMultiviewItemView multiviewitem1;

  @NonNull
  public final BPDualMultiviewItemView multiviewitem2;

  @NonNull
  public final BPDualMultiviewItemView multiviewitem3;

  @NonNull
  public final BPDualMultiviewItemView multiviewitem4;

  /**
   * Null until setPresenter runs. At rebind time the subclass reads it to decide whether its
   * back-button container gets a click listener or has it cleared.
   */
  @Bindable
  protected DualMultiviewFragment mPresenter;

  /**
   * Argument order follows the field names alphabetically, not the layout order. Five parameters
   * are Guideline and four are BPDualMultiviewItemView, so a swapped pair still compiles but
   * assigns the wrong view.
   */
  protected FragmentDualMultiviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dualMultiviewlayout, Guideline guidelineGridHor, Guideline guidelineGridVer,
      Guideline guidelineHor1, Guideline guidelineHor2, Guideline guidelineHor3,
      BPDualMultiviewItemView multiviewitem1, BPDualMultiviewItemView multiviewitem2,
      BPDualMultiviewItemView multiviewitem3, BPDualMultiviewItemView multiviewitem4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dualMultiviewlayout = dualMultiviewlayout;
    this.guidelineGridHor = guidelineGridHor;
    this.guidelineGridVer = guidelineGridVer;
    this.guidelineHor1 = guidelineHor1;
    this.guidelineHor2 = guidelineHor2;
    this.guidelineHor3 = guidelineHor3;
    this.multiviewitem1 = multiviewitem1;
    this.multiviewitem2 = multiviewitem2;
    this.multiviewitem3 = multiviewitem3;
    this.multiviewitem4 = multiviewitem4;
  }

  public abstract void setPresenter(@Nullable DualMultiviewFragment presenter);

  @Nullable
  public DualMultiviewFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentDualMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. With attachToRoot false, root only
    // supplies layout parameters for the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDualMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDualMultiviewBinding>inflateInternal(inflater, R.layout.fragment_dual_multiview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDualMultiviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root gets no container layout parameters until
    // the caller attaches it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDualMultiviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachment to the same inflateInternal call used by the
    // attaching overload.
    return ViewDataBinding.<FragmentDualMultiviewBinding>inflateInternal(inflater, R.layout.fragment_dual_multiview, null, false, component);
  }

  public static FragmentDualMultiviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDualMultiviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a tree inflated from fragment_dual_multiview; the layout id tells
    // ViewDataBinding.bind which binding class to build.
    return (FragmentDualMultiviewBinding)bind(component, view, R.layout.fragment_dual_multiview);
  }
}
