/*
 * A multiview strip of live-game player items, one per BPPlayerInfo, built on the foldable base
 * controller. setPlayerInfos is the entry point. It counts players whose game key passes
 * BPDataUtil.checkGameStatus and that have a content ID, then creates the items and starts them
 * through the base addItem/showController path. Items report back through two listeners.
 * Default-image changes count down that number to hide the loading indicator, and clicks resolve a
 * service ID from schedule data before asking the host to switch. Expand toggles, resizing, hiding
 * and release are forwarded to every item. The host is notified through
 * BBFoldableMultiviewListener, which may be null.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;

import java.util.ArrayList;
import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.item.BBFoldableMultiPlayerItem;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer.item.BBFoldableMultiviewItem;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BBFoldableMultiViewController extends BBFoldableMultiPlayerController {

    //=============================================================
    //[variables] - class
    //=============================================================
    private List<BPPlayerInfo> playerInfos;
    /**
     * Filled once, on the first addItem. Later calls reuse the same items in index order, matching
     * playerInfos.
     */
    private List<BBFoldableMultiviewItem> items = new ArrayList<>();

    /**
     * Holds the starting count so checkSurfaceCount can be reset after each full countdown.
     */
    private int onairCout = 0;

    private BBFoldableMultiviewListener multiviewListener;

    //=============================================================
    //[functions] - lifecycle
    //=============================================================
    public BBFoldableMultiViewController(Context context, BBFoldableMultiviewListener listener) {
        // Replaces the base class's consume-everything touch listener. It still consumes every
        // event, and it reports a finger-up on the background to the host.
        super(context);
        multiviewListener = listener;
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( event.getAction() == MotionEvent.ACTION_UP ){
                    if( multiviewListener != null ){
                        multiviewListener.onTouchBackground();
                    }
                }
                return true;
            }
        });
    }

    //=============================================================
    //[functions] - class
    //=============================================================
    public void setPlayerInfos(List<BPPlayerInfo> playerInfos){
        // Stores the caller's list itself, so changePlayerInfos later changes the caller's list as
        // well.
        this.playerInfos = playerInfos;
        // 경기 상태 확인
        List<BPPlayerInfo> removeItems = new ArrayList<>();
        for(BPPlayerInfo playerInfo : this.playerInfos){
            String serviceID = playerInfo.getContentID();
            String scheduleGameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(serviceID);

            if( BPDataUtil.checkGameStatus(scheduleGameKey) && !BaseballUtils.isNull(playerInfo.getContentID()) ) removeItems.add(playerInfo);
        }

        // checkSurfaceCount is counted down by onVisibleDefaultImg(false); onairCout keeps the
        // same start value for the reset.
        checkSurfaceCount = removeItems.size();
        onairCout = checkSurfaceCount;

        // The first call takes addItem's creation branch. The showController call below then
        // reaches addItem again, which starts each player and makes it visible.
        setSubViewCount(this.playerInfos.size());

        // With nothing counted, no countdown can reach zero, so loading is hidden here directly.
        if( checkSurfaceCount == 0 && multiviewListener != null ){
            // 올라가있는 아이템 없으면 바로 로딩을 숨긴다.
            multiviewListener.onShowLoading(false);
        }
        showController(true, false);
    }

    public void setChangeActivityState(boolean isStop){
        // Items are not told about activity stop/start while the controller is not visible.
        if( getVisibility() != View.VISIBLE ) return;

        for(int position = 0; position < items.size(); position++){
            BBFoldableMultiviewItem item = items.get(position);
            item.setChangeActivityState(isStop);
        }
    }

    /**
    * @description pos번째 플레이어의 playerinfo 변경 처리
    * @param info, pos
    */
    public void changePlayerInfos(BPPlayerInfo info, int pos){
        // pos must be a valid index in both playerInfos and items; the entry is replaced in place
        // and that item restarts with the new info.
        playerInfos.remove(pos);
        playerInfos.add(pos, info);
        items.get(pos).startPlayer(info);
    }

    /**
    * @description 리소스 해제
    */
    public void releaseView(){
        for(BBFoldableMultiviewItem item : items){
            item.releaseView();
        }
    }

    @Override
    public void resizeView() {
        // Uses the size for the current expand mode and derives height from width the same way
        // addItem does.
        int itemWidth = getItemWidth();
        int itemHeight = BBUIUtils.getOriginalPlayerViewHeight(itemWidth);

        for(BBFoldableMultiviewItem item : items){
            item.resizePlayerLayout(itemWidth, itemHeight);
        }
    }

    @Override
    public void onClickExpandButton(){
        // The base call flips isExpanded first, so the listener and the size calculation below see
        // the new mode.
        super.onClickExpandButton();
        if( multiviewListener != null )multiviewListener.onChangeMultiviewSize(isExpanded);

        // Recomputes the countdown start in the same way as setPlayerInfos, because items may
        // reload when their mode changes.
        List<BPPlayerInfo> removeItems = new ArrayList<>();
        for(BPPlayerInfo playerInfo : playerInfos){
            String serviceID = playerInfo.getContentID();
            String scheduleGameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(serviceID);

            if( BPDataUtil.checkGameStatus(scheduleGameKey) && !BaseballUtils.isNull(playerInfo.getContentID())) removeItems.add(playerInfo);
        }
        checkSurfaceCount = removeItems.size();
        onairCout = checkSurfaceCount;

        int itemWidth = getItemWidth();
        int itemHeight = BBUIUtils.getOriginalPlayerViewHeight(itemWidth);

        for(int i = 0; i < items.size(); i++){
            BBFoldableMultiviewItem item = items.get(i);
            item.changeExpandedMode(itemWidth, itemHeight);

            // margin 처리
            if( i != 0 ){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                if( layoutParams == null ){
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                if(isExpanded){
                    layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.m28dp);
                }else{
                    layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.m22dp);
                }
                item.setLayoutParams(layoutParams);
            }
        }

        if( checkSurfaceCount == 0 && multiviewListener != null ){
            // 올라가있는 아이템 없으면 바로 로딩을 숨긴다.
            multiviewListener.onShowLoading(false);
        }
    }

    @Override
    public void showController(boolean isShow, boolean isForce) {
        super.showController(isShow, isForce);

        if( !isShow ){
            // hide 일떄, 확장 모드라면 강제로 줄여준다.
            if( isExpanded ) onClickExpandButton();

            // release
            for(BBFoldableMultiviewItem item : items){
                // Each item is stopped, reset to its default image and hidden. The items stay in
                // the list so the next show can restart them.
                item.stopPlayer();
                item.showDefaultImg(true);
                item.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void addItem() {
        // An empty list means first use. Creating and adding the child layout happens only here,
        // so scrollView gets it exactly once.
        if( items == null || items.size() == 0 ){
            // make item
            int itemWidth = getItemWidth();
            int itemheight = BBUIUtils.getOriginalPlayerViewHeight(itemWidth);
            // The margin starts at 34dp for the first item and is set to 22dp after each pass.
            // Four players give left margins of 34, 22, 22 and 22dp.
            int margin = (int) context.getResources().getDimension(R.dimen.m34dp); // 좌우 아니고 맨 왼쪽꺼 여백은 34dp

            for(int i = 0; i < subViewCount; i++){
                // Reads playerInfos.get(i), so subViewCount must not exceed the list size;
                // setPlayerInfos sets it to exactly that size.
                BBFoldableMultiviewItem item = new BBFoldableMultiviewItem(context, i, itemWidth, itemheight, playerInfos.get(i), itemListener, multiviewItemListener);
                scrollViewChildLayout.addView(item);
                items.add(item);

                // margin 처리
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
                if( layoutParams == null ){
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.leftMargin = margin;
                item.setLayoutParams(layoutParams);

                margin = (int) context.getResources().getDimension(R.dimen.m22dp);  // 다음부터의 item들 margin
            }

            // layout 추가
            scrollView.addView(scrollViewChildLayout);

        }else{
            // On reuse, each existing item restarts with the info at its index and becomes visible
            // again.
            for(int i = 0; i < subViewCount; i++){
                BBFoldableMultiviewItem item = items.get(i);
                item.startPlayer(playerInfos.get(i));
                item.setVisibility(VISIBLE);
            }
        }
    }

    //=============================================================
    //[functions] - View.OnclickListener, listener(override, delegate)
    //=============================================================
    public interface BBFoldableMultiviewListener{
        void onShowLoading(boolean isShow);
        void onChangePlayInfo(String serviceID, int pos);
        void onChangeMultiviewSize(boolean isExpand);
        void onTouchBackground();
        void onError(String msg);
        void onEndZapping();
    }

    // item listener
    private BBFoldableMultiPlayerItem.BBFoldableMultiPlayerItemListener itemListener = new BBFoldableMultiPlayerItem.BBFoldableMultiPlayerItemListener() {
        @Override
        public void onClickItem(int position) {
            CLog.d("[Foldable] BBFoldableMultiViewController onClickItem : " + position);
            String serviceID = "";
            String gameKey = playerInfos.get(position).getGameKey();
            BBS2iScheduleData.BBScheduleInfo scheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithGameKey(gameKey);
            if( BPDataUtil.checkGameStatus(gameKey) && !BaseballUtils.isNull(gameKey)){
                serviceID = scheduleInfo.getServiceID();
            }else{
                // 오류 메시지 분리
                // serviceID 없으면 toast return;
                String toastMessage = "";
                // 2: 경기중, 1: 경기전, 3: 종료, 4: 취소
                if( scheduleInfo.getGameStatus() != 2 ){
                    if( scheduleInfo.getGameStatus() == 1 ){
                        toastMessage = "경기전입니다";
                    } else if( scheduleInfo.getGameStatus() == 3 ){
                        toastMessage = "종료된 경기입니다";
                    }else if( scheduleInfo.getGameStatus() == 4 ){
                        toastMessage = "취소된 경기입니다";

                    }

                    if( toastMessage.length() > 0 ){
                        Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if( BaseballUtils.isNull(scheduleInfo.getServiceID()) ){
                    Toast.makeText(getContext(), R.string.bb_message_no_air_game, Toast.LENGTH_SHORT).show();
                    return;
                }
                serviceID = scheduleInfo.getServiceID();
            }

            if( multiviewListener != null ) multiviewListener.onChangePlayInfo(serviceID, position);
        }
    };

    // multi item listener
    private BBFoldableMultiviewItem.BBFoldableMultiviewItemListener multiviewItemListener = new BBFoldableMultiviewItem.BBFoldableMultiviewItemListener() {
        @Override
        public void onVisibleDefaultImg(boolean isShow) {
            // Showing a default image turns loading on at once. Hiding one counts down
            // checkSurfaceCount. With 3 counted players, the third hide reaches 0, resets the
            // count to 3 and hides loading.
            if( isShow ){
                if( multiviewListener != null ) multiviewListener.onShowLoading(isShow);
            }else{
                checkSurfaceCount --;
                if( checkSurfaceCount == 0 ){
                    checkSurfaceCount = onairCout;
                    if( multiviewListener != null ) multiviewListener.onShowLoading(isShow);

                }
            }
        }

        @Override
        public void onError(String msg) {
            // Item errors and first-played events are passed straight to the host, the latter as
            // onEndZapping.
            if( multiviewListener != null ) multiviewListener.onError(msg);
        }

        @Override
        public void onPlayed() {
            if( multiviewListener != null ) multiviewListener.onEndZapping();
        }
    };
}
