/*
 * Connects the nickname dialog layout to its base binding. It locates the five public views and
 * keeps the root ConstraintLayout privately, tracking a dirty-flag word in the same way as the
 * rate menu binding. setPresenter here only stores the presenter, and executeBindings only clears
 * the flags. As a result, binding never changes a view; the presenter is simply held so
 * getPresenter can return it.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class BbLayoutNicknameInputDialogBindingImpl extends BbLayoutNicknameInputDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 of the bindings array are found by these ids, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.edit_text, 2);
        sViewsWithIds.put(R.id.horizontal_sep, 3);
        sViewsWithIds.put(R.id.desc, 4);
        sViewsWithIds.put(R.id.commonDialogBtn1, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BbLayoutNicknameInputDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot for each index 0 to 5 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BbLayoutNicknameInputDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fensatra.baseball_common.ui.CFButton) bindings[5]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.view.View) bindings[3]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[1]
            );
        // The root layout is kept only in this class; its tag is cleared after mapping, as for the
        // other bound views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules a pass that
        // just clears it.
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
        // True only from an invalidateAll until the next executeBindings, since setPresenter never
        // sets a bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is rejected with false.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.ui.popup.BBNicknameInputDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.ui.popup.BBNicknameInputDialog Presenter) {
        // Sets no dirty bit, sends no notification and requests no rebind, so a new presenter
        // leaves the pending state as it was.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and zeroed under the lock. Nothing else follows because no view depends
        // on the presenter.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
