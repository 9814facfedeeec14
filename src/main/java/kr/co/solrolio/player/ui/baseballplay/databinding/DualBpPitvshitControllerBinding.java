/*
 * Exposes the views of the R.layout.dual_bp_pitvshit_controller layout as typed final fields and
 * carries a BPDualPitVsHitController presenter variable. Callers get an instance from an inflate
 * overload, which builds a new view tree, or from bind, which wraps a tree that already exists.
 * Every route ends in a ViewDataBinding helper keyed by the same layout id. The concrete subclass
 * supplies setPresenter.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualHitInfoView;
import kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualPitVsHitController;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview.BPRightChartViewPad;

public abstract class DualBpPitvshitControllerBinding extends ViewDataBinding {
  @NonNull
  public final BPDualHitInfoView bpDualPitvshitInfo;

  @NonNull
  public final BPRightChartViewPad bpPitvshitChart1;

  @NonNull
  public final BPRightChartViewPad bpPitvshitChart2;

  @NonNull
  public final LinearLayout contentsArea;

  /**
   * Stays null until setPresenter is called on the concrete subclass, and getPresenter returns
   * whatever was last assigned.
   */
  @Bindable
  protected BPDualPitVsHitController mPresenter;

  /**
   * The views arrive already located by the subclass, in alphabetical order of field name. They
   * are stored once; the fields are final, so a binding never points at a different view later.
   */
  protected DualBpPitvshitControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BPDualHitInfoView bpDualPitvshitInfo, BPRightChartViewPad bpPitvshitChart1,
      BPRightChartViewPad bpPitvshitChart2, LinearLayout contentsArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bpDualPitvshitInfo = bpDualPitvshitInfo;
    this.bpPitvshitChart1 = bpPitvshitChart1;
    this.bpPitvshitChart2 = bpPitvshitChart2;
    this.contentsArea = contentsArea;
  }

  public abstract void setPresenter(@Nullable BPDualPitVsHitController presenter);

  @Nullable
  public BPDualPitVsHitController getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static DualBpPitvshitControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component. With
    // attachToRoot false, root only supplies layout parameters, and the new tree is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DualBpPitvshitControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DualBpPitvshitControllerBinding>inflateInternal(inflater, R.layout.dual_bp_pitvshit_controller, root, attachToRoot, component);
  }

  @NonNull
  public static DualBpPitvshitControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no container layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DualBpPitvshitControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload and the attaching one both reach inflateInternal with the same layout id; they
    // differ only in the parent and attach arguments.
    return ViewDataBinding.<DualBpPitvshitControllerBinding>inflateInternal(inflater, R.layout.dual_bp_pitvshit_controller, null, false, component);
  }

  public static DualBpPitvshitControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DualBpPitvshitControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a tree inflated from dual_bp_pitvshit_controller, because the layout
    // id passed here tells ViewDataBinding.bind which binding class to build.
    return (DualBpPitvshitControllerBinding)bind(component, view, R.layout.dual_bp_pitvshit_controller);
  }
}
