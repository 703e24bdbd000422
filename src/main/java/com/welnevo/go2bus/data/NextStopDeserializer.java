package com.welnevo.go2bus.data;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.Metadata;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;

@Metadata(d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u000b2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u000bB\u0005¢\u0006\u0002\u0010\u0003J \u0010\u0004\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016¨\u0006\f"}, d2 = {"Lcom/welnevo/go2bus/data/NextStopDeserializer;", "Lcom/google/gson/JsonDeserializer;", "Lcom/welnevo/go2bus/data/NextStop;", "()V", "deserialize", "json", "Lcom/google/gson/JsonElement;", "typeOfT", "Ljava/lang/reflect/Type;", "context", "Lcom/google/gson/JsonDeserializationContext;", "Companion", "app_release"}, mv = {1, 1, 16})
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
    
    @kotlin.Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004¢\u0006\u0002\n\0¨\u0006\u0005"}, d2 = {"Lcom/welnevo/go2bus/data/NextStopDeserializer$Companion;", "", "()V", "WAIT_REGEX", "Lkotlin/text/Regex;", "app_release"}, mv = {1, 1, 16})
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
