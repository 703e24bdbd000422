/*
 * Collects an ordered list of map coordinates that can be handed between Android components as a
 * Parcelable. Points are appended with addPoint and read through getPoints, which returns the live
 * list rather than a copy.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class RoutePath implements Parcelable {
    private ArrayList<LatLng> points;

    /**
     * size only presets the list's initial capacity, and the path starts with no points.
     */
    public RoutePath(int size) {
        this.points = new ArrayList<>(size);
    }

    /**
     * Rebuilds the point list in the same order writeToParcel wrote it.
     */
    protected RoutePath(Parcel in) {
        points = in.createTypedArrayList(LatLng.CREATOR);
    }

    public static final Creator<RoutePath> CREATOR = new Creator<RoutePath>() {
        @Override
        public RoutePath createFromParcel(Parcel in) {
            return new RoutePath(in);
        }

        @Override
        public RoutePath[] newArray(int size) {
            return new RoutePath[size];
        }
    };

    public void addPoint(LatLng point) {
        points.add(point);
    }

    public ArrayList<LatLng> getPoints() {
        return points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(points);
    }
}
