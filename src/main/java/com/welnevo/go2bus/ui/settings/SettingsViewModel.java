package com.welnevo.go2bus.ui.settings;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import com.welnevo.go2bus.data.City;
import com.welnevo.go2bus.data.Settings;
import com.welnevo.go2bus.repository.Go2busRepo;
import com.welnevo.go2bus.ui.BaseViewModel;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx2.RxConvertKt;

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

    // The map screen's names for the settings and the current city.
    public final LiveData<Settings> settings() {
        return getSettings();
    }

    public final Flowable<Settings> settingsObservable() {
        return RxConvertKt.asFlowable(FlowLiveDataConversions.asFlow(getSettings()), EmptyCoroutineContext.INSTANCE);
    }

    public final Flowable<City> city() {
        return getCityStream();
    }

    /**
     * The current city as last read from the database, or null before it is known.
     */
    public final City loadCity() {
        return Go2busRepo.Companion.getSettingsRepo().getCurrentCity();
    }

    public final void selectCity(City city) {
        saveCity(city);
    }

    public final void setFilterHidden(boolean hidden) {
        Settings settings = getSettings().getValue();
        if (settings != null && settings.getFilterIsHidden() != hidden) {
            settings.setFilterIsHidden(hidden);
            saveSettings(settings);
        }
    }

    public final void setVersion(String version) {
        Settings settings = getSettings().getValue();
        settings.setVersion(version);
        saveSettings(settings);
    }

    /**
     * Counts the app's starts towards the rating offer.
     */
    public final void increaseRating() {
        Settings settings = getSettings().getValue();
        settings.setRating(settings.getRating() + 1);
        saveSettings(settings);
    }

    /**
     * The app was rated: bit 7 of the rating counter keeps the offer from showing again.
     */
    public final void onAppRated() {
        Settings settings = getSettings().getValue();
        settings.setRating(settings.getRating() | 0x80);
        saveSettings(settings);
    }

    /**
     * The rating offer was shown: the count of starts towards the next offer begins again.
     */
    public final void onRatingShown() {
        Settings settings = getSettings().getValue();
        settings.setRating(settings.getRating() & ~0x7F);
        saveSettings(settings);
    }
}
