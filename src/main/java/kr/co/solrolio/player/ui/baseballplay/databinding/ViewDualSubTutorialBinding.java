/*
 * Exposes the views of the view_dual_sub_tutorial layout as typed final fields: five image
 * buttons, two constraint layouts and the tutorial bubble text, plus a bindable
 * DualSubTutorialView presenter. The inflate overloads create that layout and the bind overloads
 * wrap an inflated one. Each overload without a component argument uses
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the views and implements
 * setPresenter, which there also schedules a rebind.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.view.DualSubTutorialView;

public abstract class ViewDualSubTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton bbBtnPanoramic;

  @NonNull
  public final ImageButton bbBtnPitch;

  @NonNull
  public final ImageButton bbBtnPosition;

  @NonNull
  public final ImageButton bbBtnTimemachine;

  @NonNull
  public final ImageButton bbBtnVideo;

  @NonNull
  public final ConstraintLayout bottomButtonsLayout;

  @NonNull
  public final ConstraintLayout dualSubTutorialMainLayout;

  @NonNull
  public final CFTextView dualTutorialBubbleText;

  /**
   * Set through setPresenter and null until then; the concrete binding reads it when it wires the
   * click listener.
   */
  @Bindable
  protected DualSubTutorialView mPresenter;

  /**
   * Buttons are in alphabetical order of their names, which is not the order of the slot table in
   * the subclass, so each argument must be matched to its field by name.
   */
  protected ViewDualSubTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton bbBtnPanoramic, ImageButton bbBtnPitch, ImageButton bbBtnPosition,
      ImageButton bbBtnTimemachine, ImageButton bbBtnVideo, ConstraintLayout bottomButtonsLayout,
      ConstraintLayout dualSubTutorialMainLayout, CFTextView dualTutorialBubbleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbBtnPanoramic = bbBtnPanoramic;
    this.bbBtnPitch = bbBtnPitch;
    this.bbBtnPosition = bbBtnPosition;
    this.bbBtnTimemachine = bbBtnTimemachine;
    this.bbBtnVideo = bbBtnVideo;
    this.bottomButtonsLayout = bottomButtonsLayout;
    this.dualSubTutorialMainLayout = dualSubTutorialMainLayout;
    this.dualTutorialBubbleText = dualTutorialBubbleText;
  }

  /**
   * The concrete binding also marks the binding dirty here so the new presenter reaches the main
   * layout's click listener.
   */
  public abstract void setPresenter(@Nullable DualSubTutorialView presenter);

  @Nullable
  public DualSubTutorialView getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ViewDualSubTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every parented inflate ends here with the fixed layout id; attachToRoot false leaves the view
   * detached from root.
   */
  @Deprecated
  @NonNull
  public static ViewDualSubTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDualSubTutorialBinding>inflateInternal(inflater, R.layout.view_dual_sub_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDualSubTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null root and attachToRoot false, so the caller adds the returned root view
   * itself.
   */
  @Deprecated
  @NonNull
  public static ViewDualSubTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewDualSubTutorialBinding>inflateInternal(inflater, R.layout.view_dual_sub_tutorial, null, false, component);
  }

  /**
   * The view must be the root of a view_dual_sub_tutorial layout, since the lookup at 410 uses
   * that layout id.
   */
  public static ViewDualSubTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDualSubTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewDualSubTutorialBinding)bind(component, view, R.layout.view_dual_sub_tutorial);
  }
}
