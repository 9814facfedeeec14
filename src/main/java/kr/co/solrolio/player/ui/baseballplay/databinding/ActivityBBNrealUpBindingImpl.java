/*
 * Concrete binding for the activity_b_b_nreal_up layout. It maps the inflated view tree into a
 * 47-slot array, casts each slot into the matching base-class field, and tracks whether a rebind
 * is pending. A static table links view ids to slots 2 to 46. Slots 0 and 1 are not in that table
 * and are found through the tags on the root and the score layout. Because the layout binds no
 * expressions, executeBindings only clears the dirty flags and the presenter is simply stored.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class ActivityBBNrealUpBindingImpl extends ActivityBBNrealUpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no included layouts, there are no child bindings to create or forward calls to.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scoreItem1, 2);
        sViewsWithIds.put(R.id.scoreItem2, 3);
        sViewsWithIds.put(R.id.scoreItem3, 4);
        sViewsWithIds.put(R.id.scoreItem4, 5);
        sViewsWithIds.put(R.id.scoreItem5, 6);
        sViewsWithIds.put(R.id.scoreItem6, 7);
        sViewsWithIds.put(R.id.scoreItem7, 8);
        sViewsWithIds.put(R.id.scoreItem8, 9);
        sViewsWithIds.put(R.id.scoreItem9, 10);
        sViewsWithIds.put(R.id.scoreItem10, 11);
        sViewsWithIds.put(R.id.scoreItem11, 12);
        sViewsWithIds.put(R.id.scoreItem12, 13);
        sViewsWithIds.put(R.id.scoreItemR, 14);
        sViewsWithIds.put(R.id.scoreItemH, 15);
        sViewsWithIds.put(R.id.scoreItemB, 16);
        sViewsWithIds.put(R.id.scoreItemE, 17);
        sViewsWithIds.put(R.id.vsLayout, 18);
        sViewsWithIds.put(R.id.team_image_left, 19);
        sViewsWithIds.put(R.id.score_left, 20);
        sViewsWithIds.put(R.id.vsLayout_centerLayout, 21);
        sViewsWithIds.put(R.id.vsLayout_centerLayout_image, 22);
        sViewsWithIds.put(R.id.vsLayout_centerLayout_text, 23);
        sViewsWithIds.put(R.id.score_right, 24);
        sViewsWithIds.put(R.id.team_image_right, 25);
        sViewsWithIds.put(R.id.bsoLayout, 26);
        sViewsWithIds.put(R.id.bsoLayout_B, 27);
        sViewsWithIds.put(R.id.bsoLayout_B_icon1, 28);
        sViewsWithIds.put(R.id.bsoLayout_B_icon2, 29);
        sViewsWithIds.put(R.id.bsoLayout_B_icon3, 30);
        sViewsWithIds.put(R.id.bsoLayout_S, 31);
        sViewsWithIds.put(R.id.bsoLayout_S_icon1, 32);
        sViewsWithIds.put(R.id.bsoLayout_S_icon2, 33);
        sViewsWithIds.put(R.id.bsoLayout_O, 34);
        sViewsWithIds.put(R.id.bsoLayout_O_icon1, 35);
        sViewsWithIds.put(R.id.bsoLayout_O_icon2, 36);
        sViewsWithIds.put(R.id.scoreLayoutRow1BgView, 37);
        sViewsWithIds.put(R.id.scoreLayoutColumn1BgView, 38);
        sViewsWithIds.put(R.id.divider_horizontal_1, 39);
        sViewsWithIds.put(R.id.divider_vertical_1, 40);
        sViewsWithIds.put(R.id.scoreItemHeader, 41);
        sViewsWithIds.put(R.id.scoreItemHeader_title, 42);
        sViewsWithIds.put(R.id.scoreItemHeader_team_icon_1, 43);
        sViewsWithIds.put(R.id.scoreItemHeader_team_name_1, 44);
        sViewsWithIds.put(R.id.scoreItemHeader_team_icon_2, 45);
        sViewsWithIds.put(R.id.scoreItemHeader_team_name_2, 46);
    }


    /**
     * This is the root ConstraintLayout from slot 0. The base class gives it no public field.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and fills an array of 47 slots, placing each view by the id table or
     * by its tag. The array is then handed to the private constructor.
     */
    public ActivityBBNrealUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }

    private ActivityBBNrealUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This passes 0 observable fields, then the slots in the base constructor's parameter
        // order, which differs from slot order. For example, R.id.bsoLayout_O is slot 34, so
        // bindings[34] is the sixth argument and becomes bsoLayoutO.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (com.fensatra.baseball_common.ui.CFTextView) bindings[27]
                , (android.view.View) bindings[28]
                , (android.view.View) bindings[29]
                , (android.view.View) bindings[30]
                , (com.fensatra.baseball_common.ui.CFTextView) bindings[34]
                , (android.view.View) bindings[35]
                , (android.view.View) bindings[36]
                , (com.fensatra.baseball_common.ui.CFTextView) bindings[31]
                , (android.view.View) bindings[32]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[39]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
                , (android.widget.ImageView) bindings[43]
                , (android.widget.ImageView) bindings[45]
                , (com.fensatra.baseball_common.ui.CFTextView) bindings[44]
                , (com.fensatra.baseball_common.ui.CFTextView) bindings[46]
                , (com.fensatra.baseball_common.ui.CFTextView) bindings[42]
                , (android.view.View) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.view.View) bindings[38]
                , (android.view.View) bindings[37]
                , (com.fensatra.baseball_common.ui.CFTextView) bindings[20]
                , (com.fensatra.baseball_common.ui.CFTextView) bindings[24]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[25]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (android.widget.ImageView) bindings[22]
                , (com.fensatra.baseball_common.ui.CFTextView) bindings[23]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that located slots 0 and 1 frees them for other use. setRootTag then
        // ties this binding to root so that a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        this.scoreLayout.setTag(null);
        setRootTag(root);
        // The constructor ends by marking the presenter bit dirty and scheduling a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 2L is flag 1, the presenter bit. It replaces the all-ones starting value instead of
            // adding to it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. Since there are no included bindings, there are no
            // children whose state also has to be checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.presenter is accepted. Any other id returns false and changes nothing. A value
        // of the wrong type for presenter fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBNrealActivityUp) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.somedevices.nreal.BBNrealActivityUp Presenter) {
        // This stores the reference without raising a dirty flag or requesting a rebind, because
        // executeBindings applies nothing that reads the presenter.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change reported for a field never marks this binding dirty. None
        // are registered anyway, since the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags inside one lock keeps a concurrent invalidateAll from
        // being lost between the two steps. Afterwards hasPendingBindings reports false. No view
        // updates follow, because the layout binds no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag 1 (0x2L): presenter
    flag mapping end*/
}
