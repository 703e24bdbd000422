/*
 * Immutable value for one upcoming arrival as parsed by Gson: the arrival time, the wait, and the
 * route, vehicle and direction it belongs to. Each field maps to a JSON key through
 * SerializedName, and the time is read through DateDeserializer. Equality and hashing use only
 * route, vehicle and direction, so two readings of the same vehicle on the same route and
 * direction compare equal even when their times differ.
 */
package com.welnevo.go2bus.data;

import com.welnevo.go2bus.data.routeinfo.SimpleDirection;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Objects;

public final class NextComing {
    @JsonAdapter(DateDeserializer.class)
    @SerializedName("time")
    private final Date time;
    @SerializedName("wait")
    private final Wait wait;
    @SerializedName("route")
    private final Route route;
    /**
     * The vehicle is read from the JSON key "object", not "vehicle".
     */
    @SerializedName("object")
    private final SimpleVehicle vehicle;
    @SerializedName("direction")
    private final SimpleDirection direction;

    public NextComing(Date time, Wait wait, Route route, SimpleVehicle vehicle, SimpleDirection direction) {
        this.time = time;
        this.wait = wait;
        this.route = route;
        this.vehicle = vehicle;
        this.direction = direction;
    }

    public final Date getTime() {
        return time;
    }

    public final Wait getWait() {
        return wait;
    }

    public final Route getRoute() {
        return route;
    }

    public final SimpleVehicle getVehicle() {
        return vehicle;
    }

    public final SimpleDirection getDirection() {
        return direction;
    }

    // Time and wait are not part of the identity of a coming.
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof NextComing) {
            NextComing coming = (NextComing) other;
            return Objects.equals(route, coming.route) && Objects.equals(vehicle, coming.vehicle)
                    && Objects.equals(direction, coming.direction);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal comings get equal hashes;
        // each field is called directly, so all three must be non-null here.
        int result = route.hashCode();
        result = 31 * result + vehicle.hashCode();
        result = 31 * result + direction.hashCode();
        return result;
    }
}
