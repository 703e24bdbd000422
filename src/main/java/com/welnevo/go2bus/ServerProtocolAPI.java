/*
 * Declares the transport server's HTTP endpoints as a Retrofit interface and gives one shared
 * implementation through create() or Factory. Each abstract method maps its arguments to query
 * parameters of a GET request and returns a Call that runs later; the server name goes in srv and
 * the vehicle types in vt. The shorter default overloads fill in omitted arguments through
 * DefaultImpls, which takes the language from the JVM's default locale, so callers pass a lang
 * only when they want a different one.
 */
package com.welnevo.go2bus;

import java.util.Locale;

public abstract interface ServerProtocolAPI {

    /**
     * FACTORY and factory are the same Factory object; interface fields are implicitly static and
     * final, so both are shared constants.
     */
    ServerProtocolAPI.Factory FACTORY = ServerProtocolAPI.Factory.INSTANCE;
    ServerProtocolAPI.Factory factory = FACTORY;

    static ServerProtocolAPI create() {
        // Returns the lazily built client, so every caller shares one Retrofit implementation, one
        // OkHttp client and one callback executor.
        return FACTORY.getInstance();
    }

    // The calls without lang (and func) take the defaults of DefaultImpls.
    default retrofit2.Call<java.util.List<com.welnevo.go2bus.data.City>> getCities() {
        // Mask 3 sets bits 1 and 2, so both the func value and the language are defaulted: the
        // request is sent with func=cities and lang taken from the locale.
        return DefaultImpls.getCities$default(this, null, null, 3, null);
    }

    default retrofit2.Call<java.util.List<com.welnevo.go2bus.data.NextComing>> getInfoNextComings(String zoneId, String city) {
        // Each mask bit marks one omitted argument, bit 1 << i for parameter i counted from zero;
        // mask 4 marks lang, the third parameter, while zoneId and city pass through.
        return DefaultImpls.getInfoNextComings$default(this, zoneId, city, null, 4, null);
    }

    default retrofit2.Call<com.welnevo.go2bus.data.VehicleState> getInfoRouteState(String types, String route, String city) {
        // Mask 8 is bit 3, which marks lang, the fourth parameter.
        return DefaultImpls.getInfoRouteState$default(this, types, route, city, null, 8, null);
    }

    default retrofit2.Call<com.welnevo.go2bus.data.routeinfo.RouteDetails> getInfoRouteDetails(String types, String route,
            String date, String city) {
        // Mask 0x10 is bit 4, which marks lang, the fifth parameter; types, route, date and city
        // are passed unchanged.
        return DefaultImpls.getInfoRouteDetails$default(this, types, route, date, city, null, 0x10, null);
    }

    default retrofit2.Call<java.util.List<com.welnevo.go2bus.data.routeinfo.Zone>> getZones(String city) {
        // Mask 2 marks lang, the second parameter after city.
        return DefaultImpls.getZones$default(this, city, null, 2, null);
    }

    default retrofit2.Call<java.util.List<com.welnevo.go2bus.data.Route>> getRoutes(String types, String city) {
        return DefaultImpls.getRoutes$default(this, types, city, null, 4, null);
    }
    
