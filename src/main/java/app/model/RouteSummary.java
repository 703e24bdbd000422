/*
 * Keeps a route's name and its start and end stop ids, copied from a RouteDetails when
 * constructed, in a form that can be parcelled between Android components. The name travels in the
 * parcel but has no getter here.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RouteSummary implements Parcelable {
    private String name;

    private String startStopId;

    private String endStopId;

    public RouteSummary(RouteDetails details) {
        this.name = details.getName();
        this.startStopId = details.getStartStopId();
        this.endStopId = details.getEndStopId();
    }

    /**
     * The three strings are read in the order writeToParcel writes them: name, start stop id, end
     * stop id. Changing one side without the other would shift values into the wrong fields.
     */
    protected RouteSummary(Parcel in) {
        name = in.readString();
        startStopId = in.readString();
        endStopId = in.readString();
    }

    public static final Creator<RouteSummary> CREATOR = new Creator<RouteSummary>() {
        @Override
        public RouteSummary createFromParcel(Parcel in) {
            return new RouteSummary(in);
        }

        @Override
        public RouteSummary[] newArray(int size) {
            return new RouteSummary[size];
        }
    };

    public String getStartStopId() {
        return startStopId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEndStopId() {
        return endStopId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(startStopId);
        dest.writeString(endStopId);
    }
}
