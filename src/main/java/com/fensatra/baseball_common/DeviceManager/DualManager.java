/*
 * Detects through DisplayManagerHelper whether the device has a cover display or a swivel-type
 * second screen, and launches activities on that second display. init must run first: it builds
 * the helper, flags the device as swivel type when the multi-screen system feature is present and
 * the helper reports multi display type 1, and otherwise flags it as a cover-display device; if
 * the helper class cannot be loaded, the helper stays null and most queries return false or do
 * nothing. registerCallback then listens for either cover display enable changes, which go to the
 * registered DualMainPlayerInterface, or swivel state changes, which are posted to the default
 * EventBus. A stored preference can force dual mode on, while setIsWBaseball forces isDualDevice
 * to false. The nested interfaces are held in shared single slots that screens set and read to
 * pass player and screen events between displays.
 */
package com.fensatra.baseball_common.DeviceManager;

import android.app.ActivityManagerEx;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.lge.display.DisplayManagerHelper;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.lgedevice.LGEDeviceWingEventBus;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * LG 듀얼 단말(커버 디스플레이, Wing)을 위한 매니저 객체
 **/
public class DualManager {

    /**
     * Created eagerly; getInstance returns it, so the flags, the helper and the interface slots
     * are shared process-wide.
     */
    private static DualManager INSTANCE= new DualManager();

    /**
     * Context from init, used later by isHomeTop, moveToDisplay and the preference reads, and held
     * for the singleton's lifetime.
     */
    private Context mContext;
    /**
     * Null when init has not run or DisplayManagerHelper could not be loaded; most methods check
     * it first.
     */
    DisplayManagerHelper mHelper;

    /**
     * After a first init that completes without error exactly one of these is true;
     * setBaseballLibraryMode can then set both to true or both to false.
     */
    private boolean mIsDualDevice, mIsWingDevice;
    /**
     * Non-null only while registered: registerCallback checks for null so it never registers
     * twice, and unregisterCallback resets the fields.
     */
    MyCoverDisplayCallback mCoverDisplayCallback;
    MySwivelStateCallback mSwivelStateCallback;

    /**
     * Values compared with getCoverDisplayState; only ENABLED counts as usable in
     * isCoverDisplayEnable, isEnableDual and startActivityAtDual.
     */
    public static final int DUAL_COVER_STATE_UNMOUNT=1;
    public static final int DUAL_COVER_STATE_DISABLED=2;
    public static final int DUAL_COVER_STATE_ENABLED=3;

    /**
     * Package name passed when registering and unregistering the cover display callback; it is
     * fixed rather than read from the context.
     */
    private final static String APP_PKGNAME = "com.fensatra.baseballhdtv";

    private DualManager() {
    }

