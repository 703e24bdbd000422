/*
 * Holds one variant of a route: its name, start and end stop names, ordered stops and path pieces.
 * The class is Parcelable so variants travel inside a Route. addMarkers puts the stops on a
 * GeoJSON layer, marking the start and end stops with letters and the others with plain dots. The
 * stop list feeds both the stop list screen and the map.
 */
package app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.map.icon.MapIcons;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;

import java.util.ArrayList;

/**
 * Модель данных для варианта маршрута. Если у маршрута есть несколько вариантов,
 * каждый вариант представляется отдельной моделью.
 */
public class RouteDetails implements Parcelable {
    private String name;

    /**
     * Compared with Stop.getName in addMarkers, so it holds a stop name rather than a zone id.
     * RouteInfoFragment shows it as the start text.
     */
    private String startStopId;

    private String endStopId;

    /**
     * Ordered as the route runs; StopListAdapter receives this same list.
     */
    private ArrayList<Stop> stops;

    /**
     * Read only through getPaths here; it is written to the parcel after the stops.
     */
    private ArrayList<RoutePath> paths;

    public RouteDetails(String name, String startStopId,
                         String endStopId, ArrayList<Stop> stops, ArrayList<RoutePath> paths) {
        this.name = name;
        this.startStopId = startStopId;
        this.endStopId = endStopId;
        this.stops = stops;
        this.paths = paths;
    }

    protected RouteDetails(Parcel in) {
        // Read order must match writeToParcel: three strings, then stops, then paths.
        name = in.readString();
        startStopId = in.readString();
        endStopId = in.readString();
        stops = in.createTypedArrayList(Stop.CREATOR);
        paths = in.createTypedArrayList(RoutePath.CREATOR);
    }

    public static final Creator<RouteDetails> CREATOR = new Creator<RouteDetails>() {
        @Override
        public RouteDetails createFromParcel(Parcel in) {
            return new RouteDetails(in);
        }

        @Override
        public RouteDetails[] newArray(int size) {
            return new RouteDetails[size];
        }
    };

    /**
     * Adds one marker per stop to the map.
     */
    public void addMarkers(Context context, GeoJsonLayer map, int offset) {
        // One exception ends the loop. Stops already added stay on the map, the rest are skipped,
        // and no error reaches the caller.
        try {
            for (Stop stop : stops) {
                // getFeature builds a new feature each time, with the stop id as feature id and
                // the name as a property.
                GeoJsonFeature marker = stop.getFeature();

                GeoJsonPointStyle markerOptions = new GeoJsonPointStyle();
                // The anchor is centred so the dot sits on the stop's position rather than above
                // it.
                markerOptions.setAnchor(0.5f, 0.5f);

                String label = null;
                // A stop is labelled "A" when its name equals startStopId and "B" when it equals
                // endStopId. "A" wins if both match, and other stops get no label.
                if (stop.getName().equals(startStopId)) {
                    label = "A";
                } else if (stop.getName().equals(endStopId)) {
                    label = "B";
                }

                // With no label the icon is a 10 dp dot; with "A" or "B" it is a 24 dp circle with
                // the letter.
                markerOptions.setIcon(BitmapDescriptorFactory.fromBitmap(MapIcons.createStopIcon(context, label, offset)));
                markerOptions.setTitle(stop.getName());
                marker.setPointStyle(markerOptions);
                // A null stop list or null stop name throws inside the loop and is caught below.
                map.addFeature(marker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<RoutePath> getPaths() {
        return paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getStartStopId() {
        return startStopId;
    }

    public String getEndStopId() {
        return endStopId;
    }

    public ArrayList<Stop> getStops() {
        return stops;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match RouteDetails(Parcel).
        dest.writeString(name);
        dest.writeString(startStopId);
        dest.writeString(endStopId);
        // Each stop writes its own fields, its types and its arrival times, so a variant with many
        // stops makes a large parcel.
        dest.writeTypedList(stops);
        dest.writeTypedList(paths);
    }
}
