package com.welnevo.go2bus.data;

import com.welnevo.go2bus.data.routeinfo.Corridor;
import com.welnevo.go2bus.data.routeinfo.Coming;
import com.welnevo.go2bus.data.routeinfo.Direction;
import com.welnevo.go2bus.data.routeinfo.Stop;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class ClipRouteDetailsDeserializer implements com.google.gson.JsonDeserializer<com.welnevo.go2bus.data.ClipRouteDetails> {
    
    @java.lang.Override()
    public com.welnevo.go2bus.data.ClipRouteDetails deserialize(@org.jetbrains.annotations.NotNull()
    com.google.gson.JsonElement json, @org.jetbrains.annotations.NotNull()
    java.lang.reflect.Type typeOfT, @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        List<Direction> directions = new ArrayList<>();
        for (JsonElement element : jsonObject.get("directions").getAsJsonArray()) {
            JsonObject jsObject = element.getAsJsonObject();
            JsonArray jsStops = jsObject.get("stops").getAsJsonArray();
            List<Stop> stops = new ArrayList<>();
            for (JsonElement stop : jsStops) {
                Type zoneListType = new TypeToken<List<? extends Zone>>() {}.getType();
                List<Zone> zones = context.deserialize(stop.getAsJsonObject().get("zones"), zoneListType);
                // only the first zone of a stop is kept
                Zone zone = zones.isEmpty() ? null : zones.get(0);
                List<Coming> comings = CollectionsKt.emptyList();
                List<String> stopNames = CollectionsKt.emptyList();
                stops.add(new Stop(zone, comings, stopNames));
            }
            Type corridorListType = new TypeToken<List<? extends Corridor>>() {}.getType();
            List<Corridor> corridors = context.deserialize(jsObject.get("corridors"), corridorListType);
            String directionName = jsObject.get("name").getAsString();
            Set<String> emptySet = SetsKt.emptySet();
            directions.add(new Direction(directionName, ' ', "", "", 0, emptySet, stops, corridors));
        }
        String routeName = jsonObject.get("name").getAsString();
        String vehicleType = jsonObject.get("vt").getAsJsonArray().get(0).getAsString();
        TransportType type = TransportType.CREATOR.instance(vehicleType);
        Route route = new Route(routeName, type);
        return new ClipRouteDetails(route, directions);
    }
}
