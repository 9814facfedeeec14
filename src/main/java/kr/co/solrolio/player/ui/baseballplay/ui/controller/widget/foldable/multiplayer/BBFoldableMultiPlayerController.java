/*
 * A base controller view holding a horizontally scrolling row of equal-width items, with a
 * collapsed and an expanded layout and two edge dim images. It inflates its layout into itself and
 * keeps a LinearLayout that subclasses fill with items and attach to the scroll view. The item
 * hooks addItem and resizeView are left to subclasses. setSubViewCount and showController(true,
 * ...) both trigger addItem, so subclasses must tell a first build from a refresh. The expand
 * toggle and the scroll view's finger-up handler drive which dim images show, and dims only change
 * while expanded. getItemWidth derives item size from the usable landscape screen size and the
 * current mode.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BBFoldableMultiPlayerController extends BPBaseControllerView {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FoldableScrollDimType{}
    /**
     * The four dim states: 0 hides both images, 1 shows left only, 2 shows right only, and 3 shows
     * both.
     */
    public static final int FOLDABLE_SCROLL_HIDE_DIM = 0;
    public static final int FOLDABLE_SCROLL_SHOW_LEFT_DIM = 1;
    public static final int FOLDABLE_SCROLL_SHOW_RIGHT_DIM = 2;
    public static final int FOLDABLE_SCROLL_SHOW_ALL_DIM = 3;

    //=============================================================
    //[variables] - class
    //=============================================================
    protected Context context;
    protected ImageButton imageButton;
    protected BBFlodableMultiPlayerScrollView scrollView;
    private ImageView leftDimImg;
    private ImageView rightDimImg;
    /**
     * Flipped only by onClickExpandButton; it selects the getItemWidth formula and whether
     * finger-up changes the dims.
     */
    protected boolean isExpanded = false;
    /**
     * Set by setSubViewCount before addItem runs, so subclass addItem can loop over it.
     */
    protected int subViewCount = 0;
    /**
     * Not used in this class; subclasses set and decrement it.
     */
    protected int checkSurfaceCount = 0;
    protected LinearLayout scrollViewChildLayout;

    //=============================================================
    //[functions] - lifecycle
    //=============================================================
    public BBFoldableMultiPlayerController(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    /**
     * Builds the view tree once from the constructor; the dim images must be found before the
     * final checkChangeDimImg call or it has nothing to change.
     */
    private void initLayout(){
        // touch이벤트 막기
        requestDisallowInterceptTouchEvent(true);
        // Returning true consumes every touch on the controller background so it does not reach
        // views behind it.
        setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added explicitly with addView.
        View layoutView = inflater.inflate(R.layout.bb_controller_foldable_full_multi_player, this, false);
        addView(layoutView);

        scrollView = layoutView.findViewById(R.id.bb_foldable_multi_scrollview);
        // Dims are updated from the scroll view's own touches, because the background listener
        // above swallows touches on the controller itself.
        scrollView.setOnTouchListener(scrollTouchListener);

        leftDimImg = layoutView.findViewById(R.id.bb_foldable_multi_scroll_left_dim_img);
        rightDimImg = layoutView.findViewById(R.id.bb_foldable_multi_scroll_right_dim_img);

        // Created here but not placed in the view tree; a subclass adds it to scrollView when it
        // builds items, and the touch listener reads its measured width.
        scrollViewChildLayout = new LinearLayout(context);
        scrollViewChildLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 초기에는 dim 숨김
        checkChangeDimImg(FOLDABLE_SCROLL_HIDE_DIM);
    }

    //=============================================================
    //[functions] - class
    //=============================================================

    /**
    * @description dim img 관련 함수
    * @param dimType
    */
    protected void checkChangeDimImg(@FoldableScrollDimType final int dimType){
        // Values other than 0, 1 and 2 fall through to the last branch and show both images.
        if( dimType == FOLDABLE_SCROLL_HIDE_DIM ){
            leftDimImg.setVisibility(GONE);
            rightDimImg.setVisibility(GONE);
        }else if( dimType == FOLDABLE_SCROLL_SHOW_LEFT_DIM ){
            leftDimImg.setVisibility(VISIBLE);
            rightDimImg.setVisibility(GONE);
        }else if( dimType == FOLDABLE_SCROLL_SHOW_RIGHT_DIM ){
            leftDimImg.setVisibility(GONE);
            rightDimImg.setVisibility(VISIBLE);
        }else{
            leftDimImg.setVisibility(VISIBLE);
            rightDimImg.setVisibility(VISIBLE);
        }
    }

    /**
    * @description open 시, 한 item의 width 구하기
    */
    protected int getItemWidth(){
        // Collapsed mode fits four items, three 22dp gaps and two 34dp side margins across the
        // width. With 1000 px width at density 2 (22dp = 44 px, 34dp = 68 px), the result is (1000
        // - 132 - 136) / 4 = 183. Expanded mode first takes the player height for a width shrunk
        // by 168dp on each side. What remains of the usable height after that and two 28dp margins
        // becomes the item height, which is turned back into a width.
        int itemWidth = 0;

        int fullWidth = BaseballUIUtils.getUsableLcdWidth(true); // 가로모드

        if(isExpanded){
            // 플레이어 위치에 여백 좌 우 168dp
            int itemHeight = BBUIUtils.getOriginalPlayerViewHeight((int) (fullWidth - getContext().getResources().getDimension(R.dimen.m168dp) * 2));

            float margin = getContext().getResources().getDimension(R.dimen.m28dp) * 2;    // 28dp는 여백 뺴는 값
            itemWidth = BBUIUtils.getOriginalPlayerViewWidth((int) (BaseballUIUtils.getUsableLcdHeight(true) - itemHeight - margin));
        }else{
            // 아이템 사이 22dp 여백 3개, 34dp는 좌우 여백
            itemWidth = (int) ((fullWidth - context.getResources().getDimension(R.dimen.m22dp) * 3 - context.getResources().getDimension(R.dimen.m34dp) * 2) / 4);
        }

        return itemWidth;
    }

    /**
    * @description 확장 버튼 함수 처리
    */
    public void onClickExpandButton(){
        // Expanding shows only the right dim, which matches the touch listener's choice for scroll
        // position 0. Collapsing hides both dims.
        isExpanded = !isExpanded;
        int dimType;
        if(isExpanded){
            dimType = FOLDABLE_SCROLL_SHOW_RIGHT_DIM;
        }else{
            dimType = FOLDABLE_SCROLL_HIDE_DIM;
        }
        checkChangeDimImg(dimType);
    }

    /**
    * @description item 개수 set, 아이템 생성 관련
    * @param count
    */
    public void setSubViewCount(int count){
        // Must be set before addItem runs, because subclasses loop up to this count.
        this.subViewCount = count;
        addItem();
    }

    /**
    * @description 하위 클래스에서 구현
    */
    protected void addItem(){

    }

    /**
    * @description 외부에서 컨트롤러 뷰 보여줄 시 실행 함수
    * @param isShow
    */
    public void showController(boolean isShow, boolean isForce){
        // Showing calls addItem again, so the same hook serves both first creation and later
        // refreshes.
        if(isShow){
            addItem();
        }
    }

    /**
    * @description Item 사이즈 변경
    */
    public void resizeView(){

    }

    /**
    * @description 확장 열림 여부 반환
    */
    public boolean isExpanded(){
        return isExpanded;
    }

    //=============================================================
    //[functions] - View.OnclickListener, listener(override, delegate)
    //=============================================================
    private OnTouchListener scrollTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Dims are updated only when the finger lifts. Returning false afterwards lets the
            // scroll view still handle the event itself.
            if( motionEvent.getAction() == MotionEvent.ACTION_UP ){
                float scrollPos = scrollView.getScrollX();
                float scrollViewWidth = scrollView.getMeasuredWidth();
                float scrollViewChildWidth = scrollViewChildLayout.getMeasuredWidth();

                CLog.d("[Scroll view] scroll test : " + scrollPos + " / " + scrollViewWidth + " / " + scrollViewChildWidth );
                // In collapsed mode the dims stay as they are, normally hidden.
                if( !isExpanded ){
                    return false;
                }

                // The right-edge test comes first, so it wins when both hold. With view width 800
                // and content 1200: at scroll 400, 400 + 800 >= 1200 shows the left dim; at scroll
                // 0 the right dim shows; at scroll 200 both show.
                if( (scrollPos + scrollViewWidth) >= scrollViewChildWidth ){
                    // 맨 오른쪽
                    checkChangeDimImg(FOLDABLE_SCROLL_SHOW_LEFT_DIM);
                }else if( scrollPos == 0 ) {
                    // 맨 왼쪽
                    checkChangeDimImg(FOLDABLE_SCROLL_SHOW_RIGHT_DIM);
                }else{
                    checkChangeDimImg(FOLDABLE_SCROLL_SHOW_ALL_DIM);
                }
            }

            return false;
        }
    };
}
