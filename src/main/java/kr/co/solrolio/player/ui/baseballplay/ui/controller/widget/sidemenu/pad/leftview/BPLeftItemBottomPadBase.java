/*
 * Provides the base side-menu schedule item view. It inflates a device-specific child layout into
 * itself and switches that child between a focus look and a normal look. Construction inflates the
 * layout that getLayoutID names. setFocus and setScheduleData then call style hooks that
 * subclasses fill in, and the two stadium helpers restyle a bottom text view for either state.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPLeftItemBottomPadBase extends RelativeLayout {

	protected Context context;
	protected View subView;
	private boolean isFocus;
	
	//construct
	public BPLeftItemBottomPadBase(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}
	
	public BPLeftItemBottomPadBase(Context context , AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}
	
	public BPLeftItemBottomPadBase(Context context , AttributeSet attrs , int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initLayout();
	}
	
	
	/**
	 * Runs from every constructor, so a subclass override executes before that subclass's own
	 * constructor body. With the default id of -1 nothing is inflated and subView stays null.
	 */
	protected void initLayout(){
		int layoutID = getLayoutID();
		if(layoutID > -1){
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against this parent with attachToRoot false keeps the layout params from
			// the XML root, and addView then attaches the child once.
			subView = vi.inflate(layoutID, this, false);
			addView(subView);
		}
	}
	
	protected int getLayoutID(){
		return -1;
	}
	
	public void setFocus(boolean isFocus){
		// The flag starts false, so setFocus(false) on a fresh item does nothing; the first normal
		// look comes from setScheduleData.
		if(isFocus == this.isFocus){
			return;
		}
		this.isFocus = isFocus;
		if(this.isFocus) setFocusStyle();
		else setNormalStyle();
	}
	
	protected void setFocusStyle(){
		//To be override
	}
	
	protected void setNormalStyle(){
		//To be override
	}
	
	public void setScheduleData(BPStadiumMatchList data){
		//To be override
		setNormalStyle();
	}
	
	
	protected void setStadiumFocus(CFTextView tv){
		if(tv == null){
			return;
		}
		
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			BBUIUtils.setTextAppearance(context, tv, R.style.pad_bp_gamelist_item_bottom_gametime_foc);
		}else{
			BBUIUtils.setTextAppearance(context, tv, R.style.phone_bp_gamelist_item_bottom_gametime_foc);
		}
		
		// Only text holding exactly one newline is rebuilt: "A\nB" is passed on as "A" and "B".
		// Text with one line or three lines keeps its content and only gets the new appearance.
		String text =tv.getText().toString();
		if(text != null){
			String[] lines = text.split("\n");
			if(lines.length == 2){
				tv.setText(BBUIUtils.getGameListItemCancelGameBottomFocus(context, lines[0], lines[1]));
				
			}
		}		
	}
	protected void setStadiumNormal(CFTextView tv){
		if(tv == null){
			return;
		}
		
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			BBUIUtils.setTextAppearance(context, tv, R.style.pad_bp_gamelist_item_bottom_gametime_nor);
		}else{
			BBUIUtils.setTextAppearance(context, tv, R.style.phone_bp_gamelist_item_bottom_gametime_nor);
		}
		
		// Same two-line rule as setStadiumFocus, but the text is rebuilt with the normal-state
		// formatter.
		String text =tv.getText().toString();
		if(text != null){
			String[] lines = text.split("\n");
			if(lines.length == 2){
				tv.setText(BBUIUtils.getGameListItemCancelGameBottom(context, lines[0], lines[1]));
				
			}
		}		
	}
	
}
