package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Plain stand-in for the sign-in service, which is not rebuilt here: a sign-in fails as when the platform's app is not
 * installed. Only a test's own call to completeNextWith makes the next one complete with the data it gives.
 */
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    private static Map<String, String> nextData;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public static void completeNextWith(Map<String, String> data) {
        nextData = data;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = nextData;
        nextData = null;
        if (data == null) {
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform + " is not installed"));
        } else {
            listener.onComplete(platform, ACTION_AUTHORIZE, data);
        }
    }
}
