package com.google.maps.android.data.geojson;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.Geometry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for android-maps-utils' GeoJSON layer, which cannot run on the stand-in GoogleMap. It
 * reads a GeoJSON FeatureCollection, Feature or geometry (Point and LineString geometries are
 * drawn; others are kept without a map object), and while the layer is on the map each feature is
 * a marker or a polyline there, styled by its own style or the layer's default.
 */
public class GeoJsonLayer {
    private final GoogleMap map;
    private final List<GeoJsonFeature> features = new ArrayList<>();
    private final Map<GeoJsonFeature, Object> shown = new LinkedHashMap<>();
    private final GeoJsonPointStyle defaultPointStyle = new GeoJsonPointStyle();
    private final GeoJsonLineStringStyle defaultLineStringStyle = new GeoJsonLineStringStyle();
    private boolean onMap;

    public GeoJsonLayer(GoogleMap map, int resourceId, Context context) throws IOException, JSONException {
        this.map = map;
        JSONObject geoJson = new JSONObject(readRaw(context, resourceId));
        String type = geoJson.getString("type");
        if (type.equals("FeatureCollection")) {
            JSONArray items = geoJson.getJSONArray("features");
            for (int i = 0; i < items.length(); i++) {
                features.add(parseFeature(items.getJSONObject(i)));
            }
        } else if (type.equals("Feature")) {
            features.add(parseFeature(geoJson));
        } else {
            features.add(new GeoJsonFeature(parseGeometry(geoJson), null, new HashMap<>(), null));
        }
    }

    private static String readRaw(Context context, int resourceId) throws IOException {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static GeoJsonFeature parseFeature(JSONObject json) throws JSONException {
        HashMap<String, String> properties = new HashMap<>();
        JSONObject props = json.optJSONObject("properties");
        if (props != null) {
            for (Iterator<String> keys = props.keys(); keys.hasNext(); ) {
                String key = keys.next();
                properties.put(key, props.isNull(key) ? null : props.get(key).toString());
            }
        }
        JSONObject geometry = json.optJSONObject("geometry");
        String id = json.isNull("id") ? null : json.get("id").toString();
        return new GeoJsonFeature(geometry == null ? null : parseGeometry(geometry), id, properties, null);
    }

    /** GeoJSON positions are [longitude, latitude]. */
    private static Geometry parseGeometry(JSONObject json) throws JSONException {
        switch (json.getString("type")) {
            case "Point":
                return new GeoJsonPoint(toLatLng(json.getJSONArray("coordinates")));
            case "LineString":
                JSONArray positions = json.getJSONArray("coordinates");
                List<LatLng> points = new ArrayList<>();
                for (int i = 0; i < positions.length(); i++) {
                    points.add(toLatLng(positions.getJSONArray(i)));
                }
                return new GeoJsonLineString(points);
            // Polygons, multi-geometries and geometry collections give null here and are never
            // drawn, while the library reads and draws them.
            default:
                return null;
        }
    }

    private static LatLng toLatLng(JSONArray position) throws JSONException {
        return new LatLng(position.getDouble(1), position.getDouble(0));
    }

    public GeoJsonPointStyle getDefaultPointStyle() {
        return defaultPointStyle;
    }

    public GeoJsonLineStringStyle getDefaultLineStringStyle() {
        return defaultLineStringStyle;
    }

    public Iterable<GeoJsonFeature> getFeatures() {
        return new ArrayList<>(features);
    }

    public void addFeature(GeoJsonFeature feature) {
        features.add(feature);
        if (onMap) {
            show(feature);
        }
    }

    public void removeFeature(GeoJsonFeature feature) {
        features.remove(feature);
        hide(feature);
    }

    public void addLayerToMap() {
        onMap = true;
        for (GeoJsonFeature feature : features) {
            if (!shown.containsKey(feature)) {
                show(feature);
            }
        }
    }

    public void removeLayerFromMap() {
        onMap = false;
        for (GeoJsonFeature feature : new ArrayList<>(shown.keySet())) {
            hide(feature);
        }
    }

    public boolean isLayerOnMap() {
        return onMap;
    }

    /** The feature shown by a marker or polyline of this layer, or null. */
    public Feature getFeature(Object mapObject) {
        for (Map.Entry<GeoJsonFeature, Object> entry : shown.entrySet()) {
            if (entry.getValue() == mapObject) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void show(GeoJsonFeature feature) {
        Geometry geometry = feature.getGeometry();
        if (geometry instanceof GeoJsonPoint) {
            GeoJsonPointStyle style = feature.pointStyle != null ? feature.pointStyle : defaultPointStyle;
            shown.put(feature, map.addMarker(
                    style.toMarkerOptions().position(((GeoJsonPoint) geometry).getCoordinates())));
        } else if (geometry instanceof GeoJsonLineString) {
            GeoJsonLineStringStyle style = feature.lineStringStyle != null
                    ? feature.lineStringStyle : defaultLineStringStyle;
            shown.put(feature, map.addPolyline(
                    style.toPolylineOptions().addAll(((GeoJsonLineString) geometry).getCoordinates())));
        }
    }

    private void hide(GeoJsonFeature feature) {
        Object mapObject = shown.remove(feature);
        if (mapObject instanceof com.google.android.gms.maps.model.Marker) {
            ((com.google.android.gms.maps.model.Marker) mapObject).remove();
        } else if (mapObject instanceof com.google.android.gms.maps.model.Polyline) {
            ((com.google.android.gms.maps.model.Polyline) mapObject).remove();
        }
    }
}
