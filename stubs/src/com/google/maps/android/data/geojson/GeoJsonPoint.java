package com.google.maps.android.data.geojson;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.Geometry;

/** Stand-in for android-maps-utils' GeoJSON point (its GeoJSON layer cannot run on the stand-in map). */
public class GeoJsonPoint implements Geometry<LatLng> {
    private final LatLng coordinates;

    public GeoJsonPoint(LatLng coordinates) {
        // A null position is kept here, while the library throws IllegalArgumentException for null
        // coordinates.
        this.coordinates = coordinates;
    }

    public LatLng getCoordinates() {
        return coordinates;
    }

    @Override
    public String getGeometryType() {
        return "Point";
    }

    @Override
    public LatLng getGeometryObject() {
        return coordinates;
    }
}
