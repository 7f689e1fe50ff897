package com.peltatra.jinrijindong.helper;

import android.content.Context;
import android.util.Log;

/**
 * Catches the exceptions that no thread catches, records the crash in the log and hands it on to the handler that
 * was there before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Stays null if no handler was set before init. A crash is then only logged and is not handed
     * on.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private String packageName;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * May be called more than once. packageName is refreshed each time.
     */
    public void init(Context context) {
        packageName = context.getPackageName();
        // A second init keeps the handler it found the first time rather than handing on to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The throwable is logged with its stack trace under the tag CrashHandler, which the tests
        // read back.
        Log.e(TAG, packageName + " crashed in thread " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
