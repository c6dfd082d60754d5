/*
 * Stand-in for AMap's com.amap.api.maps.AMap, the controller of a map view. The real AMap map SDK is
 * not used: its map needs AMap's native renderer and AMap's servers. This one keeps the camera and
 * the markers of its view (drawn in Web Mercator around the camera target), shows a marker's info
 * window inside the view, reports camera moves to the camera listener on the main thread, and
 * takes "my location" from the location stand-in (AMapLocationClient).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the camera and marker list for its BaseMapView, which calls drawMarkers, toScreen and
 * iconSize while drawing and laying out; camera moves and pinned markers ask the view to lay out
 * and redraw, and destroy drops pending listener posts and the location client.
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** AMap tiles are 256 units wide at zoom 0. */
    private static final double TILE_SIZE = 256;

    private final BaseMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Marker, Point> pinnedMarkers = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(31.2304, 121.4737), 10);

    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private AMapLocationClient myLocationClient;
    private Marker infoWindowMarker;
    private View infoWindow;

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void showInfoWindow(Marker marker) {
            showMarkerInfoWindow(marker);
        }

        @Override
        public void setPositionByPixels(Marker marker, int x, int y) {
            pinnedMarkers.put(marker, new Point(x, y));
            view.requestLayout();
            view.invalidate();
        }
    };

    AMap(BaseMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Moves at once; the camera listener hears of it on the main thread, as after a real move. */
    public void moveCamera(CameraUpdate update) {
        // Any zoom is kept as given; AMap itself holds the zoom within its minimum and maximum
        // levels.
        final CameraPosition position = update.getPosition();
        cameraPosition = position;
        view.requestLayout();
        view.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                    cameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerHost);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * On: asks the location stand-in for a fix and hands it to the my-location listener. Off: stops
     * asking.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && myLocationClient == null) {
            myLocationClient = new AMapLocationClient(view.getContext());
            myLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location.getErrorCode() == 0 && myLocationChangeListener != null) {
                        myLocationChangeListener.onMyLocationChange(location);
                    }
                }
            });
            myLocationClient.startLocation();
        } else if (!enabled && myLocationClient != null) {
            myLocationClient.onDestroy();
            myLocationClient = null;
        }
    }

    CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    void restoreCamera(CameraPosition position) {
        cameraPosition = position;
    }

    View getInfoWindow() {
        return infoWindow;
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    private void showMarkerInfoWindow(final Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(view.getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow = window;
        infoWindowMarker = marker;
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Where the marker's coordinate (or its pinned pixel) falls in a view of the given size. */
    Point toScreen(Marker marker, int width, int height) {
        Point pinned = pinnedMarkers.get(marker);
        if (pinned != null) {
            return pinned;
        }
        LatLng position = marker.getOptions().getPosition();
        if (position == null) {
            return null;
        }
        double scale = TILE_SIZE * view.getResources().getDisplayMetrics().density
                * Math.pow(2, cameraPosition.zoom);
        LatLng centre = cameraPosition.target;
        double dx = (worldX(position.longitude) - worldX(centre.longitude)) * scale;
        double dy = (worldY(position.latitude) - worldY(centre.latitude)) * scale;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    /** The drawn size of a marker's icon: its bitmap, or the default 16 dp dot. */
    int[] iconSize(Marker marker) {
        Bitmap bitmap = iconBitmap(marker);
        if (bitmap != null) {
            return new int[]{bitmap.getWidth(), bitmap.getHeight()};
        }
        int size = (int) (16 * view.getResources().getDisplayMetrics().density);
        return new int[]{size, size};
    }

    void drawMarkers(Canvas canvas, int width, int height) {
        for (Marker marker : markers) {
            Point point = toScreen(marker, width, height);
            if (point == null) {
                continue;
            }
            MarkerOptions options = marker.getOptions();
            int[] size = iconSize(marker);
            float left = point.x - size[0] * options.getAnchorU();
            float top = point.y - size[1] * options.getAnchorV();
            Bitmap bitmap = iconBitmap(marker);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, left, top, paint);
            } else {
                // A marker with no icon gets a plain red dot here, not AMap's default pin image.
                paint.setColor(Color.RED);
                canvas.drawCircle(left + size[0] / 2f, top + size[1] / 2f, size[0] / 2f, paint);
            }
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        setMyLocationEnabled(false);
    }

    private Bitmap iconBitmap(Marker marker) {
        Context context = view.getContext();
        return marker.getOptions().getIcon() == null ? null : marker.getOptions().getIcon().getBitmap(context);
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
