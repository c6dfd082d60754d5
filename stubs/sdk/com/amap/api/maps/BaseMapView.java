/*
 * Shared body of the stand-ins for AMap's MapView and TextureMapView (not an AMap class itself). The
 * real AMap map SDK is not used: its map needs AMap's native renderer and AMap's servers. A plain
 * FrameLayout: a land-coloured background, the markers of its AMap drawn around the camera target,
 * and the shown info window laid out above its marker. The camera survives onSaveInstanceState.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

abstract class BaseMapView extends FrameLayout {

    private static final String KEY_LAT = "com.amap.api.maps.camera.lat";
    private static final String KEY_LNG = "com.amap.api.maps.camera.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.camera.zoom";

    private final AMap map;

    BaseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xF0, 0xE4));
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.restoreCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LAT),
                    savedInstanceState.getDouble(KEY_LNG)), savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    /** Nothing runs in the background while shown, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing runs in the background while shown, so there is nothing to pause. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition position = map.getCameraPosition();
        outState.putDouble(KEY_LAT, position.target.latitude);
        outState.putDouble(KEY_LNG, position.target.longitude);
        outState.putFloat(KEY_ZOOM, position.zoom);
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.drawMarkers(canvas, getWidth(), getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = map.getInfoWindow();
        if (window == null) {
            return;
        }
        Point point = map.toScreen(map.getInfoWindowMarker(), getWidth(), getHeight());
        if (point == null) {
            return;
        }
        int iconHeight = map.iconSize(map.getInfoWindowMarker())[1];
        float anchorV = map.getInfoWindowMarker().getOptions().getAnchorV();
        int bottomEdge = point.y - Math.round(iconHeight * anchorV);
        int x = point.x - window.getMeasuredWidth() / 2;
        window.layout(x, bottomEdge - window.getMeasuredHeight(), x + window.getMeasuredWidth(), bottomEdge);
    }
}
