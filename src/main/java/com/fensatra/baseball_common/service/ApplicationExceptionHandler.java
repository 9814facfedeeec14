package com.fensatra.baseball_common.service;

import android.app.Application;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;

/**
 * Becomes the default uncaught-exception handler. The call stack of a crash is kept under
 * LAST_CRASH_CALLSTACK, which the next start sends to HMS, and the crash is then handed on to the
 * handler that was set before.
 */
public class ApplicationExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Application mApplication;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public ApplicationExceptionHandler(Application application) {
        this.mApplication = application;
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String callStack = HMSManager.getInstance().getExceptionInfo(throwable);
            CLog.e("uncaughtException : " + callStack);
            DataUtil.getInstance(mApplication).setData("LAST_CRASH_CALLSTACK", callStack == null ? "" : callStack);
        } finally {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
