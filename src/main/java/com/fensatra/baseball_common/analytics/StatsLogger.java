/*
 * Records app events into local log files and ships them to a stats server. log stamps a
 * StatsParamBuilder with session, sequence, device and network fields, appends its text as one
 * line to the current file under files/stats, and, unless running as the inner service, forwards
 * it to BBCDPLogger and BBSelvedexLogger. When the file reaches the configured size, or when the
 * periodic timer fires, prepareUploadFile zips it with a password and uploads it; after the
 * response both files are deleted and the next write starts a new file. mFileUploading and
 * mCurrentLogFilePath are shared by writeLog, the timer thread and the upload callback under the
 * instance lock. init must run before log, since it sets the context and settings.
 */
package com.fensatra.baseball_common.analytics;

import android.content.Context;
import android.os.Build;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.server.BPStatsServerInterface;
import com.fensatra.baseball_common.function.server.BPStatsServerService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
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

/**
 * Singleton that writes each event as a line to a local file. A full file is zipped with a
 * password and uploaded. Every event is also forwarded to the CDP and SelveDex loggers.
 */
public class StatsLogger {
    private static StatsLogger mInstance;

    /**
     * Session id: mSaid followed by a 14-digit timestamp, renewed on a START event or when still
     * empty.
     */
    private String mSsid;
    /**
     * Sequence number within the session; reset to 1 with each new session id.
     */
    private int mSeqNumber;

    private Context mContext;
    /**
     * Size limit in megabytes as text, parsed on every size check; it must hold an integer,
     * otherwise writeLog throws NumberFormatException, which log does not catch.
     */
    private String mLogSetting_filesize;
    private String mLogSetting_serverIp;
    /**
     * Upload period in milliseconds, used both as the first delay and as the repeat interval.
     */
    private long mLogSetting_uploadperiod;
    private boolean mLogSetting_loggable;
    private static final String STATS_FOLDER_NAME = "stats";
    private static final String STATS_FILE_NAME_PREFIX = "action";
    private static final String SERVER_ADDRESS_TB = "https://statslog.example:8920/cop/smt/file/StatsFileUpload.do";


    private static final boolean IS_DEBUG = false;

    private Timer mTimer;
    /**
     * True from prepareUploadFile until the upload callback or a zip failure; lines written
     * meanwhile are dropped, not queued.
     */
    private boolean mFileUploading;
    /**
     * Null means the next write creates a new file name, which also sets this field.
     */
    private String mCurrentLogFilePath;
    private String mCarrierType;

    private boolean mIsMvno;
    private String mSaid = "";
    private String mStbMac = "";

    private static final String TAG = "StatsLogger";

    private String mUuid;

    public static StatsLogger getInstance() {
        if (mInstance == null) mInstance = new StatsLogger();
        return mInstance;
    }

    private StatsLogger() {
    }

    /**
     * uploadperiod is in seconds: "60" gives 60000 ms, and a null or non-numeric value falls back
     * to 120000 ms.
     */
    public void init(Context context, boolean isLoggable,  String serverip, String filesize, String uploadperiod) {
        mContext = context;
        mLogSetting_loggable = isLoggable;
        mLogSetting_serverIp = serverip;
        mLogSetting_filesize = filesize;
        try {
           mLogSetting_uploadperiod = Long.parseLong(uploadperiod) * 1000;
        } catch (NumberFormatException e) {
            mLogSetting_uploadperiod = 120 * 1000; //2min
        }

        mCarrierType = BPUtils.getCarrierType(mContext);
    }


    /**
     * Null values become empty strings so that the session id, file name and upload headers never
     * contain "null".
     */
    public void setSaid(String said, String stbmac, boolean isMvno) {
        if(stbmac == null){
            stbmac = "";
        }
        if(said == null){
            said = "";
        }
        mSaid = said;
        mStbMac = stbmac;
        mIsMvno = isMvno;
    }

