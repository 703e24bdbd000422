package com.welnevo.go2bus;

import java.util.Locale;

public abstract interface ServerProtocolAPI {

    ServerProtocolAPI.Factory FACTORY = ServerProtocolAPI.Factory.INSTANCE;
    
    @org.jetbrains.annotations.NotNull()
    @p.y.d(value = "/infotransporttypes")
    public abstract retrofit2.Call<java.util.List<java.lang.String>> getTransportType(@p.y.p_2(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city);
    
    @org.jetbrains.annotations.NotNull()
    @p.y.d(value = "/api")
    public abstract retrofit2.Call<java.util.List<com.welnevo.go2bus.data.City>> getCities(@p.y.p_2(value = "func")
    @org.jetbrains.annotations.NotNull()
    java.lang.String cities, @p.y.p_2(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    @org.jetbrains.annotations.NotNull()
    @p.y.d(value = "/infonextcomings")
    public abstract retrofit2.Call<java.util.List<com.welnevo.go2bus.data.NextComing>> getInfoNextComings(@p.y.p_2(value = "zoneId")
    @org.jetbrains.annotations.NotNull()
    java.lang.String zoneId, @p.y.p_2(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @p.y.p_2(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    @org.jetbrains.annotations.NotNull()
    @p.y.d(value = "/inforoutestates")
    public abstract retrofit2.Call<com.welnevo.go2bus.data.VehicleState> getInfoRouteState(@p.y.p_2(value = "vt")
    @org.jetbrains.annotations.NotNull()
    java.lang.String types, @p.y.p_2(value = "route")
    @org.jetbrains.annotations.NotNull()
    java.lang.String route, @p.y.p_2(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @p.y.p_2(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    @org.jetbrains.annotations.NotNull()
    @p.y.d(value = "/inforoutedetails")
    public abstract retrofit2.Call<com.welnevo.go2bus.data.routeinfo.RouteDetails> getInfoRouteDetails(@p.y.p_2(value = "vt")
    @org.jetbrains.annotations.NotNull()
    java.lang.String types, @p.y.p_2(value = "route")
    @org.jetbrains.annotations.NotNull()
    java.lang.String route, @p.y.p_2(value = "date")
    @org.jetbrains.annotations.NotNull()
    java.lang.String date, @p.y.p_2(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @p.y.p_2(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    @org.jetbrains.annotations.NotNull()
    @p.y.d(value = "/inforoutezones")
    public abstract retrofit2.Call<java.util.List<com.welnevo.go2bus.data.routeinfo.Zone>> getZones(@p.y.p_2(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @p.y.p_2(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    @org.jetbrains.annotations.NotNull()
    @p.y.d(value = "/inforoutes")
    public abstract retrofit2.Call<java.util.List<com.welnevo.go2bus.data.Route>> getRoutes(@p.y.p_2(value = "vt")
    @org.jetbrains.annotations.NotNull()
    java.lang.String types, @p.y.p_2(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @p.y.p_2(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);

    // Default arguments: the language falls back to the default locale's language.
    final class DefaultImpls {
        public static retrofit2.Call<java.util.List<com.welnevo.go2bus.data.City>> getCities$default(ServerProtocolAPI api,
                java.lang.String cities, java.lang.String lang, int mask, java.lang.Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCities");
            }
            if ((mask & 1) != 0) {
                cities = "cities";
            }
            if ((mask & 2) != 0) {
                lang = Locale.getDefault().getLanguage();
            }
            return api.getCities(cities, lang);
        }

        public static retrofit2.Call<java.util.List<com.welnevo.go2bus.data.NextComing>> getInfoNextComings$default(
                ServerProtocolAPI api, java.lang.String zoneId, java.lang.String city, java.lang.String lang, int mask,
                java.lang.Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInfoNextComings");
            }
            if ((mask & 4) != 0) {
                lang = Locale.getDefault().getLanguage();
            }
            return api.getInfoNextComings(zoneId, city, lang);
        }

        public static retrofit2.Call<com.welnevo.go2bus.data.VehicleState> getInfoRouteState$default(ServerProtocolAPI api,
                java.lang.String types, java.lang.String route, java.lang.String city, java.lang.String lang, int mask,
                java.lang.Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInfoRouteState");
            }
            if ((mask & 8) != 0) {
                lang = Locale.getDefault().getLanguage();
            }
            return api.getInfoRouteState(types, route, city, lang);
        }

        public static retrofit2.Call<com.welnevo.go2bus.data.routeinfo.RouteDetails> getInfoRouteDetails$default(
                ServerProtocolAPI api, java.lang.String types, java.lang.String route, java.lang.String date,
                java.lang.String city, java.lang.String lang, int mask, java.lang.Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInfoRouteDetails");
            }
            if ((mask & 0x10) != 0) {
                lang = Locale.getDefault().getLanguage();
            }
            return api.getInfoRouteDetails(types, route, date, city, lang);
        }

        public static retrofit2.Call<java.util.List<com.welnevo.go2bus.data.routeinfo.Zone>> getZones$default(
                ServerProtocolAPI api, java.lang.String city, java.lang.String lang, int mask, java.lang.Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getZones");
            }
            if ((mask & 2) != 0) {
                lang = Locale.getDefault().getLanguage();
            }
            return api.getZones(city, lang);
        }

        public static retrofit2.Call<java.util.List<com.welnevo.go2bus.data.Route>> getRoutes$default(ServerProtocolAPI api,
                java.lang.String types, java.lang.String city, java.lang.String lang, int mask,
                java.lang.Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRoutes");
            }
            if ((mask & 4) != 0) {
                lang = Locale.getDefault().getLanguage();
            }
            return api.getRoutes(types, city, lang);
        }
    }
    
    // Holds the lazily created API client.
    public static final class Factory {
        private static final kotlin.Lazy instance$delegate = kotlin.LazyKt.lazy(com.welnevo.go2bus.ProtocolApiCreator.INSTANCE);
        public static final com.welnevo.go2bus.ServerProtocolAPI.Factory INSTANCE = new Factory();
        
        public final com.welnevo.go2bus.ServerProtocolAPI getInstance() {
            return (com.welnevo.go2bus.ServerProtocolAPI) instance$delegate.getValue();
        }
        
        private Factory() {
            super();
        }
    }
}
