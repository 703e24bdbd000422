/*
 * Base view model that turns the shared settings LiveData into a Boolean flag by mapping each
 * Settings value through DisableAdsMapper, so subclasses can observe that flag directly.
 */
package com.welnevo.go2bus.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.welnevo.go2bus.repository.Go2busRepo;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModel extends ViewModel {
    private final LiveData<Boolean> disableAds;
    public final LiveData<Boolean> getDisableAds() {
        return this.disableAds;
    }

    public BaseViewModel() {
        // Transformations.map only observes the settings source while the returned LiveData itself
        // has an active observer.
        LiveData data = Transformations.map(Go2busRepo.getSettingsRepo().getSettingsLiveData(), DisableAdsMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(data, "Transformations.map(Go2b…      it.disableAds\n    }");
        this.disableAds = data;
    }

}
