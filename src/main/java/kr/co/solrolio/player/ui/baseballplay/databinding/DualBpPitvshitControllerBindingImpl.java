/*
 * Locates the root RelativeLayout and four child views with ids in one mapping pass, then hands
 * the children to the base class constructor. A single dirty-flag word tracks pending work: the
 * constructor's invalidateAll sets it and schedules a rebind, and executeBindings later takes and
 * clears it. The presenter variable is stored on assignment, but no view in this class reads it,
 * so a rebind changes nothing on screen.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class DualBpPitvshitControllerBindingImpl extends DualBpPitvshitControllerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // read as mboundView0, so the ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contents_area, 1);
        sViewsWithIds.put(R.id.bp_pitvshit_chart_1, 2);
        sViewsWithIds.put(R.id.bp_dual_pitvshit_info, 3);
        sViewsWithIds.put(R.id.bp_pitvshit_chart_2, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DualBpPitvshitControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 5 slots: one for the root plus one for each of the four entries in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DualBpPitvshitControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which matches onFieldChange ignoring every change.
        // Slot indices follow sViewsWithIds, not the parameter order: bp_pitvshit_chart_1 was put
        // at 2, so bindings[2] becomes bpPitvshitChart1, while bindings[3] fills
        // bpDualPitvshitInfo.
        super(bindingComponent, root, 0
            , (kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualHitInfoView) bindings[3]
            , (kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview.BPRightChartViewPad) bindings[2]
            , (kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.rightview.BPRightChartViewPad) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried for mapping; setRootTag then links the root view back to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the single presenter flag (0x1) and means everything must
                // be rebound. It replaces the flags rather than ORing into them, so the initial
                // all-ones value is discarded.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag remains set, that is, between invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.presenter is accepted; any other id leaves the binding unchanged and returns
        // false. A value of the wrong type fails the cast with ClassCastException.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualPitVsHitController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualPitVsHitController Presenter) {
        // Only stores the reference: no dirty bit is set and no rebind is scheduled, since no view
        // here depends on the presenter.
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
            // Swaps the flags out under the same lock that invalidateAll uses, so a flag set
            // during this pass stays for the next one. With no bound expressions, nothing else
            // follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
    flag mapping end*/
}
