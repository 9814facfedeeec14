/*
 * Gives the concrete binding for the new-webview screen. A static table maps each view id to a
 * slot; mapBindings fills a five-slot array from the root, and the private constructor hands slots
 * 1 to 4 to the parent's view fields. A dirty-flag long, guarded by this object's lock, records
 * whether a rebind is pending: invalidateAll sets it and asks for a rebind, and executeBindings
 * reads and clears it. Only the presenter variable is accepted, and no view property is set from
 * it.
 */
package com.solrolio.baseballmainlib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrolio.baseballmainlib.BR;
import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.activity.NewWebviewActivity;
import com.solrolio.baseballmainlib.web.WebView;
import com.fensatra.baseball_common.ui.CFTextView;

public class BbActivityNewWebviewBindingImpl extends BbActivityNewWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root FrameLayout and slots 1 to 4 hold the views found by id, so
        // mapBindings is asked for 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleArea, 1);
        sViewsWithIds.put(R.id.titleTextView, 2);
        sViewsWithIds.put(R.id.closeBtn, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public BbActivityNewWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BbActivityNewWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (RelativeLayout) bindings[1]
            , (CFTextView) bindings[2]
            , (WebView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag on the root FrameLayout before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets the flags to zero.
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
        // Any other id returns false and leaves the presenter untouched, so a caller can tell that
        // this layout does not declare that variable.
        if (BR.presenter == variableId) {
            setPresenter((NewWebviewActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable NewWebviewActivity Presenter) {
        // Only stores the reference; no rebind is requested, and executeBindings does not read the
        // presenter.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the same lock invalidateAll uses, so the pending
        // state returns to false in one step.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
