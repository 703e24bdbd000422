package com.google.maps.android.data.geojson;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.Geometry;

import java.util.HashMap;

/**
 * Stand-in for android-maps-utils' GeoJSON feature (its GeoJSON layer cannot run on the stand-in
 * map). Without a style of its own, the layer's default style is used.
 */
public class GeoJsonFeature extends Feature {
    GeoJsonPointStyle pointStyle;
    GeoJsonLineStringStyle lineStringStyle;

    public GeoJsonFeature(Geometry geometry, String id, HashMap<String, String> properties,
                          LatLngBounds boundingBox) {
        // The bounding box is dropped here, while the library keeps it for getBoundingBox.
        super(geometry, id, properties);
    }

    public void setPointStyle(GeoJsonPointStyle pointStyle) {
        // A feature already on the map is not restyled here, while the library redraws it with the
        // new style.
        this.pointStyle = pointStyle;
    }

    public void setLineStringStyle(GeoJsonLineStringStyle lineStringStyle) {
        this.lineStringStyle = lineStringStyle;
    }
}
