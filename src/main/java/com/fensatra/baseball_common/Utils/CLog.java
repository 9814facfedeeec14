/*
 * Wraps android.util.Log under one fixed tag behind static switches, and separately captures
 * logcat output into files under the app's internal files directory at UplusBaseball/debug_log.
 * Each d, i, w, e and v method first tries writeLog when PRINT_FILE_LOG is set, then forwards to
 * Log only when PRINT_LOG is true, returning 0 otherwise. enableLogcatToFile resolves a path
 * through getLogFile, createLogFile and makeLogFileName, which share mCurrentLogFilePath, and
 * keeps the background logcat process in mLogcatProcess. setContext must run before any method
 * that builds a path, because they all read mContext.
 */
package com.fensatra.baseball_common.Utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @brief Log 기능을 클래스로 제공. Log.d, Log.e 등과 동일하게 동작
 */

public class CLog {

    private static final String TAG = "CLOG";

    /**
     * Set through setContext; getFilesDir on it roots every log path, so path-building calls throw
     * NullPointerException while this is null.
     */
    private static Context mContext = null;

    /**
     * Defaults to false, so nothing reaches logcat until setPrintLog(true) is called.
     */
    private static boolean PRINT_LOG = false;
    private static boolean PRINT_FILE_LOG = false;

    public static void setPrintLog(boolean bPrint) {
        PRINT_LOG = bPrint;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Returns what Log.d returns when printing is on, else 0.
     */
    public static int d(String msg) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                // A file-write IOException is printed and swallowed so the call still goes on to
                // logcat.
                writeLog(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.d(TAG, msg);
        }
        return res;
    }

