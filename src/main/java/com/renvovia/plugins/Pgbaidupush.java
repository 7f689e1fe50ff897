/*
 * A Cordova plugin that maps action names sent from JavaScript onto calls to the push service's
 * PushManager. Actions can start, stop or resume push, set or delete tags, read a stored user id,
 * or open the rich-media message list. Tag actions take a comma-separated string, which
 * getTagsList splits before handing it to PushManager.
 */
package com.renvovia.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class Pgbaidupush extends CordovaPlugin {
    private static final String LOG_TAG = "pushinfo";
    private CallbackContext cbContext;
    private static final String Appkey = "YOUR_BAIDU_PUSH_API_KEY";//您的应用的apikey
    private static final String pushStart = "pushStart";
    private static final String stopWork = "stopWork";
    private static final String resumeWork = "resumeWork";
    private static final String setTags="setTags";
    private static final String delTags="delTags";
    private static final String DATA="data";
    private static final String RichMedia="RichMedia";//进入富媒体消息页面
    private static final String Uid="Uid";//获取UID
    private static final String Msglist="Msglist";

     private boolean isLogin = false;

    public static final int REQUEST_CODE = 195543262;
    public static String uid = null;
    public static int initialCnt = 0;
    private Object aa;
    public String callback;

    /**
     * Each call overwrites cbContext with the current callback. A recognised action returns true.
     * An unknown one reports "Invalid Action" through the callback and returns false, so Cordova
     * treats it as unhandled.
     */
    @Override
    public boolean execute(String action, JSONArray args,
            CallbackContext callbackContext) {
        cbContext = callbackContext;
        if (action.equals(pushStart)){
            Log.e(LOG_TAG, "This should pushstart");
            
             Context context = cordova.getActivity().getApplicationContext();
             Log.e(LOG_TAG, "正在启动");
             PushManager.startWork(context,
                0,
                Appkey);	
            //开启lbs
            PushManager.enableLbs(context);
        }else if (action.equals(Uid)){
           // The id is read from the private "setting" preferences under key "uid". If nothing was
           // ever stored, the empty string is returned. This local uid hides the static field of
           // the same name.
           SharedPreferences preferences = cordova.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
           String uid = preferences.getString("uid", "");
           Log.e("返回内容UID","返回内容UID="+uid);
           callbackContext.success(uid);
       }
       else if (action.equals(stopWork)){
            Context context= cordova.getActivity().getApplicationContext();
            // Push is stopped only when it is currently enabled. Either way the caller gets a
            // success message, differing only in text.
            boolean isInBaiduPush =PushManager.isPushEnabled(context);
            if(isInBaiduPush){
            //关闭百度推送
            PushManager.stopWork(context);
            callbackContext.success("已经停止推送!");
            }else{
            callbackContext.success("停止推送!");
            }
        }
        else if (action.equals(resumeWork)){
            Context context= cordova.getActivity().getApplicationContext();
            // This is the mirror of stopWork: resumeWork is called only when push is not already
            // enabled.
            boolean isInBaiduPush =PushManager.isPushEnabled(context);
            if(isInBaiduPush){
            callbackContext.success("恢复推送");
            }else{
            PushManager.resumeWork(context);
            callbackContext.success("已经恢复推送");
            }
        }else if(action.equals(setTags)){
            // Argument 0 is expected to be an object whose "data" field holds the tags, such as
            // "news,sport". optString gives "" when the field is absent.
            String word= args. optJSONObject(0).optString(DATA);
            Log.e(LOG_TAG, word);
            List<String> tags=getTagsList(word);
            PushManager.setTags(cordova.getActivity().getApplicationContext(),tags);
            callbackContext.success("设置成功");
        }
        else if(action.equals(delTags)){
            String word= args. optJSONObject(0).optString(DATA);
             Log.e(LOG_TAG, word);
            List<String> tags=getTagsList(word);
            PushManager.delTags(cordova.getActivity().getApplicationContext(),tags);
            callbackContext.success("删除成功");
        }else if (action.equals(RichMedia)){
            Intent sendIntent = new Intent();
            sendIntent.setClassName(cordova.getActivity(),"com.baidu.android.pushservice.richmedia.MediaListActivity");
            // The flag lets the list activity start as a new task, since the intent is built from
            // plain class-name data.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cordova.getActivity().startActivity(sendIntent);
        }else{
            callbackContext.error("Invalid Action");
            return false;
        }
        return true;
    }
    /**
     * Cuts the text at each comma, keeping empty pieces. For example, "a,,b" gives [a, "", b],
     * "a," gives [a, ""], and "" gives [""].
     */
    private List<String> getTagsList(String originalText) {
        List<String> tags = new ArrayList<String>();
        int indexOfComma = originalText.indexOf(',');
 
        while (indexOfComma != -1) {
            String tag = originalText.substring(0, indexOfComma);
            tags.add(tag);
            originalText = originalText.substring(indexOfComma+1);
            indexOfComma = originalText.indexOf(',');
        }
        // The remainder after the last comma, or the whole text if there is no comma, is always
        // added, so the list is never empty.
        tags.add(originalText);
        return tags;
    }

}
