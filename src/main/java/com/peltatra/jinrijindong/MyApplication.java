/*
 * Performs process-wide startup. It keeps a static reference to the Application, installs the
 * crash handler, registers the activity lifecycle tracker, initialises Util and starts
 * LogObserverService. This runs in every process of the app, so it compares the current process
 * name with the package name. Only in secondary processes does it bind to the hoo service by
 * action and package, and the binding callbacks only log the connection state.
 */
package com.peltatra.jinrijindong;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.peltatra.jinrijindong.helper.CrashHandler;
import com.peltatra.jinrijindong.service.LogObserverService;
import com.peltatra.jinrijindong.utils.Util;

import java.util.List;

public class MyApplication extends MultiDexApplication {
    private static Application application;
    private static final String mId = "YOUR_APP_ID";
    private static final String mAppSecret = "YOUR_APP_SECRET";
    private static final String MAIN_PROCESS_NAME = "com.peltatra.jinrijindong";

    @Override
    public void onCreate() {
        super.onCreate();
        // getApplication returns null until this line has run.
        application = this;

        //初始化崩溃捕获策略
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        registerActivityLifecycleCallbacks(com.peltatra.jinrijindong.helper.ActivityManager.getInstance());
        Util.INSTANCE.init();
        startService(new Intent(this, LogObserverService.class));
        if (!isMainProcess()) {
            connectToHooService();
        }
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(application);
    }

    private boolean isMainProcess() {
        String currentProcessName = getProcessName(this);
        return MAIN_PROCESS_NAME.equals(currentProcessName);
    }

    /**
     * Matches this process's pid against the running-process list and returns null when no entry
     * matches.
     */
    public static String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = context.getSystemService(ActivityManager.class);

        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == myPid) {
                processName = processInfo.processName;
            }

        }
        return processName;
    }
    private void connectToHooService() {
        Log.d("hooclient", "非主进程，开始建立aidl通信");
        Intent intent = new Intent();
        // Setting the package makes the intent explicit and limits it to this app, which
        // bindService requires on Android 5.0 and later.
        intent.setPackage(BuildConfig.APPLICATION_ID);
        intent.setAction("com.peltatra.jinrijindong.service.HooService");
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d("hooclient", "非主进程" + Thread.currentThread() + "，aidl通信建立成功");
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.d("hooclient", "非主进程" + Thread.currentThread() + "，aidl通信断开");
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running; the connection is held only in
        // a local variable.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }
}
