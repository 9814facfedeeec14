/*
 * Displays a schedule item variant with a fixed two-line message in the top text and the game time
 * and stadium in the bottom text, styled for pad or phone. The base constructor inflates the
 * layout from getLayoutID, and initLayout then sets the fonts. setScheduleData and the focus hooks
 * restyle both text views.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.util.AttributeSet;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPLeftItemBottomPadType1 extends BPLeftItemBottomPadBase {

	public BPLeftItemBottomPadType1(Context context) {
		super(context);
	}


	public BPLeftItemBottomPadType1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BPLeftItemBottomPadType1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initLayout() {
		// Must run first because it inflates subView, which the lookups below dereference.
		// getLayoutID here never returns -1, so subView is non-null.
		super.initLayout();
		
		CFTextView tv = null;
		
		tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_top);
		// The font flags are combined with bitwise OR, so the top text is bold italic while the
		// bottom text below is bold only.
		tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
		
		tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_bottom);
		tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
	}
	
	@Override
	protected int getLayoutID() {
		int layoutID = -1;
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			layoutID = R.layout.pad_bp_gamelist_item_type_1;
		}else{
			layoutID = R.layout.phone_bp_gamelist_item_type_1;
		}
		return layoutID;
	}
	
	@Override
	public void setScheduleData(BPStadiumMatchList data) {
		// The super call applies the normal style before the new text is set, so setStadiumNormal
		// works on the old bottom text. The bottom text is then replaced with output of the same
		// normal-state formatter.
		super.setScheduleData(data);
		
		CFTextView top = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_top);
		CFTextView bottom = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_bottom);

		// The top message is a fixed literal and is not taken from data.
		top.setText("선발투수\n발표전입니다.");
		// A null data throws here, after the normal style has already been applied.
		bottom.setText(BBUIUtils.getGameListItemCancelGameBottom(context, data.getGameTime(), data.getStadium()));
	}

	@Override
	protected void setFocusStyle() {
		// Defaults to the phone style and switches to the pad style only on a pad-type device.
		int tvTopStyle = R.style.phone_bp_gamelist_item_cancel_msg_foc;
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			tvTopStyle = R.style.pad_bp_gamelist_item_cancel_msg_foc;
		}
		
		CFTextView top = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_top);
		BBUIUtils.setTextAppearance(context, top, tvTopStyle);
		
		CFTextView bottom = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_bottom);
		setStadiumFocus(bottom);
	}

	@Override
	protected void setNormalStyle() {
		int tvTopStyle = R.style.phone_bp_gamelist_item_cancel_msg_nor;
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			tvTopStyle = R.style.pad_bp_gamelist_item_cancel_msg_nor;
		}
		
		CFTextView top = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_top);
		BBUIUtils.setTextAppearance(context, top, tvTopStyle);
		
		CFTextView bottom = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_1_bottom);
		setStadiumNormal(bottom);
	}
	
}
