/*
 * Gives typed access to the views of the R.layout.activity_bb_wing layout, plus a bindable
 * presenter variable of type BBWingActivity. Callers get an instance from one of the static
 * inflate methods, which build the view tree from that layout, or from bind, which wraps a view
 * tree that already exists. Both routes end in ViewDataBinding, which builds a concrete subclass
 * through the protected constructor, passing each view found. The view fields are final and set
 * once in that constructor, so they stay fixed for the binding's life. The presenter is set later
 * through the abstract setPresenter and read back with getPresenter.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView;
import kr.co.solrolio.player.ui.baseballplay.wing.BBWingActivity;

public abstract class ActivityBbWingBinding extends ViewDataBinding {
  /**
   * The fields from here to bsoLayoutTitle are the layout's container and its three labelled rows,
   * B, S and O. Each row has its own icon views: three for B and two each for S and O.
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

  @NonNull
  public final CFTextView bsoLayoutTitle;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final View dividerHorizontal1;

  @NonNull
  public final View dividerHorizontal2;

  @NonNull
  public final View dividerVertical1;

  @NonNull
  public final View dividerVertical2;

  /**
   * The score item fields are declared in string order, not numeric order: 1, 10, 11, 12, then 2
   * to 9. The constructor takes them in the same order, so scoreItem10 is the 22nd argument,
   * directly after scoreItem1, not after scoreItem9.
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

  /**
   * The letter-named score items B, E and H, and R further down, also follow alphabetical order,
   * so R comes after the header views.
   */
  @NonNull
  public final View scoreItemB;

  @NonNull
  public final View scoreItemE;

  @NonNull
  public final View scoreItemH;

  /**
   * The header container and its two team icon and name pairs, indexed 1 and 2, together with the
   * header title, make up the top of the score area.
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

  /**
   * Each stadium block (1st, 2nd, 3rd, hitter, pitcher) has a round image, an info container, a
   * name text and a team icon. Only the three numbered blocks also have a Juja image. Only the
   * pitcher block adds a count text and a divider.
   */
  @NonNull
  public final ConstraintLayout stadiumLayout;

  @NonNull
  public final BPRoundImageView stadiumLayout1stImg;

  @NonNull
  public final ConstraintLayout stadiumLayout1stInfo;

  @NonNull
  public final ImageView stadiumLayout1stJujaImg;

  @NonNull
  public final CFTextView stadiumLayout1stName;

  @NonNull
  public final ImageView stadiumLayout1stTeamIcon;

  @NonNull
  public final BPRoundImageView stadiumLayout2ndImg;

  @NonNull
  public final ConstraintLayout stadiumLayout2ndInfo;

  @NonNull
  public final ImageView stadiumLayout2ndJujaImg;

  @NonNull
  public final CFTextView stadiumLayout2ndName;

  @NonNull
  public final ImageView stadiumLayout2ndTeamIcon;

  @NonNull
  public final BPRoundImageView stadiumLayout3rdImg;

  @NonNull
  public final ConstraintLayout stadiumLayout3rdInfo;

  @NonNull
  public final ImageView stadiumLayout3rdJujaImg;

  @NonNull
  public final CFTextView stadiumLayout3rdName;

  @NonNull
  public final ImageView stadiumLayout3rdTeamIcon;

  @NonNull
  public final BPRoundImageView stadiumLayoutHitterImg;

  @NonNull
  public final ConstraintLayout stadiumLayoutHitterInfo;

  @NonNull
  public final CFTextView stadiumLayoutHitterName;

  @NonNull
  public final ImageView stadiumLayoutHitterTeamIcon;

  @NonNull
  public final CFTextView stadiumLayoutPitcherCount;

  @NonNull
  public final View stadiumLayoutPitcherDivider;

  @NonNull
  public final BPRoundImageView stadiumLayoutPitcherImg;

  @NonNull
  public final ConstraintLayout stadiumLayoutPitcherInfo;

  @NonNull
  public final CFTextView stadiumLayoutPitcherName;

  @NonNull
  public final ImageView stadiumLayoutPitcherTeamIcon;

  /**
   * The waithitter texts are indexed 1 to 3 and share waithitterLayout as their container, along
   * with their own title.
   */
  @NonNull
  public final CFTextView title;

  @NonNull
  public final CFTextView waithitter1;

  @NonNull
  public final CFTextView waithitter2;

  @NonNull
  public final CFTextView waithitter3;

  @NonNull
  public final ConstraintLayout waithitterLayout;

  @NonNull
  public final CFTextView waithitterTitle;

  @Bindable
  protected BBWingActivity mPresenter;

  /**
   * Arguments follow the field declaration order exactly, after the three framework values. A
   * subclass that passes views positionally must keep that order, or views of the same type would
   * be silently swapped, since many parameters share the types View, CFTextView or
   * ConstraintLayout.
   */
  protected ActivityBbWingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bsoLayout, CFTextView bsoLayoutB, View bsoLayoutBIcon1,
      View bsoLayoutBIcon2, View bsoLayoutBIcon3, CFTextView bsoLayoutO, View bsoLayoutOIcon1,
      View bsoLayoutOIcon2, CFTextView bsoLayoutS, View bsoLayoutSIcon1, View bsoLayoutSIcon2,
      CFTextView bsoLayoutTitle, ImageButton closeBtn, View dividerHorizontal1,
      View dividerHorizontal2, View dividerVertical1, View dividerVertical2, View scoreItem1,
      View scoreItem10, View scoreItem11, View scoreItem12, View scoreItem2, View scoreItem3,
      View scoreItem4, View scoreItem5, View scoreItem6, View scoreItem7, View scoreItem8,
      View scoreItem9, View scoreItemB, View scoreItemE, View scoreItemH,
      ConstraintLayout scoreItemHeader, ImageView scoreItemHeaderTeamIcon1,
      ImageView scoreItemHeaderTeamIcon2, CFTextView scoreItemHeaderTeamName1,
      CFTextView scoreItemHeaderTeamName2, CFTextView scoreItemHeaderTitle, View scoreItemR,
      ConstraintLayout scoreLayout, ConstraintLayout stadiumLayout,
      BPRoundImageView stadiumLayout1stImg, ConstraintLayout stadiumLayout1stInfo,
      ImageView stadiumLayout1stJujaImg, CFTextView stadiumLayout1stName,
      ImageView stadiumLayout1stTeamIcon, BPRoundImageView stadiumLayout2ndImg,
      ConstraintLayout stadiumLayout2ndInfo, ImageView stadiumLayout2ndJujaImg,
      CFTextView stadiumLayout2ndName, ImageView stadiumLayout2ndTeamIcon,
      BPRoundImageView stadiumLayout3rdImg, ConstraintLayout stadiumLayout3rdInfo,
      ImageView stadiumLayout3rdJujaImg, CFTextView stadiumLayout3rdName,
      ImageView stadiumLayout3rdTeamIcon, BPRoundImageView stadiumLayoutHitterImg,
      ConstraintLayout stadiumLayoutHitterInfo, CFTextView stadiumLayoutHitterName,
      ImageView stadiumLayoutHitterTeamIcon, CFTextView stadiumLayoutPitcherCount,
      View stadiumLayoutPitcherDivider, BPRoundImageView stadiumLayoutPitcherImg,
      ConstraintLayout stadiumLayoutPitcherInfo, CFTextView stadiumLayoutPitcherName,
      ImageView stadiumLayoutPitcherTeamIcon, CFTextView title, CFTextView waithitter1,
      CFTextView waithitter2, CFTextView waithitter3, ConstraintLayout waithitterLayout,
      CFTextView waithitterTitle) {
    // The base class must be initialised with the component, root view and local field count
    // before the view fields are assigned, because it owns the root view and the bookkeeping for
    // bound variables.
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
    this.bsoLayoutTitle = bsoLayoutTitle;
    this.closeBtn = closeBtn;
    this.dividerHorizontal1 = dividerHorizontal1;
    this.dividerHorizontal2 = dividerHorizontal2;
    this.dividerVertical1 = dividerVertical1;
    this.dividerVertical2 = dividerVertical2;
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
    this.stadiumLayout = stadiumLayout;
    this.stadiumLayout1stImg = stadiumLayout1stImg;
    this.stadiumLayout1stInfo = stadiumLayout1stInfo;
    this.stadiumLayout1stJujaImg = stadiumLayout1stJujaImg;
    this.stadiumLayout1stName = stadiumLayout1stName;
    this.stadiumLayout1stTeamIcon = stadiumLayout1stTeamIcon;
    this.stadiumLayout2ndImg = stadiumLayout2ndImg;
    this.stadiumLayout2ndInfo = stadiumLayout2ndInfo;
    this.stadiumLayout2ndJujaImg = stadiumLayout2ndJujaImg;
    this.stadiumLayout2ndName = stadiumLayout2ndName;
    this.stadiumLayout2ndTeamIcon = stadiumLayout2ndTeamIcon;
    this.stadiumLayout3rdImg = stadiumLayout3rdImg;
    this.stadiumLayout3rdInfo = stadiumLayout3rdInfo;
    this.stadiumLayout3rdJujaImg = stadiumLayout3rdJujaImg;
    this.stadiumLayout3rdName = stadiumLayout3rdName;
    this.stadiumLayout3rdTeamIcon = stadiumLayout3rdTeamIcon;
    this.stadiumLayoutHitterImg = stadiumLayoutHitterImg;
    this.stadiumLayoutHitterInfo = stadiumLayoutHitterInfo;
    this.stadiumLayoutHitterName = stadiumLayoutHitterName;
    this.stadiumLayoutHitterTeamIcon = stadiumLayoutHitterTeamIcon;
    this.stadiumLayoutPitcherCount = stadiumLayoutPitcherCount;
    this.stadiumLayoutPitcherDivider = stadiumLayoutPitcherDivider;
    this.stadiumLayoutPitcherImg = stadiumLayoutPitcherImg;
    this.stadiumLayoutPitcherInfo = stadiumLayoutPitcherInfo;
    this.stadiumLayoutPitcherName = stadiumLayoutPitcherName;
    this.stadiumLayoutPitcherTeamIcon = stadiumLayoutPitcherTeamIcon;
    this.title = title;
    this.waithitter1 = waithitter1;
    this.waithitter2 = waithitter2;
    this.waithitter3 = waithitter3;
    this.waithitterLayout = waithitterLayout;
    this.waithitterTitle = waithitterTitle;
  }

  /**
   * The concrete subclass stores the presenter in mPresenter and decides how a change propagates
   * to the views. A null value is allowed.
   */
  public abstract void setPresenter(@Nullable BBWingActivity presenter);

  @Nullable
  public BBWingActivity getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the process-wide default binding component from DataBindingUtil. The root and
   * attachToRoot arguments keep the usual LayoutInflater meaning: if attachToRoot is true, the
   * inflated tree is added to root.
   */
  @NonNull
  public static ActivityBbWingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityBbWingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the matching binding typed as this
    // class. The layout resource is hard-wired here, so every instance from this path is tied to
    // activity_bb_wing.
    return ViewDataBinding.<ActivityBbWingBinding>inflateInternal(inflater, R.layout.activity_bb_wing, root, attachToRoot, component);
  }

  /**
   * This overload has no parent, so the layout's own root is not attached anywhere. That suits an
   * activity passing the binding's root to setContentView.
   */
  @NonNull
  public static ActivityBbWingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityBbWingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as root with attachToRoot false means the layout parameters of the XML root are
    // not resolved against any parent, as with LayoutInflater.inflate(id, null, false).
    return ViewDataBinding.<ActivityBbWingBinding>inflateInternal(inflater, R.layout.activity_bb_wing, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_bb_wing, such as one created by the activity
   * itself. The default component is used, as in the inflate overloads.
   */
  public static ActivityBbWingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityBbWingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class bind looks up the binding for the given layout id and returns it as
    // ViewDataBinding, so the cast narrows it to this type. The layout id passed must match the
    // one used by inflate for the cast to hold.
    return (ActivityBbWingBinding)bind(component, view, R.layout.activity_bb_wing);
  }
}
