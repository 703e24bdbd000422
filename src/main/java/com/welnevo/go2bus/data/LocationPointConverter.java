package com.welnevo.go2bus.data;

import java.util.List;

import kotlin.Metadata;
import kotlin.text.StringsKt;

@Metadata(d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\u0010\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0005\u001a\u00020\u0004H\u0007¨\u0006\b"}, d2 = {"Lcom/welnevo/go2bus/data/LocationPointConverter;", "", "()V", "fromLocationPoint", "", "locationPoint", "Lcom/welnevo/go2bus/data/LocationPoint;", "toLocationPoint", "app_release"}, mv = {1, 1, 16})
public final class LocationPointConverter {
    
    @androidx.room.TypeConverter()
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String fromLocationPoint(@org.jetbrains.annotations.NotNull()
    com.welnevo.go2bus.data.LocationPoint locationPoint) {
        // stored as "lat;lng;course"
        return locationPoint.getLat() + ";" + locationPoint.getLng() + ";" + locationPoint.getCourse();
    }
    
    @androidx.room.TypeConverter()
    @org.jetbrains.annotations.NotNull()
    public final com.welnevo.go2bus.data.LocationPoint toLocationPoint(@org.jetbrains.annotations.NotNull()
    java.lang.String locationPoint) {
        List<String> parts = StringsKt.split(locationPoint, new String[]{";"}, false, 0);
        double lat = Double.parseDouble(parts.get(0));
        double lng = Double.parseDouble(parts.get(1));
        short course = Short.parseShort(parts.get(2));
        return new LocationPoint(lat, lng, course);
    }
    
    public LocationPointConverter() {
        super();
    }
}
