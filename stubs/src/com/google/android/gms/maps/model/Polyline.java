package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Google Maps polyline (no Google Play services here): it keeps its points, colour,
 * width and flags as made; remove() takes it off the stand-in map. Test hook: isGeodesic.
 */
public final class Polyline {
    private final List<Polyline> shownOn;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final float zIndex;
    private final boolean geodesic;
    private final boolean visible;

    /** A polyline made from options and shown in the given list (the stand-in map's polylines). */
    public Polyline(PolylineOptions options, List<Polyline> shownOn) {
        this.shownOn = shownOn;
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
        zIndex = options.zIndex;
        geodesic = options.geodesic;
        visible = options.visible;
    }

    public void remove() {
        shownOn.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Test hook. */
    public boolean isGeodesic() {
        return geodesic;
    }
}
