/*
 * Binds the permission dialog layout. A static table assigns six text views and two buttons to
 * slots in the array that `mapBindings` fills, and the private constructor casts those slots into
 * the base-class fields. The dirty-flag methods track whether a rebind is pending, and
 * `executeBindings` only reads and clears that mask.
 */
package com.fensatra.baseballhdtv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensatra.baseballhdtv.R;

public class BpPermissionDialogBindingImpl extends BpPermissionDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is a slot in the array built by `mapBindings`. Slot 0 is the root
        // `ConstraintLayout`, so the size passed below is 9: the root plus eight mapped views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textview1, 1);
        sViewsWithIds.put(R.id.textview2, 2);
        sViewsWithIds.put(R.id.textview3, 3);
        sViewsWithIds.put(R.id.textview4, 4);
        sViewsWithIds.put(R.id.textview5, 5);
        sViewsWithIds.put(R.id.textview6, 6);
        sViewsWithIds.put(R.id.commonDialogBtn1, 7);
        sViewsWithIds.put(R.id.commonDialogBtn2, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BpPermissionDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BpPermissionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which fits `onFieldChange` always
        // returning false. The arguments follow the base constructor's order, so the buttons from
        // slots 7 and 8 come before the text views from slots 1 to 6.
        super(bindingComponent, root, 0
            , (com.fensatra.baseball_common.ui.CFButton) bindings[7]
            , (com.fensatra.baseball_common.ui.CFButton) bindings[8]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[1]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[2]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[3]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[4]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[5]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag before `setRootTag` leaves the tag slot free for the binding to
        // record itself on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, replacing the all-ones start value. The field initializer
                // runs before this constructor body reaches `invalidateAll`.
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
        // Any id other than 1 returns false, telling the caller the variable is not part of this
        // layout. A non-dialog object passed under id 1 fails the cast.
        boolean variableSet = true;
        // variable id 1 is the presenter
        if (1 == variableId) {
            setPresenter((com.fensatra.baseballhdtv.view.BaseballPermissionDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.fensatra.baseballhdtv.view.BaseballPermissionDialog Presenter) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, since
        // `executeBindings` never reads the presenter.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask under the lock, so a concurrent `invalidateAll` either
            // lands before the read or survives afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
