package com.google.maps.android.data.geojson;

import com.google.android.gms.maps.model.PolylineOptions;

/** Stand-in for android-maps-utils' GeoJSON line style (its GeoJSON layer cannot run on the stand-in map): a line's polyline. */
public class GeoJsonLineStringStyle {
    private int color = 0xff000000;
    private float width = 10f;
    private float zIndex;

    public void setColor(int color) {
        // Changing the style here does not redraw lines already shown, while the library redraws
        // them on any style change.
        this.color = color;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public PolylineOptions toPolylineOptions() {
        return new PolylineOptions().color(color).width(width).zIndex(zIndex);
    }
}
