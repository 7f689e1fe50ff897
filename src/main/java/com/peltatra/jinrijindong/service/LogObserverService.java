/*
 * Runs as a started service that, on creation, spawns a background thread which runs logcat and
 * reads its output line by line. Lines tagged GsIop-DebugMode that report an "upload coming event"
 * are parsed into an Aliyun SLS producer Log. Its fields come from the JSON embedded in the line,
 * and it is handed to the shared client from Util. The isObserverLog flag and the process handle
 * are shared between that thread and the stop path, which clears the flag and kills logcat so a
 * blocked read returns.
 */
package com.peltatra.jinrijindong.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.peltatra.jinrijindong.MainActivity;
import com.peltatra.jinrijindong.bean.TianMuBean;
import com.peltatra.jinrijindong.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogObserverService extends Service implements Runnable{

    private String TAG = "LogObserverService";

    /**
     * Written by the main thread in start and stop, and read by the reader thread on each loop
     * pass, hence volatile.
     */
    private volatile boolean isObserverLog = false;
    /**
     * Set by the reader thread once logcat starts and destroyed from either thread; volatile so
     * that stopLogObserver sees the running process.
     */
    private volatile Process process = null;

    private StringBuffer logContent = null;
    private Bundle mBundle = null;
    private Intent mIntent = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created once and reused by sendLogContent, so each broadcast overwrites the previous
        // "logServe" value in the same Bundle and Intent.
        mIntent = new Intent();
        mBundle = new Bundle();
        logContent = new StringBuffer();

        startLogObserver();
    }

    public void startLogObserver(){
        isObserverLog = true;
        // Every call starts another thread running run(); onCreate makes the first call.
        new Thread(this).start();
    }

    public void stopLogObserver(){
        isObserverLog = false;
        // Killing logcat also closes the stream that the reader thread is blocked on.
        if (process != null) process.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLogObserver();
    }

    private void sendLogContent(String logContent){
        mBundle.putString("logServe", logContent);
        mIntent.putExtras(mBundle);
        mIntent.setAction(MainActivity.LOG_ACTION);
        sendBroadcast(mIntent);
    }

    @Override
    public void run() {
        BufferedReader reader = null;

        try {
            // If starting logcat fails, reader stays null, the loop below is skipped and the
            // thread ends.
            process = Runtime.getRuntime().exec("logcat | grep GsIop-DebugMode");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        // Ends when the stream closes (readLine returns null), reading throws, or stopLogObserver
        // has cleared isObserverLog; a malformed line is skipped.
        while (reader != null && isObserverLog){
            try {
                String line = reader.readLine();
                if (line != null){
                    if (line.contains("GsIop-DebugMode")){
                        if (line.contains("upload coming event")){
                            // With no client available, the matching line is dropped rather than
                            // kept for later.
                            if (Util.INSTANCE.getSLSLogClient() != null){
                                try {
                                    com.aliyun.sls.android.producer.Log log = handleADBLog(line);
                                    Util.INSTANCE.getSLSLogClient().addLog(log, 0);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // Also reached after a normal end of the loop, so logcat does not outlive the reader
        // thread.
        if (process != null) process.destroy();
    }

    /**
     * Expects a line holding "upload coming event <status>: Event" and "jsonObject={...} ---";
     * without "jsonObject=" the index 1 access throws and the line is skipped.
     */
    private com.aliyun.sls.android.producer.Log handleADBLog(String line){
        com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
        // If the pattern is absent, cutString returns the whole line, so PushStatus then holds the
        // raw line.
        String pushStatus = cutString(line, "upload coming event ", ": Event");

        String json = line.split("jsonObject=")[1].replace("} ---", "");

        TianMuBean tianMuBean = JSONObject.parseObject(json, TianMuBean.class);

        log.putContent("Platform", "android");
        log.putContent("EventName", tianMuBean.getEventName());
        log.putContent("PageType", tianMuBean.getPageType());
        log.putContent("SelfObjectId", tianMuBean.getSelfObjectId());
        log.putContent("EventChannelClassId", tianMuBean.getEventChannelClassId());
        log.putContent("EventChannelClassName", tianMuBean.getEventChannelClassName());
        log.putContent("EventObjectName", tianMuBean.getEventObjectName());
        log.putContent("PushStatus", pushStatus);
        log.putContent("PhoneModel", tianMuBean.get$model());

        // The full raw line is stored too, so text the bean does not expose is still uploaded.
        log.putContent("Content", line);

        return log;
    }

    // Returns the text between start and end of the last match, or the content unchanged if none
    private String cutString(String content, String start, String end) {
        if (content != null && !content.equals("")){
            // With start "upload coming event " and end ": Event", the line "upload coming event
            // fail: Event" gives group 1 "fail".
            Pattern pattern = Pattern.compile(start + "(.*)" + end);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                content = matcher.group(1);
            }
        }
        return content;
    }
}
