/*
 * Shows a cancelled game using the inherited type-1 cell. setCancel overwrites the cell's top and
 * bottom texts: the top gets a fixed Korean cancellation notice, and the bottom gets text that
 * BBUIUtils builds from a fixed cancel label and the caller's string.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.util.AttributeSet;

import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPLeftItemBottomPadType4 extends BPLeftItemBottomPadType1 {

	public BPLeftItemBottomPadType4(Context context) {
		super(context);
	}

	public BPLeftItemBottomPadType4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BPLeftItemBottomPadType4(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCancel(String _bottomStr) {
		CFTextView top = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_top);
		CFTextView bottom = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_bottom);

		// The notice is split over two lines by the embedded newline, so the top view needs room
		// for two lines to show all of it.
		top.setText("경기가\n취소되었습니다.");
		bottom.setText(BBUIUtils.getGameListItemCancelGameBottom(
				context, "취소", _bottomStr));
	}
}
