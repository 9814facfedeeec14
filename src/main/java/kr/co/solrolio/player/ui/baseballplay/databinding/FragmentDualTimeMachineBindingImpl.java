/*
 * Concrete binding for fragment_dual_time_machine that routes clicks on the back area to the
 * presenter's onClickBackButton. The constructor finds the views once through mapBindings, and
 * then invalidateAll marks the binding dirty. setPresenter sets its own dirty bit, and both paths
 * request a rebind. executeBindings later reads and clears the bits under the lock, then installs
 * or clears the listener on dualTimemachineBackArea. A single cached OnClickListenerImpl is
 * repointed at whichever presenter is current.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class FragmentDualTimeMachineBindingImpl extends FragmentDualTimeMachineBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are not listed
        // because they are located through their tags, and the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.playerViewLayout, 2);
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(R.id.controllerLayout, 4);
        sViewsWithIds.put(R.id.bb_dual_top_rate_layout_close, 5);
        sViewsWithIds.put(R.id.bb_dual_top_rate_img_close, 6);
        sViewsWithIds.put(R.id.bb_dual_top_rate_area_bg, 7);
        sViewsWithIds.put(R.id.bb_dual_top_rate_layout_open, 8);
        sViewsWithIds.put(R.id.bb_dual_top_rate_img_open, 9);
        sViewsWithIds.put(R.id.bb_top_rate_area, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mPresenterOnClickBackButtonAndroidViewViewOnClickListener;

    public FragmentDualTimeMachineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDualTimeMachineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BBRateMenuController) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Drops the tags mapBindings used to find these views, stores this binding on the root,
        // then schedules a first executeBindings even before any presenter is set.
        this.dualTimemachineBackArea.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, but it lies inside the 0x3 mask in executeBindings, so a
                // full invalidation re-applies the click listener.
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
        // Only BR.presenter is accepted; any other id returns false and changes nothing, and a
        // value of the wrong type throws ClassCastException.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualTimeMachineFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualTimeMachineFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Example: clean flags 0x0 become 0x1, and 0x1 & 0x3 is nonzero, so the next
            // executeBindings re-reads the presenter.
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
        // Copying and zeroing under the lock means a setPresenter call that arrives during this
        // pass sets a fresh bit, which the following pass then handles.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualTimeMachineFragment presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickBackButtonAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter the listener stays null, so the back area ends up with no
                // click listener; otherwise the cached instance is reused.
                if (presenter != null) {
                    // read presenter::onClickBackButton
                    presenterOnClickBackButtonAndroidViewViewOnClickListener = (((mPresenterOnClickBackButtonAndroidViewViewOnClickListener == null) ? (mPresenterOnClickBackButtonAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickBackButtonAndroidViewViewOnClickListener).setValue(presenter));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.dualTimemachineBackArea.setOnClickListener(presenterOnClickBackButtonAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualTimeMachineFragment value;
        public OnClickListenerImpl setValue(kr.co.solrolio.player.ui.baseballplay.dual.fragment.DualTimeMachineFragment value) {
            this.value = value;
            // Returning null for a null value lets the caller clear the view's listener instead of
            // installing one that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickBackButton(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
