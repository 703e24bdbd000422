/*
 * Holds one city: a display name, a server key and the centre location. Equality and hashing use
 * getKey, which turns a null key into "", so cities without a key all count as the same city.
 * toString returns the name, which is used where a city is shown or stored as text.
 */
package app.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Модель данных для города в приложении.
 */
public class City {
    /**
     * Название города.
     */
    private String name;

    /**
     * Внутренний ключ города на сервере.
     */
    private String key;

    /**
     * Локация центра города.
     */
    private LatLng location;

    /**
     * Fields are set once here, and the class has no setters.
     */
    public City(String name, String key, LatLng location) {
        this.name = name;
        this.key = key;
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getKey() {
        // A missing key reads as an empty string, so a city saved to preferences without a key
        // comes back with key "".
        return key != null ? key : "";
    }

    public String getName() {
        return name;
    }

    /**
     * Two cities are equal when their keys match. Name and location are ignored.
     */
    @Override
    public boolean equals(Object o) {
        // The cast is made without a type check. Comparing through getKey means two null keys
        // compare as "" and are equal.
        City city = (City) o;
        return getKey().equals(city.getKey());
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both go through getKey; a null key hashes as "".
        return getKey().hashCode();
    }

    @Override
    public String toString() {
        // FavoritesDbHelper stores and looks up favourites by this value, so a renamed city no
        // longer finds its saved favourites.
        return name;
    }
}
