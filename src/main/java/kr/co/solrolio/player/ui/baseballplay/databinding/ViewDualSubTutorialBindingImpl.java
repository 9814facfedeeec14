/*
 * Fills the tutorial binding from the inflated tree and connects the main layout's click to the
 * presenter. The static table assigns slots in an 8-entry array filled by mapBindings, and the
 * constructor casts each slot to its field and schedules a first rebind. setPresenter sets bit
 * 0x1, notifies observers and requests a rebind; invalidateAll sets 0x2. When executeBindings sees
 * either bit, it installs a cached OnClickListenerImpl that forwards clicks to
 * presenter.onClickTutorial, or removes the listener when the presenter is null. All access to the
 * flags is guarded by synchronized(this).
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class ViewDualSubTutorialBindingImpl extends ViewDualSubTutorialBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not listed; it is the root, dualSubTutorialMainLayout, which the constructor
        // reads from bindings[0].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomButtonsLayout, 1);
        sViewsWithIds.put(R.id.bb_btn_timemachine, 2);
        sViewsWithIds.put(R.id.bb_btn_video, 3);
        sViewsWithIds.put(R.id.bb_btn_position, 4);
        sViewsWithIds.put(R.id.bb_btn_panoramic, 5);
        sViewsWithIds.put(R.id.bb_btn_pitch, 6);
        sViewsWithIds.put(R.id.dualTutorialBubbleText, 7);
    }
    /**
     * Created on the first rebind that has a non-null presenter and then reused, so later
     * presenter changes repoint this same instance instead of allocating a new one.
     */
    @Nullable
    private OnClickListenerImpl mPresenterOnClickTutorialAndroidViewViewOnClickListener;

    public ViewDualSubTutorialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover indexes 0 through 7: the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewDualSubTutorialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the alphabetical parameter order of the base constructor, for example
        // bbBtnPanoramic is bindings[5] and bbBtnTimemachine is bindings[2].
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[7]
            );
        // Clears the root tag used during mapBindings; setRootTag links the root view to this
        // binding.
        this.dualSubTutorialMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask tested in executeBindings, so the first pass sets
                // the click listener even before any presenter is set.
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
            setPresenter((kr.co.solrolio.player.ui.baseballplay.dual.view.DualSubTutorialView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.dual.view.DualSubTutorialView Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Marks the presenter bit, which executeBindings tests through the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers registered for BR.presenter on this binding react before the rebind runs.
        notifyPropertyChanged(BR.presenter);
        // The dirty bit alone schedules nothing; this request makes executeBindings run on the
        // next frame or pending-bindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass uses one presenter even if setPresenter runs
        // meanwhile.
        kr.co.solrolio.player.ui.baseballplay.dual.view.DualSubTutorialView presenter = mPresenter;
        android.view.View.OnClickListener presenterOnClickTutorialAndroidViewViewOnClickListener = null;
        // For example, after setPresenter the snapshot is 0x1, and 0x1 & 0x3 is 1, so the listener
        // is rewired; a snapshot of 0 skips all view work.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null presenter the local stays null and the cached listener is left
                // untouched.
                if (presenter != null) {
                    // read presenter::onClickTutorial
                    presenterOnClickTutorialAndroidViewViewOnClickListener = (((mPresenterOnClickTutorialAndroidViewViewOnClickListener == null) ? (mPresenterOnClickTutorialAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnClickTutorialAndroidViewViewOnClickListener).setValue(presenter));
                }
                // Passing null removes any earlier listener, so clearing the presenter also stops
                // clicks from reaching the old one.
                this.dualSubTutorialMainLayout.setOnClickListener((android.view.View.OnClickListener)presenterOnClickTutorialAndroidViewViewOnClickListener);
        }
    }
    /**
     * Bridges View.OnClickListener to the presenter's onClickTutorial; one instance per binding is
     * reused through setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.co.solrolio.player.ui.baseballplay.dual.view.DualSubTutorialView value;
        public OnClickListenerImpl setValue(kr.co.solrolio.player.ui.baseballplay.dual.view.DualSubTutorialView value) {
            this.value = value;
            // Returns null for a null presenter, so the binding never installs a listener that has
            // nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is installed, since the binding only
            // installs it after setValue returned this.
            this.value.onClickTutorial(arg0); 
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
    flag mapping end*/
}
