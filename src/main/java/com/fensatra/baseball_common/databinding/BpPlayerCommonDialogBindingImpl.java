/*
 * Concrete binding for bp_player_common_dialog. A static table gives each of eight view ids a slot
 * from 1 to 8, and slot 0 holds the root ConstraintLayout. The constructor has mapBindings fill a
 * nine-slot array from the view tree, then passes the slots, cast to their view types, to the base
 * constructor. A dirty-flag word, guarded by synchronizing on the binding, records pending work.
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. setPresenter
 * only stores the presenter, and executeBindings only resets the flags.
 */
package com.fensatra.baseball_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.BR;
import com.fensatra.baseball_common.R;

public class BpPlayerCommonDialogBindingImpl extends BpPlayerCommonDialogBinding {

    /**
     * Null because the layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the index read in the private constructor. For example,
        // R.id.checkBox maps to 5, and bindings[5] is cast to CheckBox and passed as the first
        // view argument. Changing a number without changing the matching index hands the wrong
        // view to a field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.desc1, 3);
        sViewsWithIds.put(R.id.desc2, 4);
        sViewsWithIds.put(R.id.checkBox, 5);
        sViewsWithIds.put(R.id.noshowagain, 6);
        sViewsWithIds.put(R.id.commonDialogBtn1, 7);
        sViewsWithIds.put(R.id.commonDialogBtn2, 8);
    }
    /**
     * The root view, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BpPlayerCommonDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 covers the root slot plus the eight id slots listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BpPlayerCommonDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked, which is also why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (com.fensatra.baseball_common.ui.CFButton) bindings[7]
            , (com.fensatra.baseball_common.ui.CFButton) bindings[8]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[3]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[6]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view, then setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as hasPendingBindings and executeBindings. The flag word is assigned
        // outright rather than OR-ed.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from invalidateAll until executeBindings resets the flags to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id other than BR.presenter, so a caller can tell that this
     * layout does not declare that variable. A value of the wrong type for presenter fails at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((com.fensatra.baseball_common.ui.BaseballCommonDialog) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the presenter. It neither sets a dirty flag nor requests a rebind.
     */
    public void setPresenter(@Nullable com.fensatra.baseball_common.ui.BaseballCommonDialog Presenter) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
