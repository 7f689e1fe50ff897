package com.peltatra.jinrijindong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Rational;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.peltatra.jinrijindong.helper.AndroidFlutterChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoActivityTest.PipShadow.class)
public class VideoActivityTest {
    /** Keeps the parameters that the activity asks picture-in-picture with. */
    @Implements(Activity.class)
    public static class PipShadow extends ShadowActivity {
        /**
         * Static, so it holds the parameters of the most recent request. A second start in the
         * same test overwrites them.
         */
        static PictureInPictureParams params;

        @Implementation
        @Override
        protected boolean enterPictureInPictureMode(PictureInPictureParams pictureInPictureParams) {
            params = pictureInPictureParams;
            // Calling through keeps the activity's own state, so isInPictureInPictureMode reports
            // true.
            return super.enterPictureInPictureMode(pictureInPictureParams);
        }
    }

    private final Dart dart = new Dart();

    private ActivityController<VideoActivity> start(double width, double height) {
        // Each start registers a fresh engine, so the Dart side sees the activity's calls.
        AndroidFlutterChannel.INSTANCE.register(new FlutterEngine(RuntimeEnvironment.getApplication()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("id", (Integer) 7).putExtra("url", "http://127.0.0.1:9/v.m3u8")
                .putExtra("width", (Double) width).putExtra("height", (Double) height).putExtra("progress", 5000L);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    private static Player player(Activity activity) {
        return ((StyledPlayerView) activity.findViewById(R.id.playerView)).getPlayer();
    }

    private static Map<String, Object> idAndProgress(long progress) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", 7);
        map.put("progress", progress);
        return map;
    }

    @Test
    public void playsTheUrlFromTheProgressInPictureInPicture() {
        VideoActivity activity = start(1280, 720).get();
        Player player = player(activity);
        assertEquals("http://127.0.0.1:9/v.m3u8", player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(5000L, player.getCurrentPosition());
        assertTrue(activity.isInPictureInPictureMode());
        // 1280 × 720 gives 16:9. The swapped size, 720 × 1280, gives 9:16.
        assertEquals(new Rational(16, 9), PipShadow.params.getAspectRatio());

        start(720, 1280);
        assertEquals(new Rational(9, 16), PipShadow.params.getAspectRatio());
    }

    @Test
    public void backInFullScreenHandsOverToFlutterAndCloses() {
        ActivityController<VideoActivity> controller = start(1280, 720);
        // Idling lets the player prepare, so the seek is not lost.
        shadowOf(Looper.getMainLooper()).idle();
        player(controller.get()).seekTo(8000L);
        // Leaving picture-in-picture and then resuming is what sends jumpToNews with the current
        // position and closes the activity.
        controller.get().onPictureInPictureModeChanged(false, new Configuration());
        controller.pause().resume();
        assertEquals("jumpToNews", dart.received.get(0).method);
        assertEquals(idAndProgress(8000L), dart.received.get(0).arguments);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theEndTellsFlutterAndLoops() throws Exception {
        VideoActivity activity = start(1280, 720).get();
        // playerListener is private and reached by its field name. Renaming it breaks this test.
        Field listener = VideoActivity.class.getDeclaredField("playerListener");
        listener.setAccessible(true);
        ((Player.Listener) listener.get(activity)).onPlaybackStateChanged(Player.STATE_ENDED);
        assertEquals("pipVideoCompleted", dart.received.get(0).method);
        assertEquals(7, ((Map<?, ?>) dart.received.get(0).arguments).get("id"));
        // After the end, playback returns to position 0.
        assertEquals(0L, player(activity).getCurrentPosition());
    }

    @Test
    public void flutterClosesTheVideo() {
        VideoActivity activity = start(1280, 720).get();
        // MainActivity installs the closePip handler. Without it, the call is not answered.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(true, Dart.call("flutter_invoke_android", "closePip", null));
        assertTrue(activity.isFinishing());
    }
}
