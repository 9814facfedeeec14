/*
 * Concrete binding for activity_myteam: a static id table drives mapBindings, which fills nine
 * slots that the constructor casts into the parent's fields, keeping slot 0, the root, in a
 * private field. mDirtyFlags, guarded by the instance lock, tracks pending work; invalidateAll
 * sets it and requests a rebind, and executeBindings clears it without touching views. The
 * presenter setter only stores the value.
 */
package com.fensatra.baseballhdtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseballhdtv.R;

public class ActivityMyteamBindingImpl extends ActivityMyteamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids get slots 1 to 8; slot 0 is the root, which needs no id.
        sViewsWithIds.put(R.id.myteam_top_layout, 1);
        sViewsWithIds.put(R.id.myteam_icon_top_text, 2);
        sViewsWithIds.put(R.id.myteam_top_text, 3);
        sViewsWithIds.put(R.id.myteam_illust, 4);
        sViewsWithIds.put(R.id.gridView, 5);
        sViewsWithIds.put(R.id.buttonLayout, 6);
        sViewsWithIds.put(R.id.guideBtn1, 7);
        sViewsWithIds.put(R.id.guideBtn2, 8);
    }
    /**
     * The root ConstraintLayout is kept here because the parent has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMyteamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus eight registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMyteamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example buttonLayout is registered as 6 and takes bindings[6], while myteamTopLayout
        // takes bindings[1]; the indices must stay in step with the table.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.GridView) bindings[5]
            , (com.fensatra.baseball_common.ui.CFButton) bindings[7]
            , (com.fensatra.baseball_common.ui.CFButton) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared so setRootTag can then record this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 1 selects the presenter; a wrong type throws ClassCastException and any other id
        // returns false.
        if (1 == variableId) {
            setPresenter((com.fensatra.baseballhdtv.activity.MyteamActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.fensatra.baseballhdtv.activity.MyteamActivity Presenter) {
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
