/*
 * Turns one direction object from a route-details JSON answer into a Direction. Stops are parsed
 * one by one with StopDeserializer and their variants merged, the scalar fields are read directly,
 * the times go through DateDeserializer and the corridor list goes through Gson's context.
 */
package com.welnevo.go2bus.data;

import com.welnevo.go2bus.data.routeinfo.Corridor;
import com.welnevo.go2bus.data.routeinfo.Direction;
import com.welnevo.go2bus.data.routeinfo.Stop;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

public final class DirectionDeserializer implements com.google.gson.JsonDeserializer<com.welnevo.go2bus.data.routeinfo.Direction> {
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.welnevo.go2bus.data.routeinfo.Direction deserialize(@org.jetbrains.annotations.NotNull()
    com.google.gson.JsonElement json, @org.jetbrains.annotations.NotNull()
    java.lang.reflect.Type typeOfT, @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonDeserializationContext context) {
        DateDeserializer dateDeserializer = new DateDeserializer();
        // Anonymous TypeToken subclasses keep the generic type at run time, which a plain class
        // literal cannot do for List<? extends Corridor>.
        Type dateType = new TypeToken<Date>() {}.getType();
        JsonObject jsonObject = json.getAsJsonObject();
        Type stopType = new TypeToken<Stop>() {}.getType();
        Type corridorListType = new TypeToken<List<? extends Corridor>>() {}.getType();
        // Union of the variants of all stops of this direction
        LinkedHashSet variants = new LinkedHashSet<>();
        ArrayList<Stop> stops = new ArrayList<>();
        // "stops" and every scalar key below are required: a missing key makes get return null,
        // and the next call on it throws NullPointerException.
        for (JsonElement stopElement : jsonObject.get("stops").getAsJsonArray()) {
            StopDeserializer stopDeserializer = new StopDeserializer();
            Stop stop = stopDeserializer.deserialize(stopElement, stopType, context);
            // A variant already seen is not added again, and first-seen order is kept: stops with
            // variants [A, B] and [B, C] give {A, B, C}.
            kotlin.collections.CollectionsKt.addAll(variants, stop.getVariants());
            stops.add(stop);
        }
        String name = jsonObject.get("name").getAsString();
        // getAsCharacter takes the first character of the string value.
        char letter = jsonObject.get("letter").getAsCharacter();
        String begName = jsonObject.get("begName").getAsString();
        String endName = jsonObject.get("endName").getAsString();
        Date begTime = dateDeserializer.deserialize(jsonObject.get("begTime"), dateType, null);
        Date endTime = dateDeserializer.deserialize(jsonObject.get("endTime"), dateType, null);
        String avgWait = jsonObject.get("avgWait").getAsString();
        int cost = jsonObject.get("cost").getAsInt();
        // Corridors go through the context, so they use whatever adapters the Gson instance has
        // registered for Corridor.
        List corridors = context.deserialize(jsonObject.get("corridors"), corridorListType);
        return new Direction(name, letter, begName, endName, begTime, endTime, avgWait, cost, variants, stops,
                corridors);
    }
    
    public DirectionDeserializer() {
        super();
    }
}
