package com.welnevo.go2bus.ui.settings;

import androidx.lifecycle.LiveData;

import com.welnevo.go2bus.data.City;
import com.welnevo.go2bus.data.Settings;
import com.welnevo.go2bus.repository.Go2busRepo;
import com.welnevo.go2bus.ui.BaseViewModel;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

public final class SettingsViewModel extends BaseViewModel {

    /**
     * Every method uses the shared settings repository from Go2busRepo. This view model keeps no
     * state of its own.
     */
    public final void saveCity(City city) {
        Go2busRepo.Companion.getSettingsRepo().saveCity(city);
    }

    public final void saveSettings(Settings settings) {
        Go2busRepo.Companion.getSettingsRepo().saveSettings(settings);
    }

    public final LiveData<List<City>> getCities() {
        return Go2busRepo.Companion.getSettingsRepo().getCities();
    }

    public final Flowable<City> getCityStream() {
        return Go2busRepo.Companion.getSettingsRepo().getCityStream();
    }

    public final Single<City> getCitySingle() {
        return Go2busRepo.Companion.getSettingsRepo().getCitySingle();
    }

    public final LiveData<Settings> getSettings() {
        return Go2busRepo.Companion.getSettingsRepo().getSettings();
    }

    public final void toggleTraffic() {
        // Expects the settings LiveData to already hold a value. The same object is flipped and
        // saved back.
        Settings settings = getSettings().getValue();
        settings.setTraffic(!settings.getTraffic());
        saveSettings(settings);
    }

}
