/*
 * Single-method callback taking three strings, whose meaning the caller defines.
 */
package com.peltatra.jinrijindong.my_interface;

public interface NetWorkInfoCallBack {
    //网络信息的回调接口
    void infoCallBack(String s1, String s2, String s3);
}
