/*
 * Side-menu panel that lists today's games and turns a user's choice into channel ids for
 * playback. showMatchList and showMultiview switch the panel between a single-pick list and a
 * checkbox list, either reusing the cached rows or fetching the KBO or MLB schedule first. Each
 * response is turned into rows and also posted into the shared BBS2iScheduleData store, which maps
 * game keys to service ids for every later lookup. A tap in single mode, or the bottom confirm
 * button in multiview mode, resolves service ids and hands them to the MatchListListener, so that
 * listener must be set before the user can pick. The mIsMultiview flag is shared by both click
 * handlers and the fetch callbacks, and taps are ignored while the AR glass manager is running.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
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
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import retrofit2.Response;

/**
 * 좌측 사이드 메뉴 Layout
 */

public class BPLeftSideMenuController extends BPBaseControllerView {

    /**
     * Row list of the panel; its adapter is created once in initLayout and refilled by
     * reloadListview.
     */
    private ListView mListview;
    private CFTextView mTitleTextview;
    private CFTextView mMultiviewText;
    /**
     * Rows built from the most recent schedule response; null until the first fetch succeeds, and
     * reloadListview reads it directly.
     */
    private ArrayList<BPStadiumMatchList> mListTodaySchedule;

    private RelativeLayout mBottomLayout;
    private View m_empty_view = null;
    /**
     * Current mode: false means a tap plays one game, true means rows are checkboxes and the
     * bottom button confirms.
     */
    public Boolean mIsMultiview = false;
    private ImageButton refresh_bt;
    /**
     * When true, reloadListview pre-checks every row instead of only the games already playing.
     */
    boolean mIs5ch;

    private RelativeLayout match_on;
    /**
     * State the bottom button returns to once a selection is valid; showMatchList and the confirm
     * step force it to false in MLB mode, and only setBottomEnable sets it back.
     */
    private boolean isBottomEnable=true;
    public View m_single_view = null;

    /**
     * Players currently on screen, supplied by showMultiview; used to pre-check rows and to detect
     * an unchanged selection.
     */
    private ArrayList<BPPlayerInfo> mPlayerinfoList;

    private MatchListListener matchListListener;

    public interface MatchListListener {
        public void on_send_play(String[] channel);
    }

    /**
     * The context is stored before initLayout runs because initLayout passes it to the font setup
     * calls.
     */
    public BPLeftSideMenuController(Context context) {
        super(context);
        this.context = context;
        mIsMultiview = false;

        initLayout();
    }

    private Context context;

    public void setMatchListListener(MatchListListener matchListListener) {
        this.matchListListener = matchListListener;
    }

    /**
     * Only changes the remembered state; the button itself is updated the next time
     * setBottomBtnEnable is called with this value.
     */
    public void setBottomEnable(boolean enable) {
        isBottomEnable = enable;
    }

    /**
     * Inflates the layout and wires three handlers: row taps, the refresh button, and the bottom
     * button.
     */
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_single_view = inflater.inflate(R.layout.bp_controller_left_side_menu, this, false);
        addView(m_single_view);
        match_on = (RelativeLayout) m_single_view.findViewById(R.id.matchlist_on);
        mListview = (ListView) m_single_view.findViewById(R.id.matchlist_view);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                CLog.d("info. select single team.( " + position + " ).");

                // While AR glass control is active, list taps are ignored so selection only comes
                // through refreshOnARGlass.
                if (ARGlassManager.getInstance().isRunning()) {
                    CLog.d("onItemClick ignore > arglass mode");
                    return;
                }

