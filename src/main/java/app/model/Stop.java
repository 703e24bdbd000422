/*
 * Holds one stop or server zone: id, name and location, plus the transport types that stop there
 * and the arrival times when a request supplied them. Each constructor fills only one of the two
 * lists, and the other stays an empty list. getFeature turns the stop into a GeoJSON point for the
 * map layers. Equality and hashing use the id, and the whole object is Parcelable so stops travel
 * inside RouteDetails.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonPoint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A stop (a server zone): id, name and position, with the transport types that stop there and
 * the arrival times when the answer gave them.
 */
public class Stop implements Parcelable {
    /**
     * Used as the GeoJSON feature id and as the key for equals and hashCode; it must not be null.
     */
    private String id;

    private String name;

    private LatLng location;

    /**
     * Types of transport that stop here (routezones), empty when unknown.
     */
    private ArrayList<String> types = new ArrayList<>();

    /**
     * Arrival times at this stop (routeinfo), empty when unknown.
     */
    private ArrayList<Timestamp> arrivals = new ArrayList<>();

    /**
     * Leaves both lists empty.
     */
    public Stop(String id, String name, LatLng location) {
        this.id = id;
        this.name = name;
        this.location = location;
    }

    /**
     * Replaces the empty arrivals list with the one given. If null is passed, null is stored.
     */
    public Stop(String id, String name, LatLng location, ArrayList<Timestamp> arrivals) {
        this(id, name, location);
        this.arrivals = arrivals;
    }

    /**
     * Same as above for types; arrivals stays empty.
     */
    public Stop(String id, ArrayList<String> types, String name, LatLng location) {
        this(id, name, location);
        this.types = types;
    }

    protected Stop(Parcel in) {
        // Read order must match writeToParcel.
        id = in.readString();
        name = in.readString();
        location = in.readParcelable(LatLng.class.getClassLoader());
        // A list written as null comes back as null, so a stop built with a null list parcels back
        // with null.
        types = in.createStringArrayList();
        arrivals = in.createTypedArrayList(Timestamp.CREATOR);
    }

    public static final Creator<Stop> CREATOR = new Creator<Stop>() {
        @Override
        public Stop createFromParcel(Parcel in) {
            return new Stop(in);
        }

        @Override
        public Stop[] newArray(int size) {
            return new Stop[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return location;
    }

    /**
     * Returns the same field as getLocation.
     */
    public LatLng getLatLng() {
        return location;
    }

    public ArrayList<Timestamp> getTimes() {
        return arrivals;
    }

    /**
     * The stop as a GeoJSON point feature with the zone id and a "name" property, for the map's
     * stop layers.
     */
    public GeoJsonFeature getFeature() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("name", name);
        // A null location makes GeoJsonPoint throw, since it needs coordinates.
        return new GeoJsonFeature(new GeoJsonPoint(location), id, properties, null);
    }

    /**
     * Stops are equal when their zone ids match, so a favourite stop matches the same zone
     * loaded from the server.
     */
    @Override
    public boolean equals(Object o) {
        // Name and location are ignored, so two stops with the same id and different names are
        // equal.
        return o instanceof Stop && id.equals(((Stop) o).getId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match Stop(Parcel).
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(location, flags);
        dest.writeStringList(types);
        dest.writeTypedList(arrivals);
    }
}
