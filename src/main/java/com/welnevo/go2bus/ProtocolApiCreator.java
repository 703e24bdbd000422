package com.welnevo.go2bus;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import m.a0;

import p.s;

final class ProtocolApiCreator extends kotlin.jvm.internal.Lambda<com.welnevo.go2bus.ServerProtocolAPI> implements kotlin.jvm.functions.Function0<com.welnevo.go2bus.ServerProtocolAPI> {
    public static final com.welnevo.go2bus.ProtocolApiCreator INSTANCE = new ProtocolApiCreator();
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public final com.welnevo.go2bus.ServerProtocolAPI invoke() {
        m.l0.a loggingInterceptor = new m.l0.a(null, 1, null);
        loggingInterceptor.a(m.l0.a.a_2.BASIC);
        a0.a clientBuilder = new a0.a();
        clientBuilder.b(10000L, TimeUnit.MILLISECONDS);
        clientBuilder.a(10000L, TimeUnit.MILLISECONDS);
        clientBuilder.a(loggingInterceptor);
        a0 client = clientBuilder.a();
        s.b retrofitBuilder = new s.b();
        retrofitBuilder.a("https://transport-server.example:443/");
        retrofitBuilder.a(p.x.a.a.a());
        retrofitBuilder.a(client);
        retrofitBuilder.a(i.d.a.a.a.a.a.a_4.a());
        retrofitBuilder.a(Executors.newSingleThreadExecutor());
        return retrofitBuilder.a().a(com.welnevo.go2bus.ServerProtocolAPI.class);
    }
    
    ProtocolApiCreator() {
        super(0);
    }
}
