/*
 * Concrete binding for activity_lgpermission: mapBindings walks the root view and puts the root in
 * slot 0 and each registered id into its numbered slot, and the constructor casts those slots into
 * the parent's eleven fields. Dirty state sits in mDirtyFlags, guarded by the instance lock;
 * invalidateAll sets a bit and asks for a rebind, and executeBindings only clears it. setVariable
 * routes id 1 to setPresenter, which stores the value with no rebind.
 */
package com.fensatra.baseballhdtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseballhdtv.R;

public class ActivityLgpermissionBindingImpl extends ActivityLgpermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbers run 1 to 10 in layout order; slot 0 is left for the root.
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.title1, 2);
        sViewsWithIds.put(R.id.title2, 3);
        sViewsWithIds.put(R.id.permissionLayout, 4);
        sViewsWithIds.put(R.id.permissionTitle, 5);
        sViewsWithIds.put(R.id.permissionDesc, 6);
        sViewsWithIds.put(R.id.helpText1, 7);
        sViewsWithIds.put(R.id.bottomLayout, 8);
        sViewsWithIds.put(R.id.btnCancel, 9);
        sViewsWithIds.put(R.id.btnOk, 10);
    }

    public ActivityLgpermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLgpermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast matches the table: bottomLayout gets bindings[8] and topLayout bindings[1], so
        // reordering the ids above without changing these indices would assign the wrong views or
        // fail a cast.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.fensatra.baseball_common.ui.CFButton) bindings[9]
            , (com.fensatra.baseball_common.ui.CFButton) bindings[10]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[7]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.activityLgpermission.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags ends construction at 0x2 and
        // hasPendingBindings reports true until executeBindings runs.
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
        // Variable id 1 is the presenter; a value of another type throws ClassCastException, and
        // unknown ids return false.
        if (1 == variableId) {
            setPresenter((com.fensatra.baseballhdtv.activity.LGPermissionActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.fensatra.baseballhdtv.activity.LGPermissionActivity Presenter) {
        // No dirty bit is set here, so views are not refreshed because of a new presenter.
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
            // Clearing under the same lock as hasPendingBindings keeps the two from seeing a
            // half-done update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
