/*
 * Shows one game-list cell for a match: two scores drawn as digit images, a base-runner image, and
 * inning and BSO texts, with parts resized when the cell gains or loses focus. It overrides hooks
 * of BPLeftItemBottomPadBase and reads its subView and context fields. setScheduleData fills the
 * values after the base class handles its part. setFocusStyle and setNormalStyle apply the same
 * five size changes with different dimensions. PhoneConfigInfo.isPortableIptvDeviceUI() picks both
 * the layout and each dimension set, so every view ID used here must exist in both the pad and
 * phone layouts.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPLeftItemBottomPadType3 extends BPLeftItemBottomPadBase {

	public BPLeftItemBottomPadType3(Context context) {
		super(context);
	}

	public BPLeftItemBottomPadType3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BPLeftItemBottomPadType3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initLayout() {
		// Base setup runs first. The bold Noto Sans font is then applied only to the BSO and
		// inning texts. Both IDs must be in the layout returned by getLayoutID, or findViewById
		// returns null and the call on it throws.
		super.initLayout();

		((CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_3_bso)).setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
		((CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_3_inn)).setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
	}

	@Override
	protected int getLayoutID() {
		// Pad and phone layouts are separate files sharing the same view IDs. A view added to one
		// must be added to the other, because the lookups below do not check for null.
		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			return R.layout.pad_bp_gamelist_item_type_3;
		} else {
			return R.layout.phone_bp_gamelist_item_type_3;
		}
	}

	@Override
	public void setScheduleData(BPStadiumMatchList data) {
		// data must be non-null, since its getters are called right after the base class has used
		// it.
		super.setScheduleData(data);
		setAScore(data.getaTeamScore());
		setHScore(data.gethTeamScore());
		setBase(data.getBaseRunner());
		setInn(data.getTb());
		setBSO(data.getBso());
	}

	private void setBSO(String _bso) {
		((CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_3_bso)).setText(_bso);
	}

	private void setInn(String _inn) {
		((CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_3_inn)).setText(_inn);
	}

	/**
	 * The base-runner string is passed through unchanged, and BBUIUtils turns it into the
	 * drawable. The literal 1 is forwarded as is.
	 */
	private void setBase(String _base) {
		((ImageView)subView.findViewById(R.id.bp_gamelist_item_type_3_base)).setImageDrawable(BBUIUtils.getBaseRunnerDrawalbe(context, _base, 1));
	}

	/**
	 * Looks up the a-team tens and ones image views and hands them to setScore. setHScore does the
	 * same with the h-team views.
	 */
	private void setAScore(int _score) {
		ImageView view_10 = (ImageView)subView.findViewById(R.id.bp_gamelist_item_type_3_ascore_10);
		ImageView view_1 = (ImageView)subView.findViewById(R.id.bp_gamelist_item_type_3_ascore_1);
		setScore(view_10, view_1, _score);
	}

	private void setHScore(int _score) {
		ImageView view_10 = (ImageView)subView.findViewById(R.id.bp_gamelist_item_type_3_hscore_10);
		ImageView view_1 = (ImageView)subView.findViewById(R.id.bp_gamelist_item_type_3_hscore_1);

		setScore(view_10, view_1, _score);
	}

	/**
	 * Splits a score across two image views. Index 0 of the drawable list goes to the ones view
	 * and index 1 to the tens view. With fewer than two drawables, the tens view is hidden and
	 * only the ones view is updated.
	 */
	private void setScore(ImageView _view_10, ImageView _view_1, int _score) {
		ArrayList<Drawable> scoreList = BBUIUtils.getNumberDrawables(context, _score);

		if (scoreList.size() >= 2) {
			// VISIBLE is set again on every call because the same view may have been hidden by an
			// earlier call that had a shorter drawable list.
			_view_10.setVisibility(VISIBLE);
			_view_10.setImageDrawable(scoreList.get(1));
		} else {
			// GONE rather than INVISIBLE, so the tens slot takes no room in its LinearLayout and
			// the ones digit moves into its place.
			_view_10.setVisibility(GONE);
		}
		// Index 0 is read without a size check, so getNumberDrawables must return at least one
		// drawable for any score passed in.
		_view_1.setImageDrawable(scoreList.get(0));
	}

	@Override
	protected void setFocusStyle() {
		// Each step here has a partner in setNormalStyle that writes the same fields with the
		// unfocused values. Any field changed in one must also be reset in the other, or the
		// focused size stays after focus leaves.
		super.setFocusStyle();

		setTopLayoutFocus();
		setBaseFocus();
		setScoreFocus();
		setInnFocus();
		setBSOStyle(true);
	}

	@Override
	protected void setNormalStyle() {
		super.setNormalStyle();

		// Mirrors setFocusStyle step for step, restoring the unfocused height, width, margin and
		// text style values.
		setTopLayoutNormal();
		setBaseNormal();
		setScoreNormal();
		setInnNormal();
		setBSOStyle(false);
	}

	/**
	 * Starts from the phone style and switches to the pad style only on a portable IPTV device UI.
	 * setInnNormal follows the same pattern with the normal styles.
	 */
	private void setInnFocus() {
		int style = R.style.phone_bp_gamelist_item_playing_inn_foc;
		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			style = R.style.pad_bp_gamelist_item_playing_inn_foc;
		}

		CFTextView target = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_3_inn);
		BBUIUtils.setTextAppearance(context,target,style);
	}

	private void setInnNormal() {
		int style = R.style.phone_bp_gamelist_item_playing_inn_nor;
		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			style = R.style.pad_bp_gamelist_item_playing_inn_nor;
		}
		CFTextView target = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_3_inn);
		BBUIUtils.setTextAppearance(context,target,style);
	}

	/**
	 * Picks one of four height, text size and bottom margin sets from the device type and the
	 * focus flag. For example, a focused pad cell uses m46dp, m30dp and m30dp, while an unfocused
	 * phone cell uses m49dp, m36dp and m20dp. getDimension returns pixels as a float, which is cut
	 * down to an int.
	 */
	private void setBSOStyle(boolean _isFocus) {
		int height;
		int textSize;
		int bottomMargin;

		CFTextView target = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_3_bso);
		// The cast requires the BSO view's parent to be a LinearLayout; any other parent type
		// would throw ClassCastException here.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)target.getLayoutParams();

		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			if (_isFocus) {
				height = (int)getResources().getDimension(R.dimen.m46dp);
				textSize = (int)getResources().getDimension(R.dimen.m30dp);
				bottomMargin = (int)getResources().getDimension(R.dimen.m30dp);
			} else {
				height = (int)getResources().getDimension(R.dimen.m38dp);
				textSize = (int)getResources().getDimension(R.dimen.m28dp);
				bottomMargin = (int)getResources().getDimension(R.dimen.m20dp);
			}
		} else {
			if (_isFocus) {
				height = (int)getResources().getDimension(R.dimen.m60dp);
				textSize = (int)getResources().getDimension(R.dimen.m39dp);
				bottomMargin = (int)getResources().getDimension(R.dimen.m30dp);
			} else {
				height = (int)getResources().getDimension(R.dimen.m49dp);
				textSize = (int)getResources().getDimension(R.dimen.m36dp);
				bottomMargin = (int)getResources().getDimension(R.dimen.m20dp);
			}
		}

		// The params object is changed in place, so nothing is re-measured until requestLayout is
		// called below.
		params.height = height;
		params.bottomMargin = bottomMargin;
		// The size is given in px because getDimension has already converted dp to pixels. Passing
		// it as sp would scale it a second time.
		target.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		target.requestLayout();
	}

	/**
	 * All four digit views are resized, including a tens view that is GONE, so it already has the
	 * right width if a later score makes it visible.
	 */
	private void setScoreFocus() {
		View targetAscore10 = subView.findViewById(R.id.bp_gamelist_item_type_3_ascore_10);
		View targetAscore1 = subView.findViewById(R.id.bp_gamelist_item_type_3_ascore_1);
		View targetHscore10 = subView.findViewById(R.id.bp_gamelist_item_type_3_hscore_10);
		View targetHscore1 = subView.findViewById(R.id.bp_gamelist_item_type_3_hscore_1);

		setScoreFocusItem(targetAscore10);
		setScoreFocusItem(targetAscore1);
		setScoreFocusItem(targetHscore10);
		setScoreFocusItem(targetHscore1);
	}

	/**
	 * Focused digit width is m75dp on pad and m58dp on phone. setScoreNormalItem uses m62dp and
	 * m48dp.
	 */
	private void setScoreFocusItem(View _target) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)_target.getLayoutParams();
		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			params.width = (int)getResources().getDimension(R.dimen.m75dp);
		} else {
			params.width = (int)getResources().getDimension(R.dimen.m58dp);
		}
		_target.requestLayout();
	}

	private void setScoreNormal() {
		View targetAscore10 = subView.findViewById(R.id.bp_gamelist_item_type_3_ascore_10);
		View targetAscore1 = subView.findViewById(R.id.bp_gamelist_item_type_3_ascore_1);
		View targetHscore10 = subView.findViewById(R.id.bp_gamelist_item_type_3_hscore_10);
		View targetHscore1 = subView.findViewById(R.id.bp_gamelist_item_type_3_hscore_1);

		setScoreNormalItem(targetAscore10);
		setScoreNormalItem(targetAscore1);
		setScoreNormalItem(targetHscore10);
		setScoreNormalItem(targetHscore1);
	}

	private void setScoreNormalItem(View _target) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)_target.getLayoutParams();
		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			params.width = (int)getResources().getDimension(R.dimen.m62dp);
		} else {
			params.width = (int)getResources().getDimension(R.dimen.m48dp);
		}
		_target.requestLayout();
	}

	/**
	 * Sets height and three margins on the top row. Only the height differs by device type. Focus
	 * uses m12dp side margins and an m56dp top margin, while the normal style uses m10dp and
	 * m60dp.
	 */
	private void setTopLayoutFocus() {
		View target = subView.findViewById(R.id.bp_gamelist_item_type_3_top_layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)target.getLayoutParams();
		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			params.height = (int)getResources().getDimension(R.dimen.m112dp);
			params.rightMargin = (int)getResources().getDimension(R.dimen.m12dp);
			params.leftMargin = (int)getResources().getDimension(R.dimen.m12dp);
			params.topMargin = (int)getResources().getDimension(R.dimen.m56dp);
		} else {
			params.height = (int)getResources().getDimension(R.dimen.m86dp);
			params.rightMargin = (int)getResources().getDimension(R.dimen.m12dp);
			params.leftMargin = (int)getResources().getDimension(R.dimen.m12dp);
			params.topMargin = (int)getResources().getDimension(R.dimen.m56dp);
		}
		target.requestLayout();
	}

	private void setTopLayoutNormal() {
		View target = subView.findViewById(R.id.bp_gamelist_item_type_3_top_layout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)target.getLayoutParams();
		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			params.height = (int)getResources().getDimension(R.dimen.m91dp);
			params.rightMargin = (int)getResources().getDimension(R.dimen.m10dp);
			params.leftMargin = (int)getResources().getDimension(R.dimen.m10dp);
			params.topMargin = (int)getResources().getDimension(R.dimen.m60dp);
		} else {
			params.height = (int)getResources().getDimension(R.dimen.m70dp);
			params.rightMargin = (int)getResources().getDimension(R.dimen.m10dp);
			params.leftMargin = (int)getResources().getDimension(R.dimen.m10dp);
			params.topMargin = (int)getResources().getDimension(R.dimen.m60dp);
		}
		target.requestLayout();
	}

	/**
	 * Sizes the base-runner image and its side margins. The width depends on the device type, and
	 * the m14dp side margins are shared by both. setBaseNormal uses m9dp margins instead.
	 */
	private void setBaseFocus(){
		ImageView target = (ImageView)subView.findViewById(R.id.bp_gamelist_item_type_3_base);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)target.getLayoutParams();
		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			params.width = (int)getResources().getDimension(R.dimen.m117dp);
			params.rightMargin = (int)getResources().getDimension(R.dimen.m14dp);
			params.leftMargin = (int)getResources().getDimension(R.dimen.m14dp);
		} else {
			params.width = (int)getResources().getDimension(R.dimen.m90dp);
			params.rightMargin = (int)getResources().getDimension(R.dimen.m14dp);
			params.leftMargin = (int)getResources().getDimension(R.dimen.m14dp);
		}
		target.requestLayout();
	}

	private void setBaseNormal(){
		ImageView target = (ImageView)subView.findViewById(R.id.bp_gamelist_item_type_3_base);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)target.getLayoutParams();
		if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
			params.width = (int)getResources().getDimension(R.dimen.m91dp);
			params.rightMargin = (int)getResources().getDimension(R.dimen.m9dp);
			params.leftMargin = (int)getResources().getDimension(R.dimen.m9dp);
		} else {
			params.width = (int)getResources().getDimension(R.dimen.m70dp);
			params.rightMargin = (int)getResources().getDimension(R.dimen.m9dp);
			params.leftMargin = (int)getResources().getDimension(R.dimen.m9dp);
		}
		target.requestLayout();
	}
}
