/*
 * Builds RouteDetails from a JSON object: a Route from its "name" and the first entry of its "vt"
 * array, plus its "directions" array read as a list of Direction.
 */
package com.welnevo.go2bus.data;

import com.welnevo.go2bus.data.routeinfo.Direction;
import com.welnevo.go2bus.data.routeinfo.RouteDetails;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class RouteDetailsDeserializer implements JsonDeserializer<RouteDetails> {
    @Override
    public RouteDetails deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        Type listType = new TypeToken<List<Direction>>() {}.getType();
        // Only the first transport type in vt is kept, so ["bus", "tram"] yields a bus route; an
        // empty array makes get(0) throw.
        Route route = new Route(jsonObject.get("name").getAsString(), TransportType.CREATOR.instance(jsonObject.get("vt").getAsJsonArray().get(0).getAsString()));
        // Directions are parsed with a new Gson rather than the context, so adapters registered on
        // the calling Gson do not apply to them.
        List<Direction> directions = new Gson().fromJson(jsonObject.get("directions").getAsJsonArray(), listType);
        return new RouteDetails(route, directions);
    }
}
