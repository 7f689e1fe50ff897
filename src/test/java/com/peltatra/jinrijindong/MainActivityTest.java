package com.peltatra.jinrijindong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CHANNEL = "flutter_invoke_android";
    /**
     * setup runs configureFlutterEngine, so both channels are answering before each test.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Takes alternating key and value. An odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void androidFlutterChannelAnswersFlutter() {
        // AndroidFlutterChannel answers its one method and refuses others. The main channel
        // refuses unknown methods too.
        assertEquals("ok", Dart.call("android_invoke_flutter", "some_flutter_call_android", null));
        assertEquals("notImplemented", Dart.call("android_invoke_flutter", "other", null));
        assertEquals("notImplemented", Dart.call(CHANNEL, "other", null));
    }

    @Test
    public void requestPermissionAnswersByTheGrant() {
        // Only the camera is granted, so the microphone request answers false.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> camera = Collections.singletonList(Manifest.permission.CAMERA);
        List<String> microphone = Collections.singletonList(Manifest.permission.RECORD_AUDIO);
        assertEquals(true, Dart.call(CHANNEL, "requestPermission", args("permissions", camera)));
        assertEquals(false, Dart.call(CHANNEL, "requestPermission", args("permissions", microphone)));

        // With a tip, the popup is created and is no longer showing once the answer is given.
        assertEquals(true, Dart.call(CHANNEL, "requestPermission", args("permissions", camera, "tip", "用于拍照")));
        assertSame(activity.topPopWinView, shadowOf(activity.getApplication()).getLatestPopupWindow());
        assertEquals("用于拍照", ((TextView) activity.topPopWinView.getContentView()).getText().toString());
        assertFalse(activity.topPopWinView.isShowing());
    }

    @Test
    public void startPipStartsTheVideoOnGrantOnly() {
        // Progress is sent as the int 5000 and must reach the intent as the long 5000.
        Map<String, Object> pip = args("id", 7, "url", "http://127.0.0.1/v.m3u8", "width", 1280.0, "height", 720.0,
                "progress", 5000);
        assertEquals(true, Dart.call(CHANNEL, "startPip", pip));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("id", 0));
        assertEquals("http://127.0.0.1/v.m3u8", intent.getStringExtra("url"));
        assertEquals(1280.0, intent.getDoubleExtra("width", 0), 0);
        assertEquals(720.0, intent.getDoubleExtra("height", 0), 0);
        assertEquals(5000L, intent.getLongExtra("progress", 0));

        // Denying the picture-in-picture app op makes the same call answer false and show a toast.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertEquals(false, Dart.call(CHANNEL, "startPip", pip));
        assertEquals("画中画权限获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAnswersCancelOrTheAuthData() {
        // An authorisation that does not complete answers "cancel" with a toast.
        assertEquals("cancel", Dart.call(CHANNEL, "login", args("platform", "WEIXIN")));
        assertEquals("授权出错", ShadowToast.getTextOfLatestToast());
        Map<String, String> data = Collections.singletonMap("uid", "u1");
        // The next authorisation completes with this map, and the map itself is the reply.
        UMShareAPI.completeNextWith(data);
        assertEquals(data, Dart.call(CHANNEL, "login", args("platform", "WEIXIN")));

        // The silent listener answers "cancel" too.
        Dart.Reply silent = new Dart.Reply();
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new ShareAuthSilentListener(silent, activity));
        assertEquals("cancel", silent.value);
    }
}
