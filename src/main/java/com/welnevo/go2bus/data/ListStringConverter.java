package com.welnevo.go2bus.data;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

@Metadata(d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\b\u0003\u0018\0 \b2\u00020\u0001:\u0001\bB\u0005¢\u0006\u0002\u0010\u0002J\u0016\u0010\u0003\u001a\u00020\u00042\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00040\u0006H\u0007J\u0016\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00040\u00062\u0006\u0010\u0005\u001a\u00020\u0004H\u0007¨\u0006\t"}, d2 = {"Lcom/welnevo/go2bus/data/ListStringConverter;", "", "()V", "fromList", "", "list", "", "toList", "Companion", "app_release"}, mv = {1, 1, 16})
public final class ListStringConverter {
    public static final java.lang.String SEPARATOR = "|";
    public static final com.welnevo.go2bus.data.ListStringConverter.Companion Companion = new com.welnevo.go2bus.data.ListStringConverter.Companion();
    
    @androidx.room.TypeConverter()
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String fromList(@org.jetbrains.annotations.NotNull()
    java.util.List<java.lang.String> list) {
        return CollectionsKt.joinToString(list, SEPARATOR, "", "", -1, "...", null);
    }
    
    @androidx.room.TypeConverter()
    @org.jetbrains.annotations.NotNull()
    public final java.util.List<java.lang.String> toList(@org.jetbrains.annotations.NotNull()
    java.lang.String list) {
        // fromList writes an empty list as an empty string, which holds no part
        if (list.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        return StringsKt.split(list, new String[]{SEPARATOR}, false, 0);
    }
    
    public ListStringConverter() {
        super();
    }
    
    @kotlin.Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002¢\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\0¨\u0006\u0005"}, d2 = {"Lcom/welnevo/go2bus/data/ListStringConverter$Companion;", "", "()V", "SEPARATOR", "", "app_release"}, mv = {1, 1, 16})
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
