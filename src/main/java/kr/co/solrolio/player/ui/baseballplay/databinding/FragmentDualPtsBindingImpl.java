/*
 * Wires the fragment_dual_pts layout to a DualPtsFragment presenter, so clicks on dualPtsBackArea
 * reach the presenter's onClickBackButton. The constructor maps three view slots, hands them to
 * the base class and queues a first bind. setPresenter and invalidateAll set bits in mDirtyFlags.
 * executeBindings consumes those bits and attaches the reused listener, or null when there is no
 * presenter.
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
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualPtsFragment;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPPTSController;

public class FragmentDualPtsBindingImpl extends FragmentDualPtsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is found by id only, while slots 0 and 1 are views the layout marks for binding.
        sViewsWithIds.put(R.id.ptsWebview, 2);
    }
    // listeners
    private OnClickListenerImpl backButtonClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentDualPtsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentDualPtsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the back area and slot 0 is the root, which serves as the main layout.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (BPPTSController) bindings[2]
            );
        this.dualPtsBackArea.setTag(null);
        // The web view's tag is left as it is, because it was found by id rather than through a
        // binding tag.
        this.dualPtsMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind and 0x1 means a presenter change; replacing the
                // flags with 0x2 still passes the 0x3 mask.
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
            setPresenter((DualPtsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable DualPtsFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Example: once the constructor's bind has run the flags are 0, and this makes them
            // 0x1; 0x1 & 0x3 is nonzero, so the next bind reattaches the listener.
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
            mDirtyFlags = 0;
        }
        OnClickListenerImpl presenterOnClickBackButton = null;
        DualPtsFragment presenter = mPresenter;
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            // listener instance is reused across rebinds
            if (backButtonClickListener == null) {
                backButtonClickListener = new OnClickListenerImpl();
            }
            presenterOnClickBackButton = backButtonClickListener.setValue(presenter);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Gets null when the presenter is null, so the back area loses its earlier listener.
            this.dualPtsBackArea.setOnClickListener(presenterOnClickBackButton);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private DualPtsFragment value;
        public OnClickListenerImpl setValue(DualPtsFragment value) {
            this.value = value;
            // Returns null for a null presenter, so executeBindings can pass the result straight
            // to the view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickBackButton(arg0); 
        }
    }
}
