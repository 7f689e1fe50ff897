package com.peltatra.jinrijindong.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtil {
    /**
     * Sets the alpha of the activity's window, 1 for opaque; a popup dims what is behind it this way.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Stays at this value until it is set back. A caller that dims the window must restore 1
        // when its popup closes.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
