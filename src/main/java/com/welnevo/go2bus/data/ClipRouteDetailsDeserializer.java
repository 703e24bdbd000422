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

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

@Metadata(d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0003J \u0010\u0004\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016¨\u0006\u000b"}, d2 = {"Lcom/welnevo/go2bus/data/ClipRouteDetailsDeserializer;", "Lcom/google/gson/JsonDeserializer;", "Lcom/welnevo/go2bus/data/ClipRouteDetails;", "()V", "deserialize", "json", "Lcom/google/gson/JsonElement;", "typeOfT", "Ljava/lang/reflect/Type;", "context", "Lcom/google/gson/JsonDeserializationContext;", "app_release"}, mv = {1, 1, 16})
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
        TransportType.CREATOR creator = TransportType.CREATOR;
        String vehicleType = jsonObject.get("vt").getAsJsonArray().get(0).getAsString();
        TransportType type = creator.instance(vehicleType);
        Route route = new Route(routeName, type);
        return new ClipRouteDetails(route, directions);
    }
}
