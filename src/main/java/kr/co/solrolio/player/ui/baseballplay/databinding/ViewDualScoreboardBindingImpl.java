/*
 * Fills the scoreboard binding from a single pass over the inflated view tree and keeps a
 * dirty-flag word guarded by synchronized(this). The static table maps each view id to a slot in a
 * 25-entry array that mapBindings fills; the constructor casts each slot to its field type and
 * then schedules a first rebind. invalidateAll sets the flags, hasPendingBindings reads them, and
 * executeBindings clears them without writing any view property. setPresenter only stores the
 * reference, so changing the presenter sets no flag and alters nothing on screen.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class ViewDualScoreboardBindingImpl extends ViewDualScoreboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are not listed; the constructor reads the root and scoreLayout from
        // bindings[0] and bindings[1] and clears their tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scoreItemHeader, 2);
        sViewsWithIds.put(R.id.scoreItem1, 3);
        sViewsWithIds.put(R.id.scoreItem2, 4);
        sViewsWithIds.put(R.id.scoreItem3, 5);
        sViewsWithIds.put(R.id.scoreItem4, 6);
        sViewsWithIds.put(R.id.scoreItem5, 7);
        sViewsWithIds.put(R.id.scoreItem6, 8);
        sViewsWithIds.put(R.id.scoreItem7, 9);
        sViewsWithIds.put(R.id.scoreItem8, 10);
        sViewsWithIds.put(R.id.scoreItem9, 11);
        sViewsWithIds.put(R.id.scoreItem10, 12);
        sViewsWithIds.put(R.id.scoreItem11, 13);
        sViewsWithIds.put(R.id.scoreItem12, 14);
        sViewsWithIds.put(R.id.scoreItemR, 15);
        sViewsWithIds.put(R.id.scoreItemH, 16);
        sViewsWithIds.put(R.id.scoreItemB, 17);
        sViewsWithIds.put(R.id.scoreItemE, 18);
        sViewsWithIds.put(R.id.vsLayout, 19);
        sViewsWithIds.put(R.id.team_image_left, 20);
        sViewsWithIds.put(R.id.score_left, 21);
        sViewsWithIds.put(R.id.center_vs_image, 22);
        sViewsWithIds.put(R.id.score_right, 23);
        sViewsWithIds.put(R.id.team_image_right, 24);
    }

    public ViewDualScoreboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the slot count, covering indexes 0 through 24; a view added to the table needs a
        // new index below this count or the count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ViewDualScoreboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the alphabetical parameter order of the base constructor, so they jump:
        // scoreItem10 is bindings[12] because the table maps it to 12. The 0 means no observable
        // fields are tracked, which matches the empty onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[21]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            );
        // Clears the tags used to find these views during mapBindings; setRootTag then ties the
        // root view to this binding so a later bind on that view can find it.
        this.dualScorboardMainLayout.setTag(null);
        this.scoreLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind; the constructor body runs after
        // the field initializer, so this replaces the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole word with 0x2 rather than OR-ing it in, so hasPendingBindings
                // reports true until executeBindings next clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; the lock keeps this read from interleaving with the
            // swap in executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.presenter so the caller can tell the variable
        // does not belong to this layout.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.dual.view.DualScoreBoardView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.dual.view.DualScoreBoardView Presenter) {
        // Stores the reference only, with no dirty bit, no property notification and no rebind
        // request.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local observable fields the switch has no cases, so a field change never
        // triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock; the snapshot is not
            // read afterwards, so a rebind changes no view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