    /**
     * The path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any path the base URL carries; the same holds for every endpoint below. This one
     * takes only the server name and no language.
     */
    @org.jetbrains.annotations.NotNull()
    @retrofit2.http.GET(value = "/infotransporttypes")
    public abstract retrofit2.Call<java.util.List<java.lang.String>> getTransportType(@retrofit2.http.Query(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city);
    
    /**
     * The func parameter selects what /api returns; the default overload sends "cities".
     */
    @org.jetbrains.annotations.NotNull()
    @retrofit2.http.GET(value = "/api")
    public abstract retrofit2.Call<java.util.List<com.welnevo.go2bus.data.City>> getCities(@retrofit2.http.Query(value = "func")
    @org.jetbrains.annotations.NotNull()
    java.lang.String cities, @retrofit2.http.Query(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    /**
     * A null argument makes Retrofit leave that query parameter out of the URL; the annotations
     * mark every argument here as non-null.
     */
    @org.jetbrains.annotations.NotNull()
    @retrofit2.http.GET(value = "/infonextcomings")
    public abstract retrofit2.Call<java.util.List<com.welnevo.go2bus.data.NextComing>> getInfoNextComings(@retrofit2.http.Query(value = "zoneId")
    @org.jetbrains.annotations.NotNull()
    java.lang.String zoneId, @retrofit2.http.Query(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @retrofit2.http.Query(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    /**
     * The answer is one VehicleState object rather than a list, read by the Gson converter.
     */
    @org.jetbrains.annotations.NotNull()
    @retrofit2.http.GET(value = "/inforoutestates")
    public abstract retrofit2.Call<com.welnevo.go2bus.data.VehicleState> getInfoRouteState(@retrofit2.http.Query(value = "vt")
    @org.jetbrains.annotations.NotNull()
    java.lang.String types, @retrofit2.http.Query(value = "route")
    @org.jetbrains.annotations.NotNull()
    java.lang.String route, @retrofit2.http.Query(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @retrofit2.http.Query(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    /**
     * The date string is sent unchanged as the date parameter.
     */
    @org.jetbrains.annotations.NotNull()
    @retrofit2.http.GET(value = "/inforoutedetails")
    public abstract retrofit2.Call<com.welnevo.go2bus.data.routeinfo.RouteDetails> getInfoRouteDetails(@retrofit2.http.Query(value = "vt")
    @org.jetbrains.annotations.NotNull()
    java.lang.String types, @retrofit2.http.Query(value = "route")
    @org.jetbrains.annotations.NotNull()
    java.lang.String route, @retrofit2.http.Query(value = "date")
    @org.jetbrains.annotations.NotNull()
    java.lang.String date, @retrofit2.http.Query(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @retrofit2.http.Query(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    // The same answer read as a route's directions with their stops and corridors only (ClipRouteDetailsDeserializer).
    @retrofit2.http.GET(value = "/inforoutedetails")
    retrofit2.Call<com.welnevo.go2bus.data.ClipRouteDetails> getClipRouteDetails(@retrofit2.http.Query(value = "vt") String types,
            @retrofit2.http.Query(value = "route") String route, @retrofit2.http.Query(value = "srv") String city);

    @org.jetbrains.annotations.NotNull()
    @retrofit2.http.GET(value = "/inforoutezones")
    public abstract retrofit2.Call<java.util.List<com.welnevo.go2bus.data.routeinfo.Zone>> getZones(@retrofit2.http.Query(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @retrofit2.http.Query(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);
    
    @org.jetbrains.annotations.NotNull()
    @retrofit2.http.GET(value = "/inforoutes")
    public abstract retrofit2.Call<java.util.List<com.welnevo.go2bus.data.Route>> getRoutes(@retrofit2.http.Query(value = "vt")
    @org.jetbrains.annotations.NotNull()
    java.lang.String types, @retrofit2.http.Query(value = "srv")
    @org.jetbrains.annotations.NotNull()
    java.lang.String city, @retrofit2.http.Query(value = "lang")
    @org.jetbrains.annotations.NotNull()
    java.lang.String lang);

    // Default arguments: the language falls back to the default locale's language.
    final class DefaultImpls {
        /**
         * Takes the API object, the explicit arguments, the mask of omitted ones and a superCall
         * that must be null; for example, mask 2 keeps the caller's cities and replaces only lang.
         */
        public static retrofit2.Call<java.util.List<com.welnevo.go2bus.data.City>> getCities$default(ServerProtocolAPI api,
                java.lang.String cities, java.lang.String lang, int mask, java.lang.Object superCall) {
            // Every overload in this interface passes null here, so this throw is not reached
            // through them.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCities");
            }
            // A masked value is replaced even when the caller passed a non-null one.
            if ((mask & 1) != 0) {
                cities = "cities";
            }
            if ((mask & 2) != 0) {
                // Locale.getDefault().getLanguage() gives a lowercase ISO 639 code, such as "en"
                // for an English locale.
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
            // Only lang can be defaulted here; zoneId and city are always the caller's.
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
        /**
         * kotlin.LazyKt.lazy with one argument uses synchronized initialization, so the first
         * getValue runs ProtocolApiCreator.invoke once even under concurrent calls, and later
         * calls return the stored client.
         */
        private static final kotlin.Lazy lazyInstance = kotlin.LazyKt.lazy(com.welnevo.go2bus.ProtocolApiCreator.INSTANCE);
        public static final com.welnevo.go2bus.ServerProtocolAPI.Factory INSTANCE = new Factory();
        
        public final com.welnevo.go2bus.ServerProtocolAPI getInstance() {
            // The cast is needed because the Lazy field is declared raw.
            return (com.welnevo.go2bus.ServerProtocolAPI) lazyInstance.getValue();
        }

        public final com.welnevo.go2bus.ServerProtocolAPI create() {
            // Same as getInstance; it never builds a second client.
            return getInstance();
        }
        
        /**
         * Private, so INSTANCE stays the only Factory.
         */
        private Factory() {
            super();
        }
    }
}
