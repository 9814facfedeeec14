/*
 * Arranges five inflated player frames into a two-row grid sized from the screen dimensions passed
 * in, two frames on top and three below, and tracks which frame is selected. The constructor only
 * creates the rows and frames; show5CHController must run to place the frames in the rows, apply
 * margins and weights, and select frame 0. A tap on a frame turns its string tag back into an
 * index and goes through setSelectedIndex, which paints the focus border and reports to the
 * CH5MultiViewListener, unless setLock(true) is in effect, in which case only onSelecteView is
 * reported.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.Utils.CLog;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BPCH5MultiViewController extends BPBaseControllerView implements View.OnClickListener {

	private ArrayList<LinearLayout> linearLayouts;
	private ArrayList<View> multiLayouts = new ArrayList<>();
	private RelativeLayout mainLayout;

	/**
	 * -1 means nothing is selected; it holds after construction and just before show5CHController
	 * selects frame 0.
	 */
	private int selectedIndex;
	private boolean isLock;

	private CH5MultiViewListener ch5MultiViewListener;

	private int lcdWidth = 0;
	private int lcdHeight = 0;

	private Context context;

	public BPCH5MultiViewController(Context context, int lcdWidth, int lcdHeight, CH5MultiViewListener listener) {
		super(context);
		this.context = context;
		ch5MultiViewListener = listener;

		this.lcdWidth = lcdWidth;
		this.lcdHeight = lcdHeight;

		initLayout();
	}

	private void initLayout(){
		linearLayouts = new ArrayList<>();

		mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(params);
		mainLayout.setGravity(Gravity.CENTER);

		addView(mainLayout);

		// Five frames are built, but only the first two passes also create a row, so linearLayouts
		// holds two rows and multiLayouts holds five frames.
		for(int i = 0; i < 5; i++) {
			if(i < 2){
				LinearLayout mLinearLayout = new LinearLayout(context);
				mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				mainLayout.addView(mLinearLayout);

				// The params are read after mainLayout.addView, which supplies RelativeLayout
				// params; a freshly created row has none.
				LayoutParams lp = (LayoutParams)mLinearLayout.getLayoutParams();
				lp.leftMargin = (int)(lcdWidth * 0.021875f);
				lp.rightMargin = (int)(lcdWidth * 0.021875f);
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

				// Margins are fractions of the screen height; with lcdHeight 1000 they come to
				// 142, 154 and 12 pixels, and each row height to (1000 - 142 - 154 - 12) / 2 =
				// 346.
				int topMargin = (int)(lcdHeight * 0.1425926f);
				int bottomMargin = (int)(lcdHeight * 0.15462963f);
				int linearMargin = (int)(lcdHeight * 0.0129629625f);

				// Row 0 hangs from the top and row 1 sits on the bottom; both get the same height,
				// with linearMargin as the gap between them.
				if(i == 0){
					lp.topMargin = topMargin;
					lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else if(i == 1){
					lp.topMargin = linearMargin;
					lp.bottomMargin = bottomMargin;
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}

				float width = (lcdWidth - lp.leftMargin - lp.rightMargin - (linearMargin * 2)) / 3;
				int height = (lcdHeight - topMargin - bottomMargin - linearMargin) / 2;
				lp.height = height;

				CLog.d("lcdwidth [" + lcdWidth + "] / lcdHeight [" + lcdHeight + "] / leftMargin [" + lp.leftMargin + "] / topmargin [" + lp.topMargin + "] / bottomMargin [" + lp.bottomMargin + "] / width [" + width + "] / height [" + lp.height + "]");

				mLinearLayout.setLayoutParams(lp);
				linearLayouts.add(mLinearLayout);
			}

			LayoutInflater lif =  (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = lif.inflate(R.layout.bp_view_multi_player, this, false);
			multiLayouts.add(view);
			// The tag stores the frame's index as text, which onClick parses back.
			view.setTag(""+i);
			view.setOnClickListener(this);
		}

		selectedIndex = -1;
	}

	public void show5CHController() {
		// Clearing the selection first makes the following setSelectedIndex(0) differ from
		// selectedIndex, so when not locked the listener hears onSelectedMultiChannel rather than
		// onChangeOneChannel.
		selectedIndex = -1;
		setViewsPosition();
		setSelectedIndex(0);
	}

	/**
	 * 뷰 위치 조정
	 */
	private void setViewsPosition(){
		setDistributionLayout();
		setResizeLayouts();
	}

	/**
	 * 멀티뷰 재배치
	 */
	private void setDistributionLayout(){
		// Rows are emptied before frames are re-added, because adding a frame that still has a
		// parent would throw; this lets show5CHController run more than once.
		for(LinearLayout linearLayout :linearLayouts){
			linearLayout.removeAllViews();
		}

		for(int i = 0; i < multiLayouts.size(); i++){
			View view = multiLayouts.get(i);
			if(i < 2){
				linearLayouts.get(0).addView(view);
			} else {
				linearLayouts.get(1).addView(view);
			}
			// The params are read after addView because the row converts the frame's params into
			// LinearLayout params when adding it; width 0 with weight 1 then splits the row
			// evenly.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.width = 0;
			lp.weight = 1f;
		}
	}

	/**
	 * 보이는 레이아웃의 마진과 weightSum 재설정
	 */
	private void setResizeLayouts(){
		int index = 0;
		// index counts every row, visible or not, so 0 is the top row and 1 the bottom row.
		for(LinearLayout linearLayout : linearLayouts){
			if(linearLayout.getVisibility() == View.VISIBLE){
				for(int idx = 0; idx < linearLayout.getChildCount(); idx++){
					View view = linearLayout.getChildAt(idx);
					ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
					// Every frame except the last in its row gets a right margin: frame 0 in
					// either row and frame 1 in the bottom row. With lcdWidth 1920 that gap is 15
					// pixels.
					if (idx == 0) lp.rightMargin = (int) (lcdWidth * 0.0078125f);
					else if (idx == 1 && index == 1) lp.rightMargin = (int) (lcdWidth * 0.0078125f);
					view.setLayoutParams(lp);
				}
				// Weight sums match the frame counts, two on top and three below.
				linearLayout.setWeightSum(index == 0 ? 2 : 3);

				// The top row gets much wider side margins, narrowing its two frames toward the
				// center.
				if(index == 0){
					LayoutParams lp = (LayoutParams)linearLayout.getLayoutParams();
					lp.leftMargin = (int)(lcdWidth * 0.1828125f);
					lp.rightMargin = (int)(lcdWidth * 0.18333334f);
					linearLayout.setLayoutParams(lp);
				}
			}
			index++;
		}
	}

	/**
	 * 선택된 view set
	 * @param index
	 *          int 선택된 인덱스(0~4)
	 */
	public void setSelectedIndex(int index) {
		// While locked, borders and selectedIndex stay as they are and only onSelecteView is
		// reported.
		if(isLock){
			if(ch5MultiViewListener != null)
				ch5MultiViewListener.onSelecteView();
			return;
		}
		for( int i=0; i<multiLayouts.size(); i++ ) {
			View view = multiLayouts.get(i);

			// An index outside 0 to 4, such as -1, leaves every frame with the normal border.
			if (i == index) {
				view.setBackgroundResource(R.drawable.bp_multi_focus_border);
			} else {
				view.setBackgroundResource(R.drawable.bp_multi_nor_border);
			}
		}

		// A new index reports onSelectedMultiChannel; tapping the already selected frame again
		// reports onChangeOneChannel instead.
		if( selectedIndex != index ) {
			if(ch5MultiViewListener != null)
				ch5MultiViewListener.onSelectedMultiChannel(index, true);
		} else {
			if(ch5MultiViewListener != null)
				ch5MultiViewListener.onChangeOneChannel(index, true);
		}

		selectedIndex = index;
	}

	public int getSelectedIndex() { return selectedIndex; }

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

	public interface CH5MultiViewListener {
		void onSelecteView();
		void onSelectedMultiChannel(int idx, boolean leftIsFullsize);
		void onChangeOneChannel(int idx, boolean leftIsFullsize);
	}

	@Override
	public void onClick(View v) {
		// Frames without a tag are ignored; tagged ones carry the index set in initLayout.
		if(v.getTag() != null){
			setSelectedIndex(Integer.parseInt(v.getTag().toString()));
		}
	}
}
