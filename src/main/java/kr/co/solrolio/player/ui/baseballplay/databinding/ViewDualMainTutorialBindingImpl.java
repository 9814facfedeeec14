/*
 * Concrete binding for view_dual_main_tutorial that routes clicks on the whole main layout to the
 * presenter's onClickTutorial. mapBindings finds the views once in the constructor. setPresenter
 * and invalidateAll only set dirty bits and request a rebind; executeBindings applies them later
 * by installing or clearing the listener. One OnClickListenerImpl is cached and repointed at each
 * new presenter instead of being recreated.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class ViewDualMainTutorialBindingImpl extends ViewDualMainTutorialBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the views found by id; slot 0, the root, is not listed and is found
        // through its tag, which is why the bindings array has 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gifLayout, 1);
        sViewsWithIds.put(R.id.bb_top_button_area, 2);
        sViewsWithIds.put(R.id.tutorialBtn1, 3);
        sViewsWithIds.put(R.id.tutorialBtn2, 4);
        sViewsWithIds.put(R.id.guideLineView, 5);
        sViewsWithIds.put(R.id.dualTutorialBubble, 6);
        sViewsWithIds.put(R.id.dualTutorialBubbleText, 7);
    }
    // listeners
    private OnClickListenerImpl mPresenterOnClickTutorialAndroidViewViewOnClickListener;

    public ViewDualMainTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewDualMainTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so dualMainTutorialMainLayout is the same view as the binding's
        // root.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the tag mapBindings used, stores this binding on the root, then schedules the
        // first executeBindings.
        this.dualMainTutorialMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask checked in executeBindings, so invalidation alone
                // re-applies the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.presenter returns false; a value of the wrong type throws
        // ClassCastException.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.dual.view.DualMainTutorialView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.dual.view.DualMainTutorialView Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Example: flags 0x0 become 0x1, and 0x1 & 0x3 = 0x1, so the next pass rebuilds the
            // listener; notifyPropertyChanged also informs observers of BR.presenter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a presenter set during this pass leaves
        // a new bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.solrolio.player.ui.baseballplay.dual.view.DualMainTutorialView presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickTutorialAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter the listener stays null, and the main layout's click
                // listener is removed.
                if (presenter != null) {
                    // read presenter::onClickTutorial
                    presenterOnClickTutorialAndroidViewViewOnClickListener = (((mPresenterOnClickTutorialAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTutorialAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickTutorialAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.dualMainTutorialMainLayout.setOnClickListener(presenterOnClickTutorialAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.dual.view.DualMainTutorialView value;
        public OnClickListenerImpl setValue(kr.co.solrolio.player.ui.baseballplay.dual.view.DualMainTutorialView value) {
            this.value = value;
            // Returns null for a null value, so a listener that would call through null is never
            // installed.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickTutorial(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
