/*
 * Binds a strikezone controller layout whose only mapped view is its root ConstraintLayout, and
 * routes clicks on that root to the presenter's onClickView. setPresenter stores the presenter and
 * sets a dirty bit, and invalidateAll sets the rebind-all bit. executeBindings later reads and
 * clears both bits under the object lock, then installs or clears the root's click listener. The
 * constructor maps the view and calls invalidateAll before the first pass, so the root's listener
 * state is applied even if no presenter is ever set.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;

public class BpControllerStrikezoneBindingImpl extends BpControllerStrikezoneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerStrikezoneBindingImpl.OnClickListenerImpl presenterClickListener;

    public BpControllerStrikezoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests one view slot; with no includes and no id map, slot 0 is filled with the root
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BpControllerStrikezoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to find the root during mapping, once the reference is held.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending presenter bit, but 0x2 alone still
                // passes the 0x3 mask in executeBindings, so everything is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether presenter or rebind-all, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the presenter variable is recognised; any other id returns false so the caller
        // knows nothing was set.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController Presenter) {
        // The field is written before the flag, so the next executeBindings sees the new presenter
        // when it reads mPresenter.
        this.mPresenter = Presenter;
        synchronized(this) {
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
            // Copying and zeroing the flags in one locked step means a setPresenter during binding
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController presenter = mPresenter;
        android.view.View.OnClickListener presenterClickListenerAndroidViewViewOnClickListener = null;

        // Example: after construction the flags are 0x2 and after setPresenter 0x1; either ANDed
        // with 0x3 is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {

                // The single listener holder is created lazily and reused across rebinds; with a
                // null presenter the local listener stays null.
                if (presenter != null) {
                    // read presenter::onClickView(view)
                    presenterClickListenerAndroidViewViewOnClickListener = (((presenterClickListener == null) ? (presenterClickListener = new OnClickListenerImpl()) : presenterClickListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null removes any earlier listener, so clearing the presenter disables clicks
            // on the root.
            this.rootLayout.setOnClickListener(presenterClickListenerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController value;
        /**
         * Returning null for a null presenter lets the caller pass the result straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPStrikezoneController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickView(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
