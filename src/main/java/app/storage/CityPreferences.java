/*
 * Keeps user settings in the private "pref" SharedPreferences file. These are an old-version flag,
 * which is also reported to Firebase Analytics, acceptance of the user agreement, and the current
 * city. The city lives in the static currentCity field. getCurrentCity fills it lazily from the
 * stored keys and saveCurrentCity writes it back, so code that assigns currentCity must call
 * saveCurrentCity for the choice to persist.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.model.City;

public class CityPreferences {
    /**
     * Текущий город пользователя.
     */
    public static City currentCity;

    /**
     * Сохранить признак старой версии и отправить событие в аналитику.
     * @param context Контекст.
     */
    public static void setOldVersion(Context context, Boolean isOld) {
        SharedPreferences sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean("isOld", isOld);
        // apply updates the in-memory preferences at once, so isOldVersion sees the new flag
        // immediately, while the disk write happens asynchronously.
        editor.apply();

        Bundle bundle = new Bundle();
        // An event carrying the flag is logged on every call, even when the value is unchanged.
        bundle.putBoolean("go2bus_is_old_version", isOld);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("go2bus_version_change", bundle);
    }

    /**
     * Узнать, включена ли старая версия.
     */
    public static boolean isOldVersion(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                .getBoolean("isOld", false);
    }

    /**
     * Узнать есть ли соглашение пользователя.
     * @param context Context
     * @return есть ли соглашение пользователя.
     */
    public static boolean hasUserAgreement(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                .getBoolean("userAgreement", false);
    }

    /**
     * Принять соглашение пользователя.
     * @param context Context
     */
    public static void acceptUserAgreement(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("userAgreement", true);
        editor.apply();
    }

    /**
     * Получить текущий город пользователя.
     * @param context Context
     * @return текущий город ползователя.
     */
    public static City getCurrentCity(Context context) {
        // Preferences are read only while the cache is null. Once a city is loaded, later calls
        // return the cached object without rereading.
        if (currentCity == null) {
            SharedPreferences sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

            // With no saved name no city has been chosen, so null is returned and the next call
            // checks the preferences again.
            if (sharedPref.getString("city_name", null) == null) {
                currentCity = null;
            }
            else {
                // Coordinates were stored as floats, so the rebuilt location has only float
                // precision, and a missing lat or lng reads as 0.
                currentCity = new City(sharedPref.getString("city_name", null),
                        sharedPref.getString("city_key", null),
                        new LatLng(sharedPref.getFloat("city_lat", 0), sharedPref.getFloat("city_lng", 0)));
            }
        }

        return currentCity;
    }


    /**
     * Сохранить тукущий город в preferences.
     * @param context Context
     */
    public static void saveCurrentCity(Context context) {
        // With no current city nothing is written, and previously saved values stay as they were.
        if (currentCity != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("city_name", currentCity.getName());
            editor.putString("city_key", currentCity.getKey());
            editor.putFloat("city_lat", (float) currentCity.getLocation().latitude);
            editor.putFloat("city_lng", (float) currentCity.getLocation().longitude);
            editor.apply();
        }
    }
}
