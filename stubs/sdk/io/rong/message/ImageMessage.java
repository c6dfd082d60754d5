/*
 * Stand-in for the RongCloud chat SDK (io.rong.message.ImageMessage), written from this project's
 * callers only. The RongCloud Android client is not served by the package registries available
 * here, so the chat SDK is replaced by an in-memory store (see io.rong.imkit.RongIM).
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * A picture message: the thumbnail and the local picture it was made from (ImagePlugin passes the
 * picked picture for both).
 */
public class ImageMessage extends MessageContent {

    private final Uri thumUri;
    private final Uri localUri;

    private ImageMessage(Uri thumUri, Uri localUri) {
        this.thumUri = thumUri;
        this.localUri = localUri;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    @Override
    public String toString() {
        return "[图片]";
    }
}
