/*
 * Builds a Vehicle from a flat JSON object. It reads the position from lat, lon and course, the
 * string identifiers and route, a transport type from vt, and three boolean flags. It also reads
 * an optional history of previous ways. Each way is an array of point objects, read into a
 * LocationPoint list in JSON order.
 */
package com.welnevo.go2bus.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class VehicleDeserializer implements JsonDeserializer<Vehicle> {
    @Override
    public Vehicle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        // Stays null when prevWays is JSON null, so the Vehicle then gets null rather than an
        // empty list.
        List<List<LocationPoint>> prevWays = null;
        if(!jsonObject.get("prevWays").isJsonNull()) {
            JsonArray ways = jsonObject.get("prevWays").getAsJsonArray();
            // Lists are presized to the array lengths; for example [[p1, p2], [p3]] becomes two
            // ways holding two points and one point.
            prevWays = new ArrayList<>(ways.size());
            for (JsonElement v : ways) {
                JsonArray points = v.getAsJsonArray();
                List<LocationPoint> way = new ArrayList<>(points.size());
                for (JsonElement l : points) {
                    JsonObject jsPoint = l.getAsJsonObject();
                    // Each past point is read with the same lat, lon and course keys and types as
                    // the current position below, with course read as a short.
                    way.add(new LocationPoint(jsPoint.get("lat").getAsDouble(), jsPoint.get("lon").getAsDouble(), jsPoint.get("course").getAsShort()));
                }
                prevWays.add(way);
            }
        }
        return new Vehicle(new LocationPoint(jsonObject.get("lat").getAsDouble(), jsonObject.get("lon").getAsDouble(), jsonObject.get("course").getAsShort()),
                jsonObject.get("id").getAsString(),
                jsonObject.get("model").getAsString(),
                jsonObject.get("stateNum").getAsString(),
                jsonObject.get("garageNum").getAsString(),
                jsonObject.get("route").getAsString(),
                TransportType.CREATOR.instance(jsonObject.get("vt").getAsString()),
                jsonObject.get("letter").getAsString(),
                jsonObject.get("lowFloor").getAsBoolean(),
                jsonObject.get("voiceNotify").getAsBoolean(),
                jsonObject.get("infoTable").getAsBoolean(),
                prevWays
        );
    }
}
