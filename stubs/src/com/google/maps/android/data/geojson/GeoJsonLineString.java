package com.google.maps.android.data.geojson;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.Geometry;

import java.util.List;

/** Stand-in for android-maps-utils' GeoJSON line (its GeoJSON layer cannot run on the stand-in map). */
public class GeoJsonLineString implements Geometry<List<LatLng>> {
    private final List<LatLng> coordinates;

    public GeoJsonLineString(List<LatLng> coordinates) {
        this.coordinates = coordinates;
    }

    public List<LatLng> getCoordinates() {
        return coordinates;
    }

    @Override
    public String getGeometryType() {
        return "LineString";
    }

    @Override
    public List<LatLng> getGeometryObject() {
        return coordinates;
    }
}
