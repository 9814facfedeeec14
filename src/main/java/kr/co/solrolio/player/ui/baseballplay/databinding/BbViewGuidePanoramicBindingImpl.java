/*
 * Binds the panoramic guide layout. A static table assigns fifteen view ids to slots 1 to 15, and
 * mapBindings fills a 16-entry array with those views and the root at slot 0. The private
 * constructor then forwards the slots to the abstract base in its parameter order. Dirty state
 * lives in one long: invalidateAll sets it and requests a rebind, and executeBindings clears it
 * without touching any view. The presenter is accepted through setVariable or setPresenter and is
 * only stored.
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
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.panoramic.BBPanoramicGuideView;

public class BbViewGuidePanoramicBindingImpl extends BbViewGuidePanoramicBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table size and the count passed to mapBindings must agree: the highest slot here is 15,
     * so 16 entries are needed, and a new id slot would need the count raised too.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bb_panoramic_guide_title_area, 1);
        sViewsWithIds.put(R.id.bb_panoramic_guide_title_txt, 2);
        sViewsWithIds.put(R.id.bb_panoramic_guide_img_area, 3);
        sViewsWithIds.put(R.id.bb_panoramic_zoom_in_img_layout, 4);
        sViewsWithIds.put(R.id.bb_panoramic_guide_zoom_in_txt, 5);
        sViewsWithIds.put(R.id.bb_panoramic_zoom_out_layout, 6);
        sViewsWithIds.put(R.id.bb_panoramic_zoom_out_img_layout, 7);
        sViewsWithIds.put(R.id.bb_panoramic_guide_zoom_out_txt, 8);
        sViewsWithIds.put(R.id.bb_panoramic_guide_zoom_txt_area, 9);
        sViewsWithIds.put(R.id.bb_panoramic_guide_zoom_txt, 10);
        sViewsWithIds.put(R.id.bb_panoramic_guide_close_btn, 11);
        sViewsWithIds.put(R.id.bb_panoramic_guide_close_txt, 12);
        sViewsWithIds.put(R.id.bb_panoramic_guide_checkbox_layout, 13);
        sViewsWithIds.put(R.id.bb_panoramic_guide_checkbox_btn, 14);
        sViewsWithIds.put(R.id.bb_panoramic_guide_checkbox_txt, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public BbViewGuidePanoramicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BbViewGuidePanoramicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in constructor order, so each index must be looked up in the table above;
        // for example bindings[14] is the checkbox button id and goes first as
        // bbPanoramicGuideCheckboxBtn, while slot 3, the image area, is cast to LinearLayout.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[14]
            , (LinearLayout) bindings[13]
            , (CFTextView) bindings[15]
            , (LinearLayout) bindings[11]
            , (CFTextView) bindings[12]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[1]
            , (CFTextView) bindings[2]
            , (CFTextView) bindings[5]
            , (CFTextView) bindings[8]
            , (CFTextView) bindings[10]
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[7]
            , (LinearLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here; the all-ones initial value from the field initializer
                // is replaced during construction, so hasPendingBindings reports true until the
                // first executeBindings.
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
        // Callers binding by id get false for any id other than the presenter's; the value is cast
        // here, so an object of the wrong type throws ClassCastException.
        if (BR.presenter == variableId) {
            setPresenter((BBPanoramicGuideView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable BBPanoramicGuideView Presenter) {
        // No dirty bit or rebind is requested, so setting the presenter alone does not make
        // hasPendingBindings true.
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
            // Copy and clear happen under the same lock as invalidateAll, so a flag set during
            // this pass is either read here or left set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
