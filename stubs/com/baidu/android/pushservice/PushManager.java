package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Plain stand-in for the push service, which is not rebuilt here: it keeps the on/off state and the tags. */
public class PushManager {
    private static boolean enabled;
    private static final Set<String> tags = new LinkedHashSet<>();

    /**
     * The apiKey and loginType are ignored; the service would register with them, while here push
     * just turns on.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        enabled = true;
    }

    public static void enableLbs(Context context) {
    }

    public static boolean isPushEnabled(Context context) {
        return enabled;
    }

    public static void stopWork(Context context) {
        enabled = false;
    }

    public static void resumeWork(Context context) {
        enabled = true;
    }

    public static void setTags(Context context, List<String> newTags) {
        tags.addAll(newTags);
    }

    public static void delTags(Context context, List<String> oldTags) {
        tags.removeAll(oldTags);
    }

    public static List<String> listTags(Context context) {
        return new ArrayList<>(tags);
    }
}
