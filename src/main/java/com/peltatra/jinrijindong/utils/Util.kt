/*
 * Holds app-wide helpers. init builds the log producer client from the fixed endpoint, project and
 * logstore, and registers a signal-strength listener that keeps signal updated. restartAPP hands a
 * restart to KillSelfService and closes every activity, and showToast shows text through the
 * application context. init must run after the application object exists, because SLSLogClient,
 * SLSLogConfig and mTelephonyManager stay null until it does.
 */
package com.peltatra.jinrijindong.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.Toast
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.peltatra.jinrijindong.MyApplication
import com.peltatra.jinrijindong.helper.ActivityManager
import com.peltatra.jinrijindong.service.KillSelfService

/**
 * 工具类
 */
object Util {

    var SLSLogClient: LogProducerClient? = null

    var SLSLogConfig: LogProducerConfig? = null

    var endpoint: String = "https://cn-hangzhou.log.aliyuncs.com" // 日志服务的地域节点，华东1（杭州）
    var project = "jcy-app-tianmu"
    var logstore = "zsjd-app-crash-data"
    /**
     * Raw value from the latest callback: the GSM strength on GSM networks, otherwise the CDMA
     * dBm, so its scale depends on the network type. It stays 0 until the first callback.
     */
    var signal: Int = 0 // 当前移动资费网络信号值
    @SuppressLint("StaticFieldLeak")
    var mTelephonyManager: TelephonyManager? = null

    /**
     * 初始化一些东西
     *
     */
    fun init() {
        SLSLogConfig = LogProducerConfig(MyApplication.getApplication(), endpoint, project, logstore)
        SLSLogClient = LogProducerClient(SLSLogConfig)
        // 监听信号强度变化
        mTelephonyManager =
            MyApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Each call to init registers another new listener; only the telephony manager holds a
        // reference to it.
        mTelephonyManager?.listen(object : PhoneStateListener() {
            @Deprecated("Deprecated in Java")
            override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                super.onSignalStrengthsChanged(signalStrength)
                signal = if (signalStrength.isGsm) {
                    signalStrength.gsmSignalStrength
                } else {
                    signalStrength.cdmaDbm
                }
            }
        }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    /**
     * 重启应用
     *
     * @param context 上下文
     */
    fun restartAPP(context: Context, delayed: Long = 2000) {
        // The service is started before the activities are finished, while the app still has a
        // foreground activity, which background start limits on Android 8 and later require.
        val intent = Intent(context, KillSelfService::class.java)
        intent.putExtra("PackageName", context.packageName)
        intent.putExtra("Delayed", delayed)
        context.startService(intent)

        ActivityManager.getInstance().finishAllActivity()
    }

    /**
     * Toast的弹，短的
     *
     * @param content      提示内容
     * @param useLongShort 是否使用长  是（Toast.LENGTH_LONG） 否（Toast.LENGTH_SHORT）
     */
    fun showToast(
        content: String = "",
        useLongShort: Boolean = false
    ) {
        var content = content
        if (TextUtils.isEmpty(content)) {
            content = ""
        }
        // The application context lets this run without an activity at hand.
        if (useLongShort) {
            Toast.makeText(
                MyApplication.getApplication(),
                content,
                Toast.LENGTH_LONG
            ).show()
        } else {
            Toast.makeText(MyApplication.getApplication(), content, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
