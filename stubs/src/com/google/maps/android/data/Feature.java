package com.google.maps.android.data;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for android-maps-utils' feature (its GeoJSON layer cannot run on the stand-in map): geometry, id, properties. */
public class Feature {
    private final Geometry geometry;
    private final String id;
    private final Map<String, String> properties;

    public Feature(Geometry geometry, String id, Map<String, String> properties) {
        this.geometry = geometry;
        this.id = id;
        this.properties = properties == null ? new HashMap<>() : properties;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public String getId() {
        return id;
    }

    public String getProperty(String property) {
        return properties.get(property);
    }
}
