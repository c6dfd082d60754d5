/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.PlatformConfig), written from this
 * project's callers only. The Umeng jars the registries here serve fail the JVM bytecode
 * verifier, so they cannot be loaded.
 * Sharing here reaches no platform, so the keys the app configures are not kept.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
