/*
 * Hosts the baseball player screen, which pairs a WebView page with a native video player layout
 * and keeps both in step with the host activity and the main fragment. onActivityCreated
 * configures the WebView and its JavaScript bridge and installs the player event callbacks, then
 * either shows the native player from the arguments or loads the given URL. Requests from the page
 * arrive through the bridge listener and events from the native player arrive through
 * PlayerEventInterface. Both funnel into do_nativePlayer, do_expand, do_collapse and
 * closeFragment, which share the isCollapsed, willCloseFragment and needRequestonChangeNative
 * flags. The lifecycle callbacks register and release the sensor, receiver, network, brightness
 * and home-key watchers in matching pairs, and relay phone, orientation and popup-player state to
 * PlayerInterface.
 */
package com.solrolio.baseballmainlib.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.databinding.BbFragmentPlayerBinding;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.solrolio.baseballmainlib.util.BBHomeWatcher;
import com.solrolio.baseballmainlib.util.BBMainUIUtil;
import com.solrolio.baseballmainlib.web.BBWebviewBridgeBase;
import com.solrolio.baseballmainlib.web.JSBridge;
import com.solrolio.baseballmainlib.web.PlayerWebviewBridge;
import com.solrolio.baseballmainlib.web.WebView;
import com.fensatra.baseball_common.DeviceManager.ARGlassManager;
import com.fensatra.baseball_common.DeviceManager.DualManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.bridgemodel.BBModelAnalyticsFirebase;
import com.fensatra.baseball_common.function.bridgemodel.BBModelHmsStatusLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.function.bridgemodel.BBModelPlayerWebview;
import com.fensatra.baseball_common.function.bridgemodel.BBModelShare;
import com.fensatra.baseball_common.function.bridgemodel.BBModelUpdateScore;
import com.fensatra.baseball_common.lgedevice.BBEventBusWingActivity;
import com.fensatra.baseball_common.service.HMSManager;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseball_common.ui.KeyboardHeightProvider;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.BPPlayerInterfaceEventType;
import kr.co.solrolio.player.ui.baseballplay.PlayerEventInterface;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.manager.BBMediaSessionManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.service.BBAudioService;
import kr.co.solrolio.player.ui.baseballplay.ui.GlobalPlayerViewManager;
import kr.co.solrolio.player.ui.baseballplay.ui.player.BPBaseLayout;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements SensorEventListener so that accelerometer readings drive its own orientation tracking
 * in onSensorChanged, separately from the configuration changes handled in onConfigurationChanged.
 */
public class BBPlayerFragment extends BBFragmentBase implements SensorEventListener {
    /**
     * Accuracy changes are ignored; only the raw readings delivered to onSensorChanged are used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Callbacks to the owner covering lifecycle, layout resizing, logging and bridge traffic.
     * Every call into it in this class is guarded by a null check, so a fragment without a
     * listener still runs.
     */
    public interface BBPlayerFragmentListener{
        void onFragmentCreated();
        void onFragmentDestroy();
        void onClose();
        /**
         * needsRenewWebLayout and the optional transition come from do_expand; a non-null
         * transition is passed only when a native size change was pending.
         */
        void onLayout_Expanded(boolean needsRenewWebLayout, @Nullable Transition transition);
        /**
         * collapsedHeight is the current mTabHeight. The collapsed player layout is applied only
         * when this transition ends.
         */
        void onLayout_Collapsed(float collapsedHeight, @Nullable Transition transition);
        void onLayout_TabHeightChanged(float collapsedHeight);
        void onNewIntentToMainFragment(Intent intent);
        void onPlayerActionLog(String dim, String action, String value, String sa_id, String referrer, String sendType, String yoil, String yymmdd, String hhmiss, String classId, String channel1, String channel2, String channel3, String channel4, String deviceId, String etc);
        void onPlayerWebviewActionLog(String dim, String action, String value, String sa_id, String referrer, String sendType, String yoil, String yymmdd, String hhmiss, String classId, String channel1, String channel2, String channel3, String channel4, String deviceId, String etc);
        void onChangeScreenSizeToMainFragment();
        void onShowLoginToMainFragment();
        void onShowPairingToMainFragment();
        void playerToMainBridge(String json);
    }

    /**
     * Layout targets for updateLayout. PORTRAIT_COLLAPSED fills the parent, PORTRAIT pins the
     * player to the top at its own height, and LANDSCAPE and PIP share the full-parent layout.
     */
    public enum PlayerLayoutType {
        PLAYER_LAYOUT_TYPE_PORTRAIT,
        PLAYER_LAYOUT_TYPE_PORTRAIT_COLLAPSED,
        PLAYER_LAYOUT_TYPE_LANDSCAPE,
        PLAYER_LAYOUT_TYPE_PIP
    }
    /**
     * Set by newInstance or setFragmentListener. It lives only in this field and is not part of
     * the arguments bundle.
     */
    private BBPlayerFragmentListener mFragmentListener;
    private BbFragmentPlayerBinding mBinding;
    private static View mView = null;
    /**
     * Height handed to onLayout_Collapsed. It comes from PARAM2, setNewData or onTabHeightChanged
     * and defaults to 0.
     */
    private float mTabHeight = 0;
    /**
     * True when the native player was started from the PARAM3 argument at creation;
     * do_nativePlayer clears it. When returning from audio mode, onStart closes a landscape_only
     * player only while this is still true.
     */
    private  boolean mIsNativePlayerFromMainFragment = false;

    /**
     * Created once in settingWebview and exposed to the page as Interface. onActivityCreated calls
     * settingWebview before setInterface, so the bridge exists before any player callback that
     * uses it without a null check can fire.
     */
    private PlayerWebviewBridge mBridge;



    private static BBPlayerFragment mInstance = null;
    private static final boolean REUSE_FRAGMENT_VIEW = false;
    /**
     * Holds one pending onreallive or onrealvod message while the activity is not running;
     * onResume replays it and then clears it. A second message arriving before that replaces the
     * first.
     */
    private Bundle mWillSendToWeb = null;
    /**
     * The latest native player request, set from PARAM3 or by do_nativePlayer. It is reused when
     * popup and audio modes hand playback back to the mini or full player.
     */
    private BBModelNativePlayer mLastrequestedNativePlayerModel;
    private KeyboardHeightProvider mKeyboardHeightProvider;
    private BBHomeWatcher mHomeWatcher;
    /**
     * Orientation as last accepted from the accelerometer in onSensorChanged, not taken from the
     * configuration; it starts as portrait.
     */
    private int nowOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * elapsedRealtime of the last accepted rotation. preventRotation compares against it to keep
     * orientation reports at least 1300 ms apart.
     */
    private long mLastRotationTime = 0;
    private SensorManager mSensorManager;
    private Sensor mAccSensor;
    /**
     * Newest accelerometer reading. The delayed portrait check re-reads it so that the decision
     * uses the device position 500 ms later.
     */
    private SensorEvent mLastSensorEvent;
    /**
     * True between do_collapse and do_expand. It decides whether back presses and bridge back
     * events collapse or close the screen, and whether tab-height changes reach the listener.
     */
    boolean isCollapsed = false;
    /**
     * Set by closeFragment so that a collapse transition ending afterwards does not relayout and a
     * hide request from the page does not close twice. onActivityCreated resets it.
     */
    boolean willCloseFragment  = false;
    private boolean mOnResumed;
    /**
     * Toggled by the page through onSetNative with the noBackKey key. While true, back presses are
     * consumed after the page has been told about them.
     */
    private boolean mBackKeyIgnoreFlag = false;
    /**
     * Set when returning from a popup or audio mode should end this screen instead of restoring
     * the player; onStart closes the fragment when it finds the flag set.
     */
    boolean closeFragmentAtResume = false;
    /**
     * Set when the overlay permission screen returns with permission granted. onResume then allows
     * popup play instead of taking its normal resume path, and clears the flag.
     */
    boolean mCameFromOverlaySetting;
    /**
     * Set in onActivityUserLeaveHint when overlay permission is missing and the info popup has
     * never been recorded. onResume shows the overlay popup once and clears the flag.
     */
    boolean mShowOverlayInfoPopup;
    /**
     * Only the first onResume forces a white status bar; later resumes keep the color set by
     * onStart or by expand and collapse.
     */
    boolean isFirstOnResume = true;
    /**
     * Kept so that setNetworkCallback can tell whether a callback is registered and unregister
     * that same object.
     */
    private ConnectivityManager.NetworkCallback mNetworkCb;
    /**
     * Guards the share sheet: a second share request is dropped until the first sheet reports its
     * result.
     */
    private boolean preventShare = false;
    /**
     * Marks that the page must be told about a native size change on the next expand. It is set by
     * foldable configuration changes while collapsed and by do_nativePlayer, and do_expand
     * consumes and clears it.
     */
    private boolean needRequestonChangeNative = false;
    final boolean TEST_FINISH = false; //test code

    /**
     * Argument keys read in onActivityCreated: PARAM1 holds the URL, PARAM2 the tab height and
     * PARAM3 the native player model.
     */
    private static final String PARAM1 = "param1";
    public static final String PARAM2 = "param2";
    public static final String PARAM3 = "param3";

    /**
     * Packs the three creation arguments. A null model leaves PARAM3 empty, so onActivityCreated
     * falls back to loading the URL.
     */
    public static Bundle getParam(String url, float tabHeight, BBModelNativePlayer model){
        Bundle bundle = new Bundle();
        bundle.putString(PARAM1, url);
        bundle.putFloat(PARAM2, tabHeight);
        bundle.putParcelable(PARAM3, model);
        return bundle;
    }

