/*
 * Shows today's baseball games in a left side menu on a pad, for choosing one game to play or
 * several to watch at once (multiview). A load method either filters a list it is given or fetches
 * today's schedule from the S2I server (KBO or MLB), and `setList` then hands the list to the
 * recycler adapter with checks and focus already set. Item clicks and the bottom button turn game
 * keys into play service IDs through `BBS2iScheduleData` and pass them to
 * `PadLeftSideMenuListener`. `gmKeys`, `listTodayMatch`, `isMultiviewMode` and `isLoading` are
 * shared by every handler. The constructor inflates all views, so a load method must run before
 * the list or `initfocus` means anything.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.S2i.BPTodayScheduleData;
import com.fensatra.baseball_common.function.server.serverdata.S2i.MLB.BPMlbTodayScheduleData;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import java.util.ArrayList;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview.BPLeftRecyclerAdaptorItemPad;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview.BPLeftRecyclerAdaptorPad;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview.BPLeftRecyclerViewPad;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import retrofit2.Response;

/**
 * One instance owns the inflated layout, the recycler with its adapter and the bottom button, and
 * keeps the mode flags that every click handler reads.
 */
public class BPLeftSideMenuPadController extends BPBaseControllerView {

    /**
     * Set by `setList` in single mode to the position in `listTodayMatch` of the first entry of
     * `gmKeys`. It stays -1 when that key is absent or in multiview, and each load method resets
     * it.
     */
    private int gameIndex = -1;  // 사이드 메뉴에서 선택된 경기의 index
    /**
     * Last position given to `setFocusItem`, which is also pushed to the adapter and the recycler
     * view.
     */
    public int focusIndex= -1;

    /**
     * Receives the play service IDs chosen by an item click (single mode) or by the bottom button
     * (multiview).
     */
    private PadLeftSideMenuListener listener;

    //메인 화면
    private View mainView;
    private Context context;

    //recyvleview
    private BPLeftRecyclerViewPad recyclerView;
    private BPLeftRecyclerAdaptorPad adaptor;
    //리스트 데이터
    private ArrayList<BPStadiumMatchList> listTodayMatch;

    /**
     * Its `leftMargin` is rewritten on every animation frame, so the whole list really moves
     * across the layout rather than only being drawn moved.
     */
    private RelativeLayout recyclerLayout; //애니메이션을 적용할 부모 뷰

    /**
     * Decides what a click does: in multiview an item click only recounts the checks and the
     * bottom button sends them; otherwise an item click plays that game at once and the bottom
     * button switches into multiview.
     */
    private boolean isMultiviewMode = false;
    /**
     * Set to true whenever IDs are sent to the listener. The multiview bottom button refuses to
     * send again while it is true, and each load method clears it.
     */
    private boolean isLoading = false;

    //BottomMenu
    private RelativeLayout multiBtnLayout;
    private CFTextView multiBtnTextView;
    //선택된 경기의 gameKey 목록
    private ArrayList<String> gmKeys;
    /**
     * Game key whose row gets its focus set again on every multiview item click. It is set by
     * `changeDefaultFocusGame` or from outside through `setUncheckableMatch`.
     */
    private String mUncheckableMatch;

    /**
     * In single mode the list can be empty: the game is known but has no service ID. In multiview
     * it always holds at least two IDs.
     */
    public interface PadLeftSideMenuListener{
        public void onSendPlayServiceId(ArrayList<String> playServiceId);
    }

    /**
     * `initLayout` runs here, so every view field is non-null before any other method is called.
     */
    public BPLeftSideMenuPadController(Context context,PadLeftSideMenuListener _listener) {
        super(context);
        this.context = context;
        listener = _listener;
        initLayout();
    }

