package com.umeng.socialize.bean;

/** Stand-in for the sign-in service's platforms (the service is not rebuilt here). */
public enum SHARE_MEDIA {
    /**
     * Only three of the library's platforms are defined here.
     */
    WEIXIN, QQ, SINA
}