    public static DualManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context){
        mContext = context;
        try {
            // class loading
            mHelper =  new DisplayManagerHelper(context);
            if (hasLGMultiScreenFeature(context)) {
                mHelper.isMultiDisplayDevice();
                mHelper.getMultiDisplayId();
                if (mHelper.getMultiDisplayType() == 1)
                    setIsWingDevice(true);
            }
            // Any device not flagged as swivel type here, with or without the multi-screen
            // feature, is flagged as a cover-display device.
            if (!mIsWingDevice) {
                setIsDualDevice(true);
            }
            CLog.i("DualManager is enable");
        } catch (NoClassDefFoundError e) {
            // Reached when DisplayManagerHelper is missing at runtime; mHelper is not assigned and
            // both flags keep their earlier values, so a fresh instance reports a non-dual device
            // unless the preference forces dual mode.
            e.printStackTrace();
            CLog.e("NoClassDefFoundError - DualManager");
        }
    }

    /**
     * true clears both device flags; false sets both, and registerCallback then takes the
     * cover-display branch because it checks that flag first.
     */
    public void setBaseballLibraryMode(boolean isLibraryTrue) {
        setIsDualDevice(!isLibraryTrue);
        setIsWingDevice(!isLibraryTrue);
    }

    /**
     * Gates the multi display type query in init on this system feature string.
     */
    private boolean hasLGMultiScreenFeature(Context context) {
        return context.getPackageManager().hasSystemFeature("com.lge.multiscreen");
    }

    /**
     * 싸충진 디바이스 state 확인
     * **/
    public void checkStatus(){
        // Logs the cover display id, the cover display state and the cover state with readable
        // names; values outside the listed cases are logged as UNDEFINED. Nothing is changed.
        if(mHelper == null) {
            CLog.e("mHelper is null");
            return;
        }
        final int id = mHelper.getCoverDisplayId();
        final int cdState = mHelper.getCoverDisplayState();
        final int cState = mHelper.getCoverState();

        CLog.i("########## DisplayManagerHelper ##########");
        CLog.i("getCoverDisplayId : "+id);
        switch (cdState) {
            case DUAL_COVER_STATE_ENABLED:
                CLog.i("getCoverDisplayState : "+cdState+" / "+"STATE_ENABLED");
                break;
            case DUAL_COVER_STATE_DISABLED:
                CLog.i("getCoverDisplayState : "+cdState+" / "+"STATE_DISABLED");
                break;
            case DUAL_COVER_STATE_UNMOUNT:
                CLog.i("getCoverDisplayState : "+cdState+" / "+"STATE_UNMOUNT");
                break;
            default:
                CLog.i("getCoverDisplayState : "+cdState+" / "+"UNDEFINED");
                break;
        }
        switch (cState) {
            case 0:
                CLog.i("getCoverState : "+cState+" / "+"STATE_COVER_OPENED");
                break;
            case 5:
                CLog.i("getCoverState : "+cState+" / "+"STATE_COVER_FLIPPED_OVER");
                break;
            case 1:
                CLog.i("getCoverState : "+cState+" / "+"STATE_COVER_CLOSED");
                break;
            default:
                CLog.i("getCoverState : "+cState+" / "+"UNDEFINED");
                break;
        }
        CLog.i("#########################################");
    }

    /**
     * 싸충 LED Enable 여부
     * **/
    public boolean isCoverDisplayEnable(){
        // Only DUAL_COVER_STATE_ENABLED returns true; disabled, unmounted, unknown states and a
        // null helper all return false.
        if(mHelper == null) {
            return false;
        }
        boolean result=false;
        final int cdState = mHelper.getCoverDisplayState();
        switch (cdState) {
            case DUAL_COVER_STATE_ENABLED:
                result= true;
                break;
            case DUAL_COVER_STATE_DISABLED:
            case DUAL_COVER_STATE_UNMOUNT:
            default:
                result= false;
                break;
        }
        return result;
    }

    /**
     * Any exception is caught and logged and the result stays false, including a failed cast to
     * ActivityManagerEx or a context not yet set by init.
     */
    public boolean isHomeTop() {
        boolean isHomeTop = false;
        try {
            ActivityManagerEx am = (ActivityManagerEx) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            isHomeTop = am.isMatchingActivityInTop(1, 2);
        } catch (Exception e) {
            CLog.e(e.toString());
        }
        return isHomeTop;
    }

    /**
     * Unlike isHomeTop, exceptions propagate to the caller; the result is whatever moveToDisplayEx
     * reports for the fixed argument.
     */
    public boolean moveToDisplay() {
        ActivityManagerEx am = (ActivityManagerEx) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am.moveToDisplayEx(2);
    }

    /**
     * 싸충 Enable, Wing swivel State callback 메소드 등록
     * **/
    public void registerCallback(){
        // Registers at most one callback: the cover display callback when the dual flag is set,
        // else the swivel callback when the wing flag is set, else none. Repeated calls do nothing
        // while the chosen callback is still held.
        if(mHelper == null){
            CLog.e("mHelper is null");
            return;
        }
        if(mIsDualDevice){
            if (mCoverDisplayCallback == null) {
                CLog.i("registerCallback : MyCoverDisplayCallback");
                mCoverDisplayCallback = new MyCoverDisplayCallback();
                mHelper.registerCoverDisplayEnabledCallback(APP_PKGNAME, mCoverDisplayCallback);
            }
        }else if(mIsWingDevice){
            if (mSwivelStateCallback == null) {
                CLog.i("registerCallback : MySwivelStateCallback");
                mSwivelStateCallback = new MySwivelStateCallback();
                mHelper.registerSwivelStateCallback(mSwivelStateCallback);
            }
        }
    }
    /**
     * 싸충 Enable, Wing swivel State callback 해제메소드
     * **/
    public void unregisterCallback(){
        // Removes whichever callbacks are held and clears their fields so a later registerCallback
        // registers again; the cover callback is removed by package name, the swivel callback by
        // instance.
        if(mHelper==null){
            CLog.e("mHelper is null");
            return;
        }
        if (mCoverDisplayCallback != null) {
            CLog.i("unregisterCallback : MyCoverDisplayCallback");
            mHelper.unregisterCoverDisplayEnabledCallback(APP_PKGNAME);
            mCoverDisplayCallback = null;
        }
        if (mSwivelStateCallback != null) {
            CLog.i("unregisterCallback : MySwivelStateCallback");
            mHelper.unregisterSwivelStateCallback(mSwivelStateCallback);
            mSwivelStateCallback = null;
        }
    }

    /**
     * Swivel listener for swivel-type devices; every state, recognized or not, is posted before it
     * is logged.
     */
    private class MySwivelStateCallback extends DisplayManagerHelper.SwivelStateCallback{
        @Override
        public void onSwivelStateChanged(int swivelState) {
            // Posted to the default EventBus as EVENT_ON_SWIVEL_STATE_CHANGED with the raw state,
            // so subscribers receive 100, 101, 200, 201 or any other value unchanged.
            EventBus.getDefault().post(new LGEDeviceWingEventBus(LGEDeviceWingEventBus.EventType.EVENT_ON_SWIVEL_STATE_CHANGED, swivelState));
            switch (swivelState) {
                case 100:
                    CLog.d("onSwivelStateChanged : SWIVEL_START");
                    break;
                case 101:
                    CLog.d("onSwivelStateChanged : SWIVEL_END");
                    break;
                case 200:
                    CLog.d("onSwivelStateChanged : NON_SWIVEL_START");
                    break;
                case 201:
                    CLog.d("onSwivelStateChanged : NON_SWIVEL_END");
                    break;
                default:
                    break;
            }
        }
    }

    public class MyCoverDisplayCallback extends DisplayManagerHelper.CoverDisplayCallback{
        @Override
        public void onCoverDisplayEnabledChangedCallback(int state) {
            // The base handler runs first, then the state is logged and forwarded to the
            // DualMainPlayerInterface if one is set; without one the change is only logged.
            super.onCoverDisplayEnabledChangedCallback(state);
            switch (state) {
                case DUAL_COVER_STATE_ENABLED:
                    CLog.i("onCoverDisplayEnabledChangedCallback : STATE_ENABLED");
                    break;
                case DUAL_COVER_STATE_DISABLED:
                    CLog.i("onCoverDisplayEnabledChangedCallback : STATE_DISABLED");
                    break;
                case DUAL_COVER_STATE_UNMOUNT:
                    CLog.i("onCoverDisplayEnabledChangedCallback : STATE_UNMOUNT");
                    break;
                default:
                    CLog.i("onCoverDisplayEnabledChangedCallback : UNDEFINED");
                    break;
            }
            if(getDualMainPlayerInterface()!=null){
                getDualMainPlayerInterface().onCoverStateChange(state);
            }
        }
    }

    /**
     * Reflects the flag set by init or setBaseballLibraryMode, not a live query of the helper.
     */
    public boolean isWingDevice(){
        return mIsWingDevice;
    }
    /**
     * Wing 단말이 스윙 완료 상태인지 확인 하는 메소드
     * **/
    public boolean canShowWingActivity(){
        // True only when getSwivelState returns 2; non-swivel devices get -1 and therefore false.
        if(mHelper==null) return false;
        boolean result = false;
        int swivelState =getSwivelState();
        switch(swivelState){
            case 2://스윙완료
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
    /**
     * True when the given context's default display id equals the helper's multi display id. Reads
     * mHelper directly, so init must have created the helper.
     */
    public boolean isMainShowingSubDisplay(Context context){
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int mainDisplayId = manager.getDefaultDisplay().getDisplayId();
        int swivelDisplayId =mHelper.getMultiDisplayId();
        return mainDisplayId==swivelDisplayId;
    }

    /**
     * -1 is returned for non-swivel devices or a missing helper, which never equals the 2 that
     * callers check for.
     */
    private int getSwivelState() {
        if(mIsWingDevice && mHelper!= null){
            return mHelper.getSwivelState();
        }else{
            return -1;
        }
    }

    /**
     * 주디스플레이에서 서브디스플레이 실행을 위한 메소드
     * **/
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean showWingSubActivity(Context context, Intent intent){
        // Returns false without launching when the helper is missing or the swivel state is not 2.
        // The flags are added to the caller's own intent; NEW_TASK allows a start from a
        // non-activity context and MULTIPLE_TASK allows a separate task per launch. The target is
        // the swivel display unless the context's default display already is that display, in
        // which case Display.DEFAULT_DISPLAY is used: default 0 with swivel 1 launches on 1,
        // default 1 with swivel 1 launches on 0.
        if(mHelper==null) return false;
        if(getSwivelState() != 2) return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        ActivityOptions options = ActivityOptions.makeBasic();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int mainDisplayId = manager.getDefaultDisplay().getDisplayId();
        int swivelDisplayId =mHelper.getMultiDisplayId();
        options.setLaunchDisplayId(mainDisplayId == swivelDisplayId ? Display.DEFAULT_DISPLAY : swivelDisplayId);
        context.startActivity(intent,options.toBundle());
        return true;
    }

    //dual device 리스너 등록 끝
    //////////////////////////
    //   듀얼단말기 시작       //
    //////////////////////////

    private boolean mIsWbaseball = false;

    private void setIsWingDevice(boolean b) {
        mIsWingDevice = b;
    }

    private void setIsDualDevice(boolean b) {
        mIsDualDevice = b;
    }
    /**
     * The WBaseball flag is checked first and returns false; otherwise a stored preference of Y,
     * in any letter case, forces true; otherwise the flag from init or setBaseballLibraryMode is
     * returned. An absent preference reads as the default N.
     */
    public boolean isDualDevice() {
        if (mIsWbaseball) {
            CLog.d("isDualDevice return false : because Mlb Mode");
            return false;
        }
        boolean result = false;
        String devEnable = BBPrefDataProvider.getPref(mContext, "PREF_IS_DUAL_ENABLE", "N");
        if(!TextUtils.isEmpty(devEnable) && devEnable.equalsIgnoreCase("Y")){
            result = true;
        }else{
            result = mIsDualDevice;
        }
        return result;
    }
    /**
     * A Y preference returns true before isDualDevice is consulted, so it holds even in WBaseball
     * mode; otherwise a dual device with a helper counts as enabled only while its cover display
     * state is ENABLED. No helper, or a non-dual device, gives false.
     */
    public boolean isEnableDual(){
        boolean result = false;
        String devEnable = BBPrefDataProvider.getPref(mContext, "PREF_IS_DUAL_ENABLE", "N");
        if(!TextUtils.isEmpty(devEnable) && devEnable.equalsIgnoreCase("Y")){
            result = true;
        }else if(isDualDevice() && this.mHelper!=null){
            final int cdState = this.mHelper.getCoverDisplayState();
            switch (cdState) {
                case DUAL_COVER_STATE_ENABLED:
                    result = true;
                    break;
                case DUAL_COVER_STATE_DISABLED:
                case DUAL_COVER_STATE_UNMOUNT:
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * Same launch steps as showWingSubActivity, but gated on the cover display state being ENABLED
     * and aimed at the cover display id; otherwise it returns false without launching.
     * ActivityOptions.setLaunchDisplayId exists from API level 26, which the annotation requires.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean startActivityAtDual(Context context, Intent intent) {
        if(mHelper==null) return false;
        if(mHelper.getCoverDisplayState() != DUAL_COVER_STATE_ENABLED){
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        ActivityOptions options = ActivityOptions.makeBasic();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int mainDisplayId = manager.getDefaultDisplay().getDisplayId();
        int coverDisplayId =mHelper.getCoverDisplayId();
        options.setLaunchDisplayId(mainDisplayId == coverDisplayId ? Display.DEFAULT_DISPLAY : coverDisplayId);
        context.startActivity(intent,options.toBundle());
        return true;
    }

    //////////////////////////
    //   듀얼단말기 끝         //
    //////////////////////////

    //////////////////////////
    //   엘지듀얼인터페이스 시작 //
    //////////////////////////

    public void setIsWBaseball(boolean isWbaseball) {
        // When true, isDualDevice returns false whatever the device flags are, though isEnableDual
        // still honors a Y preference.
        mIsWbaseball = isWbaseball;
    }
    /**
     * Each interface reference below is a single shared slot: a later setter call replaces the
     * earlier holder, and getters return null until one is set, so callers check for null as the
     * cover display callback does.
     */
    private DualMainPlayerInterface mDualMainPlayerInterface;
    public void setDualMainPlayerInterface(DualMainPlayerInterface iDual){
        mDualMainPlayerInterface = iDual;
    }
    public DualMainPlayerInterface getDualMainPlayerInterface(){
        return mDualMainPlayerInterface;
    }

    private DualMainScreenInterface mDualMainScreenInterface;
    public void setDualMainScreenInterface(DualMainScreenInterface iDual){
        mDualMainScreenInterface = iDual;
    }
    public DualMainScreenInterface getDualMainScreenInterface(){
        return mDualMainScreenInterface;
    }

    private DualVodInterface mDualVodInterface;
    public DualVodInterface getDualVodInterface(){
        return mDualVodInterface;
    }
    public void setDualVodInterface(DualVodInterface iDual){
        mDualVodInterface = iDual;
    }

    private MainActivityInterface mMainInterface;
    public void setMainActivityInterface(MainActivityInterface iDual){
        mMainInterface = iDual;
    }
    public MainActivityInterface getMainActivityInterface(){
        return mMainInterface;
    }

    /**
     * Implemented by the main activity and read back through getMainActivityInterface.
     */
    public interface MainActivityInterface {
        void onLockState(boolean bTouchLock);
        //main player에서 touch evnet 전달
        void onMainTouched();
        //onresume, onpause 동작 감지
        void onMainActivityIsBackground(boolean isBackground);
        //메인플레이어 stop됨
        void onMainRequestedFinish();

        void onMainPlayerStateChanged(int playbackState, int playWhenReady);
        //dual activity 에서 stream 변경되었을 때 호출되고 dual activity 에서 받아서 다시 재생
        void onPanoramicPlayResult(boolean result);
        void onPanoramicBuffering(Object streamId, String streamType, String[] streamList, boolean[] isAngleVisible);
        void onPanoramicBufferingDone();
        SurfaceHolder onPanoramicPlayMainReady();
        //스트라이크존 버튼으로 동작하는 플레이어 killing 이벤트
        void onMainStrikezoneSubPlay();
        //필승 이벤트 되는 시점에 flag 동작
        boolean onPossibleFastOnair();
        //메인 서브 재생이 안될때 처리 함수
        void onMainFailstartSubPlayer(int error);
        boolean isSplitMode();
    }
    //메인에 옴니뷰 동작을 전달하는 인터페이스
    public interface DualMainPlayerInterface {
        void onStartPanoramicPlay(String playName);
        void onChangeRatePanoramicPlay(String result);
        void onFinishPanoramicPlay();//종료 동작
        void onSyncFreePointPlay(final long currentPos, final int playSpeed, final String targetName);//현재포지션, 현재재생속도, 타겟채널명
        void onDualChannelChange(String channel);//channel 배열에 따른 index 값
        void onFinishFreePointPlay();//freepoint 종료
        //전달 받을 freepoint start channel 명
        void onStartFreePointPlay(String channelName);
        /**
         * Receives the raw state from MyCoverDisplayCallback: one of the DUAL_COVER_STATE
         * constants or any other value the helper reports.
         */
        void onCoverStateChange(int state);
        void onTouchInLockMode();
        void setMuteFromDual(boolean isMute);
        void onDualSendEvnetPopupButton(int livetype, int type);
        void onDualOmniviewmode();
        void onDualOmniviewSelected(int selacltACtion);
        void onDualOmniviewSurfacesCreated(ArrayList<SurfaceView> surface);
        void onDualOmniviewDestroy();
        //dual 에서 선택된 strikezone 동작
        void onDualStrikezone(boolean strikezoneClick);
        //서브가 종료시에 stop 동작 필요한 경우 listener 에서 처리
        void onDualActivityFinish();
        //dual 의 실제 항목에서 선택시 멀티뷰 중지 요청
        void onStopFastOnairWhenUsing(boolean playalready);
    }
    //듀얼 main Activiy 에서 동작받는 인터페이스
    public interface DualMainScreenInterface {
        int getMainActivityOrientation();
        void onDualVodFullplayer(BBModelNativePlayer nativePlayer, boolean isFullPlayer);
    }
    //듀얼단말에서 vod play 동작 받는 인터페이스
    public interface DualVodInterface{
        void onDualVodChange(Intent vodIntent);
    }
    //////////////////////////
    //   엘지듀얼인터페이스 끝 //
    //////////////////////////
}