    public void log(StatsParamBuilder params) {
        if (!mLogSetting_loggable) {
            return;
        }
        if (params == null) {
            return;
        }

        // Starts the periodic upload timer on the first loggable event; later calls return early
        // because mTimer is already set.
        setUploadPeriodTimer(true);

        // For example, a START event at 13:05:09 gives mSsid = mSaid + a timestamp ending in
        // 130509 and resets the sequence, so that event is numbered 1.
        if ("START".equals(params.getAction_start()) || (mSsid == null || mSsid.length() == 0)) {
            Date date = new Date();
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String ssidTime = timeFormat.format(date);
            mSsid = mSaid + ssidTime;
            mSeqNumber = 1;
        }

        String mac_info = BPUtils.getMacAddress(mContext);
        String nw_info = BPUtils._get_network_type(mContext);
        String client_ip = PhoneConfigInfo.IPV6_ENABLED ? BPUtils.getIPAddress(false) : BPUtils.getIPAddress(true);

        params.sid(mSaid);
        params.client_ip(client_ip);
        params.os_info("android_"+ Build.VERSION.RELEASE);
        params.nw_info(nw_info);
        params.dev_model(android.os.Build.MODEL);
        params.carrier_type(mCarrierType);
        params.ss_id(mSsid);
        params.ctn(PhoneConfigInfo.getPhoneNumber());
        params.mac_addr(mac_info);
        params.cell_id("");
        // Post-increment: the current number is stamped, and the next event gets one more.
        params.seq_num(mSeqNumber++);

        // For MVNO the saved UUID is read once and cached; while it is null, each call tries
        // again.
        if(mIsMvno && mUuid == null){
            mUuid = BPUtils.getSavedUUID(mContext);
        }
        if(mIsMvno && mUuid != null){
            params.r4(mUuid);
        }

        // An IOException is only printed, so the CDP and SelveDex forwarding below still happens.
        try {
            writeLog(params.getLog());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The CDP and SelveDex loggers are used only when not running as the inner service. The
        // local file log is written in both cases.
        if(BaseballUIUtils.isIsInnerService() == false){
            BBCDPLogger.log(mContext, params);

            BBSelvedexLogger.getInstance().login(mSaid);
            BBSelvedexLogger.log(params);
        }
    }

    /**
     * Synchronized so that appends cannot interleave with the timer's or the upload callback's
     * changes to the shared file state.
     */
    private synchronized void writeLog(String params) throws IOException {

        CLog.d("writeLog : " + params);
        if (mFileUploading) {
            CLog.d("Can't write log because uploading log");
            return;
        }

        File dir = new File(mContext.getFilesDir(), STATS_FOLDER_NAME);

        boolean ret = true;
        if (!dir.exists()) {
            ret = dir.mkdir();
        }

        File file;

        if (mCurrentLogFilePath == null) {
            String filename = makeLogFileName();
            file = new File(filename);
        } else {
            file = new File(mCurrentLogFilePath);
        }
        CLog.d("file(" + file.getName() + ") size : "+ file.length());

        // When the file is already at the limit, this line starts the upload and is itself not
        // written to any file.
        ret = checkFileSizeOver(file);
        if (ret) {
            prepareUploadFile(file);
        } else {
            // Appends in EUC-KR, opening and closing the file for every line.
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file, true), "EUC-KR");
            BufferedWriter bufferWriter = new BufferedWriter(out);

            bufferWriter.write(params + "\n");
            bufferWriter.close();
        }
    }

    private String makeLogFileName() {
        Date date = new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = timeFormat.format(date);

        // File name pattern is action_<said>_<yyyyMMddHHmmss>.log; storing it here makes later
        // writes reuse the same file until an upload clears it.
        mCurrentLogFilePath = mContext.getFilesDir() + "/" + STATS_FOLDER_NAME + "/" + STATS_FILE_NAME_PREFIX + "_" + mSaid + "_" +time + ".log";
        return mCurrentLogFilePath;
    }

    private boolean deleteLogFile(File file) {
        boolean ret = false;
        if (file.exists()) {
            ret = file.delete();
        }

        return ret;
    }

    private boolean checkFileSizeOver(File file) {
        // For example, "5" gives 5 * 1024 * 1024 = 5242880 bytes; the 1024L keeps the product in
        // long.
        long logfilesize = Integer.parseInt(mLogSetting_filesize) * 1024L * 1024;
        return file.length() >= logfilesize;
    }

    /**
     * Always called with the instance lock held, from writeLog or from the timer task.
     */
    private void prepareUploadFile(File file) {
        mFileUploading = true;
        String zipFilePath = file.getPath().replace(".log", ".zip");

        try {
            zipLogFile(file, zipFilePath, makeZipPassword(file));
        } catch (ZipException e) {
            e.printStackTrace();
            CLog.e("Zip Exception");
            deleteLogFile(file);
            deleteLogFile(new File(zipFilePath));

            mCurrentLogFilePath = null;
            mFileUploading = false;
            return;
        }

        // The callback runs later on another thread, so it takes the lock before resetting the
        // shared state.
        uploadFile(new File(zipFilePath), new FileUploadListener() {
            @Override
            public void onUploaded(boolean success, String msg) {
                synchronized (StatsLogger.this) {
                    deleteLogFile(file);
                    deleteLogFile(new File(zipFilePath));

                    mCurrentLogFilePath = null;
                    mFileUploading = false;
                }
            }
        });

    }

    /**
     * Builds an encrypted deflate zip holding only the source file; the password is applied only
     * when one could be made.
     */
    private void zipLogFile(File source, String destination, String zipPassword) throws ZipException {
        CLog.d(source.getPath() + " -> (zip) -> " + destination);
        ZipFile zipFile = new ZipFile(destination);

        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE); // set compression method to deflate compression
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL); // set compression level. Higher levels will result in better compression
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);

        if (zipPassword != null && zipPassword.length() > 0) {
            parameters.setPassword(zipPassword);
        }

        ArrayList<File> fileToZip = new ArrayList<>();
        fileToZip.add(source);

        zipFile.addFiles(fileToZip, parameters);
    }

    /**
     * The password is the first 4 characters of mSaid plus the first 8 characters of the third
     * "_"-separated part of the file name. For action_<said>_<time>.log that part is the yyyyMMdd
     * date. mSaid must have at least 4 characters.
     */
    private String makeZipPassword(File source) {
        // An underscore inside mSaid adds parts to this split, so dataArray[2] is then no longer
        // the timestamp.
        String[] dataArray = source.getName().split("_");
        if (dataArray.length < 3) {
            return null;
        }
        if (mSaid.length() < 4 || dataArray[2].length() < 8) {
            return null;
        }
        StringBuilder pwBuilder = new StringBuilder();
        pwBuilder.append(mSaid.substring(0,4)); //sid
        pwBuilder.append(dataArray[2].substring(0,8)); //date
        CLog.d("zip file password created");
        return pwBuilder.toString();
    }

    interface FileUploadListener {
        void onUploaded(boolean ret, String msg);
    }

    /**
     * Sends the zip as multipart field "file_0" with headers from makeHeaderMap and returns at
     * once; the result arrives through enqueue's callback.
     */
    private void uploadFile(File file, FileUploadListener completion) {
        BPStatsServerInterface statsService = BPStatsServerService.createService(BPStatsServerInterface.class);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file_0", file.getName(), requestFile);

        Call<ResponseBody> uploadCall = statsService.upload(makeHeaderMap(file),
                mLogSetting_serverIp,
                body);

        uploadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any HTTP response, including an error status, lands here; the RESULTCODE header
                // may be absent and then is null.
                String resultCode = response.headers().get("RESULTCODE");
                CLog.d("success : " + resultCode);
                completion.onUploaded(true, resultCode);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                CLog.e("fail : " + t.getMessage());
                // Failures also call completion, so the log and zip are deleted whether or not the
                // server received them.
                completion.onUploaded(true, null);
            }
        });
    }

    /**
     * LOGDATE is the upload time, not the time the file was started, and FILESIZE is the size of
     * the zip.
     */
    private Map<String, String> makeHeaderMap(File file) {
        Date date = new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String logDate = timeFormat.format(date);
        String client_ip = PhoneConfigInfo.IPV6_ENABLED ? BPUtils.getIPAddress(false) : BPUtils.getIPAddress(true);

        Map<String, String> header = new HashMap<String, String>();

        header.put("SBCNO", mSaid);
        
        header.put("MAC", mStbMac);
        header.put("CTN", BPUtils.gettelephone_number(mContext));
        header.put("LOGTYPE", "SL");
        header.put("LOGDATE", logDate);
        header.put("FILESIZE", String.valueOf(file.length()));
        header.put("CLIENT_IP", client_ip);


        header.put("DEV_INFO", "PHONE");
        header.put("OS_INFO", "android_" + Build.VERSION.RELEASE);
        header.put("NW_INFO", PhoneConfigInfo.getNetWorkType(mContext));
        header.put("SVC_NAME", "VIDEOLTE");
        header.put("DEV_MODEL", Build.MODEL);
        header.put("CARRIER_TYPE", mCarrierType);

        header.put("APP_VER", "07.10.00");

        CLog.d("stats logger header map : " + header.toString());


        return header;
    }

    /**
     * true starts a single timer (further calls do nothing), false cancels it; the task uploads
     * the current file whatever its size, unless an upload is running or no file exists.
     */
    private void setUploadPeriodTimer(boolean run) {
        CLog.d("setUploadPeriodTimer : "+ run);
        if (run) {
            if (mTimer != null) {
                return;
            }

            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CLog.d("setUploadPeriodTimer run");
                    synchronized (StatsLogger.this) {
                        if (mFileUploading) {
                            CLog.d("setUploadPeriodTimer file is uploading...");
                            return;
                        }

                        if (mCurrentLogFilePath == null) {
                            CLog.d("setUploadPeriodTimer file not available");
                            return;
                        }

                        File file = new File(mCurrentLogFilePath);
                        prepareUploadFile(file);
                    }
                }
            }, mLogSetting_uploadperiod, mLogSetting_uploadperiod);

        } else {
            if (mTimer != null) {
                CLog.d("setUploadPeriodTimer cancel");
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

}