    /**
     * Attaches a slide-in enter transition and the listener. A null bundle leaves the arguments
     * unset, so onActivityCreated skips URL and player setup.
     */
    public static BBPlayerFragment newInstance(Bundle data, BBPlayerFragmentListener fragmentListener) { // This method provide to create an BBPlayerFragment
        BBPlayerFragment fragment = new BBPlayerFragment();
        fragment.setEnterTransition(new Slide());
        fragment.setFragmentListener(fragmentListener);
        if (data != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }
    public void setFragmentListener(BBPlayerFragmentListener listener){
        mFragmentListener = listener;
    }

    /**
     * Reuses a live fragment for a new request. mTabHeight is stored at once on the calling
     * thread, while expanding, loading the URL and starting the player run on the UI thread. When
     * isNewLinkFrame is false only the tab height changes. When both url and model are given, both
     * are applied, the URL first.
     */
    public void setNewData(final boolean isNewLinkFrame, final String url, float tabHeight, final BBModelNativePlayer model){

        mTabHeight = tabHeight;

        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isNewLinkFrame) {
                    if(isCollapsed){
                        do_expand(true);
                    }

                    if (url != null) {
                        loadUrl(url);
                    }

                    if (model != null) {
                        do_nativePlayer(model);
                    }
                }
            }
        });
    }

    public BBPlayerFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through data binding so that mBinding exposes playerWebview and bbPlayerLayout
        // to the rest of the class. attachToRoot is false because the fragment manager attaches
        // the returned view itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.bb_fragment_player, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CLog.d("[BBPlayerFragment] Lifecycle onViewCreated");

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CLog.d("[BBPlayerFragment] Lifecycle onActivityCreated");

        // Reset so that collapse transitions and page hide requests behave normally for this newly
        // created view.
        willCloseFragment = false;

        mIntent = getLifecycleActivity().getIntent();

        // The listener hears about creation and then about an expanded layout with no transition,
        // because isCollapsed starts false.
        if(mFragmentListener!=null){
            mFragmentListener.onFragmentCreated();
        }

        if(mFragmentListener!=null){
            mFragmentListener.onLayout_Expanded(false, null);
        }

        // Installs the system UI visibility listener that onDestroyView removes again.
        checkNavigationBarVisible();

        // On dual-screen devices the base layout and a screen interface are registered, so the
        // second screen can open a full VOD player through do_nativePlayer; wing devices only
        // register the callback. onDestroyView unregisters the callback and onDestroy clears the
        // interface.
        if(DualManager.getInstance().isDualDevice()){
            BPBaseLayout.getInstance(getLifecycleActivity()).registerDualManagerInterface();
            DualManager.getInstance().setDualMainScreenInterface(new DualManager.DualMainScreenInterface() {
                @Override
                public void onDualVodFullplayer(final BBModelNativePlayer model, boolean activated) {
                    // Saved play parameters are cleared and the model is flagged with whether the
                    // mini player may be used, then the model is handed to do_nativePlayer.
                    PlayerInterface.clearPlayParams();
                    model.mDualCanChangeMini = activated;
                    do_nativePlayer(model);
                }

                @Override
                public int getMainActivityOrientation() {
                    // Reports the main activity's display rotation, falling back to ROTATION_0
                    // once the activity or its window manager is gone.
                    if(getLifecycleActivity() != null && getLifecycleActivity().getWindowManager() != null) {
                        return getLifecycleActivity().getWindowManager().getDefaultDisplay().getRotation();
                    }
                    CLog.d("return default value");
                    return Surface.ROTATION_0;
                }
            });

            DualManager.getInstance().registerCallback();
        }
        else if(DualManager.getInstance().isWingDevice()){
            DualManager.getInstance().registerCallback();
        }

        // The WebView and the bridge are set up before setInterface because the player callbacks
        // installed there call mBridge.
        settingWebview(mBinding.playerWebview);
        setInterface();

        Bundle args = getArguments();
        // A native player model takes precedence: when PARAM3 is present the player is shown
        // directly and the URL is ignored. The URL is loaded only when there is no model. Layout
        // visibility follows the model's enable flag.
        if (args != null) {
            String url = args.getString(PARAM1);
            mTabHeight = args.getFloat(PARAM2, 0);
            mLastrequestedNativePlayerModel = args.getParcelable(PARAM3);
            if(mLastrequestedNativePlayerModel != null) {
                mIsNativePlayerFromMainFragment = true;
                mBinding.bbPlayerLayout.setVisibility(mLastrequestedNativePlayerModel.getEnable() ? View.VISIBLE : View.GONE);

                // The user id and favorite team are pushed to the player before it is shown, in
                // the same order do_nativePlayer uses.
                PlayerInterface.setUserInformation(BaseballUserInformation.getInstance().enc_sa_id, DataUtil.getInstance(getLifecycleActivity()).getData(DataUtil.SharedKey.myteam.toString(), ""));
                PlayerInterface.getInstance().showbasePlayer_ubasev4(getLifecycleActivity(), mBinding.bbPlayerLayout, mLastrequestedNativePlayerModel, -1);
            }

            if(mLastrequestedNativePlayerModel == null && url != null){
                loadUrl(url);
            }

        }

        // phoneStateReceiver relays phone call state and headset plug broadcasts to the player;
        // onDestroy unregisters it.
        IntentFilter phoneStateFilter = new IntentFilter();
        phoneStateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneStateFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        getLifecycleActivity().registerReceiver(phoneStateReceiver, phoneStateFilter);

        setNetworkCallback(true);

        // Only the accelerometer is fetched here. Listening starts in onResume and stops in
        // onPause.
        mSensorManager = (SensorManager) getLifecycleActivity().getSystemService(Context.SENSOR_SERVICE);
        mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The watcher is created once. A long home press on an enabled dual setup asks the main
        // activity to finish. onDestroyView stops and clears the watcher.
        if(mHomeWatcher==null){
            mHomeWatcher = new BBHomeWatcher(getLifecycleActivity());
            mHomeWatcher.setOnHomePressedListener(new BBHomeWatcher.OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    CLog.i("onHomePressed");
                }

                @Override
                public void onHomeLongPressed() {
                    CLog.i("onHomeLongPressed");
                    if (DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null) {
                        DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
                    }
                }
            });
        }
        mHomeWatcher.startWatch();

        // Starts watching the system brightness setting; onDestroyView stops it.
        setSystemBrightnessChangeListener(true);
    }

    @Override
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        super.setActivityResult(requestCode, resultCode, data);
        CLog.d("BBPlayerFragment setActivityResult");

        // returned from the overlay permission settings with the permission granted
        if (requestCode == BPBaseLayout.REQUEST_CODE_OVERLAY && BPUtils.canDrawOverlay(getLifecycleActivity())) {
            mCameFromOverlaySetting = true;
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CLog.d("[BBPlayerFragment] Lifecycle onConfigurationChanged.. "+newConfig.screenWidthDp+ " / "+newConfig.smallestScreenWidthDp + " / "+newConfig.orientation);

        // Lets the player utility apply the new configuration before the orientation-specific
        // handling below.
        BBUIUtils.changeConfiguration(getLifecycleActivity(), newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            CLog.d("[BBMainFragment] onConfigurationChanged  ORIENTATION_LANDSCAPE // neworientation : " + newConfig.orientation + " / noworientation : " + nowOrientation);
            // In landscape the keyboard is dismissed, and the native player and the page are both
            // told the new orientation with the same string.
            hideKeyboard(mBinding.playerWebview);
            PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_ORIENTATION, "landscape");
            JSBridge.getInstance().invoke_cbfunction("changeOrientation", "landscape");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            CLog.d("[BBMainFragment] onConfigurationChanged  ORIENTATION_PORTRAIT // neworientation : " + newConfig.orientation + " / noworientation : " + nowOrientation);
            PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_ORIENTATION, "portrait");
            JSBridge.getInstance().invoke_cbfunction("changeOrientation", "portrait");

            // Portrait always restores the navigation bar, which do_nativePlayer hides for
            // landscape players.
            BBUIUtils.showNavigation(getLifecycleActivity(), true);

            // On foldables with the player layout attached, the page is asked right away to
            // re-measure the native area.
            if(PhoneConfigInfo.isFoldableDevice()) {
                if (BPBaseLayout.getInstance(getLifecycleActivity()).getParent() != null) {
                    if(mBridge != null) { //need bridge activated
                        mBridge.invoke_onChangeNative(); //force trigger to fix collapsed mode changed
                    }
                }
            }



        } else {
            CLog.d("[BBMainFragment] onConfigurationChanged  ORIENTATION_NOT_DEFINED // neworientation : " + newConfig.orientation + " / noworientation : " + nowOrientation);
        }

        // A foldable change while collapsed is deferred: the next do_expand builds a transition
        // that calls invoke_onChangeNative when it ends.
        if(PhoneConfigInfo.isFoldableDevice()) {
            if (isCollapsed) {
                needRequestonChangeNative = true;
            }
        }
    }

    private void hideKeyboard(WebView webView){
        CLog.d("BBPlayerFragment hideKeyboard");
        // Closes any soft keyboard opened from the page. It is used before collapsing and when
        // switching to landscape.
        InputMethodManager inputMethodManager = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }
    /**
     * Creates the keyboard height watcher lazily on the first native player request; later calls
     * reuse it. On each change it tells the page Y or N through onkeyboardshow and forwards
     * visibility and height to the base layout. closeFragment and onDestroyView dismiss and clear
     * it, so a later call creates a fresh one.
     */
    private void setSoftKeyboardStateChecker() {
        if (mKeyboardHeightProvider == null) {
            mKeyboardHeightProvider = new KeyboardHeightProvider(getLifecycleActivity(), getLifecycleActivity().getWindowManager(), getView(), new KeyboardHeightProvider.KeyboardHeightListener() {
                @Override
                public void onKeyboardHeightChanged(int height, boolean isShow, boolean isLandscape) {
                    CLog.i("onKeyboardHeightChanged : " + height + " keyboardOpen: " + isShow + " isLandscape: " + isLandscape);
                    // The callback may arrive after the activity is gone, in which case it does
                    // nothing.
                    if (getLifecycleActivity() == null) {
                        CLog.e("onKeyboardHeightChanged : activity is null");
                        return;
                    }

                    if (mBridge != null)
                        mBridge.invoke_cbfunction("onkeyboardshow", isShow ? "Y" : "N");

                    BPBaseLayout.getInstance(getLifecycleActivity()).notifyKeyboardStateObserve(isShow, height);
                }
            });
        }
    }

    private void setInterface()

    {
        // Native player events come back through this interface and are routed to the page, the
        // main fragment and system services.
        PlayerInterface.getInstance().setPlayerEventInterface(new PlayerEventInterface() {
            @Override
            public void sendToWeb(final EVENT_TYPE eventType, PLAYER_TYPE playerType, String onlineServiceid, String serviceid, String key, String tmID, String tmpDate, boolean b) {
                CLog.d("sendToWeb : " + eventType + " / " + playerType + " / " + onlineServiceid + " / " + serviceid + " / " + key);

                // CLOSE and CALL_APP both end with a message to the page describing the live or
                // VOD state. Before that, each decides whether the popup hands playback back or
                // the fragment should close.
                if (eventType == EVENT_TYPE.EVENT_TYPE_CLOSE || eventType == EVENT_TYPE.EVENT_TYPE_CALL_APP) {
                    if (eventType == EVENT_TYPE.EVENT_TYPE_CALL_APP) {
                        // For a landscape_only model, the fragment is marked to close on the next
                        // onStart and no message is sent. Otherwise the mini player resumes when b
                        // is true, with key passed as its string argument.
                        BPUtils.goToForeground(BBPlayerFragment.this.getLifecycleActivity());
                        BaseballUIUtils.setScreenOrientation(getLifecycleActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); // 팝업플레이어에서 설정한 orientation 원복....

                        if(mLastrequestedNativePlayerModel.getOrientation() != null && mLastrequestedNativePlayerModel.getOrientation().equalsIgnoreCase("landscape_only")){
                            closeFragmentAtResume = true;
                            return;
                        }
                        else {
                            if(b){
                                PlayerInterface.getInstance().showMiniPlayerFromPopup(BBPlayerFragment.this.getLifecycleActivity(), mBinding.bbPlayerLayout, mLastrequestedNativePlayerModel, ""+key);
                            }
                        }
                    } else if (eventType == EVENT_TYPE.EVENT_TYPE_CLOSE && (playerType == PLAYER_TYPE.PLAYER_POPUP_LIVE || playerType == PLAYER_TYPE.PLAYER_POPUP_VOD)) {

                        // When a popup live or VOD player closes with b false, the fragment closes
                        // on the next onStart. With b true the popup is marked closed and the
                        // player is restored in this layout.
                        if(getLifecycleActivity() != null) {
                            BaseballUIUtils.setScreenOrientation(getLifecycleActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            if (!b) {
                                closeFragmentAtResume = true;
                                return;
                            } else {
                                PlayerInterface.isClosedPopupPlayer = true;
                                PlayerInterface.getInstance().closedPopupPlayerEvent(getLifecycleActivity(), mBinding.bbPlayerLayout, mLastrequestedNativePlayerModel, "" + key);
                            }
                        }
                    }

                    // Only full and popup live or VOD types produce a message; any other type
                    // returns without telling the page. Example: PLAYER_POPUP_VOD maps to
                    // onrealvod, whose values come from mLastrequestedNativePlayerModel rather
                    // than from the event arguments.
                    String msgType = "";

                    if(playerType.equals(PLAYER_TYPE.PLAYER_FULL_LIVE) || playerType.equals(PLAYER_TYPE.PLAYER_POPUP_LIVE)){
                        msgType = "onreallive";
                    }
                    else if(playerType.equals(PLAYER_TYPE.PLAYER_FULL_VOD) || playerType.equals(PLAYER_TYPE.PLAYER_POPUP_VOD)){
                        msgType = "onrealvod";
                    }
                    else{
                        return;
                    }
                    // While the activity is not running the page is not called. The message is
                    // parked in mWillSendToWeb under the same keys onResume reads back, and the
                    // VOD category is always empty.
                    if (!BBPlayerFragment.this.isActivityRunning()) {
                        CLog.d("Mainactivity not active --> sendToWeb ignore");
                        mWillSendToWeb = new Bundle();
                        mWillSendToWeb.putString("cmd", msgType);
                        if (msgType.equals("onreallive")) {
                            mWillSendToWeb.putString("serviceid", onlineServiceid);
                            mWillSendToWeb.putString("gamekey", key);
                            mWillSendToWeb.putString("tmid", tmID);
                            mWillSendToWeb.putString("tmdate", tmpDate);
                        } else if (msgType.equals("onrealvod")) {
                            mWillSendToWeb.putString("gamedate", mLastrequestedNativePlayerModel.getGamedate());
                            mWillSendToWeb.putString("gamekey", mLastrequestedNativePlayerModel.getGamekey());
                            mWillSendToWeb.putString("album_id", mLastrequestedNativePlayerModel.getContentId());
                            mWillSendToWeb.putString("categoryid", "");
                        }
                    } else {
                        if (msgType.equals("onreallive")) {
                            mBridge.invoke_onRealLive(onlineServiceid, key, tmID, tmpDate);
                        } else if (msgType.equals("onrealvod")) {
                            mBridge.invoke_onRealVod(mLastrequestedNativePlayerModel.getGamedate(), mLastrequestedNativePlayerModel.getGamekey(), mLastrequestedNativePlayerModel.getContentId(), "");
                        }
                    }
                } else if (eventType == EVENT_TYPE.EVENT_TYPE_POPUP_OPEN) {

                    // Opening the popup first expands a collapsed screen without renewing the web
                    // layout, then sends the app to the background. Any exception is printed and
                    // ignored.
                    try {
                        onPopupPlayModeChanged(true);
                        BPUtils.goToBackground(BBPlayerFragment.this.getLifecycleActivity());           // 바탕화면으로 이동만..
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(eventType == EVENT_TYPE.EVENT_TYPE_POPUP_AUDIOMODE){
                    // Audio mode starts only when a global player view exists. The title defaults
                    // to the content name; a special live uses its special title, and a live game
                    // found in the schedule becomes away team vs home team. Example: away team A
                    // and home team B give the title A vs B.
                    if(GlobalPlayerViewManager.getInstance().getPlayerView() != null) {
                        BPPlayerInfo playerInfo = GlobalPlayerViewManager.getInstance().getPlayerView().getPlayerInfo();
                        String title = playerInfo.getContentName();
                        if(playerInfo.isSpecialLive2()){
                            title = playerInfo.getSpecialTitle();
                        }
                        else if(playerInfo.isLive()){
                            BBS2iScheduleData.BBScheduleInfo info = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(playerInfo.getContentID());
                            if(info != null){
                                title = BPDataUtil.getTeamName(info.getaTeam(), false) + " vs " + BPDataUtil.getTeamName(info.gethTeam(), false);
                            }
                        }
                        Intent intent = BBAudioService.getStartIntent(BBPlayerFragment.this.getLifecycleActivity(), playerInfo.isLive(), title);
                        // From Android O on, this service start goes through
                        // startForegroundService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BBPlayerFragment.this.getLifecycleActivity().startForegroundService(intent);
                        } else {
                            BBPlayerFragment.this.getLifecycleActivity().startService(intent);
                        }

                        // This static flag is set only after the start request has been made.
                        BBAudioService.willLaunchAudioMode = true;
                    }
                }
            }

            @Override
            public void sendStatisticsValue(String dim, String action, String value, String sa_id, String referrer, String sendType, String yoil, String yymmdd, String hhmiss,  String extra, String channel1, String classId, String channel2, String channel3, String channel4, String etc) {
                CLog.d("sendStatisticsValue : "+dim+" / "+action+" / "+value+" / "+sa_id+" / "+referrer + " / "+yoil+" / "+yymmdd+" / "+hhmiss+" / "+extra+" / "+channel1+" / "+classId + " / "+channel2+" / "+channel3+" / "+channel4+" / "+etc+" / ");
                // Only class ids starting with B or VB reach the main fragment, and the user id
                // slot is blanked. The daily-mission mapping below still runs for any non-null id.
                if (classId != null && (classId.startsWith("B") || classId.startsWith("VB"))) {// 일부 통계값만 메인 액티비티로 전달
                    if (mFragmentListener != null) {
                        mFragmentListener.onPlayerActionLog(dim, action, value, "", referrer, sendType, yoil, yymmdd, hhmiss, extra ,channel1, classId, channel2, channel3 , channel4, etc);
                    }
                }

                if (classId == null) {
                    return;
                }

                // ***** 일간 미션 클리어 하는 부분 *****
                String type = "1";
                // The suffix checks run in order and the first match wins. Examples: B029 gives
                // type 3, B053 type 4, B001 type 8 through the 001 suffix, and B999 returns
                // without clearing any mission.
                if (classId.endsWith("BB007") || classId.endsWith("B029")) {
                    type = "3";
                }else if (classId.endsWith("B053")) {
                    type = "4";
                }else if (classId.endsWith("B027")) {
                    type = "6";
                }else if (classId.endsWith("B028")) {
                    type = "7";
                }else if (classId.endsWith("B030") || classId.endsWith("001")) {
                    type = "8";
                }else{
                    return;
                }
                BaseballUserInformation.getInstance().setUserDailyMissionClear(BBPlayerFragment.this.getLifecycleActivity(), type);
                // ***** // 클리어 하는 부분 *****

            }


            @Override
            public void onPlayerHmsStatusLog(String statusType, String statusCode, String r1, String r2, String r3, String r4, String r5) {
                // Status logs are sent with the application context rather than the activity.
                HMSManager.getInstance().send_statusLogs(BBPlayerFragment.this.getLifecycleActivity().getApplicationContext(), statusType, statusCode, r1, r2, r3, r4, r5);
            }

            @Override
            public void onChangePlayerState(int state) {
                CLog.d("onChangePlayerState");
                mBridge.invoke_onChangePlayerState(String.valueOf(state));
            }

            @Override
            public void setNative(String key, String value) {
                CLog.d("setNative");
                JSBridge.getInstance().setNative(key, value);
            }

            @Override
            public String getNative(String key, String value) {
                // Delegates to the bridge's getInfo with the activity and returns its answer
                // unchanged.
                String getValue = mBridge.getInfo(getLifecycleActivity(), key, value);

                CLog.d("getNative : " + key + " / " + value + " / " + getValue);
                return getValue;
            }

            @Override
            public void showFullPlayerFromPopupPlayer(final BPPlayerInfo playParam) {
                CLog.d("showFullPlayerFromPopupPlayer");

                // Brings the app forward first. If full mode is not allowed, a toast is shown and
                // the popup falls back to the mini player, with the popup's start time passed as a
                // string. Otherwise the full player opens from the popup parameters.
                BPUtils.goToForeground(BBPlayerFragment.this.getLifecycleActivity());

                if(!BaseballUIUtils.checkEnableFullMode()){
                    Toast.makeText(BBPlayerFragment.this.getLifecycleActivity(), "풀플레이어 진입불가.", Toast.LENGTH_SHORT).show();
                    PLAYER_TYPE playerType = PLAYER_TYPE.PLAYER_POPUP_VOD;
                    if(playParam.isLive()){
                        playerType = PLAYER_TYPE.PLAYER_POPUP_LIVE;
                    }

                    int startTime = playParam.getStartTime();

                    PlayerInterface.getInstance().showMiniPlayerFromPopup(BBPlayerFragment.this.getLifecycleActivity(), mBinding.bbPlayerLayout, mLastrequestedNativePlayerModel, ""+startTime);
                    return;
                }

                PlayerInterface.getInstance().showFullPlayerFromPopupPlayer(BBPlayerFragment.this.getLifecycleActivity(), mBinding.bbPlayerLayout, playParam);
            }

            @Override
            public void onChangeSection(String info) {
                CLog.d("onChangeSection");
                mBridge.invoke_onChangeSection(info);
            }

            @Override
            public void onChangeScreenSize() {
                CLog.d("onChangeScreenSize");
                // The page is told first, then the main fragment.
                mBridge.invoke_onChangeNative();
                if (mFragmentListener != null) {
                    mFragmentListener.onChangeScreenSizeToMainFragment();
                }
            }

            @Override
            public void onShowLogin() {
                if (mFragmentListener != null) {
                    mFragmentListener.onShowLoginToMainFragment();
                }
            }

            @Override
            public void onShowPairingPage() {
                if (mFragmentListener != null) {
                    mFragmentListener.onShowPairingToMainFragment();
                }
            }
        });

        PlayerInterface.getInstance().setBaseLayoutListener(getLifecycleActivity(), new BPBaseLayout.BPBaseLayoutListener() {
            @Override
            public void onCollapse() {
                // Collapse requests from the player are ignored in MINI_VOD_CARD mode, and the
                // back handlers treat that mode the same way.
                if(BPBaseLayout.getInstance(BBPlayerFragment.this.getLifecycleActivity()).getPlayerMode() == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD){
                    return;
                }
                do_collapse();
            }
            @Override
            public void onExpand() {
                do_expand(true);
            }

            @Override
            public void onChangeOrientation(int orientation) {
                // Only portrait and landscape change the layout; an undefined orientation is
                // ignored.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    updateLayout(BBPlayerFragment.PlayerLayoutType.PLAYER_LAYOUT_TYPE_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    updateLayout(BBPlayerFragment.PlayerLayoutType.PLAYER_LAYOUT_TYPE_LANDSCAPE);
                }
            }

            @Override
            public void onClose(boolean b) {
                // The boolean from the player is not consulted, so any close request ends the
                // fragment.
                closeFragment();
            }
        });
    }


    @Override
    public boolean onActivityDispatchKeyEvent(KeyEvent event){
        CLog.d("PlayerFragment onActivityDispatchKeyEvent : "+event.getKeyCode());
        // Back is handled on key up. A full-screen player consumes it. Otherwise the page always
        // hears onback, and the event is consumed only while the page has set noBackKey to Y. When
        // not consumed, the key goes on to the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if(BPBaseLayout.getInstance(getLifecycleActivity()).isShowingFullPlayer()){
                PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_BACK_PRESSED, "");
                return true;
            }

            mBridge.invoke_cbfunction("onback");
            if (mBackKeyIgnoreFlag) {
                CLog.d("PlayerFragment onActivityDispatchKeyEvent ignore backkey");
                return true;
            }
        }

        // Key-down events with raw codes 8 to 12 are forwarded with the code as a string, for
        // example "10", and still reach the base class afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // key codes delivered by S-pen actions
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    CLog.d("action from S-pen");
                    PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_SPEN, String.valueOf(event.getKeyCode()));
                    break;
            }
        }
        return super.onActivityDispatchKeyEvent(event);
    }

    @Override
    protected void onHandleOnBackPressed() {
        super.onHandleOnBackPressed();
        CLog.d("BBPlayerFragment onHandleOnBackPressed");
        if (mBackKeyIgnoreFlag) {
            CLog.d("BBPlayerFragment onHandleOnBackPressed ignore backkey");
            return;
        }

        if (BPBaseLayout.getInstance(getLifecycleActivity()).isShowingMiniPlayer() && !isCollapsed && BPBaseLayout.getInstance(getLifecycleActivity()).getPlayerMode() != PlayerInterface.PLAYER_MODE.MINI_VOD_CARD){
            do_collapse();
            return;
        }

        closeFragment();
    }
    @Override
    public void setOnNewIntent(Intent intent) {
        super.setOnNewIntent(intent);

        if (intent.getExtras() != null) {
            String playerEvent = mIntent.getStringExtra("BB_PLAYER_EVENT");
            if (BPStringUtils.isEmpty(playerEvent)) {
                if (mFragmentListener != null) {
                    mFragmentListener.onNewIntentToMainFragment(intent);
                }
                mIntent = null;
            }
        }
    }



    @Override
    public void onPause() {
        // Stops the accelerometer updates that onResume starts again, and reports onPause to the
        // player.
        super.onPause();
        CLog.d("[BBPlayerFragment] Lifecycle onPause");
        mOnResumed = false;
        mSensorManager.unregisterListener(this, mAccSensor);

        PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.d("[BBPlayerFragment] Lifecycle onResume");
        mOnResumed = true;

        if(isFirstOnResume) {
            BBMainUIUtil.setStatusBarColor(getLifecycleActivity(), Color.WHITE);
        }
        isFirstOnResume = false;


        CLog.d("#TIMERCHECK [BBPlayerFragment] Lifecycle onResume resumeTimers");
        // resumeTimers applies to every WebView in the process and runs on each resume.
        mBinding.playerWebview.resumeTimers();

        mSensorManager.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // Returning to the screen ends any popup player service before the player hears onResume.
        PlayerInterface.stopPopupPlayerService(getLifecycleActivity());
        PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, "onResume");

        // A normal resume tells the page and may show the overlay permission popup once. Returning
        // from overlay settings with permission granted instead lets popup play continue. Writing
        // N to checked_popup_play_info makes it non-empty, so onActivityUserLeaveHint will not
        // request the popup again.
        if (!mCameFromOverlaySetting) {
            JSBridge.getInstance().invoke_ActivityState("onResumeEvent");
            if (mShowOverlayInfoPopup) {
                mShowOverlayInfoPopup = false;
                DataUtil.getInstance(getLifecycleActivity()).setData(DataUtil.SharedKey.checked_popup_play_info.toString(), "N");
                // 다른 앱 위에 표시하는 권한 팝업 띄움
                BBPopupUtil.showPopupOverlay2((AppCompatActivity) getLifecycleActivity(), (BaseballCommonDialog.BB_POPUP_BUTTON_TYPE buttonType, boolean isChecked) -> {
                    switch (buttonType) {
                        case BB_POPUP_BUTTON_TYPE_1: // 설정하기
                            BPUtils.goOverlaySetting(getLifecycleActivity());
                            break;
                    }
                });

            }
        } else {
            // 설정에서 권한을 얻어온 후 왔을 때만 팝업 플레이를 허가한다
            JSBridge.getInstance().allowPopupPlayAndResume();
        }
        mCameFromOverlaySetting = false;

        // Replays the message parked by sendToWeb while the activity was not running, then drops
        // it.
        if(mWillSendToWeb != null){
            CLog.d("mWillSendToWeb is not null");
            String type = mWillSendToWeb.getString("cmd");
            if(type.equals("onreallive")){
                mBridge.invoke_onRealLive(mWillSendToWeb.getString("serviceid"), mWillSendToWeb.getString("gamekey"), mWillSendToWeb.getString("tmid"), mWillSendToWeb.getString("tmdate"));
            }
            else if(type.equals("onrealvod")){
                mBridge.invoke_onRealVod(mWillSendToWeb.getString("gamedate"), mWillSendToWeb.getString("gamekey"), mWillSendToWeb.getString("album_id"), mWillSendToWeb.getString("categoryid"));
            }
            mWillSendToWeb = null;
        }

        // The launch intent is used only once: it is cleared whether or not it carried a player
        // event.
        if (mIntent != null) {
            String playerEvent = mIntent.getStringExtra("BB_PLAYER_EVENT");

            if (playerEvent != null) {
                if (playerEvent.equals("AUDIOMODE_FINISHED")) {
                    boolean isAppPlayerInterface = mIntent.getBooleanExtra("BB_AUDIOMODE_FROM_PIP", true);
                }
            }
            mIntent = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CLog.d("[BBPlayerFragment] Lifecycle onStart");
        PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, "onStart");

        // Returning from audio mode stops the audio service and hands playback back. Without a
        // stored model the method returns at once, which also skips media session activation and
        // the close and status bar checks below.
        if(BBAudioService.mIsRunning){
            CLog.d("stop BBAudioservice");
            Intent intent = new Intent(getLifecycleActivity(), BBAudioService.class);
            getLifecycleActivity().stopService(intent);

            if(mLastrequestedNativePlayerModel == null){
                CLog.d("check mLastrequestedNativePlayerModel is null");
                return;
            }

            // A landscape_only model started from the arguments is closed on return instead of
            // restored. Otherwise the current position of the global player view is passed as a
            // string, and playback resumes as a mini player in portrait or a full player in
            // landscape. The global view is removed afterwards.
            if(mLastrequestedNativePlayerModel.getOrientation() != null && mLastrequestedNativePlayerModel.getOrientation().equalsIgnoreCase("landscape_only") && mIsNativePlayerFromMainFragment){
                PlayerInterface.isClosedPopupPlayer = true;
                BaseballUIUtils.setScreenOrientation(getLifecycleActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); // 팝업플레이어에서 설정한 orientation 원복....
                closeFragmentAtResume = true;
            }
            else {

                CLog.d("[BBPlayerFragment] onStart check nowOrientation : " + nowOrientation + " / " + getResources().getConfiguration().orientation);
                String tmpData = ""+GlobalPlayerViewManager.getInstance().getPlayerView().getCurrentTime();

                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    PlayerInterface.isClosedPopupPlayer = true;
                    PlayerInterface.getInstance().closedPopupPlayerEvent(getLifecycleActivity(), mBinding.bbPlayerLayout, mLastrequestedNativePlayerModel, tmpData);
                }
                else{
                    PlayerInterface.getInstance().showFullPlayerFromPopup(getLifecycleActivity(), mBinding.bbPlayerLayout, mLastrequestedNativePlayerModel, tmpData);
                }
            }
            GlobalPlayerViewManager.getInstance().removePlayerView();


        }
        else{
            // Without audio mode, a popup closed earlier is still handed back, but without a
            // position.
            if(PlayerInterface.isClosedPopupPlayer) {
                PlayerInterface.getInstance().closedPopupPlayerEvent(getLifecycleActivity(), mBinding.bbPlayerLayout, mLastrequestedNativePlayerModel, null);
            }
        }

        BBMediaSessionManager.getInstance().setActive(true);

        // The close decided in sendToWeb or above happens here, before the status bar is adjusted.
        if(closeFragmentAtResume){
            closeFragment();
        }

        // Uses the sensor-tracked orientation. In portrait the navigation bar returns and, unless
        // a full player is showing, the status bar turns black for a mini player and white
        // otherwise.
        if(nowOrientation == Configuration.ORIENTATION_PORTRAIT){
            BBUIUtils.showNavigation(getLifecycleActivity(), true);
            if(!BPBaseLayout.getInstance(getLifecycleActivity()).isShowingFullPlayer()) {
                if (BPBaseLayout.getInstance(getLifecycleActivity()).isShowingMiniPlayer()) {
                    BBMainUIUtil.setStatusBarColor(getLifecycleActivity(), Color.BLACK);
                } else {
                    BBMainUIUtil.setStatusBarColor(getLifecycleActivity(), Color.WHITE);
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        CLog.d("[BBPlayerFragment] Lifecycle onStop");
        PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, "onStop");
        // The media session is active only between onStart and onStop.
        BBMediaSessionManager.getInstance().setActive(false);
    }

    @Override
    public void onStopAllActivities() {
        super.onStopAllActivities();

        // On wing devices that can show the extra activity, an event bus message asks that
        // activity to finish; onDestroyView sends the same message.
        if(DualManager.getInstance().isWingDevice() && DualManager.getInstance().canShowWingActivity()) {
            EventBus.getDefault().post(new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_FINISH_WING_ACTIVITY));
        }
    }
    @Override
    public void onActivityUserLeaveHint() {
        super.onActivityUserLeaveHint();
        CLog.d("[BBPlayerFragment] Lifecycle onActivityUserLeaveHint");

        CLog.i("onHomePressed");
        // When the user leaves the app, split dual mode asks the main activity to finish. The
        // popup player starts only if the screen is running, the popup setting is on, the AR glass
        // manager is not running and PIP is usable.
        if (DualManager.getInstance().isEnableDual() && DualManager.getInstance().getMainActivityInterface() != null && DualManager.getInstance().getMainActivityInterface().isSplitMode()) {
            DualManager.getInstance().getMainActivityInterface().onMainRequestedFinish();
        }

        if(!isActivityRunning()){
            CLog.d("BBMainFragment not visible");
            return;
        }

        if(!BaseballPlayerSetting.getInstance().mPipSetting){
            CLog.d("pip/popupplay disabled");
            return;
        }
        if(ARGlassManager.getInstance().isRunning()) {
            return;
        }

        if(PlayerInterface.canUsePip(getLifecycleActivity())) {
            // Without overlay permission and with no record of the info popup, onResume is asked
            // to show the popup; with permission, the record is set to N. The popup player starts
            // in both cases.
            if(!BPUtils.canDrawOverlay(getLifecycleActivity())){
                String checkedPopupplay = DataUtil.getInstance(getLifecycleActivity()).getData(DataUtil.SharedKey.checked_popup_play_info.toString(), "");
                if(checkedPopupplay.length() == 0) {

                    mShowOverlayInfoPopup = true;
                }
            }
            else{
                DataUtil.getInstance(getLifecycleActivity()).setData(DataUtil.SharedKey.checked_popup_play_info.toString(), "N");
            }
            PlayerInterface.showPopupPlayer(getLifecycleActivity(), true);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CLog.d("[BBPlayerFragment] Lifecycle onDestroyView");

        // Removes the listener set in checkNavigationBarVisible.
        getLifecycleActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);

        // Uses the same name that addJavascriptInterface registers in settingWebview.
        mBinding.playerWebview.removeJavascriptInterface("Interface");
        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.dismiss();
            mKeyboardHeightProvider = null;
        }

        if(mHomeWatcher != null){
            mHomeWatcher.stopWatch();
            mHomeWatcher = null;
        }
        setSystemBrightnessChangeListener(false);
        // Clears the special schedule that do_nativePlayer set.
        BBS2iScheduleData.getInstance().setSpecialSchedule(null);

        if(DualManager.getInstance().isWingDevice() && DualManager.getInstance().canShowWingActivity()) {
            EventBus.getDefault().post(new BBEventBusWingActivity(BBEventBusWingActivity.EventType.EVENT_FINISH_WING_ACTIVITY));
        }

        DualManager.getInstance().unregisterCallback();

        // Reset so that a later instance does not hand back this instance's popup player in
        // onStart.
        PlayerInterface.isClosedPopupPlayer = false; //reset

        // Stops both the audio service and the popup player service when the view goes away.
        Intent intent = new Intent(getLifecycleActivity(), BBAudioService.class);
        getLifecycleActivity().stopService(intent);
        PlayerInterface.stopPopupPlayerService(getLifecycleActivity());

        needRequestonChangeNative = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CLog.d("[BBPlayerFragment] Lifecycle onDestroy");
        if(mFragmentListener!=null){
            mFragmentListener.onFragmentDestroy();
        }


        DualManager.getInstance().setDualMainScreenInterface(null);


        try{
            // unregisterReceiver throws when the receiver is not registered. The field is nulled
            // after success so a repeated call skips it, and any exception is printed and ignored.
            if(phoneStateReceiver != null) {
                getLifecycleActivity().unregisterReceiver(phoneStateReceiver);
                phoneStateReceiver = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }


        // The WebView is destroyed after onDestroyView has already removed its JavaScript
        // interface.
        setNetworkCallback(false);
        mBinding.playerWebview.destroy();

        PlayerInterface.releasePlayerView(getLifecycleActivity());

        needRequestonChangeNative = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CLog.d("[BBPlayerFragment] Lifecycle onDetach");
        mInstance = null;

    }
    /**
     * Only the opening of a popup acts: a collapsed screen expands without renewing the web
     * layout. show false does nothing.
     */
    private void onPopupPlayModeChanged(boolean show){

        if(show){
            if(isCollapsed) {
                do_expand(false);
            }

        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        CLog.d("BBPlayerFragment Lifecycle onPictureInPictureModeChanged : "+isInPictureInPictureMode);

        // PIP changes are forwarded only on API 26 and above.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.O) {
            PlayerInterface.getInstance().onPictureInPictureModeChanged(getLifecycleActivity(), isInPictureInPictureMode, false);
        }
    }

    private void closeFragment(){
        // Closing order: the keyboard watcher is dismissed on the UI thread, and willCloseFragment
        // is set so pending collapse transitions skip their relayout. The listener then hears
        // onClose and the player is stopped. Finally the back stack is popped, including the entry
        // named with this class's simple name, so the fragment is removed only if it was added
        // under that name.
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mKeyboardHeightProvider != null){
                    mKeyboardHeightProvider.dismiss();
                    mKeyboardHeightProvider = null;
                }
            }
        });

        willCloseFragment = true;

        if(mFragmentListener != null){
            mFragmentListener.onClose();
        }

        PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_STOP_PLAYER, "");
        getLifecycleActivity().getSupportFragmentManager().popBackStack(BBPlayerFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);              // 프래그먼트 제거
    }
    /**
     * isCollapsed is cleared first, so callbacks triggered during the expand see the new state.
     * The layout switches to portrait with the player pinned at the top, and the listener resizes
     * the container.
     */
    private void do_expand(boolean needsRenewWebLayout) {
        isCollapsed = false;
        if(getLifecycleActivity() == null){
            CLog.e("do_expand activity is null");
        }

        if(getLifecycleActivity()!=null) {
            BBMainUIUtil.setStatusBarColor(getLifecycleActivity(), Color.BLACK);
        }

        updateLayout(PlayerLayoutType.PLAYER_LAYOUT_TYPE_PORTRAIT);
        if (mFragmentListener != null) {
            Transition transition = null;

            // When a native size change is pending, a ChangeBounds transition goes to the
            // listener, and the page hears invoke_onChangeNative when the transition ends or is
            // cancelled. With needsRenewWebLayout false the page is also told immediately. The
            // pending flag is cleared here, and only when a listener exists.
            if(needRequestonChangeNative){
                transition = new ChangeBounds();
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(@NonNull Transition transition) {
                        CLog.d("do_expand onTransitionStart");
                    }

                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        CLog.d("do_expand onTransitionEnd");
                        if(mBridge != null) { //need bridge activated
                            mBridge.invoke_onChangeNative();
                        }

                    }

                    @Override
                    public void onTransitionCancel(@NonNull Transition transition) {
                        CLog.d("do_expand onTransitionCancel");
                        if(mBridge != null) { //need bridge activated
                            mBridge.invoke_onChangeNative(); //force trigger to prevent no response
                        }
                    }

                    @Override
                    public void onTransitionPause(@NonNull Transition transition) {
                        CLog.d("do_expand onTransitionPause");
                    }

                    @Override
                    public void onTransitionResume(@NonNull Transition transition) {
                        CLog.d("do_expand onTransitionResume");
                    }
                });

                if(!needsRenewWebLayout) {
                    if(mBridge != null) { //need bridge activated
                        mBridge.invoke_onChangeNative(); //force trigger to fix collapsed mode changed
                    }
                }

                needRequestonChangeNative = false;
            }
            mFragmentListener.onLayout_Expanded(needsRenewWebLayout, transition);
        }
    }

    /**
     * Collapse hides the keyboard, marks the state, turns the status bar white and logs a PRESS
     * action. The player switches to the collapsed layout only when the ChangeBounds transition
     * ends, and not at all if closeFragment ran in between. The listener receives mTabHeight as
     * the collapsed height.
     */
    private void do_collapse() {
        hideKeyboard(mBinding.playerWebview);
        isCollapsed = true;
        BBMainUIUtil.setStatusBarColor(getLifecycleActivity(), Color.WHITE);

        if (mFragmentListener != null) {
            //통계(시작)
            {
                String _a_val = "PRESS";//action
                String _referrer = "M115";//referrer
                String classID = "BB001";//actionID
                mFragmentListener.onPlayerActionLog(_a_val, "", "", _referrer, "", "", "", "", "", "", "", classID, "", "", "", "");
            }
        }


        Transition transition = new ChangeBounds();
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                CLog.d("onTransitionStart");
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                CLog.d("onTransitionEnd");
                if(!willCloseFragment) {
                    updateLayout(BBPlayerFragment.PlayerLayoutType.PLAYER_LAYOUT_TYPE_PORTRAIT_COLLAPSED);
                }
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {
                CLog.d("onTransitionCancel");
            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {
                CLog.d("onTransitionPause");
            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {
                CLog.d("onTransitionResume");
            }
        });

        if (mFragmentListener != null) {
            mFragmentListener.onLayout_Collapsed(mTabHeight, transition);
        }


    }


    /**
     * Starts or updates the native player for a model coming from the page, the dual screen or
     * setNewData. Schedule data and logs are updated on the calling thread.
     * mIsNativePlayerFromMainFragment is cleared because this request did not come from the
     * arguments.
     */
    private void do_nativePlayer(final BBModelNativePlayer model) {

        CLog.d("do_nativePlayer : "+isCollapsed + " / "+model.getEnable());

        BBS2iScheduleData.getInstance().setSpecialSchedule(model.getS2i_other_schedule_obj());
        HMSManager.getInstance().send_actionLogs(getLifecycleActivity(), "nativeplayer" ,"", "", model.getJsonRaw());
        BBS2iScheduleData.getInstance().clearList();
        mLastrequestedNativePlayerModel = model;
        mIsNativePlayerFromMainFragment = false;


        // Activity.runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the status bar color below may be set before or after it. A collapsed
        // screen expands. An enabled player marks a native size change and expands with
        // needsRenewWebLayout false, which notifies the page immediately; a disabled one expands
        // with a web relayout.
        getLifecycleActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(getLifecycleActivity() == null){
                    CLog.d("do_nativePlayer activity is null");
                    return;
                }

                CLog.d("do_nativePlayer uithread : "+isCollapsed + " / "+model.getEnable());

                if (isCollapsed) {
                    if(model != null) {
                        if (model.getEnable()) {

                            needRequestonChangeNative = true;

                            do_expand(false);
                        }
                        else{
                            do_expand(true);
                        }
                    }
                }
                // A disabled player locks the screen to portrait and shows the navigation bar
                // before the layout is hidden.
                if(!model.getEnable()){
                    BaseballUIUtils.setScreenOrientation(getLifecycleActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    BBUIUtils.showNavigation(getLifecycleActivity(), true);
                }
                mBinding.bbPlayerLayout.setVisibility(model.getEnable() ? View.VISIBLE : View.GONE);

                PlayerInterface.setUserInformation(BaseballUserInformation.getInstance().enc_sa_id, DataUtil.getInstance(getLifecycleActivity()).getData(DataUtil.SharedKey.myteam.toString(), ""));
                PlayerInterface.getInstance().showbasePlayer_ubasev4(getLifecycleActivity(), mBinding.bbPlayerLayout, model, -1);

            }
        });

        // Example: on the UI thread with a disabled model while collapsed, do_expand sets the bar
        // black and then this branch sets it white.
        if (model.getEnable()) {
            BBMainUIUtil.setStatusBarColor(getLifecycleActivity(), Color.BLACK);
        }
        else{
            BBMainUIUtil.setStatusBarColor(getLifecycleActivity(), Color.WHITE);
        }

        // Any enabled orientation starting with landscape, such as landscape_only, hides the
        // navigation bar.
        if(model.getEnable() && model.getOrientation() != null && model.getOrientation().startsWith("landscape")){
            BBUIUtils.hideNavigation(getLifecycleActivity());
        }

    }

    /**
     * Watches the system brightness setting. Its callbacks run on the brightness HandlerThread and
     * send the value to the player.
     */
    class BBContentObserver extends ContentObserver
    {
        public BBContentObserver(Handler handler)
        {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange)
        {
            super.onChange(selfChange);

            // Reads the current brightness, using 0 when the setting is missing, and forwards it
            // as a string.
            int brightness = android.provider.Settings.System.getInt(contentResolver, android.provider.Settings.System.SCREEN_BRIGHTNESS,0);

            CLog.d("BB SCREEN_BRIGHTNESS ==> " + brightness+ " / "+selfChange);

            PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_SYSTEM_BRIGHTNESS_CHANGED, brightness+"");
        }

        @Override
        public boolean deliverSelfNotifications()
        {
            // Returning true means changes made by this app itself are also delivered.
            return true;
        }
    }

    /**
     * Null or empty URLs are ignored.
     */
    private void loadUrl(final String url) {

        if(BPStringUtils.isEmpty(url)) return;
        mBinding.playerWebview.loadUrl(url);
    }

    private void settingWebview(WebView webview) {

        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        WebSettings settings = webview.getSettings();

        // Enables JavaScript, database and DOM storage, and turns zoom off.
        settings.setJavaScriptEnabled(true);

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A fixed text zoom of 100 percent keeps page text from following the system font
            // scale.
            settings.setTextZoom(100);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure content, as modern browsers
            // do.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The bridge is built only once per instance; each call registers it on the WebView under
        // Interface again.
        if(mBridge == null) {
            mBridge = new PlayerWebviewBridge();
            mBridge.setActivity(getLifecycleActivity());
            mBridge.setJavascriptInvoker(webview);
            mBridge.setBridgeJsonListener(new BBWebviewBridgeBase.JsonParseListener() {
                @Override
                public void onPlayerWebview(BBModelPlayerWebview model) {

                    // Show with a non-empty URL loads that URL, and show without a URL does
                    // nothing. Hide closes the fragment unless it is already closing.
                    if (model.get_show()) {
                        if (!BPStringUtils.isEmpty(model.get_url())) {
                            mBinding.playerWebview.loadUrl(model.get_url());
                        }
                    }
                    else{
                        if(!willCloseFragment) {
                            closeFragment();
                        }
                    }
                }

                @Override
                public void onNativePlayer(BBModelNativePlayer model) {
                    // Keyboard tracking starts here, before the player is shown.
                    setSoftKeyboardStateChecker();
                    do_nativePlayer(model);

                }

                @Override
                public void onShare(BBModelShare model) {

                    if(preventShare){
                        CLog.d("preventShare is true");
                        return;
                    }

                    preventShare = true;

                    BPUtils.shareSheet(getLifecycleActivity(), "", model.get_title(),
                            model.get_data(), model.getSt(), model.getSd(), model.getSi(),
                            new BPUtils.ShareResultInterface() {
                                @Override
                                public void onResult(boolean result) {
                                    CLog.d("PlayerFragment onShare : "+result);
                                    preventShare = false;
                                }
                            }
                    );
                }

                @Override
                public void onPlayerToMainBridge(String json) {
                    if (mFragmentListener == null) {
                        CLog.e("onPlayerToMainBridge mFragmentListener is null");
                        return;
                    }
                    mFragmentListener.playerToMainBridge(json);
                }

                @Override
                public void onShowNative(String type, String param1, String param2) {
                    // Only the toast type is handled, and it shows param1; param2 and other types
                    // are ignored.
                    switch (type) {
                        case "toast":  // 토스트 메시지
                            Toast.makeText(BBPlayerFragment.this.getLifecycleActivity(), param1, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                @Override
                public void onWriteActionLog(String dim, String action, String value, String sa_id, String referrer, String sendType, String yoil, String yymmdd, String hhmiss, String extra, String classId, String channel1, String channel2, String channel3, String channel4, String etc) {

                    // HMS receives dim and the first three channels; the full set goes to the main
                    // fragment.
                    HMSManager.getInstance().send_actionLogs(getLifecycleActivity(), dim ,channel1, channel2, channel3);

                    if (mFragmentListener != null) {
                        mFragmentListener.onPlayerWebviewActionLog(dim, action, value, sa_id, referrer, sendType, yoil, yymmdd, hhmiss, extra, classId ,channel1, channel2, channel3, channel4 , etc);
                    }

                }

                @Override
                public void onSetNative(String key, String value) {
                    CLog.d("PlayerFragment onSetNative : "+key +" / "+value);

                    // noBackKey is handled locally: Y blocks back, N allows it, and any other
                    // value or null keeps the current setting. All other keys are passed to
                    // JSBridge.
                    if (key.equals(DataUtil.SharedKey.noBackKey.toString())) {
                        if (value != null) {
                            if (value.equals("Y")) {
                                mBackKeyIgnoreFlag = true;
                            } else if (value.equals("N")) {
                                mBackKeyIgnoreFlag = false;
                            }
                        }
                    }
                    else{
                        JSBridge.getInstance().setNative(key, value);
                    }
                }

                @Override
                public void onSurfacePlayerSize(String param) {

                    HMSManager.getInstance().send_actionLogs(getLifecycleActivity(), "surfaceplayersize" ,"", "", param);

                    CLog.d("BBPlayerFragment onSurfacePlayerSize : "+ param);

                    // When at least four play parameters are saved, the first four are written
                    // back before the resize.
                    ArrayList<String> playParams = PlayerInterface.getPlayParams();

                    if(!BaseballUtils.isNull(playParams) && playParams.size() >= 4) {
                        PlayerInterface.setPlayParams(playParams.get(0), playParams.get(1), playParams.get(2), playParams.get(3));
                    }

                    BPBaseLayout.getInstance(getLifecycleActivity()).changeSurfaceplayerView(getLifecycleActivity(), param);
                }

                @Override
                public boolean onPlayerIsVisible() {

                    // The player counts as visible when the base player layout currently has a
                    // parent view.
                    boolean playerIsVisible = false;

                    if(BPBaseLayout.getInstance(getLifecycleActivity()).getParent() != null){
                        playerIsVisible = true;
                    }

                    CLog.d("onPlayerIsVisible : "+playerIsVisible);

                    return playerIsVisible;
                }

                @Override
                public void onBackEvent() {
                    CLog.d("onBackEvent");

                    // Runs on the UI thread. A collapsed screen or MINI_VOD_CARD mode closes the
                    // fragment; otherwise the screen collapses.
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isCollapsed || BPBaseLayout.getInstance(getLifecycleActivity()).getPlayerMode() == PlayerInterface.PLAYER_MODE.MINI_VOD_CARD){
                                closeFragment();
                            }
                            else{
                                do_collapse();
                            }
                        }
                    });
                }

                @Override
                public void onHmsStatusLog(BBModelHmsStatusLog model) { //request hms protocol
                    // The r3 slot is replaced by the milliseconds since the app was created.
                    // Example: created at 1,000,000 and now 1,004,500 gives 4500.
                    long elapsTime = System.currentTimeMillis() - HMSManager.getInstance().getAppOnCreateTimeMillis();
                    HMSManager.getInstance().send_statusLogs(BBPlayerFragment.this.getLifecycleActivity().getApplicationContext(), model.getLogData().getStatusInfo().getStatusType(),
                            model.getLogData().getStatusInfo().getStatusCode(),
                            model.getR1(),
                            model.getR2(),
                            String.valueOf(elapsTime),
                            model.getR4(),
                            model.getR5());

                }

                @Override
                public void onUpdateScore(BBModelUpdateScore model) {
                    CLog.d("onUpdateScore"+ model.toString());
                    // Scores go to the player only while the base layout is attached, the same
                    // check the page can call.
                    if(onPlayerIsVisible()) {
                        PlayerInterface.getInstance().setUpdateScore(BBPlayerFragment.this.getContext(), model);
                    }
                }

                @Override
                public boolean onPlayerWebviewIsVisible() {
                    // The page view is always reported as visible.
                    return true;
                }

                @Override
                public void onAnalyticsFirebase(BBModelAnalyticsFirebase model) {

                }
            });
        }
        // The bridge is registered on each call, under the name that onDestroyView removes.
        mBinding.playerWebview.addJavascriptInterface(mBridge, "Interface");

        // Each override only delegates to the default behavior. Setting a client keeps navigation
        // inside this WebView instead of handing links to another app.
        mBinding.playerWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

        });
    }

    /**
     * Sets constraint layout params for the player view and tells the base layout whether it is in
     * the collapsed portrait form.
     */
    private void updateLayout(PlayerLayoutType playerLayoutType) {

        if (mBinding.bbPlayerLayout == null) {
            CLog.e("mBinding.bbPlayerLayout is null");
            return;
        }

        {
            ConstraintLayout.LayoutParams params;
            // Collapsed: MATCH_CONSTRAINT on both axes with all four edges pinned, so the player
            // fills the parent.
            if (playerLayoutType == PlayerLayoutType.PLAYER_LAYOUT_TYPE_PORTRAIT_COLLAPSED) {
                params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                mBinding.bbPlayerLayout.setLayoutParams(params);
                BPBaseLayout.getInstance(getLifecycleActivity()).changePortraitLayout(true);




            }
            else if(playerLayoutType == PlayerLayoutType.PLAYER_LAYOUT_TYPE_PORTRAIT){
                // Expanded portrait: full width, height taken from the content, pinned to the top.
                params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                mBinding.bbPlayerLayout.setLayoutParams(params);
                BPBaseLayout.getInstance(getLifecycleActivity()).changePortraitLayout(false);
            }
            else if(playerLayoutType == PlayerLayoutType.PLAYER_LAYOUT_TYPE_LANDSCAPE || playerLayoutType == PlayerLayoutType.PLAYER_LAYOUT_TYPE_PIP){
                // Landscape and PIP fill the parent as the collapsed form does, but leave the base
                // layout's portrait flag unchanged.
                params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

                mBinding.bbPlayerLayout.setLayoutParams(params);
            }
        }
    }

    public boolean isCollapsed(){
        return isCollapsed;
    }

    /**
     * Parses the new tab height from a string. Example: "56.5" sets 56.5, while "abc" throws
     * NumberFormatException before the assignment, so the old height stays. The listener is
     * updated only while collapsed; otherwise the value waits for the next do_collapse. Empty
     * input is ignored.
     */
    public void onTabHeightChanged(String margin){
        //TO DO : 미니 plyer의 마진을 변경
        if(BPStringUtils.isEmpty(margin) == false){
            try{
                mTabHeight = Float.parseFloat(margin);
                if(isCollapsed){
                getLifecycleActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mFragmentListener != null){
                            mFragmentListener.onLayout_TabHeightChanged(mTabHeight);
                        }
                    }
                });
                }
            }
            catch(NumberFormatException e){
                return;
            }
        }
    }

    /**
     * Default network callback registration needs API 24, so older devices skip this. Enabling
     * twice keeps the first callback, and disabling with none registered does nothing.
     */
    private void setNetworkCallback(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final ConnectivityManager cm = (ConnectivityManager) getLifecycleActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (enabled && mNetworkCb == null) {

                mNetworkCb = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        CLog.d("Networkcallback onAvailable ");

                        // On a new default network the phone config is refreshed and the player is
                        // told, as Y or N, whether IPv6 is enabled. When there is no active
                        // network info, nothing is sent.
                        NetworkInfo ni = cm.getActiveNetworkInfo();
                        if(ni != null){
                            PhoneConfigInfo.getNetwork(getLifecycleActivity().getApplicationContext());
                            PhoneConfigInfo.initPhoneConfigInfo(getLifecycleActivity().getApplicationContext());

                            CLog.d("Networkcallback onAvailable : "+ni.getTypeName() + " / "+PhoneConfigInfo.IPV6_ENABLED);
                            PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_IS_IPV6, (PhoneConfigInfo.IPV6_ENABLED ? "Y" : "N"));
                        }

                        else{
                            CLog.d("Networkcallback onAvailable : ni is null");
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        CLog.d("Networkcallback onLost");
                    }
                };
                cm.registerDefaultNetworkCallback(mNetworkCb);
            }
            else {
                if(mNetworkCb != null) {
                    cm.unregisterNetworkCallback(mNetworkCb);
                    mNetworkCb = null;
                }
            }
        }

    }

    /**
     * Brightness watching state, set up by setSystemBrightnessChangeListener(true) and torn down
     * by the false call.
     */
    ContentResolver contentResolver;
    ContentObserver contentObserver;
    HandlerThread brightnessThread;

    /**
     * Enabling clears any per-window brightness override so the window follows the system setting.
     * It then starts a HandlerThread for observer callbacks and registers for SCREEN_BRIGHTNESS
     * changes. Disabling unregisters the observer and quits the thread. The calls are paired in
     * onActivityCreated and onDestroyView.
     */
    private void setSystemBrightnessChangeListener(boolean enabled){
        if(enabled) {
            android.view.Window window = getLifecycleActivity().getWindow();

            android.view.WindowManager.LayoutParams layoutpars = window.getAttributes();

            layoutpars.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

            window.setAttributes(layoutpars);


            HandlerThread thread = new HandlerThread("MyHandlerThread");
            thread.start();
            brightnessThread = thread;

            Handler handler = new Handler(thread.getLooper());

            if(contentObserver == null) {
                contentResolver = getLifecycleActivity().getContentResolver();
                contentObserver = new BBContentObserver(handler);
            }
            contentResolver.registerContentObserver(android.provider.Settings.System.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS), false, contentObserver);
        }
        else{
            contentResolver.unregisterContentObserver(contentObserver);
            contentObserver = null;
            if(brightnessThread != null) {
                brightnessThread.quit();
                brightnessThread = null;
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Orientation tracking is skipped on portable IPTV devices and in multi-window mode.
        if(PhoneConfigInfo.isPortableIptvDevice(getContext())){
            return;
        }

        if(BaseballUIUtils.isIsInMultiwindowMode()==true){
            return;
        }

        // The auto-rotate setting is read on every event. A missing setting leaves -1, so both off
        // (0) and unknown stop here.
        int accelerometerRotation = -1;
        try {
            accelerometerRotation = Settings.System.getInt(getLifecycleActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // auto-rotate is off
        if (accelerometerRotation <= 0) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mLastSensorEvent = event;
            // Portrait must hold: once the rate limit passes, the latest reading is checked again
            // 500 ms later. Portrait is accepted if that reading is still portrait or unclear
            // (-1).
            int checkOrientation = checkOrientation(event);

            if (checkOrientation == 0){//portrait

                if (nowOrientation != Configuration.ORIENTATION_PORTRAIT) {

                    if (preventRotation()) {
                        mLastRotationTime = SystemClock.elapsedRealtime();

                        // confirm portrait with the latest sensor event after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int checkOrientation = checkOrientation(mLastSensorEvent);
                                if (checkOrientation == 0 || checkOrientation == -1) {
                                    if (getLifecycleActivity() == null) {
                                        CLog.e("activity is null");
                                        return;
                                    }
                                    PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_ORIENTATION, "portrait");
                                    nowOrientation = Configuration.ORIENTATION_PORTRAIT;
                                }
                            }
                        }, 500);
                    }

                    } }

                else if (checkOrientation == 1){ //landscape
                    // Landscape is reported at once, subject to the same 1300 ms spacing.
                    if (nowOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                if (preventRotation()) {
                    mLastRotationTime = SystemClock.elapsedRealtime();

                    PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_ORIENTATION, "landscape");
                    nowOrientation = Configuration.ORIENTATION_LANDSCAPE;
                    }

                    }
                }
            }
            }

    /**
     * Returns true when rotation may proceed, that is, when at least 1300 ms have passed since the
     * last accepted rotation. Example: last at 10,000 ms and now 11,000 gives 1000 and false; at
     * 11,300 it is true.
     */
    private boolean preventRotation() {
        return SystemClock.elapsedRealtime() - mLastRotationTime >= 1300;
    }
    /**
     * Classifies an accelerometer reading as 0 for portrait, 1 for landscape, or -1 when unclear
     * or when there is no event. Upright needs the y axis to exceed x by more than 3; sideways
     * needs x to exceed twice y by more than 2, which leaves a dead zone between. Example: x 1, y
     * 9.5 gives 8.5 and portrait; x 9, y 2 gives 5 and landscape; x 5, y 4 gives -1.
     */
    private int checkOrientation(SensorEvent event) {
        if(event == null){
            return -1;
        }
        float x = event.values[0];
        float y = event.values[1];
        int degree = -1;
        if (Math.abs(y) - Math.abs(x) > 3) {
            //세로
            if (y > 0) {
                degree = 0;
            } else {
                degree = 180;
            }
        } else if (Math.abs(x) - Math.abs(y) * 2 > 2) {
            //가로
            if (x < 0) {
                degree = 90;
            } else {
                degree = 270;
            }
        }

        // On a wing device whose main screen is showing on the sub display, the result is swapped:
        // upright reads as landscape and sideways as portrait.
        boolean isMainShowingSubDisplay = DualManager.getInstance().isWingDevice() && DualManager.getInstance().isMainShowingSubDisplay(getContext());
        if (degree == 0 || degree == 180) {
            if (isMainShowingSubDisplay) {
                return 1;
            } else {
                return 0;
            }

        } else if (degree == 270 || degree == 90) {
            if (isMainShowingSubDisplay) {
                return 0;
            } else {
                return 1;
            }

        } else {
            return -1;
        }
    }

    /**
     * Passes JSON from the main fragment into the page. It relies on settingWebview having built
     * mBridge.
     */
    public void onBridgeMainToPlayer(String json) {
        mBridge.invoke_baseball_bridge_native(json);
    }

    /**
     * Each step returns quietly if the activity, window or decor view is missing.
     */
    private void checkNavigationBarVisible(){

        if(getLifecycleActivity() == null){
            return;
        }

        if(getLifecycleActivity().getWindow() == null){
            return;
        }

        if(getLifecycleActivity().getWindow().getDecorView() == null){
            return;
        }


        getLifecycleActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        CLog.d("BBPlayerFragment onSystemUiVisibilityChange : "+visibility);
                        // Fires when either the fullscreen flag or the hide-navigation flag is
                        // clear, which means the status bar or the navigation bar is showing.
                        if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 || (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0){
                            CLog.d("BBPlayerFragment onSystemUiVisibilityChange PLAYER_INTERFACE_EVENT_ON_SYSTEM_UI_VISIBILITY_CHANGE");
                            PlayerInterface.onEvent(getLifecycleActivity(), BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_ON_SYSTEM_UI_VISIBILITY_CHANGE, null);
                        }
                    }
                });
    }

    /**
     * Relays call and headset changes to the player. It is registered in onActivityCreated and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action == null){
                return;
            }

            if(action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
            {
                // Idle, ringing and off-hook each map to their own event string; any other state
                // sends nothing.
                String phoneState = intent.getStringExtra  (TelephonyManager.EXTRA_STATE);
                if (TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)) {
                    // Idle-전화 연결 끊김
                    PlayerInterface.onEvent((Activity)context, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, "telophoneStateIdle");

                } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState)) {
                    // 전화 걸려옴
                    PlayerInterface.onEvent((Activity)context, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, "telophoneStateRinging");
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)) {
                    // 오프훅-전화 받음
                    PlayerInterface.onEvent((Activity)context, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, "telophoneStateOffHook");
                }
            }

            else if(action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // The headset state extra is above 0 when plugged in; a missing extra counts as
                // unplugged.
                boolean isEarphoneOn = intent.getIntExtra("state", 0) > 0 ? true : false;
                CLog.d("isEarphoneOn : " + isEarphoneOn);
                PlayerInterface.onEvent((Activity)context, BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_PHONE_STATE, isEarphoneOn ? "headsetPlugged" : "headsetUnPlugged");
            }
        }

    };

}