                // Single mode: the tapped game is checked for playability and, if allowed, its
                // service id is sent as a one-game request.
                if (mIsMultiview == false && mMatchListAdapter != null) {


                    // Only slot 0 is filled, so the listener receives a five-slot array with the
                    // remaining slots null.
                    String sendchannel[] = new String[5];
                    BPStadiumMatchList vo = mMatchListAdapter.getStadiumMatchListData(position);

                    boolean isEnable = false;

                    String popupMessage = "";
                    // Status 2 is always playable, status 1 only when BPDataUtil.checkOnaircd
                    // accepts the game key, and 3 and 4 are rejected with their message; any other
                    // status leaves the message empty and returns silently.
                    if(vo.getgStatus() == 2)
                    {
                        isEnable = true;
                    }
                    else if(vo.getgStatus() == 1)
                    {
                        isEnable = BPDataUtil.checkOnaircd(vo.getGameKey());
                        popupMessage = "경기전입니다";
                    }
                    else if(vo.getgStatus() == 3)
                    {
                        isEnable = false;
                        popupMessage = "종료된 경기입니다";
                    }
                    else if(vo.getgStatus() == 4)
                    {
                        isEnable = false;
                        popupMessage = "취소된 경기입니다";
                    }


                    if (!isEnable)
                    {
                        if (popupMessage.length() > 0)
                        {
                            Toast.makeText(getContext(), popupMessage, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // A playable game with no service id in the schedule store cannot be played,
                    // so the no-air-game toast is shown instead.
                    String serviceID = BBS2iScheduleData.getInstance().getServiceIDWtihGameKey(vo.getGameKey());
                    if(BaseballUtils.isNull(serviceID) == false) {
                        sendchannel[0] = serviceID;
                    } else {
                        CLog.d("[BPLeftSideMenuController] error no_air_game.. gameKey : " + vo.getGameKey() + " / serviceID : " + serviceID);
                        Toast.makeText(getContext(), R.string.bb_message_no_air_game, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    matchListListener.on_send_play(sendchannel);
                } else {
                    // Multiview mode: enabled checkboxes toggle and recount; a disabled checkbox
                    // only explains why the game cannot be chosen.
                    CLog.d("info. select multi team.( " + position + " ).");
                    if (mMatchListAdapter == null) {
                        return;
                    }

                    CheckBox cb = (CheckBox) v.findViewById(R.id.check_multiview);
                    if (cb.isEnabled()) {
                        // The adapter flips the row's checked flag, then refreshMultiviewState
                        // recounts the selection and sets the bottom button.
                        mMatchListAdapter.toggleChecked(position, cb);
                        refreshMultiviewState();
                    } else {
                        BPStadiumMatchList vo = mMatchListAdapter.getStadiumMatchListData(position);

                        boolean isEnable = false;

                        String popupMessage = "";
                        // Unlike single mode, status 1 is rejected here without consulting
                        // checkOnaircd.
                        if(vo.getgStatus() == 2){
                            isEnable = true;
                        } else {
                            if(vo.getgStatus() == 1)
                            {
                                isEnable = false;
                                popupMessage = "경기전입니다";
                            }
                            else if(vo.getgStatus() == 3)
                            {
                                isEnable = false;
                                popupMessage = "종료된 경기입니다";
                            }
                            else if(vo.getgStatus() == 4)
                            {
                                isEnable = false;
                                popupMessage = "취소된 경기입니다";
                            }
                        }

                        if (!isEnable) {
                            if (popupMessage.length() > 0) {
                                Toast.makeText(getContext(), popupMessage, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        // Even a status-2 game is not selected here; the only outcome is a toast
                        // when its service id is missing.
                        String serviceID = BBS2iScheduleData.getInstance().getServiceIDWtihGameKey(vo.getGameKey());

                        if (BaseballUtils.isNull(serviceID)) {
                            CLog.d("[BPLeftSideMenuController] error no_air_game.. gameKey : " + vo.getGameKey() + " / serviceID : " + serviceID);
                            Toast.makeText(getContext(), R.string.bb_message_no_air_game, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // The adapter exists before any schedule arrives, so later calls can refill it without
        // null checks.
        mMatchListAdapter = new BPStadiumListAdapter();
        mListview.setAdapter(mMatchListAdapter);

        refresh_bt = (ImageButton) m_single_view.findViewById(R.id.refresh_button);
        refresh_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches the schedule for the current mode and rebuilds the list.
                getTodaySchedule();
            }
        });

        mBottomLayout = (RelativeLayout) m_single_view.findViewById(R.id.match_subtitle);
        mMultiviewText = (CFTextView) mBottomLayout.findViewById(R.id.subtitle);
        mMultiviewText.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        mBottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ARGlassManager.getInstance().isRunning())
                {
                    CLog.d("mBottomLayout onClick ignore > arglass mode");
                    return;
                }

                // The button is dimmed first so a repeated tap does nothing while the mode switch
                // or send is in progress.
                setBottomBtnEnable(false);

                if(mIsMultiview == false) {
                    // 멀티뷰 버튼 클릭
                    if (controllerEventListener != null) {
                        // Entering multiview only sets the flag and raises the MULTI event; the
                        // list itself is redrawn when showMultiview is called.
                        mIsMultiview = true;
                        controllerEventListener.onControllerEvent(CONTROLLER_EVENT.MULTI, null);
                    }
                } else {
                    // 확인 버튼 클릭

                    ArrayList<BPStadiumMatchList> selList = mMatchListAdapter.getMatchItemList();
                    CLog.d("info. send ok.");

                    // The channel array is indexed by row position: a checked row with a service
                    // id gets that id and an unchecked row gets "". Example: four rows with rows 0
                    // and 2 checked as S0 and S2 give ["S0", "", "S2", ""] and cnt 2.
                    int adapterCnt = mMatchListAdapter.getCount();
                    String sendChannel[] = new String[adapterCnt];
                    String gameKey;
                    String serviceID;
                    CLog.d("info. multi adapter size( " + adapterCnt + " ).");

                    int cnt = 0;
                    for (int i = 0; i < adapterCnt; i++) {
                        BPStadiumMatchList vo = selList.get(i);
                        if (vo.isChecked()) {
                            gameKey = vo.getGameKey();
                            serviceID = BBS2iScheduleData.getInstance().getServiceIDWtihGameKey(gameKey);
                            if (BaseballUtils.isNull(serviceID) == false) {
                                sendChannel[i] = serviceID;
                                cnt++;
                            }
                        } else {
                            sendChannel[i] = "";
                        }
                    }

                    // At least two resolved games are required; with fewer, nothing is sent and
                    // the button stays dimmed.
                    if (cnt < 2) {
                        return;
                    }

                    matchListListener.on_send_play(sendChannel);

                    // After sending, the panel returns to single mode, repeating the setup that
                    // showMatchList does but without refetching.
                    mIsMultiview = false;

                    if (BaseballPlayerSetting.getInstance().isMlbMode())
                    {
                        // 하단 버튼선택가능 불가능 처리.. Mlb/KBO별로 구분
                        isBottomEnable = false;
                    }

                    setBottomBtnEnable(isBottomEnable);

                    mTitleTextview.setText("타구장 경기 ");

                    mMultiviewText.setText(mBottomBtnText);
                    refresh_bt.setVisibility(View.VISIBLE);
                    reloadListview(mIsMultiview);
                }
            }
        });

        // Looked up on this view instead of m_single_view; this works because m_single_view was
        // already added as a child.
        mTitleTextview = (CFTextView) findViewById(R.id.cable_channel_txt);
        mTitleTextview.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD | CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);

        CFTextView subtitle = (CFTextView) findViewById(R.id.subtitle);
        subtitle.setNotoSansType(context,CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);

        LinearLayout title = (LinearLayout)m_single_view.findViewById(R.id.match_title);
        // 타이틀 영역의 터치가 아래로 전달되지 않도록 소비
        title.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Switches to single mode. is_get chooses between fetching from the server and redrawing the
     * cached rows, and isGetAll only picks the bottom-button label.
     */
    public void showMatchList(boolean is_get, boolean isGetAll) {
        mIsMultiview = false;
        // In MLB mode the remembered state is forced off, so the bottom button stays dimmed in
        // this mode.
        if (BaseballPlayerSetting.getInstance().isMlbMode())
        {
            // 하단 버튼선택가능 불가능 처리.. Mlb/KBO별로 구분
            isBottomEnable = false;
        }


        setBottomBtnEnable(isBottomEnable);

        mTitleTextview.setText("타구장 경기 ");



        if (isGetAll) {
            // The label is kept in mBottomBtnText so the confirm step can restore the same text
            // later.
            mBottomBtnText = "모든 경기 동시 보기 ";
        } else {
            mBottomBtnText = "동시시청 보기 ";
        }
        mMultiviewText.setText(mBottomBtnText);
        refresh_bt.setVisibility(View.VISIBLE);

        if (is_get) {
            getTodaySchedule();
        } else {
            reloadListview(mIsMultiview);
        }
    }

    /**
     *
     * @param is_get : true > 서버에서 요청으로 데이터를 가져옴.
     */
    public void showMultiview(boolean is_get, ArrayList<BPPlayerInfo> te_list, boolean mIs5ch) {
        // The flag is set before any fetch, so the fetch callback redraws in multiview mode and
        // recounts the selection.
        mIsMultiview = true;

        mTitleTextview.setText("동시 시청 ");
        // Refresh is hidden in multiview mode; refreshOnARGlass also skips refetching while the
        // flag is set.
        refresh_bt.setVisibility(View.INVISIBLE);

        // Both values are read later by reloadListview and refreshMultiviewState, so they must be
        // set before the list is redrawn.
        this.mIs5ch = mIs5ch;
        this.mPlayerinfoList = te_list;


        if (is_get) {
            getTodaySchedule();
        } else {
            reloadListview(mIsMultiview);
        }
    }

    private BPStadiumListAdapter mMatchListAdapter;


    /**
     * Empties the list, then resizes the bottom bar and title area from dimension resources; the
     * rows stay empty until the next reload.
     */
    public void setResizeView() {
        mMatchListAdapter.setMatchItemList(null);
        mMatchListAdapter.notifyDataSetChanged();

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mBottomLayout.getLayoutParams();
        param.height = (int) this.context.getResources().getDimension(R.dimen.m134dp);
        mBottomLayout.setLayoutParams(param);

        LinearLayout mTitleLayout = (LinearLayout)m_single_view.findViewById(R.id.match_title);
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) mTitleLayout.getLayoutParams();
        param2.height = (int) this.context.getResources().getDimension(R.dimen.m120dp);
        mTitleLayout.setLayoutParams(param2);
    }

    /**
     * Sets the adapter mode and a row height that fits five rows. Example: a list 1000 px high
     * with a 2 px divider gives 1000/5 - 2 = 198 px per row.
     */
    private void reloadListview(boolean is_multi) {
        int vdivider = mListview.getDividerHeight();
        mMatchListAdapter.setIsMultiview(is_multi);
        mMatchListAdapter.setItemHeight((mListview.getHeight() / 5) - vdivider);

        // In multiview mode each row is first marked serviced only if the schedule store has a
        // non-empty service id for its game key.
        if (is_multi && mPlayerinfoList != null) {
            for (BPStadiumMatchList vo : mListTodaySchedule)
            {
                String serviceID = BBS2iScheduleData.getInstance().getServiceIDWtihGameKey(vo.getGameKey());
                if(serviceID == null || serviceID.length() == 0)
                {
                    vo.setServiced(false);
                } else {
                    vo.setServiced(true);
                }
            }

            if (mIs5ch) {
                for (BPStadiumMatchList vo : mListTodaySchedule) {
                    vo.setChecked(true);
                }
            } else {

                // Each on-screen player's service id is mapped back to a game key, and the first
                // row with that game key is checked. Rows are not unchecked here, so flags already
                // set on these row objects stay set.
                for (BPPlayerInfo vo : mPlayerinfoList) {
                    for (BPStadiumMatchList matchVo : mListTodaySchedule) {
                        String svcId = vo.getChannelInfo().getService_id();
                        String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(svcId);
                        if (matchVo.getGameKey().equals(gameKey)) {
                            matchVo.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }

        mMatchListAdapter.setMatchItemList(mListTodaySchedule);
        mMatchListAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves multiview mode and dims the button, and resets the label text; mBottomBtnText is not
     * changed.
     */
    public void hideView() {


        mIsMultiview = false;

        setBottomBtnEnable(false);

        mMultiviewText.setText("동시시청 보기 ");
        mMatchListAdapter.setIsMultiview(false);
        mMatchListAdapter.notifyDataSetChanged();
    }

    /**
     * MLB mode and KBO mode call different endpoints and use different response types, but both
     * end in the same list rebuild.
     */
    private void getTodaySchedule() {
        if (BaseballPlayerSetting.getInstance().isMlbMode()) {
            getMlbTodaySchedule();
        } else {
            getKBOTodaySchedule();
        }
    }

    private void getKBOTodaySchedule() {
        // The request parameters, including the season and game date, come from BPServerInterface;
        // this method only logs them.
        Map param = BPServerInterface.getS2ITodaySchedule();

        CLog.d("[BPLeftSideMenuController] getKBOTodaySchedule. season( " + (String)param.get("season") + " ). game date( " + (String)param.get("gamedate") + " ).");

        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, param, new BPServerInterface.ServerInterfaceListener<BPTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, BPTodayScheduleData data, Response response) {
                if (data != null) {
                    CLog.d("[BPLeftSideMenuController] getKBOTodaySchedule server success");
                    final BPTodayScheduleData _scheduleData = data;
                    // new Handler() binds to the looper of the thread running this callback, so
                    // the store update runs after onSuccess returns, after the list below has been
                    // rebuilt.
                    Handler mHandler = new Handler();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BBS2iScheduleData.getInstance().setTodayScheduleInfo(_scheduleData.getSchedule());
                        }
                    });

                    if (data.getSchedule() != null) {
                        // Rows are built with the user's team passed in; a null result leaves the
                        // previous list on screen.
                        mListTodaySchedule = BPDataUtil.getStadiumMatchListData(getContext(), data.getSchedule(), BPUserInformation.getInstance().getMyteam());
                        if (mListTodaySchedule != null) {
                            reloadListview(mIsMultiview);

                            // After a refetch in multiview mode the selection count and bottom
                            // button must be recomputed for the new rows.
                            if (mIsMultiview) {
                                refreshMultiviewState();
                            }
                        }
                    }
                } else {
                    CLog.d("[BPLeftSideMenuController] getKBOTodaySchedule server success but data is null");
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String errorMessage, Response response) {
                // Failure is only logged; the list keeps whatever rows it had.
                CLog.d("[BPLeftSideMenuController] getKBOTodaySchedule server onFailuer : " + errorMessage);
            }
        });

    }

    private void getMlbTodaySchedule() {

        // Same flow as the KBO fetch, but the rows come from getLIST() and no team argument is
        // passed.
        Map param = BPServerInterface.getS2IMlbTodaySchedule();

        CLog.d("[BPLeftSideMenuController] getMlbTodaySchedule. season( " + (String)param.get("season") + " ). game date( " + (String)param.get("gamedate") + " ).");

        BPServerInterface.requestServerData(context, BPServerInterface.RequestServerType.S2I_MLB, BPServerInterface.RequestAPIType.S2I_TODAY_SCHEDULE, param, new BPServerInterface.ServerInterfaceListener<BPMlbTodayScheduleData>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, BPMlbTodayScheduleData data, Response response) {
                if (data != null) {
                    CLog.d("[BPLeftSideMenuController] getMlbTodaySchedule server success");
                    final BPMlbTodayScheduleData _scheduleData = data;
                    Handler mHandler = new Handler();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Fills the MLB side of the shared store, which later service-id
                            // lookups depend on.
                            BBS2iScheduleData.getInstance().setMlbTodayScheduleInfo(_scheduleData.getLIST());
                        }
                    });

                    if (data.getLIST() != null) {
                        mListTodaySchedule = BPDataUtil.getMlbStadiumMatchListData(getContext(), data.getLIST());
                        if (mListTodaySchedule != null) {
                            reloadListview(mIsMultiview);

                            if (mIsMultiview) {
                                refreshMultiviewState();
                            }
                        }
                    }
                } else {
                    CLog.d("[BPLeftSideMenuController] getMlbTodaySchedule server success but data is null");
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String errorMessage, Response response) {
                CLog.d("[BPLeftSideMenuController] getMlbTodaySchedule server onFailuer : " + errorMessage);
            }
        });
    }

    // 게임키와 서비스아이디 비교하여 선택한게임의 카운트를 제대로 맞춰줌.
    private void refreshMultiviewState() {
        // Counts the checked rows for the label, then compares their game keys with the games
        // already playing. Matching here uses each player's content id, while reloadListview
        // matches on the channel's service id.
        ArrayList<BPStadiumMatchList> selList = mMatchListAdapter.getMatchItemList();

        int cnt = 0;
        ArrayList<String> mgGameKeyList = new ArrayList<String>();

        for (int i = 0; i < selList.size(); i++) {
            BPStadiumMatchList matchVo = selList.get(i);
            if (matchVo.isChecked() == true) {
                cnt++;
                mgGameKeyList.add(selList.get(i).getGameKey());
            }
        }

        mMultiviewText.setText(cnt + "개 동시시청 보기");

        int bpServiceIDcnt = 0;
        for (String gamekey : mgGameKeyList)
        {
            for (BPPlayerInfo vo : mPlayerinfoList) {
                String svcId = vo.getContentID();
                String gameKey = BBS2iScheduleData.getInstance().getGameKeyWithServiceID(svcId);
                if (gamekey.equals(gameKey)) {
                    bpServiceIDcnt++;

                    break;
                }
            }
        }

        boolean isNiaick = false;
        // isNiaick is true when the checked games are exactly the on-screen games, judged by
        // counts. Example: three players on A, B, C with A, B, C checked gives 3 = 3 = 3, so true;
        // checking A, B, D gives 2, so false.
        if(bpServiceIDcnt > 0 && bpServiceIDcnt == mgGameKeyList.size() && bpServiceIDcnt == mPlayerinfoList.size())
        {
            isNiaick = true;
        }

        // The button is enabled only for two or more checked games that differ from the current
        // set, and even then only as far as isBottomEnable allows.
        if ( cnt > 1 && !isNiaick ) {
            setBottomBtnEnable(isBottomEnable);
        } else {
            setBottomBtnEnable(false);
        }

    }

    String mBottomBtnText = "동시시청 보기 ";


    /**
     * 하단 동시시청 버튼 활성화 비활성화
     * @param enable
     */
    public void setBottomBtnEnable(boolean enable) {
        // The layout's enabled flag, the label color and the icon are all switched together, so
        // the button looks and acts the same way.
        if (enable) {
            mBottomLayout.setEnabled(enable);
            mMultiviewText.setTextColor(Color.parseColor("#ffaf00"));
        } else {
            mBottomLayout.setEnabled(enable);
            mMultiviewText.setTextColor(Color.parseColor("#805a5a5a"));
        }

        ImageView multiviewImage = (ImageView)findViewById(R.id.bb_left_side_bottom_multiview_img);
        if (enable) {
            multiviewImage.setImageResource(R.drawable.bb_ic_bottom_multiview_btn);
        } else {
            multiviewImage.setImageResource(R.drawable.ic_bottom_multiview_btn_dim);
        }
    }

    /**
     * AR Glass 조작에 의해 목록 새로고침 한다.
     */
    public void refreshOnARGlass() {
        CLog.d("refreshOnARGlass : " + mIsMultiview);

        // Only single mode refetches, so an AR glass refresh does not replace rows while a
        // multiview selection is open.
        if (mIsMultiview == false) {
            getTodaySchedule();
        }
    }
}
