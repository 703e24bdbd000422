package com.welnevo.go2bus.data;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;

public final class NextStopDeserializer implements com.google.gson.JsonDeserializer<com.welnevo.go2bus.data.NextStop> {
    private static final kotlin.text.Regex WAIT_REGEX = new kotlin.text.Regex("([012][0-9]):([0-5][0-9]):([0-5][0-9]).+");
    public static final com.welnevo.go2bus.data.NextStopDeserializer.Companion Companion = new com.welnevo.go2bus.data.NextStopDeserializer.Companion();
    
    @java.lang.Override()
    public com.welnevo.go2bus.data.NextStop deserialize(@org.jetbrains.annotations.NotNull()
    com.google.gson.JsonElement json, @org.jetbrains.annotations.NotNull()
    java.lang.reflect.Type typeOfT, @org.jetbrains.annotations.NotNull()
    com.google.gson.JsonDeserializationContext context) {
        Type zoneListType = new TypeToken<List<? extends Zone>>() {}.getType();
        List<Zone> zones = context.deserialize(json.getAsJsonObject().get("zones"), zoneListType);
        JsonElement waitElement = json.getAsJsonObject().get("wait");
        MatchResult match = WAIT_REGEX.matchEntire(waitElement.getAsString());
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        if (match != null) {
            MatchGroupCollection groups = match.getGroups();
            MatchGroup hoursGroup = groups.get(1);
            if (hoursGroup != null) {
                hours = Integer.parseInt(hoursGroup.getValue());
            }
            MatchGroup minutesGroup = groups.get(2);
            if (minutesGroup != null) {
                minutes = Integer.parseInt(minutesGroup.getValue());
            }
            MatchGroup secondsGroup = groups.get(3);
            if (secondsGroup != null) {
                seconds = Integer.parseInt(secondsGroup.getValue());
            }
        }
        // seconds are dropped, rounding the minutes up from 30 seconds on
        Wait wait = new Wait(String.valueOf(hours), String.valueOf(seconds >= 30 ? minutes + 1 : minutes));
        return new NextStop(wait, zones.isEmpty() ? null : zones.get(0));
    }
    
    public NextStopDeserializer() {
        super();
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
