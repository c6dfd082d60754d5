/*
 * Stand-in for AMap's com.amap.api.maps.model.Marker. The real AMap map SDK is not used: its map
 * needs AMap's native renderer and AMap's servers. A marker keeps its options; the map that made it
 * (its Host) draws it, places it at fixed screen pixels and shows its info window.
 */
package com.amap.api.maps.model;

public final class Marker {

    /** The map that owns the marker (the stand-in's AMap). */
    public interface Host {
        void showInfoWindow(Marker marker);

        void setPositionByPixels(Marker marker, int x, int y);
    }

    private final MarkerOptions options;
    private final Host host;

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    /** Pins the marker to a point of the map view, in pixels, whatever the camera does. */
    public void setPositionByPixels(int x, int y) {
        host.setPositionByPixels(this, x, y);
    }
}
