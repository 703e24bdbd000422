package com.welnevo.go2bus.ui;

import com.welnevo.go2bus.data.Settings;

final class DisableAdsMapper implements h.b.a.c.a {
    public static final DisableAdsMapper INSTANCE = new DisableAdsMapper();

    @Override
    public Object a(Object input) {
        // Input must be a non-null Settings; otherwise the cast or getDisableAds() throws.
        return extractDisableAds((Settings) input);
    }

    public final boolean extractDisableAds(Settings input) {
        return input.getDisableAds();
    }

    DisableAdsMapper() {
    }
}
