/*
 * Stateless function that maps a Settings object to its disableAds flag, used through the single
 * INSTANCE as the mapping function in BaseViewModel.
 */
package com.welnevo.go2bus.ui;

import kotlin.jvm.functions.Function1;

import com.welnevo.go2bus.data.Settings;

final class DisableAdsMapper implements Function1<Settings, Boolean> {
    public static final DisableAdsMapper INSTANCE = new DisableAdsMapper();

    @Override
    public Boolean invoke(Settings input) {
        // Input must be a non-null Settings; otherwise getDisableAds() throws.
        return extractDisableAds(input);
    }

    public final boolean extractDisableAds(Settings input) {
        return input.getDisableAds();
    }

    DisableAdsMapper() {
    }
}
