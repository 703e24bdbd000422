package com.google.maps.android.data.geojson;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.MarkerOptions;

/** Stand-in for android-maps-utils' GeoJSON point style (its GeoJSON layer cannot run on the stand-in map): a point's marker. */
public class GeoJsonPointStyle {
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private String title;
    private float alpha = 1f;
    private float zIndex;

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        // Changing the style here does not redraw markers already shown, while the library redraws
        // them on any style change.
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public MarkerOptions toMarkerOptions() {
        return new MarkerOptions().icon(icon).anchor(anchorU, anchorV).title(title).alpha(alpha).zIndex(zIndex);
    }
}
