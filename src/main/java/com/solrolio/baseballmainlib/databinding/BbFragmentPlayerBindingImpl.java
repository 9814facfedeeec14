/*
 * Binds the player fragment layout, whose root is a constraint layout, and it has no data
 * variables. The constructor maps the views into a 3-slot array, hands the inner layout and the
 * web view to the parent binding and keeps the root. The invalidate, pending and execute methods
 * share one dirty-flag field under the object's lock, and executing a bind only clears that field.
 */
package com.solrolio.baseballmainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.web.WebView;

public class BbFragmentPlayerBindingImpl extends BbFragmentPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerWebview, 1);
        // Slots 1 and 2 hold the views with ids, and slot 0 is the root, so mapBindings needs 3
        // slots.
        sViewsWithIds.put(R.id.bbPlayerLayout, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public BbFragmentPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BbFragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order rather than slot order: the layout
        // comes from slot 2, then the web view from slot 1.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (WebView) bindings[1]
            );
        // The root has no entry in the id map and is read from slot 0, and its tag is cleared once
        // mapping is done.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag here, so any invalidation makes hasPendingBindings true
                // until the next bind.
                mDirtyFlags = 0x1L;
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
            // Any variable id is reported as set and nothing is stored, because the layout
            // declares none.
            return variableSet;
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
            // Taking and zeroing the flags is all a bind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
