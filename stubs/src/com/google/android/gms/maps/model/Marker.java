package com.google.android.gms.maps.model;

import java.util.List;

/**
 * Stand-in for a Google Maps marker (no Google Play services here): it keeps its position, texts,
 * icon, rotation, flags and tag; remove() takes it off the stand-in map. Test hooks: getIcon,
 * getAnchorU, getAnchorV, isFlat, getAlpha.
 */
public final class Marker {
    private final List<Marker> shownOn;
    private LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean flat;
    private boolean visible;
    private float zIndex;
    private final float alpha;
    private float rotation;
    private Object tag;

    /** A marker made from options and shown in the given list (the stand-in map's markers). */
    public Marker(MarkerOptions options, List<Marker> shownOn) {
        this.shownOn = shownOn;
        // A null position is kept here, while the library refuses options that have no position.
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        flat = options.flat;
        visible = options.visible;
        zIndex = options.zIndex;
        alpha = options.alpha;
    }

    public void remove() {
        // This takes the marker out of the list it was given, matching by identity since equals is
        // not overridden, and nothing is redrawn.
        shownOn.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Test hook: the marker's image, or null for the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Test hook. */
    public float getAnchorU() {
        return anchorU;
    }

    /** Test hook. */
    public float getAnchorV() {
        return anchorV;
    }

    /** Test hook. */
    public boolean isFlat() {
        return flat;
    }

    /** Test hook. */
    public float getAlpha() {
        return alpha;
    }
}
