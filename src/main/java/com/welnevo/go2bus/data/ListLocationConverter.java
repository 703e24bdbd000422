package com.welnevo.go2bus.data;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

@Metadata(d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \t2\u00020\u0001:\u0001\tB\u0005¢\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006H\u0007J\u0016\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\u0005\u001a\u00020\u0004H\u0007¨\u0006\n"}, d2 = {"Lcom/welnevo/go2bus/data/ListLocationConverter;", "", "()V", "fromList", "", "list", "", "Lcom/welnevo/go2bus/data/LocationPoint;", "toList", "Companion", "app_release"}, mv = {1, 1, 16})
public final class ListLocationConverter {
    public static final java.lang.String SEPARATOR = "|";
    static final com.welnevo.go2bus.data.LocationPointConverter lpConverter = new com.welnevo.go2bus.data.LocationPointConverter();
    public static final com.welnevo.go2bus.data.ListLocationConverter.Companion Companion = new com.welnevo.go2bus.data.ListLocationConverter.Companion();
    
    @androidx.room.TypeConverter()
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String fromList(@org.jetbrains.annotations.NotNull()
    java.util.List<com.welnevo.go2bus.data.LocationPoint> list) {
        return CollectionsKt.joinToString(list, SEPARATOR, "", "", -1, "...", point -> lpConverter.fromLocationPoint(point));
    }
    
    @androidx.room.TypeConverter()
    @org.jetbrains.annotations.NotNull()
    public final java.util.List<com.welnevo.go2bus.data.LocationPoint> toList(@org.jetbrains.annotations.NotNull()
    java.lang.String list) {
        // fromList writes an empty list as an empty string, which holds no point
        if (list.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> parts = StringsKt.split(list, new String[]{SEPARATOR}, false, 0);
        ArrayList<LocationPoint> points = new ArrayList<>(parts.size());
        for (String part : parts) {
            points.add(lpConverter.toLocationPoint(part));
        }
        return points;
    }
    
    public ListLocationConverter() {
        super();
    }
    
    @kotlin.Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004¢\u0006\u0002\n\0¨\u0006\u0007"}, d2 = {"Lcom/welnevo/go2bus/data/ListLocationConverter$Companion;", "", "()V", "SEPARATOR", "", "lpConverter", "Lcom/welnevo/go2bus/data/LocationPointConverter;", "app_release"}, mv = {1, 1, 16})
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
