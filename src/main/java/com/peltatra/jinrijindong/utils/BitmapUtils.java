package com.peltatra.jinrijindong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtils {
    /**
     * Reads an image resource as it is, without scaling it for the screen's density, in RGB_565 to halve its memory.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and drops alpha, so transparent areas decode opaque. For
        // example, 1080 × 1920 takes about 4.1 MB instead of 8.3 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        // Returns null if the resource is not a decodable image.
        return BitmapFactory.decodeStream(is, null, options);
    }
}