    /**
     * Slides the list in from the left by moving `leftMargin` from -lcdWidth to 0 over 500 ms,
     * while the alpha fades to 1 at the same time.
     */
    public void showAnimation(final int lcdWidth) {

        recyclerLayout.setVisibility(View.VISIBLE);

        // 슬라이드 애니메이션을 위해 leftMargin 값을 변경
        Animation slideAnimation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With lcdWidth 1000 and interpolatedTime 0.25, the margin is -(1000 * 0.75) =
                // -750; at 1.0 it reaches 0.
                int leftMargin =  (int) -(lcdWidth* (1- interpolatedTime));
                setLeftSideLayoutParams(leftMargin);
            }
        };

        slideAnimation.setDuration(500);
        recyclerLayout.startAnimation(slideAnimation);

        recyclerLayout.animate().alpha(1.0f).setDuration(500).start();
    }

    /**
     * `leftMargin` is applied through the layout params and then set back, so the parent lays the
     * view out again at the new offset.
     */
    private void setLeftSideLayoutParams(int leftMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerLayout.getLayoutParams();
        params.leftMargin = leftMargin;
        recyclerLayout.setLayoutParams(params);
    }

    /**
     * Reverse of `showAnimation`: the margin goes from 0 to -sideMenuWidth while alpha fades to 0.
     * Only when the animation ends are the list and the controller itself hidden.
     */
    public void hideAnimation(final int sideMenuWidth) {

        Animation slideAnimation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With sideMenuWidth 600 and interpolatedTime 0.5, the margin is -300; at 1.0 it
                // is -600.
                int leftMargin = (int) (-sideMenuWidth * (interpolatedTime));
                setLeftSideLayoutParams(leftMargin);
            }
        };

        slideAnimation.setDuration(500);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                recyclerLayout.setVisibility(View.GONE);
                // Hides the controller view itself as well, so after hiding, the caller must make
                // it visible again before calling `showAnimation`.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        recyclerLayout.startAnimation(slideAnimation);

        recyclerLayout.animate().alpha(0.0f).setDuration(500).start();
    }

    /** 단일화면 리스트 생성*/
    public void loadMatchList(ArrayList<String> _gmKeys)
    {
        // Passing a null list makes `loadListDat` fetch today's schedule from the server instead
        // of filtering local data.
        isLoading = false;
        loadMatchList(null, _gmKeys);
    }

    /** 멀티뷰화면 리스트 생성*/
    public void loadMultiviewList(ArrayList<String> _gmKeys)
    {
        isLoading = false;
        loadMultiviewList(null, _gmKeys);
    }

    /** 단일화면 리스트 생성*/
    public void loadMatchList(ArrayList<BPStadiumMatchList> listMatch, ArrayList<String> _gmKeys)
    {
        // Focus is cleared first. `setList` works out `gameIndex` again from the new `gmKeys` and
        // only then applies it.
        isLoading = false;
        focusIndex = -1;
        gameIndex = -1;

        ///////////////////
        gmKeys = _gmKeys;
        isMultiviewMode = false;
        // In single mode the bottom button is configured before the list loads, because its state
        // does not depend on the rows.
        setMultiviewModeBottom(isMultiviewMode);
        ///////////////////
        loadListDat(listMatch);
    }

    /** 멀티뷰 화면 리스트 생성 */
    public void loadMultiviewList(ArrayList<BPStadiumMatchList> listMatch, ArrayList<String> _gmKeys)
    {
        isLoading = false;
        focusIndex = -1;
        gameIndex = -1;
        ///////////////////
        gmKeys = _gmKeys;
        isMultiviewMode = true;

        loadListDat(listMatch);
        // With true, `setMultiviewModeBottom` changes nothing. The label and enabled state come
        // later from `refreshMultiviewState`, once the recycler reports its rows are laid out or
        // an item is clicked.
        setMultiviewModeBottom(isMultiviewMode);
    }

    /**
     * The recycler stays INVISIBLE until `setList` runs. If the server request fails or returns
     * nothing, it stays hidden.
     */
    public void loadListDat(ArrayList<BPStadiumMatchList> listMatch) {

        recyclerView.setVisibility(View.INVISIBLE);
        //데이터 요청
        if(listMatch != null) {
            // The filter builds a new list, so the caller's list is left as it was, but the item
            // objects are shared and get their checked and serviced flags set later.
            listTodayMatch = listMatch;
            // 경기 상태에 따라 필터링
            listTodayMatch = filterTodaySchedueListData(listTodayMatch);
            /** 리스트 갱신 */
            setList();

        } else {
            requestTodaySchedule();
        }
    }

    /** 초기 Focus 가져오기 */
    public int initfocus() {
        // Returns -1 in multiview or when the current game is not in the filtered list.
        return gameIndex;
    }

    /** 단일 <-> 멀티뷰 변경시, Focus 수정을 위해 사용 */
    private void changeDefaultFocusGame(String _gameKey) {
        if(BaseballUtils.isNull(_gameKey))
            return;

        // Narrows `gmKeys` to the clicked game, so the next multiview load pre-checks only that
        // game and also marks it as the uncheckable match.
        ArrayList<String> tmp = new ArrayList<>();
        tmp.add(_gameKey);
        gmKeys = tmp;
        setUncheckableMatch(_gameKey);
    }

    private void initLayout() {
        // The phone layout is inflated first and replaced by the pad layout on portable IPTV
        // devices. Only the chosen one is added, and both must provide the ids looked up below.
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //인플레이션된 뷰 객체 만듬
        View rootView = inflater.inflate(R.layout.phone_bp_gamelist_controller, this, false);

        //디바이스와 유형에 따라 레이아웃 정하기
        if(PhoneConfigInfo.isPortableIptvDeviceUI())
            rootView = inflater.inflate(R.layout.pad_bp_gamelist_controller, this, false);

        //만들어진 인플레이션된 객첼르 해당 뷰에 추가함
        addView(rootView);
        mainView = rootView;

        recyclerLayout = (RelativeLayout)mainView.findViewById(R.id.bp_gamelist_recycler_layout);
        multiBtnLayout = (RelativeLayout)mainView.findViewById(R.id.left_muti_btn_layout);
        multiBtnTextView = (CFTextView)mainView.findViewById(R.id.left_muti_btn_textview);
        multiBtnTextView.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);

        recyclerView = (BPLeftRecyclerViewPad)mainView.findViewById(R.id.bp_gamelist_recycler);
        adaptor = new BPLeftRecyclerAdaptorPad(context);
        recyclerView.setAdapter(adaptor);
        // Check states are read from the row views, so the multiview count can only be made once
        // the recycler says every row has been laid out.
        recyclerView.setListener(new BPLeftRecyclerViewPad.LeftRecyclerViewListener() {
            @Override
            public void onMultiviewListAllLaded() {
                if(isMultiviewMode) {
                    CLog.d("listener timing test : recyclerView onMultiviewListAllLaded");
                    refreshMultiviewState();
                }
            }
        });


        adaptor.setListener(new BPLeftRecyclerAdaptorPad.LeftAdaptorListener() {
            @Override
            public void onClickItem(BPStadiumMatchList matchList) {

                // Multiview: focus is set again on the uncheckable game's row, then the checked
                // count and the bottom button are updated.
                if(isMultiviewMode) {
                    if(mUncheckableMatch != null && mUncheckableMatch.length() > 0){
                        for(int i =0; i< listTodayMatch.size() ;i++ ){
                            BPStadiumMatchList uncheckableMatchList = listTodayMatch.get(i);
                            String gmKey = uncheckableMatchList.getGameKey();
                            if(mUncheckableMatch.equals(gmKey))
                            {
                                // `findViewByPosition` returns null for rows that are not laid
                                // out, so focus is only restored when that row is on screen.
                                BPLeftRecyclerAdaptorItemPad item = (BPLeftRecyclerAdaptorItemPad)((LinearLayoutManager)recyclerView.getLayoutManager()).findViewByPosition(i);
                                if(item != null)
                                    item.setFocus(true);
                                break;
                            }
                        }
                    }

                    //멀티뷰 화면에서의 상태 설정
                    refreshMultiviewState();
                } else {

                    ArrayList<String> playServiceIds = new ArrayList<>();
                    /** 처리 작업 */
                    String gameKey = matchList.getGameKey();
                    // A game key unknown to `BBS2iScheduleData` ends the click here: nothing is
                    // sent and `isLoading` stays as it was.
                    BBS2iScheduleData.BBScheduleInfo data = BBS2iScheduleData.getInstance().getGameSchduleDataWithGameKey(gameKey);
                    if(data != null) {
                        String playServiceId = data.getServiceID();
                        //유효성 체크
                        if(!TextUtils.isEmpty(playServiceId))
                            playServiceIds.add(playServiceId);


                        // Set even when there is no listener, which blocks the multiview bottom
                        // button until the next load.
                        isLoading = true;
                        if(listener != null)  {
                            // 하단에 출력될 게임 수정을 위함.
                            changeDefaultFocusGame(gameKey);
                            listener.onSendPlayServiceId(playServiceIds);
                        }
                    }
                }
            }
        });

        //하단 버튼 클릭
        multiBtnLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //멀티모드인 경우 동시시청 화면 게임들을 가져와서 적용한다
                if(isMultiviewMode) {
                    // Only rows that are currently laid out are checked, because a row without a
                    // view returns null from `findViewByPosition` and is skipped.
                    ArrayList<String> checkedServiceId = new ArrayList<>();
                    for(int i=0; i < listTodayMatch.size() ; i++) {
                        View item = ((LinearLayoutManager)recyclerView.getLayoutManager()).findViewByPosition(i);
                        if(item != null) {
                            CheckBox checkBox = (CheckBox) item.findViewById(R.id.bp_gamelist_item_check);
                            if (checkBox != null) {
                                if (checkBox.isChecked()) {
                                    String gameKey = listTodayMatch.get(i).getGameKey();
                                    BBS2iScheduleData.BBScheduleInfo data = BBS2iScheduleData.getInstance().getGameSchduleDataWithGameKey(gameKey);
                                    if(data != null) {
                                        String playServiceId = data.getServiceID();
                                        //유효성 체크
                                        if(!TextUtils.isEmpty(playServiceId))
                                            checkedServiceId.add(playServiceId);
                                    }
                                }
                            }
                        }
                    }

                    // At least two valid service IDs are needed for simultaneous viewing; with
                    // fewer, the click does nothing.
                    if(checkedServiceId.size() < 2)
                        return;


                    //리스너 상에서의 로딩일때 return
                    if(isLoading)
                        return;

                    isLoading = true;
                    if(listener != null)
                        listener.onSendPlayServiceId(checkedServiceId);

                }else{
                    //토글 버튼이기 때문에 이렇게 처리함
                    isMultiviewMode = !isMultiviewMode;
                    // In single mode the button acts as a toggle: it reloads the current list as a
                    // multiview list with the same `gmKeys`. A null `listTodayMatch` leads to a
                    // fresh server request.
                    loadMultiviewList(listTodayMatch, gmKeys);
                }
            }
        });
    }

    /** 멀티뷰 여부에 따른 Bottom menu 설정*/
    private void setMultiviewModeBottom(boolean isMultiviewMode) {

        // Only single mode is handled here. In MLB mode the button is disabled, so multiview
        // cannot be entered; otherwise it is enabled and labelled for simultaneous viewing.
        if(isMultiviewMode == false){
            if(BaseballPlayerSetting.getInstance().isMlbMode()) {
                setBottomBtnEnable(false);
            }else {
                setBottomBtnEnable(true);
            }
            multiBtnTextView.setText("동시시청 보기\u00a0");
        }
    }

    /** 멀티뷰 선택 갯수가 바뀔때마다 화면에 표현 */
    private void refreshMultiviewState() {

        // Counts the checked boxes among laid-out rows and collects their game keys, then compares
        // them with the games now playing (`gmKeys`).
        int checkedCount = 0;
        ArrayList<String> checkedGmKeys = new ArrayList<>();

        for(int i=0; i < adaptor.getItemCount() ; i++) {

            View childLayout = ((LinearLayoutManager)recyclerView.getLayoutManager()).findViewByPosition(i);
            if(childLayout != null) {
                CheckBox checkBox = (CheckBox) childLayout.findViewById(R.id.bp_gamelist_item_check);
                if(checkBox.isChecked()) {
                    checkedCount++;
                    if(listTodayMatch != null && listTodayMatch.size() > i) {
                        checkedGmKeys.add(listTodayMatch.get(i).getGameKey());
                    }
                }
            }
        }

        int matchCount = 0;
        boolean bEnable = false;
        // The label shows the count, e.g. three checked rows give "3개 동시시청 보기".
        multiBtnTextView.setText(checkedCount + "개 동시시청 보기\u00a0");
        for( String gameKey : checkedGmKeys) {
            for(String gmKey : gmKeys) {
                if(gameKey.equals(gmKey)) {
                    matchCount++;
                    break;
                }
            }
        }

        // 현재 재생 중인 경기 구성과 동일하게 선택된 경우
        if(matchCount > 0 && (matchCount == checkedGmKeys.size()) && (matchCount == gmKeys.size())) {
            bEnable = true;
        }

        //하단 버튼 활성화 여부
        if(checkedCount > 1 && bEnable == false) {
            setBottomBtnEnable(true);
        } else {
            setBottomBtnEnable(false);
        }
    }

    private void setBottomBtnEnable(boolean _bEnable) {
        multiBtnLayout.setEnabled(_bEnable);
        multiBtnTextView.setEnabled(_bEnable);
    }

    /** 리스트 UI 세팅 */
    private void setList() {
        // Made visible again here after `loadListDat` hid it during loading.
        recyclerView.setVisibility(View.VISIBLE);
        /** 초기 Focus 설정 */

        //멀티뷰 모드와 싱글뷰 모드의 Focus는 처리방식이 다르다
        if(isMultiviewMode && gmKeys != null) {
            //게임 체크 처리
            for(BPStadiumMatchList matchList : listTodayMatch) {
                // A game is marked serviced only when `BBS2iScheduleData` holds a non-empty
                // service ID for its key.
                String serviceId = BBS2iScheduleData.getInstance().getServiceIDWtihGameKey(matchList.getGameKey());
                //serviced 적용
                if(serviceId != null && serviceId.length() != 0)
                    matchList.setServiced(true);
                else
                    matchList.setServiced(false);
            }
                // Every game whose key appears in `gmKeys` is pre-checked. Keys with no matching
                // game are ignored.
                for(String gmKey : gmKeys) {
                    for(BPStadiumMatchList matchList : listTodayMatch) {
                        if(matchList.getGameKey().equals(gmKey)) {
                            matchList.setChecked(true);
                            break;
                        }
                    }
                }

        }else{

            if(gmKeys != null && gmKeys.size() > 0) {
                for(BPStadiumMatchList matchList : listTodayMatch) {
                    // Compares only the first key of `gmKeys`, because single mode plays one game.
                    if(gmKeys.get(0).equals(matchList.getGameKey())){
                        gameIndex = listTodayMatch.indexOf(matchList);
                        break;
                    }
                }
            }
        }

        // The adapter gets the list and the mode before focus is applied, so `setFocusItem` works
        // on the new items.
        adaptor.setItems(listTodayMatch, isMultiviewMode);
        adaptor.notifyDataSetChanged();
        setFocusItem(initfocus());
    }

    private void setFocusItem(int loc) {
        focusIndex = loc;
        adaptor.setFocusItem(focusIndex);
        recyclerView.setChangeIndex(focusIndex);
    }


    /** 오늘 경기 일정 요청 */
    private void requestTodaySchedule() {


        // MLB and KBO use different S2I server types and response models.
        if(BaseballPlayerSetting.getInstance().isMlbMode()) {
            requestMLBTodaySchedule();
        } else {
            requestKBOTodaySchedule();
        }


    }

    private void requestKBOTodaySchedule() {

        CLog.d("[BPLeftSideMenuPadController] requestTodaySchedule");
        Map<String,String> params = BPServerInterface.getS2ITodaySchedule();


        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, params, new BPServerInterface.ServerInterfaceListener<BPTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType tag, final BPTodayScheduleData data, Response response) {
                CLog.d("[BPLeftSideMenuPadController] requestTodaySchedule server onSuccess ");

                if (data == null) {
                    CLog.d("[BPLeftSideMenuPadController] requestTodaySchedule server onSuccess  but data is null");
                    return;
                }

                // `new Handler()` uses the current thread's looper, so the schedule is stored in
                // `BBS2iScheduleData` only after this callback returns, which is after `setList`
                // below has run.
                new Handler().post(new Runnable() {
                    @Override
                    public void run()
                    {
                        BBS2iScheduleData.getInstance().setTodayScheduleInfo(data.getSchedule());
                    }
                });

                if (data.getSchedule() != null) {
                    // The schedule is sorted with the user's team from `BPUserInformation`,
                    // converted into match list items, and filtered before display.
                    ArrayList<BPTodayScheduleData.ScheduleBean> sortschedule = BPDataUtil.getSortTodayScheduleData(context, data.getSchedule(),BPUserInformation.getInstance().getMyteam());
                    listTodayMatch = BPDataUtil.getStadiumMatchListData(context, sortschedule, BPUserInformation.getInstance().getMyteam());

                    // 경기 상태에 따라 필터링
                    listTodayMatch = filterTodaySchedueListData(listTodayMatch);
                    setList();
                } else
                    CLog.d("[BPLeftSideMenuPadController] requestTodaySchedule server onSuccess  but data.getSchedule is null");

            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType tag, String errdetail, Response response) {
                // Failure is only logged, and the list stays INVISIBLE.
                CLog.d("[BPLeftSideMenuPadController] requestTodaySchedule server onFailuer : " + errdetail);
            }
        });

    }

    /** 스케줄 데이터 필터링 */
    private ArrayList<BPStadiumMatchList> filterTodaySchedueListData(ArrayList<BPStadiumMatchList> listData) {
        // Keeps games with status 2, and games with status 1 only when `BPDataUtil.checkOnaircd`
        // is true for their key. An empty input gives an empty list.
        ArrayList<BPStadiumMatchList> resultList = new ArrayList<>();

        for (BPStadiumMatchList item : listData) {
            int status = item.getgStatus();

            CLog.d("BPLeftSideMenuPadController filterTodaySchedueListData : " + status + " / " + item.getaTeamName() + " vs " + item.gethTeamName());
            // 상태 2 이거나, 상태 1 이면서 onair 인 경기만 포함
            if (status == 2 || (status == 1 && BPDataUtil.checkOnaircd(item.getGameKey()))) {
                resultList.add(item);
            }
        }

        return resultList;
    }


    // MLB 만을 위한 구분
    /** 오늘 경기 일정 요청 */
    private void requestMLBTodaySchedule()
    {

        CLog.d("[BPLeftSideMenuPadController] requestMLBTodaySchedule");
        Map<String,String> params = BPServerInterface.getS2IMlbTodaySchedule();

        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I_MLB, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, params, new BPServerInterface.ServerInterfaceListener<BPMlbTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType tag, final BPMlbTodayScheduleData data, Response response) {
                CLog.d("[BPLeftSideMenuPadController] requestTodaySchedule server onSuccess ");

                if (data == null) {
                    CLog.d("[BPLeftSideMenuPadController] requestTodaySchedule server onSuccess  but data is null");
                    return;
                }

                if (data.getLIST() != null) {
                    // Unlike the KBO path, the MLB list goes straight to `setList`, without
                    // `filterTodaySchedueListData` and without updating `BBS2iScheduleData`.
                    listTodayMatch = BPDataUtil.getMlbStadiumMatchListData(context, data.getLIST());

                    setList();
                } else
                    CLog.d("[BPLeftSideMenuPadController] requestTodaySchedule server onSuccess  but data.getSchedule is null");

            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType tag, String errdetail, Response response) {
                CLog.d("[BPLeftSideMenuPadController] requestTodaySchedule server onFailuer : " + errdetail);
            }
        });

    }

    /**
     * Only read by the multiview item click handler; null or empty turns off the focus restore.
     */
    public void setUncheckableMatch(String mUncheckableMatch) {
        this.mUncheckableMatch = mUncheckableMatch;
    }

    /**
     * Looks up the view with the `backgroundShadow` id and shows or hides it.
     */
    public void setBackgroundShadow(boolean visible){
        ((ImageView)(this.findViewById(R.id.backgroundShadow))).setVisibility(visible ? VISIBLE : GONE);
    }
}
