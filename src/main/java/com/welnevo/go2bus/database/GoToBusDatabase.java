/*
 * A Room database over five entities, with converters for enum, list and point columns. Room
 * generates the four abstract DAO getters; the settings DAO is built by hand on the first call and
 * reused after that. create opens the go2bus.db file and seeds the settings row when the file is
 * first made.
 */
package com.welnevo.go2bus.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.welnevo.go2bus.data.City;
import com.welnevo.go2bus.data.FavoriteRoute;
import com.welnevo.go2bus.data.ListLocationConverter;
import com.welnevo.go2bus.data.ListStringConverter;
import com.welnevo.go2bus.data.LocationPointConverter;
import com.welnevo.go2bus.data.Route;
import com.welnevo.go2bus.data.Settings;
import com.welnevo.go2bus.data.TransportTypeConverter;
import com.welnevo.go2bus.data.TransportTypeForCity;

/**
 * The app's Room database. Its one Settings row is written when the database is created.
 */
@Database(entities = {City.class, TransportTypeForCity.class, Route.class, FavoriteRoute.class, Settings.class},
        version = 1, exportSchema = false)
@TypeConverters({TransportTypeConverter.class, ListStringConverter.class, LocationPointConverter.class,
        ListLocationConverter.class})
public abstract class GoToBusDatabase extends RoomDatabase {
    private TransportTypeForCityDao settingsDao;

    public abstract CityDao getCityDao();

    public abstract TransportTypeDao getTransportTypeDao();

    public abstract RouteDao getRouteDao();

    public abstract FavoriteRouteDao getFavoriteRouteDao();

    // synchronized keeps two threads from each building an implementation; every later call
    // returns the same one.
    public synchronized TransportTypeForCityDao getSettingsDao() {
        if (settingsDao == null) {
            settingsDao = new TransportTypeForCityDaoImpl(this);
        }
        return settingsDao;
    }

    // Each call builds a separate instance over the same file; Room opens the file only on first
    // use.
    public static GoToBusDatabase create(Context context) {
        return Room.databaseBuilder(context, GoToBusDatabase.class, "go2bus.db")
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        // Runs once, when the file is first made; filterIsHidden is left to its
                        // column default.
                        db.execSQL("INSERT INTO Settings (id, traffic, mypType, adsEnabled, version, rating) VALUES (1, 0, 1, 0, '', 0)");
                    }
                })
                .build();
    }
}
