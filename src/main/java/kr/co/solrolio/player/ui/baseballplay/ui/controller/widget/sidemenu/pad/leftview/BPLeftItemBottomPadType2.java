/*
 * Displays a schedule item variant comparing two pitchers, labelled a and h, with a name, record
 * and era for each, an image between them and a bottom time-and-stadium line. setScheduleData
 * fills the texts and substitutes the end pitcher name or "-" where values are missing. Focus
 * changes resize as well as restyle. setFocusStyle and setNormalStyle resize the image and each
 * text pair from dimension resources picked by device type and state. They then restyle the bottom
 * line through the base class helpers.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPLeftItemBottomPadType2 extends BPLeftItemBottomPadBase {

	public BPLeftItemBottomPadType2(Context context) {
		super(context);
	}


	public BPLeftItemBottomPadType2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BPLeftItemBottomPadType2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void initLayout() {
		// Inflates subView first; getLayoutID always returns a real layout here, so the lookups
		// below never see a null subView.
		super.initLayout();
		
		CFTextView tv = null;
		
		// a name
		tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_a_name);
		tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD );
		
		//h name
		tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_h_name);
		tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD );
		
		//a score
		tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_a_score);
		tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD );
		
		//h score
		tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_h_score);
		tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD );
		
		//stadium
		tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_bottom);
		tv.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD );
	}
	
	@Override
	protected int getLayoutID() {
		int layoutID = -1;
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			layoutID = R.layout.pad_bp_gamelist_item_type_2;
		}else{
			layoutID = R.layout.phone_bp_gamelist_item_type_2;
		}
		return layoutID;
	}
	
	@Override
	public void setScheduleData(BPStadiumMatchList data) {
		// The super call applies the normal style before any text is written, so setStadiumNormal
		// sees the previous bottom text, which setStadium then overwrites.
		super.setScheduleData(data);

		setStadium(data.getGameTime(), data.getStadium());

		String a_name = data.getA_pitcher_nm();
		String h_name = data.getH_pitcher_nm();

		// "".equalsIgnoreCase is true only for an empty string, so a null or "" name falls back to
		// the end pitcher name. That fallback is used as returned, even if it is itself null or
		// empty.
		if (a_name == null || "".equalsIgnoreCase(a_name)) {
			a_name = data.getA_end_pitcher_nm();
		}
		if (h_name == null || "".equalsIgnoreCase(h_name)) {
			h_name = data.getH_end_pitcher_nm();
		}

		setAPlayerName(a_name);
		setHPlayerName(h_name);

		// Record and era go through the score setters, which put "-" in place of null or empty
		// values.
		setAPlayerScore(data.getA_pitcher_record(), data.getA_pitcher_era());
		setHPlayerScore(data.getH_pitcher_record(), data.getH_pitcher_era());

	}
	
	private void setAPlayerName(String a_name){
        CFTextView tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_a_name);
        tv.setText(a_name);
    }
	
    private void setHPlayerName(String h_name){
        CFTextView tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_h_name);
        tv.setText(h_name);
    }
	
    private void setAPlayerScore(String a_score, String a_era){
        CFTextView tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_a_score);
        CFTextView tvEra = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_a_score_bottom);

        // Missing values become "-": record "5-3" with era "2.45" shows "5-3" and "(2.45)", while
        // a null era shows "(-)".
        if( a_score == null || "".equalsIgnoreCase(a_score)) {
			a_score = "-";
		}
        if( a_era == null || "".equalsIgnoreCase(a_era)) {
			a_era = "-";
		}
        tv.setText(a_score);
        // The era is always wrapped in parentheses, including the "-" placeholder.
        tvEra.setText("("+a_era+")");
    }
	
    private void setHPlayerScore(String h_score, String h_era){
        CFTextView tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_h_score);
        CFTextView tvEra = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_h_score_bottom);

		// Same placeholder rule as the a side.
		if( h_score == null || "".equalsIgnoreCase(h_score)) {
			h_score = "-";
		}
		if( h_era == null || "".equalsIgnoreCase(h_era)) {
			h_era = "-";
		}
        tv.setText(h_score);
        tvEra.setText("("+h_era+")");
    }
	
    /**
     * Public, so callers can update the bottom line alone. It uses the normal-state formatter, so
     * the text matches setStadiumNormal's output rather than the focused one.
     */
    public void setStadium(String time , String stadium){
        CFTextView tv = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_bottom);
        tv.setText(BBUIUtils.getGameListItemCancelGameBottom(context, time, stadium));
    }
    
	
	@Override
	protected void setFocusStyle() {
		// Each helper sets absolute sizes on its own separate views, so the order of these calls
		// does not change the result. The bottom line is restyled last by the base helper.
		setVsStyle(true);
		setPlayerNameStyle(true);
		setPlayerScoreStyle(true);
		setPlayerEraStyle(true);
		
		CFTextView bottom = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_bottom);
		setStadiumFocus(bottom);
	}

	@Override
	protected void setNormalStyle() {
		setVsStyle(false);
		setPlayerNameStyle(false);
		setPlayerScoreStyle(false);
		setPlayerEraStyle(false);
		
		CFTextView bottom = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_bottom);
		setStadiumNormal(bottom);
	}
	
	private void setVsStyle(boolean isFocus){
		ImageView vs = (ImageView)subView.findViewById(R.id.bp_gamelist_item_type_2_image);
		// The cast assumes the image's parent is a RelativeLayout; these params are then changed
		// in place.
		RelativeLayout.LayoutParams vsParam = (RelativeLayout.LayoutParams)vs.getLayoutParams();
		int width = 0 , height = 0 , topMargin = 0;
		
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			if(isFocus){
				// getDimension returns a pixel value already scaled for the screen, and the int
				// cast drops the fraction.
				width = (int)getResources().getDimension(R.dimen.m416dp);
				height = (int)getResources().getDimension(R.dimen.m109dp);
				topMargin = (int)getResources().getDimension(R.dimen.m48dp);
			}else{
				width = (int)getResources().getDimension(R.dimen.m341dp);
				height = (int)getResources().getDimension(R.dimen.m88dp);
				topMargin = (int)getResources().getDimension(R.dimen.m50dp);
			}
		}else{
			if(isFocus){
				width = (int)getResources().getDimension(R.dimen.m320dp);
				height = (int)getResources().getDimension(R.dimen.m84dp);
				topMargin = (int)getResources().getDimension(R.dimen.m48dp);
			}else{
				width = (int)getResources().getDimension(R.dimen.m262dp);
				height = (int)getResources().getDimension(R.dimen.m68dp);
				topMargin = (int)getResources().getDimension(R.dimen.m50dp);
			}
		}
		vsParam.width = width;
		vsParam.height = height;
		vsParam.topMargin = topMargin;
		// Mutating the params does not by itself trigger a new layout pass, so the size change is
		// applied here.
		vs.requestLayout();
	}
	
	private void setPlayerNameStyle(boolean isFocus){
		CFTextView aName = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_a_name);
		CFTextView hName = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_h_name);
		int height = 0 , width = 0 , top = 0;
		// textSize stays a float until the call to setTextGroup, where it is truncated to whole
		// pixels.
		float textSize = 0;
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			if(isFocus){
				height = (int)getResources().getDimension(R.dimen.m62dp);
				width = (int)getResources().getDimension(R.dimen.m192dp);
				top = (int)getResources().getDimension(R.dimen.m26dp);
				textSize = getResources().getDimension(R.dimen.m44dp);
			}else{
				height = (int)getResources().getDimension(R.dimen.m52dp);
				width = (int)getResources().getDimension(R.dimen.m156dp);
				top = (int)getResources().getDimension(R.dimen.m30dp);
				textSize = getResources().getDimension(R.dimen.m36dp);
			}
		}else{
			if(isFocus){
				height = (int)getResources().getDimension(R.dimen.m48dp);
				width = (int)getResources().getDimension(R.dimen.m148dp);
				top = (int)getResources().getDimension(R.dimen.m26dp);
				textSize = getResources().getDimension(R.dimen.m34dp);
			}else{
				height = (int)getResources().getDimension(R.dimen.m40dp);
				width = (int)getResources().getDimension(R.dimen.m120dp);
				top = (int)getResources().getDimension(R.dimen.m30dp);
				textSize = getResources().getDimension(R.dimen.m28dp);
			}
		}
		// Both names share one height, width and text size; only the a name receives the top
		// margin.
		setTextGroup(aName, hName, height, width, top, (int)textSize);
	}
	
	private void setPlayerScoreStyle(boolean isFocus){
		CFTextView a_score = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_a_score);
		CFTextView h_score = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_h_score);
		int height = 0 , width = 0 , top = 0;
		float textSize = 0;
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			if(isFocus){
				height = (int)getResources().getDimension(R.dimen.m49dp);
				width = (int)getResources().getDimension(R.dimen.m192dp);
				top = (int)getResources().getDimension(R.dimen.m30dp);
				textSize = getResources().getDimension(R.dimen.m39dp);
			}else{
				height = (int)getResources().getDimension(R.dimen.m42dp);
				width = (int)getResources().getDimension(R.dimen.m156dp);
				top = (int)getResources().getDimension(R.dimen.m24dp);
				textSize = getResources().getDimension(R.dimen.m34dp);
			}
		}else{
			if(isFocus){
				height = (int)getResources().getDimension(R.dimen.m38dp);
				width = (int)getResources().getDimension(R.dimen.m148dp);
				top = (int)getResources().getDimension(R.dimen.m30dp);
				textSize = getResources().getDimension(R.dimen.m30dp);
			}else{
				height = (int)getResources().getDimension(R.dimen.m32dp);
				width = (int)getResources().getDimension(R.dimen.m120dp);
				top = (int)getResources().getDimension(R.dimen.m24dp);
				textSize = getResources().getDimension(R.dimen.m26dp);
			}
		}
		setTextGroup(a_score, h_score, height, width, top, (int)textSize);
	}
	
	private void setPlayerEraStyle(boolean isFocus){
		CFTextView a_score = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_a_score_bottom);
		CFTextView h_score = (CFTextView)subView.findViewById(R.id.bp_gamelist_item_type_2_h_score_bottom);
		int height = 0 , width = 0 ;
		float textSize = 0;
		if(PhoneConfigInfo.isPortableIptvDeviceUI()){
			if(isFocus){
				height = (int)getResources().getDimension(R.dimen.m49dp);
				width = (int)getResources().getDimension(R.dimen.m192dp);
				textSize = getResources().getDimension(R.dimen.m36dp);
			}else{
				height = (int)getResources().getDimension(R.dimen.m42dp);
				width = (int)getResources().getDimension(R.dimen.m156dp);
				textSize = getResources().getDimension(R.dimen.m31dp);
			}
		}else{
			if(isFocus){
				height = (int)getResources().getDimension(R.dimen.m38dp);
				width = (int)getResources().getDimension(R.dimen.m148dp);
				textSize = getResources().getDimension(R.dimen.m28dp);
			}else{
				height = (int)getResources().getDimension(R.dimen.m32dp);
				width = (int)getResources().getDimension(R.dimen.m120dp);
				textSize = getResources().getDimension(R.dimen.m24dp);
			}
		}
		// Era views get a top value of 0, so the a-side era top margin is reset to 0 in both
		// states rather than keeping the layout's value.
		setTextGroup(a_score, h_score, height, width, 0, (int)textSize);
		
	}
	
	private void setTextGroup(CFTextView a_tv , CFTextView h_tv , int height , int width , int top , int textSize){
		// Both views must have RelativeLayout parents, or these casts throw ClassCastException.
		RelativeLayout.LayoutParams aParam = (RelativeLayout.LayoutParams)a_tv.getLayoutParams();
		RelativeLayout.LayoutParams hParam = (RelativeLayout.LayoutParams)h_tv.getLayoutParams();
		aParam.height = height;
		aParam.width = width;
		hParam.height = height;
		hParam.width = width;
		// Only the a view's top margin is set; the h view keeps whatever top margin its layout
		// params already hold.
		aParam.topMargin = top;
		// COMPLEX_UNIT_PX is used because the size came from getDimension, which has already
		// converted to pixels. The default sp unit would scale it a second time.
		a_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		h_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// The params were mutated in place, so each view requests a new layout to apply the size
		// and margin.
		a_tv.requestLayout();
		h_tv.requestLayout();
	}
	
	
}
