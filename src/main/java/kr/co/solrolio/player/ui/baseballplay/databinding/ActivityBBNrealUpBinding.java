/*
 * Holds typed references to the views of the activity_b_b_nreal_up layout and to the presenter
 * variable that the layout declares. Static factories build a binding either by inflating that
 * layout or by wrapping a view that is already inflated. The factories hand off to
 * ViewDataBinding, and the concrete subclass passes the collected views to the constructor here,
 * so every field is set once. Callers then reach views through these fields and attach a presenter
 * with setPresenter.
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
import kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBNrealActivityUp;

public abstract class ActivityBBNrealUpBinding extends ViewDataBinding {
  /**
   * The view fields are filled only by the constructor and are final, so each keeps pointing at
   * the same view for the life of this binding object.
   */
  @NonNull
  public final ConstraintLayout bsoLayout;

  @NonNull
  public final CFTextView bsoLayoutB;

  @NonNull
  public final View bsoLayoutBIcon1;

  @NonNull
  public final View bsoLayoutBIcon2;

  @NonNull
  public final View bsoLayoutBIcon3;

  @NonNull
  public final CFTextView bsoLayoutO;

  @NonNull
  public final View bsoLayoutOIcon1;

  @NonNull
  public final View bsoLayoutOIcon2;

  @NonNull
  public final CFTextView bsoLayoutS;

  @NonNull
  public final View bsoLayoutSIcon1;

  @NonNull
  public final View bsoLayoutSIcon2;

  /**
   * The divider and background views are held only as View, so only View methods can be used on
   * them without a cast.
   */
  @NonNull
  public final View dividerHorizontal1;

  @NonNull
  public final View dividerVertical1;

  /**
   * The score cells are also typed as plain View, so setting text or images on them needs a cast
   * to their real class first.
   */
  @NonNull
  public final View scoreItem1;

  @NonNull
  public final View scoreItem10;

  @NonNull
  public final View scoreItem11;

  @NonNull
  public final View scoreItem12;

  @NonNull
  public final View scoreItem2;

  @NonNull
  public final View scoreItem3;

  @NonNull
  public final View scoreItem4;

  @NonNull
  public final View scoreItem5;

  @NonNull
  public final View scoreItem6;

  @NonNull
  public final View scoreItem7;

  @NonNull
  public final View scoreItem8;

  @NonNull
  public final View scoreItem9;

  @NonNull
  public final View scoreItemB;

  @NonNull
  public final View scoreItemE;

  @NonNull
  public final View scoreItemH;

  /**
   * The header group is a ConstraintLayout that holds a title and two icon and name pairs,
   * numbered 1 and 2.
   */
  @NonNull
  public final ConstraintLayout scoreItemHeader;

  @NonNull
  public final ImageView scoreItemHeaderTeamIcon1;

  @NonNull
  public final ImageView scoreItemHeaderTeamIcon2;

  @NonNull
  public final CFTextView scoreItemHeaderTeamName1;

  @NonNull
  public final CFTextView scoreItemHeaderTeamName2;

  @NonNull
  public final CFTextView scoreItemHeaderTitle;

  @NonNull
  public final View scoreItemR;

  @NonNull
  public final ConstraintLayout scoreLayout;

  @NonNull
  public final View scoreLayoutColumn1BgView;

  @NonNull
  public final View scoreLayoutRow1BgView;

  @NonNull
  public final CFTextView scoreLeft;

  @NonNull
  public final CFTextView scoreRight;

  @NonNull
  public final ImageView teamImageLeft;

  @NonNull
  public final ImageView teamImageRight;

  /**
   * The vs group pairs a left and right team image and score around a centre layout that has its
   * own image and text.
   */
  @NonNull
  public final ConstraintLayout vsLayout;

  @NonNull
  public final ConstraintLayout vsLayoutCenterLayout;

  @NonNull
  public final ImageView vsLayoutCenterLayoutImage;

  @NonNull
  public final CFTextView vsLayoutCenterLayoutText;

  /**
   * This is the layout's only bound variable. It stays null until setPresenter runs, and only
   * subclasses write it directly.
   */
  @Bindable
  protected BBNrealActivityUp mPresenter;

  /**
   * Parameters arrive in the order of the field declarations, not in layout order, so the subclass
   * must pass each view in exactly that position or the casts in its call will put views in the
   * wrong fields.
   */
  protected ActivityBBNrealUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bsoLayout, CFTextView bsoLayoutB, View bsoLayoutBIcon1,
      View bsoLayoutBIcon2, View bsoLayoutBIcon3, CFTextView bsoLayoutO, View bsoLayoutOIcon1,
      View bsoLayoutOIcon2, CFTextView bsoLayoutS, View bsoLayoutSIcon1, View bsoLayoutSIcon2,
      View dividerHorizontal1, View dividerVertical1, View scoreItem1, View scoreItem10,
      View scoreItem11, View scoreItem12, View scoreItem2, View scoreItem3, View scoreItem4,
      View scoreItem5, View scoreItem6, View scoreItem7, View scoreItem8, View scoreItem9,
      View scoreItemB, View scoreItemE, View scoreItemH, ConstraintLayout scoreItemHeader,
      ImageView scoreItemHeaderTeamIcon1, ImageView scoreItemHeaderTeamIcon2,
      CFTextView scoreItemHeaderTeamName1, CFTextView scoreItemHeaderTeamName2,
      CFTextView scoreItemHeaderTitle, View scoreItemR, ConstraintLayout scoreLayout,
      View scoreLayoutColumn1BgView, View scoreLayoutRow1BgView, CFTextView scoreLeft,
      CFTextView scoreRight, ImageView teamImageLeft, ImageView teamImageRight,
      ConstraintLayout vsLayout, ConstraintLayout vsLayoutCenterLayout,
      ImageView vsLayoutCenterLayoutImage, CFTextView vsLayoutCenterLayoutText) {
    // _localFieldCount tells ViewDataBinding how many observable fields to watch. The subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bsoLayout = bsoLayout;
    this.bsoLayoutB = bsoLayoutB;
    this.bsoLayoutBIcon1 = bsoLayoutBIcon1;
    this.bsoLayoutBIcon2 = bsoLayoutBIcon2;
    this.bsoLayoutBIcon3 = bsoLayoutBIcon3;
    this.bsoLayoutO = bsoLayoutO;
    this.bsoLayoutOIcon1 = bsoLayoutOIcon1;
    this.bsoLayoutOIcon2 = bsoLayoutOIcon2;
    this.bsoLayoutS = bsoLayoutS;
    this.bsoLayoutSIcon1 = bsoLayoutSIcon1;
    this.bsoLayoutSIcon2 = bsoLayoutSIcon2;
    this.dividerHorizontal1 = dividerHorizontal1;
    this.dividerVertical1 = dividerVertical1;
    this.scoreItem1 = scoreItem1;
    this.scoreItem10 = scoreItem10;
    this.scoreItem11 = scoreItem11;
    this.scoreItem12 = scoreItem12;
    this.scoreItem2 = scoreItem2;
    this.scoreItem3 = scoreItem3;
    this.scoreItem4 = scoreItem4;
    this.scoreItem5 = scoreItem5;
    this.scoreItem6 = scoreItem6;
    this.scoreItem7 = scoreItem7;
    this.scoreItem8 = scoreItem8;
    this.scoreItem9 = scoreItem9;
    this.scoreItemB = scoreItemB;
    this.scoreItemE = scoreItemE;
    this.scoreItemH = scoreItemH;
    this.scoreItemHeader = scoreItemHeader;
    this.scoreItemHeaderTeamIcon1 = scoreItemHeaderTeamIcon1;
    this.scoreItemHeaderTeamIcon2 = scoreItemHeaderTeamIcon2;
    this.scoreItemHeaderTeamName1 = scoreItemHeaderTeamName1;
    this.scoreItemHeaderTeamName2 = scoreItemHeaderTeamName2;
    this.scoreItemHeaderTitle = scoreItemHeaderTitle;
    this.scoreItemR = scoreItemR;
    this.scoreLayout = scoreLayout;
    this.scoreLayoutColumn1BgView = scoreLayoutColumn1BgView;
    this.scoreLayoutRow1BgView = scoreLayoutRow1BgView;
    this.scoreLeft = scoreLeft;
    this.scoreRight = scoreRight;
    this.teamImageLeft = teamImageLeft;
    this.teamImageRight = teamImageRight;
    this.vsLayout = vsLayout;
    this.vsLayoutCenterLayout = vsLayoutCenterLayout;
    this.vsLayoutCenterLayoutImage = vsLayoutCenterLayoutImage;
    this.vsLayoutCenterLayoutText = vsLayoutCenterLayoutText;
  }

  /**
   * This method is abstract so that the concrete binding decides what storing a presenter does. In
   * this layout that means only assigning mPresenter.
   */
  public abstract void setPresenter(@Nullable BBNrealActivityUp presenter);

  @Nullable
  public BBNrealActivityUp getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityBBNrealUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBBNrealUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ActivityBBNrealUpBinding)inflateInternal(inflater, R.layout.activity_b_b_nreal_up, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityBBNrealUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBBNrealUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ActivityBBNrealUpBinding)inflateInternal(inflater, R.layout.activity_b_b_nreal_up, root, attachToRoot, _bindingComponent);
  }

  /**
   * Use this when the view was inflated elsewhere. The view has to be the root of
   * activity_b_b_nreal_up for the cast to succeed.
   */
  public static ActivityBBNrealUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBBNrealUpBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (ActivityBBNrealUpBinding)bind(_bindingComponent, view, R.layout.activity_b_b_nreal_up);
  }
}
