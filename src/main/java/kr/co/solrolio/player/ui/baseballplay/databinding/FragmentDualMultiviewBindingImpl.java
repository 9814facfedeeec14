/*
 * Binds the multiview layout to a DualMultiviewFragment, so that a tap on one container view calls
 * the fragment's onClickBackButton. The constructor maps twelve view slots, passes ten named views
 * up to the base class, keeps the root and the click target privately, and calls invalidateAll.
 * Setting the presenter raises bit 0x1 and schedules a rebind. executeBindings then builds or
 * reuses one OnClickListenerImpl holding the presenter and installs it, or installs null when
 * there is no presenter. Each method that touches the dirty-flag word does so under this binding's
 * monitor.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class FragmentDualMultiviewBindingImpl extends FragmentDualMultiviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fills slots 2 through 11. Slots 0 and 1 are not listed here; the constructor reads them
        // directly as mboundView0 and mboundView1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dualMultiviewlayout, 2);
        sViewsWithIds.put(R.id.multiviewitem1, 3);
        sViewsWithIds.put(R.id.multiviewitem2, 4);
        sViewsWithIds.put(R.id.multiviewitem3, 5);
        sViewsWithIds.put(R.id.multiviewitem4, 6);
        sViewsWithIds.put(R.id.guideline_grid_ver, 7);
        sViewsWithIds.put(R.id.guideline_grid_hor, 8);
        sViewsWithIds.put(R.id.guideline_hor_1, 9);
        sViewsWithIds.put(R.id.guideline_hor_2, 10);
        sViewsWithIds.put(R.id.guideline_hor_3, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Target of the presenter's back-button listener. Its listener is replaced on every rebind
     * that sees flag 0x1 or 0x2.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // listeners
    private OnClickListenerImpl mPresenterOnClickBackButtonAndroidViewViewOnClickListener;

    public FragmentDualMultiviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root, mboundView1, and the ten ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentDualMultiviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[8] becomes guidelineGridHor and bindings[7] becomes guidelineGridVer, because
        // guideline_grid_ver was registered at 7 and guideline_grid_hor at 8.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualMultiviewItemView) bindings[3]
            , (kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualMultiviewItemView) bindings[4]
            , (kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualMultiviewItemView) bindings[5]
            , (kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualMultiviewItemView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Both private views drop their mapping tag, and setRootTag then lets the root view
        // resolve back to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called last, so the first executeBindings sees bit 0x2 and sets the listener even if
        // setPresenter is never called. With no presenter, that call sets a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the rebind-everything bit 0x2, one above the presenter
                // bit 0x1.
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
        // Only BR.presenter is handled; other ids return false with no change. A value that is not
        // a DualMultiviewFragment throws ClassCastException at the cast.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualMultiviewFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualMultiviewFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Sets the presenter bit before notifying BR.presenter observers and requesting the
            // rebind, so the scheduled executeBindings sees the change.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are swapped out under the lock, so a setPresenter that lands while this runs
            // leaves its bit for another pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener presenterOnClickBackButtonAndroidViewViewOnClickListener = null;
        kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualMultiviewFragment presenter = mPresenter;

        // 0x3 covers both the presenter bit and the invalidate-all bit. For example, right after
        // construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so this branch runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // When presenter is null, the listener variable stays null, and the later
                // setOnClickListener call removes any earlier handler.
                if (presenter != null) {
                    // read presenter::onClickBackButton
                    presenterOnClickBackButtonAndroidViewViewOnClickListener = (((mPresenterOnClickBackButtonAndroidViewViewOnClickListener == null) ? (mPresenterOnClickBackButtonAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickBackButtonAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        // Uses the same mask as the branch above, so the listener is applied exactly when it was
        // just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(presenterOnClickBackButtonAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualMultiviewFragment value;
        /**
         * Returns null for a null value, so the result can go straight to setOnClickListener to
         * clear the handler; otherwise returns this.
         */
        public OnClickListenerImpl setValue(kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualMultiviewFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the presenter held since the last rebind. value is
            // non-null whenever this instance is installed, because setValue returns null
            // otherwise.
            this.value.onClickBackButton(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
    flag mapping end*/
}
