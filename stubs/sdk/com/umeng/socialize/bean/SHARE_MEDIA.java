/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.bean.SHARE_MEDIA), written from this
 * project's callers only. The Umeng jars the registries here serve fail the JVM bytecode
 * verifier, so they cannot be loaded.
 */
package com.umeng.socialize.bean;

/**
 * The share targets the app offers.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
