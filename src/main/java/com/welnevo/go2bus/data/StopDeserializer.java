/*
 * Builds a Stop from a JSON object by handing its "zones", "variants" and "comings" arrays to the
 * calling Gson context as typed lists, then keeping only the first zone.
 */
package com.welnevo.go2bus.data;

import com.welnevo.go2bus.data.routeinfo.Coming;
import com.welnevo.go2bus.data.routeinfo.Stop;
import com.welnevo.go2bus.data.routeinfo.Zone;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class StopDeserializer implements JsonDeserializer<Stop> {
    @Override
    public Stop deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Type zoneListType = new TypeToken<List<Zone>>() {}.getType();
        List<Zone> zones = context.deserialize(json.getAsJsonObject().get("zones"), zoneListType);

        Type variantListType = new TypeToken<List<String>>() {}.getType();
        List<String> variants = context.deserialize(json.getAsJsonObject().get("variants"), variantListType);

        Type comingListType = new TypeToken<List<Coming>>() {}.getType();
        // comings goes through getAsJsonArray, so it must be present and an array, while zones and
        // variants are passed on as raw elements.
        List<Coming> comings = context.deserialize(json.getAsJsonObject().get("comings").getAsJsonArray(), comingListType);

        // A stop with an empty zones list gets a null zone; with [z1, z2] it gets z1.
        Zone zone = zones.isEmpty() ? null : zones.get(0);
        return new Stop(zone, comings, variants);
    }
}
