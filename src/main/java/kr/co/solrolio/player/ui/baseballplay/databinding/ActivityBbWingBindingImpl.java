/*
 * Binds one activity layout's views into typed slots and holds a presenter, without writing any
 * values into the views. The public constructor has mapBindings walk the root view and fill a
 * 73-entry array, guided by the static id-to-slot table. The private constructor casts those slots
 * and passes them on to the superclass, then clears the lookup tags on the two tagged views and
 * schedules a first bind. A dirty-flag word, guarded by the instance lock, connects invalidateAll,
 * hasPendingBindings and executeBindings. setPresenter only stores its argument.
 */
package kr.co.solrolio.player.ui.baseballplay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kr.co.solrolio.player.ui.baseballplay.BR;
import kr.co.solrolio.player.ui.baseballplay.R;

public class ActivityBbWingBindingImpl extends ActivityBbWingBinding {

    /**
     * Null means the layout has no included sub-layouts, so mapBindings has nothing to expand into
     * nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Table from view id to slot index in the bindings array; mapBindings uses it to place each
     * view it finds by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 72 are assigned here, one per id. Slots 0 and 1 are absent, so mapBindings
        // fills them from the views' layout tags instead. For example, R.id.closeBtn goes to slot
        // 19, which the private constructor casts to ImageButton.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.title, 18);
        sViewsWithIds.put(R.id.closeBtn, 19);
        sViewsWithIds.put(R.id.divider_horizontal_1, 20);
        sViewsWithIds.put(R.id.divider_horizontal_2, 21);
        sViewsWithIds.put(R.id.divider_vertical_1, 22);
        sViewsWithIds.put(R.id.scoreItemHeader, 23);
        sViewsWithIds.put(R.id.scoreItemHeader_title, 24);
        sViewsWithIds.put(R.id.scoreItemHeader_team_icon_1, 25);
        sViewsWithIds.put(R.id.scoreItemHeader_team_name_1, 26);
        sViewsWithIds.put(R.id.scoreItemHeader_team_icon_2, 27);
        sViewsWithIds.put(R.id.scoreItemHeader_team_name_2, 28);
        sViewsWithIds.put(R.id.divider_vertical_2, 29);
        sViewsWithIds.put(R.id.stadiumLayout, 30);
        sViewsWithIds.put(R.id.stadiumLayout_pitcher_img, 31);
        sViewsWithIds.put(R.id.stadiumLayout_pitcher_team_icon, 32);
        sViewsWithIds.put(R.id.stadiumLayout_pitcher_info, 33);
        sViewsWithIds.put(R.id.stadiumLayout_pitcher_name, 34);
        sViewsWithIds.put(R.id.stadiumLayout_pitcher_divider, 35);
        sViewsWithIds.put(R.id.stadiumLayout_pitcher_count, 36);
        sViewsWithIds.put(R.id.stadiumLayout_1st_img, 37);
        sViewsWithIds.put(R.id.stadiumLayout_1st_juja_img, 38);
        sViewsWithIds.put(R.id.stadiumLayout_1st_team_icon, 39);
        sViewsWithIds.put(R.id.stadiumLayout_1st_info, 40);
        sViewsWithIds.put(R.id.stadiumLayout_1st_name, 41);
        sViewsWithIds.put(R.id.stadiumLayout_2nd_img, 42);
        sViewsWithIds.put(R.id.stadiumLayout_2nd_juja_img, 43);
        sViewsWithIds.put(R.id.stadiumLayout_2nd_team_icon, 44);
        sViewsWithIds.put(R.id.stadiumLayout_2nd_info, 45);
        sViewsWithIds.put(R.id.stadiumLayout_2nd_name, 46);
        sViewsWithIds.put(R.id.stadiumLayout_3rd_img, 47);
        sViewsWithIds.put(R.id.stadiumLayout_3rd_juja_img, 48);
        sViewsWithIds.put(R.id.stadiumLayout_3rd_team_icon, 49);
        sViewsWithIds.put(R.id.stadiumLayout_3rd_info, 50);
        sViewsWithIds.put(R.id.stadiumLayout_3rd_name, 51);
        sViewsWithIds.put(R.id.stadiumLayout_hitter_img, 52);
        sViewsWithIds.put(R.id.stadiumLayout_hitter_team_icon, 53);
        sViewsWithIds.put(R.id.stadiumLayout_hitter_info, 54);
        sViewsWithIds.put(R.id.stadiumLayout_hitter_name, 55);
        sViewsWithIds.put(R.id.bsoLayout, 56);
        sViewsWithIds.put(R.id.bsoLayout_title, 57);
        sViewsWithIds.put(R.id.bsoLayout_B, 58);
        sViewsWithIds.put(R.id.bsoLayout_B_icon1, 59);
        sViewsWithIds.put(R.id.bsoLayout_B_icon2, 60);
        sViewsWithIds.put(R.id.bsoLayout_B_icon3, 61);
        sViewsWithIds.put(R.id.bsoLayout_S, 62);
        sViewsWithIds.put(R.id.bsoLayout_S_icon1, 63);
        sViewsWithIds.put(R.id.bsoLayout_S_icon2, 64);
        sViewsWithIds.put(R.id.bsoLayout_O, 65);
        sViewsWithIds.put(R.id.bsoLayout_O_icon1, 66);
        sViewsWithIds.put(R.id.bsoLayout_O_icon2, 67);
        sViewsWithIds.put(R.id.waithitterLayout, 68);
        sViewsWithIds.put(R.id.waithitter_title, 69);
        sViewsWithIds.put(R.id.waithitter_1, 70);
        sViewsWithIds.put(R.id.waithitter_2, 71);
        sViewsWithIds.put(R.id.waithitter_3, 72);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    /**
     * Pending-work bits, read and written only while holding this instance's lock. Starting at -1
     * means every bit is set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    /**
     * The count 73 is the array length and must exceed the highest slot in sViewsWithIds, which is
     * 72. If a view were added at slot 73 without raising this count, its index would fall outside
     * the array.
     */
    public ActivityBbWingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. Each cast must match the real view class at that slot, otherwise
     * a ClassCastException is thrown here. The 0 tells ViewDataBinding that no observable fields
     * are tracked.
     */
    private ActivityBbWingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[58]
            , (android.view.View) bindings[59]
            , (android.view.View) bindings[60]
            , (android.view.View) bindings[61]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[65]
            , (android.view.View) bindings[66]
            , (android.view.View) bindings[67]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[62]
            , (android.view.View) bindings[63]
            , (android.view.View) bindings[64]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[57]
            , (android.widget.ImageButton) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[29]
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
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[26]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[28]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[24]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.widget.ImageView) bindings[38]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[41]
            , (android.widget.ImageView) bindings[39]
            , (kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.ImageView) bindings[43]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[46]
            , (android.widget.ImageView) bindings[44]
            , (kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (android.widget.ImageView) bindings[48]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[51]
            , (android.widget.ImageView) bindings[49]
            , (kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[55]
            , (android.widget.ImageView) bindings[53]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[36]
            , (android.view.View) bindings[35]
            , (kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BPRoundImageView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[34]
            , (android.widget.ImageView) bindings[32]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[18]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[70]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[71]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[72]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
            , (com.fensatra.baseball_common.ui.CFTextView) bindings[69]
            );
        // Slot 0 is the layout root, which was found by its tag rather than by id.
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings relied on means they do not stay on these two views
        // after binding.
        this.boundView0.setTag(null);
        this.scoreLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks the binding dirty and requests a bind, so executeBindings runs at least once after
        // construction.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which overwrites any other bits that were set.
     * requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. That is the case from invalidateAll until
     * executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.presenter. Any other id returns false, which tells the caller this layout
     * has no such variable. If a value of the wrong type is passed for the presenter id, the cast
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((kr.co.solrolio.player.ui.baseballplay.wing.BBWingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit is set and no rebind is requested, so the views are
     * not refreshed by this call.
     */
    @Override
    public void setPresenter(@Nullable kr.co.solrolio.player.ui.baseballplay.wing.BBWingActivity Presenter) {
        this.mPresenter = Presenter;
    }

    /**
     * Always false, because the superclass was given zero local fields and so no observable field
     * can signal a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the flags and clears them in a single locked step, so a concurrent invalidateAll is
     * either included in this pass or left for the next one. No view values are assigned here, so
     * the only effect is that hasPendingBindings returns false again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
