package com.renvovia.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.android.pushservice.PushManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PgbaidupushTest {
    /**
     * Field initializers and the instance block run in textual order, so the activity exists
     * before the plugin is initialized with it.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final Pgbaidupush plugin = new Pgbaidupush();
    private PluginResult result;

    {
        plugin.privateInitialize("Pgbaidupush", new CordovaInterfaceImpl(activity), null, null);
    }

    private String execute(String action, JSONArray args) {
        // Cleared so that a call that sends no result reads as null, not as the previous call's
        // result.
        result = null;
        boolean known = plugin.execute(action, args, new CallbackContext("1", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result = pluginResult;
            }
        });
        // A known action must send OK or nothing, and an unknown one must send a status other than
        // OK.
        assertEquals(known, result == null || result.getStatus() == PluginResult.Status.OK.ordinal());
        return result == null ? null : result.getStrMessage();
    }

    private static JSONArray data(String tags) throws JSONException {
        return new JSONArray().put(new JSONObject().put("data", tags));
    }

    @Test
    public void pushStartsStopsAndResumesByItsState() {
        // pushStart sends no result, so the call returns null.
        assertEquals(null, execute("pushStart", new JSONArray()));
        assertTrue(PushManager.isPushEnabled(activity));
        // stopWork and resumeWork answer with one message when they change the state and another
        // when it is already so.
        assertEquals("已经停止推送!", execute("stopWork", null));
        assertFalse(PushManager.isPushEnabled(activity));
        assertEquals("停止推送!", execute("stopWork", null));
        assertEquals("已经恢复推送", execute("resumeWork", null));
        assertTrue(PushManager.isPushEnabled(activity));
        assertEquals("恢复推送", execute("resumeWork", null));
    }

    @Test
    public void tagsAreSplitOnCommas() throws JSONException {
        // The empty part between the two commas is stored as a tag of its own.
        assertEquals("设置成功", execute("setTags", data("news,sport,,local")));
        assertEquals(Arrays.asList("news", "sport", "", "local"), PushManager.listTags(activity));
        // The expected list shows that the trailing comma also deletes the empty tag set above.
        assertEquals("删除成功", execute("delTags", data("sport,")));
        assertEquals(Arrays.asList("news", "local"), PushManager.listTags(activity));
    }

    @Test
    public void uidAndUnknownActions() {
        // With no "uid" in the "setting" preferences, Uid gives an empty string.
        assertEquals("", execute("Uid", null));
        // commit writes synchronously, so the next call reads the value.
        activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("uid", "u42").commit();
        assertEquals("u42", execute("Uid", null));
        assertEquals("Invalid Action", execute("Msglist", null));
        // result still holds the last call's result.
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
    }
}
