/*
 * Gives typed access to the views of the bp_controller_more layout and holds the BPMoreController
 * presenter that the layout binds. Callers get an instance through one of the static inflate or
 * bind methods. These pass the layout resource to ViewDataBinding and return the concrete subclass
 * it produces. That subclass hands each view reference to the protected constructor, which stores
 * it in a final field. The presenter is written through the abstract setPresenter and read back
 * through getPresenter, and the subclass turns the stored value into click listeners.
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
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPMoreController;

/**
 * Abstract because setPresenter has no body here, while the final view fields fix the set of views
 * once the constructor has run.
 */
public abstract class BpControllerMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final ConstraintLayout row2;

  @NonNull
  public final ConstraintLayout row2Subrow1;

  @NonNull
  public final CFTextView row2Subrow1Item1;

  @NonNull
  public final CFTextView row2Subrow1Item2;

  @NonNull
  public final ImageView row2Subrow1Item3;

  @NonNull
  public final ConstraintLayout row2Subrow2;

  @NonNull
  public final CFTextView row2Subrow2Item1;

  @NonNull
  public final CFTextView row2Subrow2Item2;

  @NonNull
  public final CFTextView row2Subrow2Item3;

  @NonNull
  public final ConstraintLayout row3;

  @NonNull
  public final ConstraintLayout row3Subrow1;

  @NonNull
  public final CFTextView row3Subrow1Item1;

  @NonNull
  public final ImageView row3Subrow1Item2;

  @NonNull
  public final CFTextView row3Subrow1Item3;

  @NonNull
  public final ImageView row3Subrow1Item4;

  @NonNull
  public final ConstraintLayout row3Subrow2;

  @NonNull
  public final ConstraintLayout row3Subrow2Fullscreen;

  @NonNull
  public final ImageView row3Subrow2FullscreenItem1;

  @NonNull
  public final CFTextView row3Subrow2FullscreenItem2;

  @NonNull
  public final ConstraintLayout row3Subrow2Origin;

  @NonNull
  public final ImageView row3Subrow2OriginItem1;

  @NonNull
  public final CFTextView row3Subrow2OriginItem2;

  @NonNull
  public final ConstraintLayout row4;

  @NonNull
  public final CFTextView row4Item1;

  @NonNull
  public final ImageView row4Item2;

  @NonNull
  public final CFTextView row4Item3;

  @NonNull
  public final ImageView row4Item4;

  @NonNull
  public final ConstraintLayout row5;

  @NonNull
  public final CFTextView row5Item1;

  @NonNull
  public final ImageView row5Item2;

  @NonNull
  public final View seperator2;

  @NonNull
  public final View seperator3;

  @NonNull
  public final View seperator4;

  /**
   * Marked Bindable so changes can be announced under BR.presenter; the subclass's setPresenter
   * writes it and getPresenter reads it, so it is null until a presenter is set.
   */
  @Bindable
  protected BPMoreController mPresenter;

  /**
   * Parameters follow the field order declared above, so a subclass must pass each view in exactly
   * this position; the int is the number of observable local fields and goes to ViewDataBinding
   * unchanged.
   */
  protected BpControllerMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout moreLayout, ConstraintLayout row2, ConstraintLayout row2Subrow1,
      CFTextView row2Subrow1Item1, CFTextView row2Subrow1Item2, ImageView row2Subrow1Item3,
      ConstraintLayout row2Subrow2, CFTextView row2Subrow2Item1, CFTextView row2Subrow2Item2,
      CFTextView row2Subrow2Item3, ConstraintLayout row3, ConstraintLayout row3Subrow1,
      CFTextView row3Subrow1Item1, ImageView row3Subrow1Item2, CFTextView row3Subrow1Item3,
      ImageView row3Subrow1Item4, ConstraintLayout row3Subrow2,
      ConstraintLayout row3Subrow2Fullscreen, ImageView row3Subrow2FullscreenItem1,
      CFTextView row3Subrow2FullscreenItem2, ConstraintLayout row3Subrow2Origin,
      ImageView row3Subrow2OriginItem1, CFTextView row3Subrow2OriginItem2, ConstraintLayout row4,
      CFTextView row4Item1, ImageView row4Item2, CFTextView row4Item3, ImageView row4Item4,
      ConstraintLayout row5, CFTextView row5Item1, ImageView row5Item2, View seperator2,
      View seperator3, View seperator4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreLayout = moreLayout;
    this.row2 = row2;
    this.row2Subrow1 = row2Subrow1;
    this.row2Subrow1Item1 = row2Subrow1Item1;
    this.row2Subrow1Item2 = row2Subrow1Item2;
    this.row2Subrow1Item3 = row2Subrow1Item3;
    this.row2Subrow2 = row2Subrow2;
    this.row2Subrow2Item1 = row2Subrow2Item1;
    this.row2Subrow2Item2 = row2Subrow2Item2;
    this.row2Subrow2Item3 = row2Subrow2Item3;
    this.row3 = row3;
    this.row3Subrow1 = row3Subrow1;
    this.row3Subrow1Item1 = row3Subrow1Item1;
    this.row3Subrow1Item2 = row3Subrow1Item2;
    this.row3Subrow1Item3 = row3Subrow1Item3;
    this.row3Subrow1Item4 = row3Subrow1Item4;
    this.row3Subrow2 = row3Subrow2;
    this.row3Subrow2Fullscreen = row3Subrow2Fullscreen;
    this.row3Subrow2FullscreenItem1 = row3Subrow2FullscreenItem1;
    this.row3Subrow2FullscreenItem2 = row3Subrow2FullscreenItem2;
    this.row3Subrow2Origin = row3Subrow2Origin;
    this.row3Subrow2OriginItem1 = row3Subrow2OriginItem1;
    this.row3Subrow2OriginItem2 = row3Subrow2OriginItem2;
    this.row4 = row4;
    this.row4Item1 = row4Item1;
    this.row4Item2 = row4Item2;
    this.row4Item3 = row4Item3;
    this.row4Item4 = row4Item4;
    this.row5 = row5;
    this.row5Item1 = row5Item1;
    this.row5Item2 = row5Item2;
    this.seperator2 = seperator2;
    this.seperator3 = seperator3;
    this.seperator4 = seperator4;
  }

  /**
   * The subclass stores the presenter and schedules a rebind so the row click listeners are
   * rebuilt; passing null leaves the rows without listeners.
   */
  public abstract void setPresenter(@Nullable BPMoreController presenter);

  /**
   * Returns whatever setPresenter last stored, or null before any call.
   */
  @Nullable
  public BPMoreController getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static BpControllerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller choose the binding component; each inflate overload ends here or in the
   * parentless variant below.
   */
  @Deprecated
  @NonNull
  public static BpControllerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BpControllerMoreBinding>inflateInternal(inflater, R.layout.bp_controller_more, root, attachToRoot, component);
  }

  @NonNull
  public static BpControllerMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root view has no parent layout parameters
   * until the caller adds it somewhere.
   */
  @Deprecated
  @NonNull
  public static BpControllerMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BpControllerMoreBinding>inflateInternal(inflater, R.layout.bp_controller_more, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must be the root of bp_controller_more, since the result
   * is cast to this binding type.
   */
  public static BpControllerMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BpControllerMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (BpControllerMoreBinding)bind(component, view, R.layout.bp_controller_more);
  }
}
