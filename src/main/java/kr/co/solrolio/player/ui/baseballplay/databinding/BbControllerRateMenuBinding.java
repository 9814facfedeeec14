/*
 * Exposes the views of the rate menu layout as final fields, along with a bindable slot for a
 * BBRateMenuController presenter that a subclass wires to those views. Instances come from the
 * static inflate and bind factories. These route into ViewDataBinding with the
 * bb_controller_rate_menu layout and either a caller-given component or DataBindingUtil's default
 * one. The constructor only stores the views it is handed. setPresenter is abstract, so how a
 * presenter reaches the views is decided by the subclass.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController;

public abstract class BbControllerRateMenuBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bbRateMenuRow1;

  @NonNull
  public final ConstraintLayout bbRateMenuRow1Subrow1;

  @NonNull
  public final CFTextView bbRateMenuRow1Subrow1Item1;

  @NonNull
  public final CFTextView bbRateMenuRow1Subrow1Item2;

  @NonNull
  public final ImageView bbRateMenuRow1Subrow1Item3;

  @NonNull
  public final ConstraintLayout bbRateMenuRow1Subrow2;

  @NonNull
  public final CFTextView bbRateMenuRow1Subrow2Item1;

  @NonNull
  public final CFTextView bbRateMenuRow1Subrow2Item2;

  @NonNull
  public final CFTextView bbRateMenuRow1Subrow2Item3;

  @NonNull
  public final CFTextView bbRateMenuRow1Subrow2Item4;

  @NonNull
  public final ConstraintLayout moreLayout;

  /**
   * Written by the subclass's setPresenter and returned unchanged by getPresenter; it stays null
   * until a presenter is set.
   */
  @Bindable
  protected BBRateMenuController mPresenter;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The eleven views are kept exactly in
   * argument order with no checks, so several same-typed ConstraintLayout or CFTextView arguments
   * passed out of order would silently land in the wrong fields.
   */
  protected BbControllerRateMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bbRateMenuRow1, ConstraintLayout bbRateMenuRow1Subrow1,
      CFTextView bbRateMenuRow1Subrow1Item1, CFTextView bbRateMenuRow1Subrow1Item2,
      ImageView bbRateMenuRow1Subrow1Item3, ConstraintLayout bbRateMenuRow1Subrow2,
      CFTextView bbRateMenuRow1Subrow2Item1, CFTextView bbRateMenuRow1Subrow2Item2,
      CFTextView bbRateMenuRow1Subrow2Item3, CFTextView bbRateMenuRow1Subrow2Item4,
      ConstraintLayout moreLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbRateMenuRow1 = bbRateMenuRow1;
    this.bbRateMenuRow1Subrow1 = bbRateMenuRow1Subrow1;
    this.bbRateMenuRow1Subrow1Item1 = bbRateMenuRow1Subrow1Item1;
    this.bbRateMenuRow1Subrow1Item2 = bbRateMenuRow1Subrow1Item2;
    this.bbRateMenuRow1Subrow1Item3 = bbRateMenuRow1Subrow1Item3;
    this.bbRateMenuRow1Subrow2 = bbRateMenuRow1Subrow2;
    this.bbRateMenuRow1Subrow2Item1 = bbRateMenuRow1Subrow2Item1;
    this.bbRateMenuRow1Subrow2Item2 = bbRateMenuRow1Subrow2Item2;
    this.bbRateMenuRow1Subrow2Item3 = bbRateMenuRow1Subrow2Item3;
    this.bbRateMenuRow1Subrow2Item4 = bbRateMenuRow1Subrow2Item4;
    this.moreLayout = moreLayout;
  }

  public abstract void setPresenter(@Nullable BBRateMenuController presenter);

  @Nullable
  public BBRateMenuController getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static BbControllerRateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, the inflated root is not added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbControllerRateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory in this class names this same layout, so a binding always matches the fields
    // declared above.
    return ViewDataBinding.<BbControllerRateMenuBinding>inflateInternal(inflater, R.layout.bb_controller_rate_menu, root, attachToRoot, component);
  }

  @NonNull
  public static BbControllerRateMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BbControllerRateMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BbControllerRateMenuBinding>inflateInternal(inflater, R.layout.bb_controller_rate_menu, null, false, component);
  }

  public static BbControllerRateMenuBinding bind(@NonNull View view) {
    // Delegates with the default component; the overload below casts the result of
    // ViewDataBinding.bind to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BbControllerRateMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (BbControllerRateMenuBinding)bind(component, view, R.layout.bb_controller_rate_menu);
  }
}
