package com.peltatra.jinrijindong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.aliyun.sls.android.producer.Log;
import com.peltatra.jinrijindong.helper.CrashHandler;
import com.peltatra.jinrijindong.service.HooService;
import com.peltatra.jinrijindong.service.KillSelfService;
import com.peltatra.jinrijindong.service.LogObserverService;
import com.peltatra.jinrijindong.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void boundClientReachesFlutter() throws Exception {
        // Created first so that the handler recording Android's calls is in place before anything
        // is sent.
        Dart dart = new Dart();
        Robolectric.buildActivity(MainActivity.class).setup();
        HooService service = Robolectric.setupService(HooService.class);
        HooAidlInterface client = HooAidlInterface.Stub.asInterface(service.onBind(new Intent()));
        client.sendDataToFlutter("pushMessage", "{\"id\":1}");
        // The message reaches Flutter only after the main looper runs, so delivery is posted to
        // the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pushMessage", dart.received.get(0).method);
        assertEquals("{\"id\":1}", dart.received.get(0).arguments);
    }

    @Test
    public void restartClosesTheActivitiesAndStartsTheLauncherAfterTheDelay() {
        shadowOf(app).clearStartedServices();
        WebActivity open = Robolectric.buildActivity(WebActivity.class).setup().get();
        // Open activities finish at once. The launcher is started by KillSelfService after the
        // delay.
        Util.INSTANCE.restartAPP(open, 2000);
        assertTrue(open.isFinishing());
        Intent restart = shadowOf(app).getNextStartedService();
        KillSelfService service = Robolectric.buildService(KillSelfService.class, restart).create()
                .startCommand(0, 1).get();
        // At 1999 ms nothing has started. At 2000 ms LaunchActivity starts and the service stops
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(service).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void eventLinesOfTheDeviceLogAreUploaded() throws Exception {
        // The application starts LogObserverService on creation, so it is the first started
        // service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LogObserverService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LogObserverService.class, started).create();
        List<Log> logs = Util.INSTANCE.getSLSLogClient().getLogs();
        // The upload happens off the test thread. This waits up to 100 × 50 ms = 5 s for it.
        for (int i = 0; i < 100 && logs.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, logs.size());
        Map<String, String> content = logs.get(0).getContent();
        assertEquals("android", content.get("Platform"));
        assertEquals("click", content.get("EventName"));
        assertEquals("news", content.get("PageType"));
        assertEquals("42", content.get("SelfObjectId"));
        assertEquals("7", content.get("EventChannelClassId"));
        assertEquals("要闻", content.get("EventChannelClassName"));
        assertEquals("头条", content.get("EventObjectName"));
        assertEquals("success", content.get("PushStatus"));
        assertEquals("Pixel 7", content.get("PhoneModel"));
        assertTrue(content.get("Content").startsWith("I/GsIop-DebugMode: upload coming event success: Event{id=1"));
    }

    @Test
    public void crashIsLoggedAndHandedOn() throws Exception {
        // The application installs CrashHandler at start.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        Throwable[] handedOn = new Throwable[1];
        // Setting another default first makes the next init capture it as the handler to hand on
        // to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        CrashHandler.getInstance().init(app);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        assertEquals("boom", handedOn[0].getMessage());
        // The throwable that was logged is the same object that was handed on.
        assertSame(handedOn[0], ShadowLog.getLogsForTag("CrashHandler").get(0).throwable);
    }

    @Test
    public void toastsAndSignalStrength() {
        Util.INSTANCE.showToast("已保存", true);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        SignalStrength strength = SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(new CellSignalStrengthGsm(-73, 0, 0))).build();
        shadowOf(app.getSystemService(TelephonyManager.class)).setSignalStrength(strength);
        // A GSM strength of -73 dBm is expected to read as 20.
        assertEquals(20, Util.INSTANCE.getSignal());
    }
}
