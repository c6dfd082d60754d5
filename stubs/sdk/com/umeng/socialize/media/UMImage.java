/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.media.UMImage), written from this
 * project's callers only. The Umeng jars the registries here serve fail the JVM bytecode
 * verifier, so they cannot be loaded.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * A share picture: a bundled resource or an image URL (the stand-in share reads neither, so neither is kept).
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
