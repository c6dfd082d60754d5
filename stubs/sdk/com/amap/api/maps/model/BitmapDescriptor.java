/*
 * Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor. The real AMap map SDK is not used:
 * its map needs AMap's native renderer and AMap's servers. It holds the image resource of a
 * marker; the stand-in map view decodes it with its own Context when it draws the marker.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Decodes the resource on first use; the map view calls this when it draws the marker. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
        return bitmap;
    }
}
