/*
 * Loads native comm_lib on class initialization; both static methods run native code from it.
 */
package com.peltatra.jinrijindong.jcsigner;

import android.content.Context;

public class JcSigner {
    static {
        System.loadLibrary("comm_lib");
    }

    public static native String getAppSignature(Context ctx);

    public static native String sign(Context ctx, String param, String secret);
}
