/*
 * Collects app telemetry and sends it to the HMS server as error, action and status logs, and
 * uploads zipped log files. One shared instance holds the gating flags, the device identity set
 * through setSaid, and a short queue of recent action codes that is attached to each error log.
 * Each send path returns early inside the inner service, builds its body through makeCommonParams,
 * and hands it to BPServerInterface with a callback that only logs the outcome. init should run
 * before setIsHmsMonitoring(true), because the periodic timer uses the upload period stored by
 * init and calls the listener's onUploadTime on each tick. Log files are zipped beside the
 * original, uploaded as multipart, and then both files are deleted.
 */
package com.fensatra.baseball_common.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.BPHMSServiceInterface;
import com.fensatra.baseball_common.function.server.BPHmsServerService;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBody;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyActionLogs;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyErrorLogs;
import com.fensatra.baseball_common.function.server.serverdata.HMS.HmsBodyStatusLogs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HMSManager {

    /**
     * Last status code given to send_statusLogs; sendAppForegroundAtReady compares it with "00" to
     * skip a repeat send.
     */
    private String mLastStatusCode;
    /**
     * Start time in yyyyMMddHHmmss form, set by init and sent with every status log; it stays null
     * until init runs.
     */
    private String mLastStartDate;
    HmsInterface mListener;
    private Timer mTimer;

    private String mHmsLogSetting_filesize;
    /**
     * Only stored and returned here, for callers that measure elapsed time since app creation.
     */
    private long mAppOnCreateTimeMillis = 0L;
    /**
     * Upload period in milliseconds; while it is 0 (before init), setUploadPeriodTimer does
     * nothing.
     */
    private long mHmsLogSetting_uploadperiod_msec =0L;

    private String mSaid;
    private String mSaMac;
    /**
     * Cached Y/N value, computed on the first makeCommonParams call and reused after that.
     */
    private String mCarrierType;
    private String mAppVersion;

    /**
     * Holds the ten most recent non-empty action codes, oldest first. It is created lazily by
     * send_actionLogs, so it is null until the first action log is recorded.
     */
    private Queue<HmsBodyErrorLogs.HistInfo> mErrLogsHistInfoPath; //action log, error log histInfo info queue

    private static HMSManager mInstance = null;
    /**
     * Monitoring gates action logs, send_LogFile and the timer start; error logs go out if either
     * this flag or mIsHmsWorking is set.
     */
    private boolean mIsHmsMonitoring = false;
    private boolean mIsHmsWorking = false;

    /**
     * Lazy singleton: the first call creates the instance and later calls return that same object.
     */
    public static HMSManager getInstance() {
        if (mInstance == null) {
            mInstance = new HMSManager();
        }
        return mInstance;
    }

    /**
     * Stores the listener and settings and converts seconds to milliseconds, e.g. 120 becomes
     * 120000. It also stamps mLastStartDate, so status logs sent before init carry a null start
     * date.
     */
    public void init(String logSettingFilesize, int logsetting_uploadperiod_sec, HmsInterface listener) {
        this.mListener = listener;
        this.mHmsLogSetting_filesize = logSettingFilesize;
        try {
            this.mHmsLogSetting_uploadperiod_msec = logsetting_uploadperiod_sec * 1000;
        } catch (NumberFormatException e) {
            this.mHmsLogSetting_uploadperiod_msec = 2 * 1000 * 60;  // 120sec
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        mLastStartDate = df.format(new Date());
    }

    /**
     * Enabling monitoring turns on CLog file capture and starts the timer; a second enable does
     * not create a second timer. Disabling only clears the flag and leaves a running timer as it
     * is.
     */
    public void setIsHmsMonitoring(boolean isHmsMonitoring) {
        CLog.d("[HMSManager] setIsHmsMonitoring : "+isHmsMonitoring);

        this.mIsHmsMonitoring = isHmsMonitoring;
        if (mIsHmsMonitoring) {
            CLog.enableLogcatToFile();
            setUploadPeriodTimer(true);
        }
    }

    /**
     * Only sets the flag that, together with monitoring, controls error and exception logs.
     */
    public void setHmsWorking(Context context, boolean isHmsWorking) {
        CLog.d("[HMSManager] setHmsWorking : "+isHmsWorking);

        this.mIsHmsWorking = isHmsWorking;
    }

    // 앱 내부 예외 정보를 error 로그로 전송 (HMS_WORKING 활성 시에만)
    public void send_exceptionLogs(Context context, String appendLogInfo) {
        // Exception logs need mIsHmsWorking itself; monitoring alone does not let them through.
        CLog.d("[HMSManager] send_exceptionLogs");

        if (BaseballUIUtils.isIsInnerService()) {
            CLog.d("[HMSManager] no send_exceptionLogs -> innerservice not allow HMS");
            return;
        }

        if (!mIsHmsWorking) {
            CLog.d("[HMSManager] no send_exceptionLogs -> HMS_WORKING disabled");
            return;
        }

        // All fields but two are empty: appendLogInfo carries the text, and "99" goes into the
        // msgFileGbn position, not into errCode.
        String errorCode="99";
        send_errorLogs(context, "", "", "", "", appendLogInfo, errorCode, "");
    }

    /**
     * Prints the stack trace into an in-memory UTF-8 PrintStream and returns it as a string, or
     * null if an IOException occurs.
     */
    public String getExceptionInfo(Throwable e) {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             PrintStream ps = new PrintStream(baos, true, "utf-8")){
            e.printStackTrace(ps);
            return baos.toString("utf-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Logs the queued history entries from oldest to newest; it does nothing before the queue
     * exists.
     */
    public void debug() {
        if (mErrLogsHistInfoPath == null) return;
        for (HmsBodyErrorLogs.HistInfo info : mErrLogsHistInfoPath) {
            CLog.d("HMSManager info : " + info.toString());
        }
    }

    // error 로그 전송 (최근 동작 이력 histInfo 포함)
    public void send_errorLogs(Context context, String errCode, String errMsg, String fileName,
                                      String filePosition, String appendLogInfo, String msgFileGbn,
                                      String appendErrorCode) {
        CLog.d("[HMSManager] send_errorLogs.. \n" +errCode + "\n" + errMsg + "\n" + fileName + "\n" + filePosition + "\n" + appendLogInfo );

        if (BaseballUIUtils.isIsInnerService()) {
            CLog.d("[HMSManager] no send_errorLogs -> innerservice not allow HMS");
            return;
        }

        // The log is dropped only when both flags are off.
        if (!mIsHmsMonitoring && !mIsHmsWorking) {
            CLog.d("[HMSManager] no send_errorLogs -> HMS_WORKING disabled");
            return;
        }

        HmsBodyErrorLogs makeParmasBody = new HmsBodyErrorLogs();
        // makeCommonParams fills the shared fields on the object it receives and returns it, so
        // the cast keeps the error-log subtype.
        makeParmasBody = (HmsBodyErrorLogs) makeCommonParams(context, makeParmasBody);

        makeParmasBody.setErrorInfo(errCode, errMsg, fileName, filePosition,
                appendLogInfo, msgFileGbn, appendErrorCode);
        // Attaches the action history as it stands now: up to ten codes, or null if no action log
        // has been recorded yet.
        makeParmasBody.setHistInfo(mErrLogsHistInfoPath);

        // The request is asynchronous; the result is only logged and nothing is retried.
        BPServerInterface.requestServerData(context,
                BPServerInterface.RequestServerType.HMS,
                BPServerInterface.RequestAPIType.HMS_SEND_ERROR_LOGS,
                makeParmasBody, new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody result, Response response) {
                        CLog.d("[HMSManager] send_errorLogs onSuccess : "+result.toString());
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String str, Response response) {
                        CLog.d("[HMSManager] send_errorLogs onFailure : "+str);
                    }
                });

    }


    // action 로그 전송, histInfo 큐에는 HMS_MONITORING 여부와 관계없이 기록
    public void send_actionLogs(Context context, String timestamp, String actiontypeHistCode,
                                       String parameter, String sysCode) {
        CLog.d("[HMSManager] send_actionLogs.. \n" +timestamp + "\n" + actiontypeHistCode + "\n" + parameter + "\n" + sysCode );

        if (BaseballUIUtils.isIsInnerService()) {
            CLog.d("[HMSManager] no send_actionLogs -> innerservice not allow HMS");
            return;
        }

        CLog.d("[HMSManager] add histInfo Queue : "+actiontypeHistCode);
        // History is recorded before the monitoring check, so error logs carry recent actions even
        // when action logs themselves are not sent.
        if (mErrLogsHistInfoPath == null) mErrLogsHistInfoPath = new LinkedList<>();
        if (!BPStringUtils.isEmpty(actiontypeHistCode)) {
            // Empty codes are not queued. When an eleventh code is added, poll removes the oldest,
            // e.g. after codes A through K the queue keeps B through K.
            mErrLogsHistInfoPath.add(HmsBodyErrorLogs.createHistInfo(actiontypeHistCode));
            // 최근 10개까지만 유지
            if (mErrLogsHistInfoPath.size() > 10) mErrLogsHistInfoPath.poll();
        }

        // Past this point the queue is updated, but the action log is only sent while monitoring
        // is on.
        if (!mIsHmsMonitoring) {
            CLog.d("[HMSManager] no send_actionLogs -> HMS_MONITORING disabled");
            return;
        }

        HmsBodyActionLogs makeParmasBody = new HmsBodyActionLogs();
        makeParmasBody = (HmsBodyActionLogs) makeCommonParams(context, makeParmasBody);

        makeParmasBody.setActionLogInfo(timestamp, actiontypeHistCode, parameter, sysCode);

        BPServerInterface.requestServerData(context,
                BPServerInterface.RequestServerType.HMS,
                BPServerInterface.RequestAPIType.HMS_SEND_ACTION_LOGS,
                makeParmasBody, new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody result, Response response) {
                        CLog.d("[HMSManager] send_actionLogs onSuccess : "+result.toString());
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String str, Response response) {
                        CLog.d("[HMSManager] send_actionLogs onFailure : "+str);
                    }
                });

    }

    // status 로그 전송
    public void send_statusLogs(Context context, String statusCodeAndSawPage, String nowPage) {
        // Shorthand form: it uses status type STATUS_TYPE_00, passes statusCodeAndSawPage as
        // statusCode and nowPage as lastPage, and leaves r2 to r5 empty.
        send_statusLogs(context, HmsBodyStatusLogs.StatusType.STATUS_TYPE_00.toString(), statusCodeAndSawPage, nowPage, "", "", "", "");
    }

    /**
     * Status logs have no monitoring or working gate; only the inner-service check can stop them.
     */
    public void send_statusLogs(Context context, String status,  String statusCode, String lastPage, String r2, String r3, String r4, String r5) {
        CLog.d("[HMSManager] send_statusLogs.. : " + status +" / "+ statusCode+" / "+lastPage+" / "+r2+" / "+r3+" / "+r4+" / "+ r5);

        if (BaseballUIUtils.isIsInnerService()) {
            CLog.d("[HMSManager] no send_statusLogs -> innerservice not allow HMS");
            return;
        }

        // Recorded before the request, so it changes whether or not the send succeeds.
        this.mLastStatusCode = statusCode;

        // Turns lastPage into "" when BPStringUtils.isEmpty reports it empty, so r1 is not left
        // unset.
        if (BPStringUtils.isEmpty(lastPage)) lastPage="";

        HmsBodyStatusLogs makeParmasBody = new HmsBodyStatusLogs();
        makeParmasBody = (HmsBodyStatusLogs) makeCommonParams(context, makeParmasBody);

        makeParmasBody.setStatusInfo(status, statusCode, mLastStartDate);
        makeParmasBody.setr1(lastPage);
        makeParmasBody.setr2(r2);
        makeParmasBody.setr3(r3);
        makeParmasBody.setr4(r4);
        makeParmasBody.setr5(r5);

        BPServerInterface.requestServerData(context,
                BPServerInterface.RequestServerType.HMS,
                BPServerInterface.RequestAPIType.HMS_SEND_STATUS_LOGS,
                makeParmasBody, new BPServerInterface.ServerInterfaceListener<ResponseBody>() {
                    @Override
                    public void onSuccess(BPServerInterface.RequestAPIType type, ResponseBody result, Response response) {
                        CLog.d("[HMSManager] send_statusLogs onSuccess : ");
                    }

                    @Override
                    public void onFailure(BPServerInterface.RequestAPIType type, String str, Response response) {
                        CLog.d("[HMSManager] send_statusLogs onFailure : "+str);
                    }
                });
    }

    public void setAppOnCreateTimeMillis(long millis) {
        this.mAppOnCreateTimeMillis = millis;
    }

    public long getAppOnCreateTimeMillis() {
        return this.mAppOnCreateTimeMillis;
    }

    /**
     * Sends "00"/login through the short overload, which also sets mLastStatusCode to "00". The
     * first call sends; later calls return early until a different status code is sent.
     */
    public void sendAppForegroundAtReady(Context context) {
        CLog.d("sendAppForegroundWithInit : " + mLastStatusCode);
        if (mLastStatusCode != null  && mLastStatusCode.equals("00")) {
            return;
        }
        send_statusLogs(context, "00", "login");
    }

    /**
     * Unlike send_LogFile, this path does not check monitoring. It zips and uploads the file
     * returned by CLog.getLatestLogcatFile; an IOException is logged and nothing is uploaded.
     */
    public void send_LogFileForCTQ(Context context) {

        if (BaseballUIUtils.isIsInnerService()) {
            CLog.d("[HMSManager] no send_LogFileForCTQ -> innerservice not allow HMS");
            return;
        }

        CLog.d("[HMSManager] send_LogFileForCTQ");

        //LogFile zip 해서 전송
        try {
            File latestCatLogFile =  CLog.getLatestLogcatFile(2.0F);
            prepareUploadFile(context, latestCatLogFile);
        } catch (IOException e) {
            e.printStackTrace();
            CLog.e("send_LogFileForCTQ IOException");
        }
    }

    /**
     * Takes the current log file and then resets CLog's log file, so the file taken here is the
     * one zipped and uploaded.
     */
    public void send_LogFile(Context context) {

        if (BaseballUIUtils.isIsInnerService()) {
            CLog.d("[HMSManager] no sendLogFile -> innerservice not allow HMS");
            return;
        }

        if (!mIsHmsMonitoring) {
            CLog.d("[HMSManager] no sendLogFile -> HMS_MONITORING disabled");
            return;
        }

        File logFile = CLog.getLogFile();
        CLog.resetLogFile();

        prepareUploadFile(context, logFile);
    }

    private void prepareUploadFile(Context context, File logFile) {
        /*
            로그파일 비밀번호는 별도로 사용하지 않음
        */
        String zipPASS = "";

        // 11. zip 파일 생성
        String strZipFilePath = logFile.getPath().replace(".log", ".zip");
        // The zip path replaces ".log" in the log file path with ".zip", e.g. app.log becomes
        // app.zip.
        try {
            zipLogFile(logFile, strZipFilePath, zipPASS);
        } catch (ZipException zipException) {
            zipException.printStackTrace();
            CLog.e("Zip Exception");

            CLog.deleteLogFile(logFile);
            CLog.deleteLogFile(new File(strZipFilePath));
            return;
        }

        // 12. Upload
        uploadFile(context, new File(strZipFilePath), new HmsFileUploadListener() {
            // Cleanup runs on every callback, so both files are removed whatever the upload
            // outcome.
            @Override
            public void onUploaded(boolean success, String resultCode) {
                // 13. 전송한 LOG File은 삭제
                CLog.deleteLogFile(logFile);
                CLog.deleteLogFile(new File(strZipFilePath));
            }
        });
    }

    /**
     * Builds a zip4j archive holding only the log file, with DEFLATE at normal level. Encryption
     * is turned on only when the password is non-null and non-empty.
     */
    private void zipLogFile(File logFile, String strZipFilePath, String zipPASS) throws ZipException {
        CLog.d(logFile.getPath() + " -> (zip) -> " + strZipFilePath);

        ZipFile zipFile = new ZipFile(strZipFilePath);


        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);

        //0~9 안에서 선택 가능, 높을수록 속도가 느림, 파일사이즈 작음 CompressionMethod.DEFLATE 사용시에만 세팅하면 됨
        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

        if (zipPASS != null && zipPASS.length() > 0) {
            zipParameters.setEncryptFiles(true);
            zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            zipParameters.setPassword(zipPASS);
        }

        ArrayList<File> compressFiles = new ArrayList<File>();
        compressFiles.add(logFile);

        // zip 생성
        zipFile.addFiles(compressFiles, zipParameters);
    }

    /**
     * Callback that uploadFile fires once the upload request finishes.
     */
    private interface HmsFileUploadListener {
        void onUploaded(boolean success, String resultCode);
    }

    /**
     * Sends a two-part multipart request. One part is the common fields serialized by Gson as
     * text/plain, and the other is the zip as application/zip under form field "logcatfile".
     * Retrofit enqueue runs the call asynchronously and reports back through the callback.
     */
    private void uploadFile(Context context, File uploadFile, HmsFileUploadListener completion) {
        BPHMSServiceInterface bphmssi =
                BPHmsServerService.createService(BPHMSServiceInterface.class, context);


        HmsBody<HmsBody.LogData> body = makeCommonParams(context, new HmsBody<HmsBody.LogData>());
        String sParam =  new Gson().toJson(body);

        RequestBody jsonDataBody = RequestBody.create(MediaType.parse("text/plain"), sParam);
        RequestBody fileData = RequestBody.create(MediaType.parse("application/zip"), uploadFile);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("logcatfile", uploadFile.getName(), fileData);

        Call<ResponseBody> callUploadFile = bphmssi.logFile(jsonDataBody, fileToUpload);

        callUploadFile.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // onResponse also runs for non-2xx HTTP replies, and the header value is null if
                // the server omits RESULTCODE.
                String resultCode = response.headers().get("RESULTCODE");
                CLog.d("[HMSManager] upload logFile success : " + resultCode);
                completion.onUploaded(true, resultCode);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                CLog.e("[HMSManager] upload logFile fail : " + throwable.getMessage());
                completion.onUploaded(true, null);
            }
        });
    }

    public HmsInterface getmListener() {
        return mListener;
    }

    public void setmListener(HmsInterface listener) {
        this.mListener = listener;
    }

    /**
     * Does nothing while the period is not positive. When on, it creates at most one Timer; the
     * first tick fires after one full period and then repeats, e.g. 120000 ms gives ticks at 120
     * s, 240 s and so on. When off, it cancels and clears the timer.
     */
    private void setUploadPeriodTimer(boolean on) {
        CLog.d("[HMSManager] setUploadPeriodTimer : "+on);

        if (mHmsLogSetting_uploadperiod_msec <= 0) {
            CLog.d("[HMSManager] setUploadPeriodTimer ignore : "+mHmsLogSetting_uploadperiod_msec);
            return;
        }

        if (on) {
            if (mTimer != null) {
                return;
            }
            this.mTimer = new Timer();

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {

                    CLog.d("setUploadPeriodTimer run");
                    // Runs on the Timer thread, not the main thread. The listener is read on every
                    // tick, so a listener changed with setmListener is picked up.
                    if (getmListener() != null) getmListener().onUploadTime();
                }
            };
            mTimer.schedule(timerTask, mHmsLogSetting_uploadperiod_msec, mHmsLogSetting_uploadperiod_msec);
        } else {
            if (mTimer != null) {
                CLog.d("[HMSManager] setUploadPeriodTimer cancel");
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    /**
     * Null said and MAC values become "", while appVersion is stored as given and may stay null.
     */
    public void setSaid(String said, String saMac, String appVersion) {
        this.mSaid = said==null?"":said;
        this.mSaMac = saMac==null?"":saMac;
        this.mAppVersion = appVersion;
    }

    /*
  이벤트 별의 데이터를 제외한 Common 사항을 체크합니다
 */
    private HmsBody makeCommonParams(Context context, HmsBody inputObj) {
        // Each call stamps its own log time in yyyyMMddHHmmss form, so bodies built at different
        // moments carry different times.
        Date currentdate = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String logTime = df.format(currentdate);
        String clntip = "";
        // Chooses which address family getIPAddress returns: false when
        // PhoneConfigInfo.IPV6_ENABLED is set, true otherwise.
        if (PhoneConfigInfo.IPV6_ENABLED) {
            //v6
            clntip = BPUtils.getIPAddress(false);
        } else {
            //v4
            clntip = BPUtils.getIPAddress(true);
        }

        String carrierType = "";
        // The 5G indicator takes priority. Otherwise the network state is read only with
        // READ_PHONE_STATE and normalized to "L", "W" or "", e.g. "w" becomes "W"; without the
        // permission the value is "".
        if(FGManager.getInstance().is5GIndicator()) carrierType = "5G";
        else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                carrierType = BPUtils.getNetWorkState(context);//현재 물리망 상태
                if (carrierType.equalsIgnoreCase("L")) carrierType = "L";
                else if (carrierType.equalsIgnoreCase("W")) carrierType = "W";
                else carrierType = "";
            }
        }
        // Computed once per instance: a carrier type of "L" in any case becomes "Y", and anything
        // else becomes "N".
        if (this.mCarrierType == null) {
            this.mCarrierType = BPUtils.getCarrierType(context);
            if (this.mCarrierType.equalsIgnoreCase("L")) this.mCarrierType = "Y";
            else this.mCarrierType = "N";
        }
        String roamingyn = PhoneConfigInfo.isRoaming() ? "Y" : "N";

        String swVer = "";

        String saID = mSaid;
        String saMac = mSaMac;
        String reserved = "N";
        String appVerCd = mAppVersion;
        String deviceUuid = BPUtils.getSavedUUID(context);
        String deviceModel = android.os.Build.MODEL;
        String osType = "Android";
        String osVer = android.os.Build.VERSION.RELEASE;
        String service = "UBASE";
        String isWeb = "N";
        // Passes the body's own LogData back with the values in setParamBody's positional order;
        // swapping two string arguments would still compile but send wrong fields.
        inputObj.setParamBody((HmsBody.LogData)inputObj.getLogData(), logTime, clntip, swVer, carrierType, this.mCarrierType, roamingyn
                , saID, saMac, reserved, appVerCd, deviceUuid, deviceModel, osType, osVer, service, isWeb);

        return inputObj;
    }

    /**
     * Formats a millisecond timestamp as 17 digits, yyyyMMddHHmmssSSS, e.g. including the
     * milliseconds after the seconds.
     */
    public static String getFormattedTime(long millis){
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return df.format(new Date(millis));
    }

    /**
     * Callback the periodic timer invokes when a log upload is due.
     */
    public interface HmsInterface {
        /**
         * 타이머로 로그 업로드
         */
        void onUploadTime();
    }
}
