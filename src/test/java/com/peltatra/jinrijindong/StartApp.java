package com.peltatra.jinrijindong;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: the launcher as a phone starts it on a fresh install. It prints the agreement popup's
 * text and draws the launch screen to target/launch.png, and with its popup to target/launch-popup.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Idling shows the agreement popup before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.tv_content.getText());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        save(bitmap, "target/launch.png");
        View popup = activity.mCustomPopWindowDialog.getPopupWindow().getContentView();
        // Darkens the drawn screen at half opacity. The popup is then drawn at the canvas origin,
        // not at its position on screen.
        canvas.drawARGB(128, 0, 0, 0);
        popup.draw(canvas);
        save(bitmap, "target/launch-popup.png");
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        // The target directory must exist. Otherwise opening the file throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
