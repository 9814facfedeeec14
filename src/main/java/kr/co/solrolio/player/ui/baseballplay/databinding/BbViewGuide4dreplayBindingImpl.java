/*
 * Wires the 4D replay guide layout's views into a binding object. A static id-to-slot table lets
 * the binding base class collect the root and ten child views into an array, and the constructor
 * hands those slots to the superclass in its parameter order. A single dirty-flag word tracks
 * whether a rebind is pending. The presenter can be set by variable id, but executeBindings only
 * clears the flags, so no view is ever written from it.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay.BB4DReplayGuideView;

public class BbViewGuide4dreplayBindingImpl extends BbViewGuide4dreplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers index the array passed to the private constructor; slot 0 is left for the root,
     * so the ten ids fill 1 to 10 and mapBindings is asked for 11 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bb_4dreplay_guide_title_area, 1);
        sViewsWithIds.put(R.id.bb_4dreplay_guide_title_txt, 2);
        sViewsWithIds.put(R.id.bb_4dreplay_guide_img_area, 3);
        sViewsWithIds.put(R.id.bb_4dreplay_guide_txt_area, 4);
        sViewsWithIds.put(R.id.bb_4dreplay_guide_txt, 5);
        sViewsWithIds.put(R.id.bb_4dreplay_guide_close_btn, 6);
        sViewsWithIds.put(R.id.bb_4dreplay_guide_close_txt, 7);
        sViewsWithIds.put(R.id.bb_4dreplay_guide_checkbox_layout, 8);
        sViewsWithIds.put(R.id.bb_4dreplay_guide_checkbox_btn, 9);
        sViewsWithIds.put(R.id.bb_4dreplay_guide_checkbox_txt, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BbViewGuide4dreplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BbViewGuide4dreplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout for that slot; for example slot 6 holds
        // the close button id and is cast to LinearLayout, so changing that view's type in the
        // layout would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[9]
            , (LinearLayout) bindings[8]
            , (CFTextView) bindings[10]
            , (LinearLayout) bindings[6]
            , (CFTextView) bindings[7]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[1]
            , (CFTextView) bindings[2]
            , (CFTextView) bindings[5]
            , (LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set every flag bit by this point, so this call narrows
        // the word to 0x2 and schedules a first rebind.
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
        // Only the presenter id is accepted; any other id leaves state unchanged and returns
        // false.
        if (BR.presenter == variableId) {
            setPresenter((BB4DReplayGuideView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable BB4DReplayGuideView Presenter) {
        // The presenter is stored without setting a dirty bit or requesting a rebind, so
        // hasPendingBindings is not affected by this call.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields passed to the superclass, no observable is registered, so there
        // is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the same lock as invalidateAll means a concurrent
            // invalidation either lands before the read or leaves a fresh non-zero word for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
