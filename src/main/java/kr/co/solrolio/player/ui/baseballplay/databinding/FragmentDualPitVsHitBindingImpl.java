/*
 * Connects the fragment_dual_pit_vs_hit layout to a DualPitVsHitFragment presenter, with one
 * behavior: clicks on backButtonLayout call the presenter's onClickBackButton. setPresenter and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings consumes those bits
 * and attaches or clears the click listener. The listener object is created on the first bind that
 * has a presenter and is reused afterwards.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualPitVsHitFragment;

public class FragmentDualPitVsHitBindingImpl extends FragmentDualPitVsHitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id alone; both slots come from views the layout marks for binding.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout backButtonLayout;
    // listeners
    private OnClickListenerImpl backButtonClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentDualPitVsHitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds two slots: 0 is the root main layout and 1 is the back button layout, which stays
        // private to this class. mDirtyFlags starts at -1L, so every bit counts as pending.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentDualPitVsHitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            );
        this.dualPitVsHitMainLayout.setTag(null);
        this.backButtonLayout = (ConstraintLayout) bindings[1];
        this.backButtonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit, which does no harm because 0x2 alone passes the
                // same 0x3 mask.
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
        if (BR.presenter == variableId) {
            setPresenter((DualPitVsHitFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable DualPitVsHitFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // With the flags at 0 this yields 0x1, which passes the 0x3 mask on the next
            // executeBindings and rebinds the listener to the new presenter.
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
            // Snapshots and resets the flags under the lock, so bits set while binding runs
            // schedule another pass.
            mDirtyFlags = 0;
        }
        OnClickListenerImpl presenterOnClickBackButton = null;
        DualPitVsHitFragment presenter = mPresenter;
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            // listener instance is reused across rebinds
            if (backButtonClickListener == null) {
                backButtonClickListener = new OnClickListenerImpl();
            }
            presenterOnClickBackButton = backButtonClickListener.setValue(presenter);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Receives null when no presenter is set, which clears any listener from an earlier
            // presenter.
            this.backButtonLayout.setOnClickListener(presenterOnClickBackButton);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private DualPitVsHitFragment value;
        public OnClickListenerImpl setValue(DualPitVsHitFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickBackButton(arg0); 
        }
    }
}
