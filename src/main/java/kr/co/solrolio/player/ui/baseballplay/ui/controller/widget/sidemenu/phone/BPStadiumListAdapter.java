/*
 * Renders the side menu's match list as rows for an AdapterView, picking one of three row layouts
 * from each item's game status code: 4, 1 or 5 use the "cancle" layout, 3 the "end" layout, and
 * anything else the default layout. getView binds a row and keeps a LeftItemViewHolder in the
 * view's tag, recording the status the row was built for. A recycled row whose status no longer
 * matches is inflated again instead of being rebound. The item height, the multiview flag and the
 * list itself are set from outside, and getView reads all three each time it binds a row. In
 * multiview mode each row shows a checkbox column, and toggleChecked copies a checkbox's state
 * back into the list item.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPStadiumListAdapter extends BaseAdapter {

	/**
	 * setMatchItemList replaces this reference; the list is not copied. getCount treats null as
	 * empty.
	 */
	private ArrayList<BPStadiumMatchList> matchItem_list = new ArrayList<BPStadiumMatchList>();
	/**
	 * Applied to every row's layout params in getView after truncation to int. It stays 0 until
	 * setItemHeight is called.
	 */
	private float itemHeight;
	/**
	 * Controls whether getView shows the checkbox column, sizes it and sets the checkbox state.
	 */
	private boolean isMultiview;

	public BPStadiumListAdapter() {
		// empty	
	}
	
	/**
	 * Only stores the reference; it does not call notifyDataSetChanged, so the view refreshes only
	 * when the caller asks for it.
	 */
	public void setMatchItemList( ArrayList<BPStadiumMatchList> list ) {
		this.matchItem_list = list;
	}

	public ArrayList<BPStadiumMatchList> getMatchItemList() {
		return matchItem_list;
	}

	public void setItemHeight(float height) {
		this.itemHeight = height;
	}
	
	public void setIsMultiview(boolean isMultiview) {
		this.isMultiview = isMultiview;
	}

	@Override
	public int getCount() {
		if( matchItem_list == null ) return 0;
		return matchItem_list.size();
	}

	@Override
	public Object getItem(int position) {
		return matchItem_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id does not follow its match when the list is
		// reordered or replaced.
		return position;
	}

	/**
	 * Only the views that exist in the layout for the status passed in are looked up. The rest
	 * stay null, which is why getView picks its binding branch by status and the AR glass block
	 * checks each field for null.
	 */
	public class LeftItemViewHolder {
		// A팀 로고 이미지
		public ImageView imgATeam;
		// H팀 로고 이미지
		public ImageView imgHTeam;
		// A팀 점수
		public CFTextView textScoreATeam;
		// H팀 점수
		public CFTextView textScoreHTeam;
		// 게임상태
		public CFTextView textGameState;
		// B/T 정보
		public CFTextView textTB;
		// B/S/O 정보
		public CFTextView textBSO;
		// 주자 이미지
		public ImageView imgBaseRunner;
		// 종료/취소 정보
		public CFTextView textATeamName;
		public CFTextView textHTeamName;
		// 구장이름
		public CFTextView textStadium;
		public FrameLayout checkboxLayout;
		
		/**
		 * getView compares this with the item's current status to decide whether a recycled row
		 * can be reused.
		 */
		int mSavedGStatus;

		public LeftItemViewHolder(Context context, View v, int gStatus) {
			mSavedGStatus = gStatus;
			
			imgATeam = (ImageView)v.findViewById(R.id.left_item_a_team_logo);
			imgHTeam = (ImageView)v.findViewById(R.id.left_item_h_team_logo);
			checkboxLayout = (FrameLayout)v.findViewById(R.id.checkboxLayout);

			// These branches must match the layout choice in getView, since each id is looked up
			// in the layout inflated for that status.
			if (gStatus == 4 || gStatus == 1
					|| gStatus == 5) {
				textATeamName = (CFTextView)v.findViewById(R.id.left_item_a_team_name);
				textATeamName.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
				textHTeamName = (CFTextView)v.findViewById(R.id.left_item_h_team_name);
				textHTeamName.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
				textGameState = (CFTextView)v.findViewById(R.id.left_item_gstate);
				textGameState.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
				textStadium = (CFTextView)v.findViewById(R.id.left_item_stadium);
				textStadium.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
			} else if (gStatus == 3) {
				textScoreATeam = (CFTextView)v.findViewById(R.id.left_item_a_score);
				textScoreATeam.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
				textScoreHTeam = (CFTextView)v.findViewById(R.id.left_item_h_score);
				textScoreHTeam.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
				textGameState = (CFTextView)v.findViewById(R.id.left_item_gstate);
				textGameState.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
				textStadium = (CFTextView)v.findViewById(R.id.left_item_stadium);
				textStadium.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
			} else {
				textScoreATeam = (CFTextView)v.findViewById(R.id.left_item_a_score);
				textScoreATeam.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
				textScoreHTeam = (CFTextView)v.findViewById(R.id.left_item_h_score);
				textScoreHTeam.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
				textTB = (CFTextView)v.findViewById(R.id.left_item_tb);
				textTB.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
				imgBaseRunner = (ImageView)v.findViewById(R.id.left_item_base_runner);
				textBSO = (CFTextView)v.findViewById(R.id.left_item_bso);
				textBSO.setNotoSansType(context,  CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
			}
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		BPStadiumMatchList item = matchItem_list.get(position);
		
		LeftItemViewHolder holder;
		if (convertView == null){
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the parent but without attaching gives the row layout params
			// generated by the list, which the AbsListView.LayoutParams cast below depends on.
			if(item.getgStatus() == 4 ||
					item.getgStatus() == 1
					|| item.getgStatus() == 5)
			{
				convertView = mInflater.inflate(R.layout.bp_list_item_leftsidemenu_cancle, parent, false);
			}else if(item.getgStatus() == 3){
				convertView = mInflater.inflate(R.layout.bp_list_item_leftsidemenu_end, parent, false);
			}else {
				convertView = mInflater.inflate(R.layout.bp_list_item_leftsidemenu, parent, false);
			}
			holder = new LeftItemViewHolder(context, convertView, item.getgStatus());
			convertView.setTag(holder);
			CLog.d("[FOLDABLE TEST] 사이드 메뉴 뷰 생성");
		}else {
			// A recycled row may have been built for another status, and then its holder lacks the
			// views this item needs.
			holder = (LeftItemViewHolder)convertView.getTag();

			// 레이아웃이 변경된 경우 새로운 뷰를 생성한다.
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Re-inflating when the status differs avoids binding into holder fields that are null
			// for the old layout.
			if (item.getgStatus() != holder.mSavedGStatus) {
				if (item.getgStatus() == 4 || item.getgStatus() == 1
						|| item.getgStatus() == 5) {
					convertView = mInflater.inflate(R.layout.bp_list_item_leftsidemenu_cancle, parent, false);
				} else if (item.getgStatus() == 3) {
					convertView = mInflater.inflate(R.layout.bp_list_item_leftsidemenu_end, parent, false);
				} else {
					convertView = mInflater.inflate(R.layout.bp_list_item_leftsidemenu, parent, false);
				}
				holder = new LeftItemViewHolder(context, convertView, item.getgStatus());
				convertView.setTag(holder);
				CLog.d("[FOLDABLE TEST] 사이드 메뉴 뷰 생성");
			} else {
				CLog.d("[FOLDABLE TEST] 사이드 메뉴 뷰 재사용");
			}
		}

		// 리스트의 높이를 설정한다.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
		// Every row gets the same height, and it is reset on each bind so recycled rows follow the
		// latest setItemHeight value.
		lp.height = (int)itemHeight;
		convertView.setLayoutParams(lp);

		// 멀티뷰 모드에 따라 비어있는 공간 없애기
		if(isMultiview){
			holder.checkboxLayout.setVisibility(View.VISIBLE);

			float checkboxWidth = context.getResources().getDimension( R.dimen.m58dp );
			// A freshly inflated row has not been laid out yet and reports a width of 0, so the
			// parent's width is used instead.
			float parentWidth = convertView.getWidth();
			if( parentWidth <= 0 )
				parentWidth = parent.getWidth();
			// Half of the width left after the three fixed dimensions is added to the checkbox
			// column. If the dimensions resolve to 40, 60 and 500 px and the width is 1000 px,
			// emptyWidth is 200 and the column becomes 260 px wide.
			float emptyWidth = ( parentWidth - ( context.getResources().getDimension( R.dimen.m42dp ) + checkboxWidth + context.getResources().getDimension( R.dimen.m546dp ) ) ) / 2;
			RelativeLayout.LayoutParams checkLp = (android.widget.RelativeLayout.LayoutParams)holder.checkboxLayout.getLayoutParams();
			// The params object is changed in place; no setLayoutParams call follows.
			checkLp.width = (int)(emptyWidth + checkboxWidth);
		} else {
			holder.checkboxLayout.setVisibility(View.GONE);
		}

		// Both logo views exist in all three layouts, so they are set whatever the status.
		holder.imgATeam.setImageDrawable(item.getaTeamLogo());
		holder.imgHTeam.setImageDrawable(item.gethTeamLogo());
		if (item.getgStatus() == 4 || item.getgStatus() == 1 || item.getgStatus() == 5) {
			holder.textATeamName.setText(item.getaTeamName());
			holder.textHTeamName.setText(item.gethTeamName());
			holder.textStadium.setText(item.getStadium());

			// Status 4 shows "취소", 5 shows "서스펜디드", and 1 shows the item's game time.
			if (item.getgStatus() == 4) {
				holder.textGameState.setText("취소");
			} else if (item.getgStatus() == 5) {
				holder.textGameState.setText("서스펜디드");
			} else {
				holder.textGameState.setText(item.getGameTime());
			}
		} else if ( item.getgStatus() == 3 ) {
			// Concatenating with "" passes a string; an int passed to setText would be read as a
			// string resource id.
			holder.textScoreATeam.setText(""+item.getaTeamScore());
			holder.textScoreHTeam.setText(""+item.gethTeamScore());
			holder.textGameState.setText("종료");
			holder.textStadium.setText(item.getStadium());
		} else {
			holder.textTB.setText(item.getTb());
			// INVISIBLE keeps the image's space in the row, so the layout does not shift when
			// there are no runners.
			if(BaseballUtils.isNull(item.getBaseRunner())){
				holder.imgBaseRunner.setVisibility(View.INVISIBLE);
			} else {
				holder.imgBaseRunner.setVisibility(View.VISIBLE);
			}
			holder.textBSO.setText(item.getBso());
			holder.imgBaseRunner.setImageDrawable(BBUIUtils.getBaseRunnerDrawalbe(context, item.getBaseRunner(), 0));
			holder.textScoreATeam.setText(""+item.getaTeamScore());
			holder.textScoreHTeam.setText(""+item.gethTeamScore());
		}
		
		if(isMultiview){
			// Each branch sets the checked and enabled state together, so a recycled row never
			// keeps the state of the match it showed before.
			CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.check_multiview);
			if(item.isServiced()){
				// Statuses 3, 4 and 5 can never be checked. Status 1 is allowed only when
				// BPDataUtil.checkOnaircd accepts the game key, and the other statuses show the
				// item's stored checked state.
				if(item.getgStatus() == 3 || item.getgStatus() == 4 || item.getgStatus() == 5){
					checkbox.setChecked(false);
					checkbox.setEnabled(false);
				} else if (item.getgStatus() == 1 && !BPDataUtil.checkOnaircd(item.getGameKey())) {
					checkbox.setChecked(false);
					checkbox.setEnabled(false);	// OnAirCd 설정이 안된 경기는 멀티뷰에 추가하지 못하도록 비활성화
				} else {
					checkbox.setEnabled(true);
					checkbox.setChecked(item.isChecked());
				}
			} else {
				checkbox.setChecked(false);
				checkbox.setEnabled(false);
			}
		}

		// On the AR glass path, logos, scores, runner image and text sizes get fixed dp values.
		// Each optional view is null-checked because the holder binds only the views of its own
		// layout.
		if( !BaseballUIUtils.isIsInnerService()
			&& ARGlassManager.getInstance().isRunning()) { // AR Glass 에서 적용
			holder.imgATeam.getLayoutParams().width = BPUtils.dpToPx(context, 85f);
			holder.imgATeam.getLayoutParams().height = BPUtils.dpToPx(context, 54.25f);
			holder.imgHTeam.getLayoutParams().width = BPUtils.dpToPx(context, 85f);
			holder.imgHTeam.getLayoutParams().height = BPUtils.dpToPx(context, 54.25f);
			if(holder.textScoreATeam!=null) {
				holder.textScoreATeam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 39.449997f);
				holder.textScoreATeam.getLayoutParams().width = BPUtils.dpToPx(context,49.2f);
				holder.textScoreATeam.getLayoutParams().height = BPUtils.dpToPx(context,46.75f);
			}
			if(holder.textScoreHTeam!=null) {
				holder.textScoreHTeam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 39.449997f);
				holder.textScoreHTeam.getLayoutParams().width = BPUtils.dpToPx(context, 49.2f);
				holder.textScoreHTeam.getLayoutParams().height = BPUtils.dpToPx(context, 46.75f);
			}
			if(holder.imgBaseRunner!=null) {
				holder.imgBaseRunner.getLayoutParams().width = BPUtils.dpToPx(context,44.25f);
				holder.imgBaseRunner.getLayoutParams().height = BPUtils.dpToPx(context,32.5f);
			}
			if(holder.textTB!=null) {
				holder.textTB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.799999f);
			}
			if(holder.textBSO!=null) {
				holder.textBSO.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5f);
			}
			if(holder.textATeamName!=null) {
				holder.textATeamName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			}
			if(holder.textHTeamName!=null) {
				holder.textHTeamName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			}
			if(holder.textGameState!=null) {
				holder.textGameState.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.299999f);
			}
			if(holder.textStadium!=null) {
				holder.textStadium.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.799999f);
			}
		}
		return convertView;
	}
	
	public BPStadiumMatchList getStadiumMatchListData(int index) {
		// Returns null and logs an error for a null list or an index outside 0..size-1, rather
		// than throwing.
		if( matchItem_list != null && index < matchItem_list.size() && index >= 0 ) {
			return matchItem_list.get(index);
		} else {
			Log.e("say", "error. match data is invalid data.( "+ index +" ).");
			return null;
		}
	}
	
    /**
     * The checkbox is toggled before it is read, so the item stores the new state. getView later
     * restores the checkbox from item.isChecked.
     */
    public void toggleChecked(int position, CheckBox checkbox) {
    	checkbox.toggle();
		boolean check = checkbox.isChecked();
		getStadiumMatchListData(position).setChecked(check);
    }
}