    public static int d(String msg, Throwable e) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                writeLog(msg);
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.d(TAG, msg, e);
        }
        return res;
    }

    public static int i(String msg) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                writeLog(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.i(TAG, msg);
        }
        return res;
    }

    public static int i(String msg, Throwable e) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                writeLog(msg);
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.i(TAG, msg, e);
        }
        return res;
    }

    public static int w(String msg) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                writeLog(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.w(TAG, msg);
        }
        return res;
    }

    public static int w(String msg, Throwable e) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                writeLog(msg);
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.w(TAG, msg, e);
        }
        return res;
    }

    public static int e(String msg) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                writeLog(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.e(TAG, msg);
        }
        return res;
    }

    public static int e(String msg, Throwable e) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                writeLog(msg);
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.e(TAG, msg, e);
        }
        return res;
    }

    public static int v(String msg) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                writeLog(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.v(TAG, msg);
        }
        return res;
    }

    public static int v(String msg, Throwable e) {
        int res = 0;

        if (PRINT_FILE_LOG) {
            try {
                writeLog(msg);
            } catch (IOException ee) {
                ee.printStackTrace();
            }
        }

        if (PRINT_LOG) {
            res = Log.v(TAG, msg, e);
        }
        return res;
    }

    public static void sendLog() {
    }

    private static void writeLog(String data) throws IOException {
    }


    /////////////////////////////////////// 로그파일을 리셋 logcat start/////////////////////////////////////////////////
    public static void enableLogcatToFile() {

        // Each call restarts capture: it clears the logcat buffer, stops any earlier capture
        // process, then starts a new one writing to the current log file.
        File logFile = null;
        Process logcat = null;
        try {
            // Resolved before any process is started; when no path is stored yet this creates a
            // new timestamped name and needs mContext.
            logFile = getLogFile();
            logcat = Runtime.getRuntime().exec("logcat -c");
            // Destroying the previous capture keeps a single logcat process writing at a time.
            if (mLogcatProcess != null) {
                mLogcatProcess.destroy();
            }
            // The -f option makes logcat keep appending to that file until the process is
            // destroyed.
            logcat = Runtime.getRuntime().exec("logcat -f " + logFile);
            mLogcatProcess = logcat;
        } catch (IOException e) {
            e.printStackTrace();
            // Routed through e(), so this only shows in logcat when PRINT_LOG is true.
            e("enableLogcatToFile : " + e);
        }
    }

    public static void resetLogFile() {
        // Dropping the stored path makes the next getLogFile build a fresh timestamped name, so
        // the restarted capture goes to a new file.
        if (mCurrentLogFilePath != null) {
            mCurrentLogFilePath = null;
        }

        enableLogcatToFile();
    }

    public static File getLogFile() {
        if (mCurrentLogFilePath != null) {
            return new File(mCurrentLogFilePath);
        } else {
            return createLogFile();
        }
    }

    /////////////////////////////////////// 로그파일을 리셋 logcat end/////////////////////////////////////////////////

    private static String mCurrentLogFilePath;
    /**
     * The running capture process started by enableLogcatToFile, kept so the next call can destroy
     * it.
     */
    private static Process mLogcatProcess;
    private static final String CLOG_FOLDER_NAME = "debug_log";
    private static final String CLOG_FILE_NAME_PREFIX = "bb_debug_log";
    /**
     * Used only for one-off snapshot files from getLatestLogcatFile, keeping them apart from
     * continuous capture files.
     */
    private static final String CLOG_FILE_NAME_PREFIX2 = "bb_debug_log_ctq";

    /////////////////////////////////////// logcat start/////////////////////////////////////////////////
    public static File getLatestLogcatFile(float bufferSize) throws IOException {
        // Takes a full dump of the current logcat buffer; bufferSize is in kilobytes.
        String log = readLogcat(bufferSize);

        // Write data to file
        FileOutputStream output = null;
        // Rather name the file date-specific
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The 14-digit yyyyMMddHHmmss timestamp makes the file name, so two snapshots within the
        // same second share a name and the second overwrites the first.
        Date curDate = new Date(System.currentTimeMillis()); // 현재시간
        String getTime = sdf.format(curDate);

        BufferedWriter writer;
        String dateInfo = getTime;

        // Creates the debug_log folder if needed, because FileOutputStream cannot create missing
        // parent directories.
        File dirPath = new File(mContext.getFilesDir() + File.separator + "UplusBaseball" + File.separator + CLOG_FOLDER_NAME);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }

        File logFile = new File(mContext.getFilesDir() + "/" + "UplusBaseball" + "/" + CLOG_FOLDER_NAME + "/" + CLOG_FILE_NAME_PREFIX2 + "_" + dateInfo + ".log");
        // Opened with append false, so any existing file with that name is truncated.
        output = new FileOutputStream(logFile, false);

        // Text is encoded as EUC-KR rather than the platform default.
        String chartSet = "EUC-KR";
        OutputStreamWriter bw = new OutputStreamWriter(output, chartSet);
        writer = new BufferedWriter(bw);
        // String concatenation turns a null from readLogcat into the literal text null, so a
        // failed dump still yields a file.
        writer.write(log + "" + "\n");
        writer.close();

        return logFile;
    }

    private static String readLogcat(float bufferSize){
        StringBuilder builder = new StringBuilder();
        Process process = null;
        try {
            // The -d flag dumps the buffer and exits, so the read loop below reaches end of stream
            // instead of waiting.
            process = Runtime.getRuntime().exec(new String[] { "logcat", "-d" });
            // bufferSize는 KB 단위
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), (int)(bufferSize * 1024));
            // Each line is rejoined with the platform separator, since readLine strips line
            // endings.
            String line;
            String separator = System.getProperty("line.separator");

            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
                builder.append(separator);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bufferSize at or below zero that BufferedReader rejects,
            // such as 0.0004 KB cast to 0, yields null.
            return null;
        } finally {
            // The child process is destroyed on both success and failure paths.
            if (process != null) {
                process.destroy();
            }
        }
        return builder.toString();
    }
    /////////////////////////////////////// logcat end/////////////////////////////////////////////////

    private static File createLogFile() {
        // Builds only the File handle; the file itself is created by whoever writes to it, such as
        // logcat -f.
        File dirPath = new File(mContext.getFilesDir() + File.separator + "UplusBaseball" + File.separator + CLOG_FOLDER_NAME);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        File createPath = null;

        // Reuses the stored path if one exists, otherwise makeLogFileName creates and stores a new
        // one.
        if (mCurrentLogFilePath == null) {
            createPath = new File(makeLogFileName());
        } else {
            createPath = new File(mCurrentLogFilePath);
        }

        return createPath;
    }

    private static String makeLogFileName() {
        String logFilePath;

        logFilePath = mContext.getFilesDir() + "/" + "UplusBaseball" + "/" + CLOG_FOLDER_NAME + "/" + CLOG_FILE_NAME_PREFIX + "_"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".log";

        // Storing the path here is what lets later getLogFile calls return the same file.
        mCurrentLogFilePath = logFilePath;

        d("CLOG" + " makeLogFileName : " + logFilePath);

        return logFilePath;
    }

    static File getPrivateDocumentsStorageDir(Context context, String name) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name);
        // mkdirs returns false when the directory already exists as well as on failure, so this
        // message appears in both cases.
        if (!file.mkdirs()) {
            e("Directory not created");
        }
        return file;
    }

    public static boolean deleteLogFile(File rFilePath) {
        boolean isDeleted = false;

        // Returns false both when the file is absent and when deletion fails.
        if (rFilePath.exists()) {
            isDeleted = rFilePath.delete();
        }

        return isDeleted;
    }

    private boolean checkFileSizeOver(File rFilePath, int rFileSizeMega) {
        long byteSize = rFilePath.length();
        // The cast to long comes before multiplying so large limits do not overflow int; 5 gives a
        // threshold of 5,242,880 bytes, reached at or above.
        if (byteSize >= ((long) rFileSizeMega) * 1024 *1024) {
            return true;
        }
        return false;
    }

}
