/*
 * Declares typed, non-null handles to the views of the activity_dual_main layout, plus a nullable
 * presenter slot, and provides the static entry points that create or attach such a binding. Each
 * inflate overload ends in ViewDataBinding.inflateInternal, and each bind overload ends in
 * ViewDataBinding.bind, and all of them pass R.layout.activity_dual_main. The overloads without a
 * component use DataBindingUtil's default component. A concrete subclass resolves the views and
 * hands them to the protected constructor, and it also implements setPresenter.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import kr.co.solrolio.player.ui.baseballplay.R;

/**
 * Abstract because setPresenter has no body here. Instances come from the static inflate and bind
 * methods rather than from direct construction.
 */
public abstract class ActivityDualMainBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageButton bbBtnPanoramic;

    @NonNull
    public final android.widget.ImageView bbBtnPanoramicBadge;

    @NonNull
    public final android.widget.ImageButton bbBtnPitch;

    @NonNull
    public final android.widget.ImageView bbBtnPitchBadge;

    @NonNull
    public final android.widget.ImageButton bbBtnPosition;

    @NonNull
    public final android.widget.ImageButton bbBtnTimemachine;

    @NonNull
    public final android.widget.ImageButton bbBtnVideo;

    @NonNull
    public final android.widget.ImageView bbBtnVideoBadge;

    @NonNull
    public final com.fensatra.baseball_common.ui.CFTextView bbLiveBottomTagOmniview;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomButtonsLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout btn1;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout btn2;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout btn3;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout centerLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout dualMainActivityLayout;

    @NonNull
    public final android.view.View focus1;

    @NonNull
    public final android.view.View focus2;

    @NonNull
    public final android.view.View focus3;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fragmentLayout;

    @NonNull
    public final android.widget.Button reloadBtn;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout reloadLayout;

    @NonNull
    public final com.fensatra.baseball_common.ui.CFTextView text1;

    @NonNull
    public final com.fensatra.baseball_common.ui.CFTextView text2;

    @NonNull
    public final com.fensatra.baseball_common.ui.CFTextView text3;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;

    @Bindable
    protected kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity mPresenter;

    /**
     * Arguments are positional. A subclass's super call must list the views in exactly this order,
     * otherwise two views of the same type could be swapped without any compile error.
     * _localFieldCount tells ViewDataBinding how many observable fields it tracks.
     */
    protected ActivityDualMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton bbBtnPanoramic
        , android.widget.ImageView bbBtnPanoramicBadge
        , android.widget.ImageButton bbBtnPitch
        , android.widget.ImageView bbBtnPitchBadge
        , android.widget.ImageButton bbBtnPosition
        , android.widget.ImageButton bbBtnTimemachine
        , android.widget.ImageButton bbBtnVideo
        , android.widget.ImageView bbBtnVideoBadge
        , com.fensatra.baseball_common.ui.CFTextView bbLiveBottomTagOmniview
        , androidx.constraintlayout.widget.ConstraintLayout bottomButtonsLayout
        , androidx.constraintlayout.widget.ConstraintLayout btn1
        , androidx.constraintlayout.widget.ConstraintLayout btn2
        , androidx.constraintlayout.widget.ConstraintLayout btn3
        , androidx.constraintlayout.widget.ConstraintLayout centerLayout
        , androidx.constraintlayout.widget.ConstraintLayout dualMainActivityLayout
        , android.view.View focus1
        , android.view.View focus2
        , android.view.View focus3
        , androidx.constraintlayout.widget.ConstraintLayout fragmentLayout
        , android.widget.Button reloadBtn
        , androidx.constraintlayout.widget.ConstraintLayout reloadLayout
        , com.fensatra.baseball_common.ui.CFTextView text1
        , com.fensatra.baseball_common.ui.CFTextView text2
        , com.fensatra.baseball_common.ui.CFTextView text3
        , androidx.constraintlayout.widget.ConstraintLayout topLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bbBtnPanoramic = bbBtnPanoramic;
        this.bbBtnPanoramicBadge = bbBtnPanoramicBadge;
        this.bbBtnPitch = bbBtnPitch;
        this.bbBtnPitchBadge = bbBtnPitchBadge;
        this.bbBtnPosition = bbBtnPosition;
        this.bbBtnTimemachine = bbBtnTimemachine;
        this.bbBtnVideo = bbBtnVideo;
        this.bbBtnVideoBadge = bbBtnVideoBadge;
        this.bbLiveBottomTagOmniview = bbLiveBottomTagOmniview;
        this.bottomButtonsLayout = bottomButtonsLayout;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.centerLayout = centerLayout;
        this.dualMainActivityLayout = dualMainActivityLayout;
        this.focus1 = focus1;
        this.focus2 = focus2;
        this.focus3 = focus3;
        this.fragmentLayout = fragmentLayout;
        this.reloadBtn = reloadBtn;
        this.reloadLayout = reloadLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.topLayout = topLayout;
    }

    /**
     * Implemented by the subclass, which decides whether storing a presenter also triggers a
     * rebind.
     */
    public abstract void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity presenter);

    /**
     * Returns null until setPresenter has been called with a non-null value.
     */
    @Nullable
    public kr.co.solrolio.player.ui.baseballplay.dual.DualMainActivity getPresenter() {
        return mPresenter;
    }

    /**
     * Uses the default component. When attachToRoot is true, the inflated view is added to root,
     * following LayoutInflater's rules.
     */
    @NonNull
    public static ActivityDualMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passing an explicit component lets a caller choose the binding component instead of the
     * default.
     */
    @Deprecated
    @NonNull
    public static ActivityDualMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityDualMainBinding>inflateInternal(inflater, R.layout.activity_dual_main, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so layout params from the root element are not
     * applied to a parent.
     */
    @NonNull
    public static ActivityDualMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the parentless overload, but with a caller-supplied component.
     */
    @Deprecated
    @NonNull
    public static ActivityDualMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityDualMainBinding>inflateInternal(inflater, R.layout.activity_dual_main, null, false, component);
    }
    /**
     * Wraps a view that already exists instead of inflating a new one, using the default
     * component.
     */
    public static ActivityDualMainBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view should be the root inflated from activity_dual_main so that the layout id given
     * here matches it. The result is cast to this class.
     */
    @Deprecated
    public static ActivityDualMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDualMainBinding)bind(component, view, R.layout.activity_dual_main);
    }
}
