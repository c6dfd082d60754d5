/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.media.UMImage), written from this
 * project's callers only. The Umeng jars the registries here serve fail the JVM bytecode
 * verifier, so they cannot be loaded.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share picture: a bundled resource or an image URL.
 */
public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
