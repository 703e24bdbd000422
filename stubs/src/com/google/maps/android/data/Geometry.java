package com.google.maps.android.data;

/** Stand-in for android-maps-utils' geometry (its GeoJSON layer cannot run on the stand-in map). */
public interface Geometry<T> {
    String getGeometryType();

    T getGeometryObject();
}
