/*
 * Builds the ServerProtocolAPI client the app shares: an OkHttp client with timeouts and request
 * logging is wrapped in Retrofit, which adds Gson parsing and coroutine call support and then
 * generates the interface implementation. ServerProtocolAPI.Factory holds INSTANCE inside a lazy
 * value, so invoke normally runs once, on first use.
 */
package com.welnevo.go2bus;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

final class ProtocolApiCreator extends kotlin.jvm.internal.Lambda<com.welnevo.go2bus.ServerProtocolAPI> implements kotlin.jvm.functions.Function0<com.welnevo.go2bus.ServerProtocolAPI> {
    public static final com.welnevo.go2bus.ProtocolApiCreator INSTANCE = new ProtocolApiCreator();
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public final com.welnevo.go2bus.ServerProtocolAPI invoke() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Both limits are 10000 ms, so a stalled connect or read fails the call after ten seconds.
        clientBuilder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        clientBuilder.addInterceptor(loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        // Retrofit rejects a base URL whose path does not end with a slash, so a value set through
        // go2bus.server must end with "/" as the built-in one does.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The system property go2bus.server, when set, replaces the server's address.
        retrofitBuilder.baseUrl(System.getProperty("go2bus.server", "https://transport-server.example:443/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(client);
        retrofitBuilder.addCallAdapterFactory(CoroutineCallAdapterFactory.create());
        retrofitBuilder.callbackExecutor(Executors.newSingleThreadExecutor());
        return retrofitBuilder.build().create(com.welnevo.go2bus.ServerProtocolAPI.class);
    }
    
    /**
     * Arity 0 matches Function0, whose invoke takes no arguments.
     */
    ProtocolApiCreator() {
        super(0);
    }
}
