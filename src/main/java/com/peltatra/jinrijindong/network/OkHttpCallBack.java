/*
 * Adapts OkHttp's Callback so subclasses receive the body as a string or an error message.
 * Responses and transport failures are logged, then routed to onSuccess or the string onFailure
 * overload, and an error while reading the body also goes to onFailure.
 */
package com.peltatra.jinrijindong.network;

import android.util.Log;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class OkHttpCallBack implements Callback {

    final String TAG = "OkHttpCallBackResponse";

    @Override
    public void onResponse(Call call, Response response) {
        Log.d(TAG, call.toString() + "\r\n" + "//reponse" + response.toString() + "\r\nresponse.headers:" + response.headers() + "\r\nreponse.message:" + response.message());
        try {
            // The status code is not checked, so error responses also reach onSuccess; a null body
            // throws NullPointerException rather than IOException.
            String body = Objects.requireNonNull(response.body()).string();
            Log.d(TAG, "//body:" + body);
            onSuccess(call, body);
        } catch (IOException e) {
            Log.d(TAG, "//error:" + e.getMessage());
            onFailure(call, e.getMessage());
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(TAG, "//error:" + call.toString() + "//" + e.toString());
        onFailure(call, e.getMessage());

    }

    public abstract void onSuccess(Call call, String response);

    public abstract void onFailure(Call call, String errorInfo);
}
