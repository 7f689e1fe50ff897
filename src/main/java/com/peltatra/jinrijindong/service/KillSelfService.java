/*
 * Relaunches an app after a delay: each start posts a task to a main-thread handler that opens the
 * named package's launch activity and then stops the service.
 */
package com.peltatra.jinrijindong.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {

    // 延迟后重新启动指定包名的 App
    private final Handler handler = new Handler();
    private String packageName;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process died brings no intent, so there is no app to start.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Without a Delayed extra, the wait defaults to 2000 ms.
        long delay = intent.getLongExtra("Delayed", 2000);
        // Each start overwrites this field, so delayed tasks already queued launch the most recent
        // package.
        packageName = intent.getStringExtra("PackageName");
        handler.postDelayed(() -> {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(launchIntent);

            //杀死Service
            stopSelf();
        }, delay);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
