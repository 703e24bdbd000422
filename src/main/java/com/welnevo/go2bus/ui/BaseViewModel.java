package com.welnevo.go2bus.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.a0;
import androidx.lifecycle.z;

import com.welnevo.go2bus.repository.Go2busRepo;

import l.i0.d.k_2;
import l.m_2;

@m_2(
        mv = {1, 1, 15},
        d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\b&\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u0017\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\b",
        d2 = {"Lcom/welnevo/go2bus/ui/BaseViewModel;", "Landroidx/lifecycle/ViewModel;", "()V", "disableAds", "Landroidx/lifecycle/LiveData;", "", "getDisableAds", "()Landroidx/lifecycle/LiveData;", "app_release"}
)
public abstract class BaseViewModel extends a0 {
    private final LiveData<Boolean> disableAds;
    public final LiveData<Boolean> getDisableAds() {
        return this.disableAds;
    }

    public BaseViewModel() {
        LiveData data = z.a(Go2busRepo.getSettingsRepo().getSettingsLiveData(), DisableAdsMapper.INSTANCE);
        k_2.a(data, "Transformations.map(Go2b…      it.disableAds\n    }");
        this.disableAds = data;
    }

}
