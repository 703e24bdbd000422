/*
 * Stores favourite routes and stops per city in the SQLite database "Favorites", schema version
 * 13, in two tables keyed by the city's toString text. Readers query, copy every matching row into
 * a new list, then close both cursor and database. Writers open a writable database for each call
 * and close it through try-with-resources. Route rows are matched on name, type and city, while
 * stop rows are deleted by id alone, whatever their city.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.maps.model.LatLng;

import app.logging.Logger;
import app.model.City;
import app.model.Route;
import app.model.Stop;

import java.util.ArrayList;

public class FavoritesDbHelper extends SQLiteOpenHelper {

    public FavoritesDbHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on existing databases,
        // while a fresh install runs onCreate instead.
        super(context, "Favorites",  null, 13);
    }

    /**
     * @return Избранные маршруты для заданного города.
     */
    public ArrayList<Route> getFavoriteRoutes(City city) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Selects every column of the rows whose city equals city.toString(), so that text must
        // match what it was when the rows were inserted.
        Cursor c = db.query("FavoritesRoutes",  null,
                "city=?",
                new String[] {city.toString()},
                null, null, null);

        try {
            ArrayList<Route> arrayList;
            if (c != null) {
                arrayList= new ArrayList<>(c.getCount());
                // moveToFirst is false for an empty result, so the loop is skipped and an empty
                // list is returned.
                if (c.moveToFirst()) {
                    do {
                        java.lang.String name = c.getString(c.getColumnIndex("name"));
                        java.lang.String type = c.getString(c.getColumnIndex("type"));
                        Route route = new Route(name, type);
                        arrayList.add(route);
                    } while (c.moveToNext());
                }
                return arrayList;
            }
            else
                return new ArrayList<>();
        }
        finally {
            // The list is fully built before this runs, so closing the database and cursor does
            // not affect the returned routes.
            db.close();
            if (c != null)
                c.close();
        }
    }

    public void insertRoute(City city, Route route) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", route.getName());
        contentValues.put("type", route.getType());
        contentValues.put("city", city.toString());

        // Any exception while opening the database or inserting is logged and not rethrown, so
        // this method returns normally either way.
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            Logger.d("getFavoriteRoutes db version: " + db.getVersion());
            db.insert("FavoritesRoutes", null, contentValues);
            Logger.d("DBHelper.insertRoute: " + route);
        } catch (Exception exception) {
            Logger.d("insertRoute ERROR: " + exception);
        }
    }

    public void insertStop(City city, Stop stop) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", stop.getName());
        // id is the primary key of FavoritesStops. Inserting a stop that is already saved makes
        // insert return -1 instead of throwing, and the earlier row stays.
        contentValues.put("id", stop.getId());
        contentValues.put("lat", stop.getLocation().latitude);
        contentValues.put("lng", stop.getLocation().longitude);
        contentValues.put("city", city.toString());

        // Unlike insertRoute, exceptions here propagate to the caller once the database is closed.
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            db.insert("FavoritesStops", null, contentValues);
            Logger.d("DBHelper.insertStop: " + stop);
        }
    }

    public void deleteRoute(City city, Route route) {
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // Rows are matched on name, type and city, as insertRoute stores them.
            int count = db.delete("FavoritesRoutes",
                    "name = ? AND type = ? AND city = ?",
                    new String[]{route.getName(), route.getType(), city.toString()});
            Logger.d("DBHelper.deleteRoute: " + route.getName() + " count: " + count);
        }
    }

    public void deleteStop(Stop stop) {
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // Matching on id alone removes a stop with this id whatever city it was saved under.
            int count = db.delete("FavoritesStops",
                    "id = ?",
                    new String[]{stop.getId()});
            Logger.d("DBHelper.deleteRoute: " + stop.getId() + " count: " + count);
        }
    }

    /**
     * @return Избранные остановки для заданного города.
     */
    public ArrayList<Stop> getFavoriteStops(City city) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.query("FavoritesStops",  null,
                "city=?",
                new String[] {city.toString()},
                null, null, null);

        try {
            if (c != null) {
                ArrayList<Stop> arrayList = new ArrayList<>(c.getCount());
                if (c.moveToFirst()) {
                    do {
                        java.lang.String id = c.getString(c.getColumnIndex("id"));
                        java.lang.String name = c.getString(c.getColumnIndex("name"));
                        Double lat = c.getDouble(c.getColumnIndex("lat"));
                        Double lng = c.getDouble(c.getColumnIndex("lng"));
                        Stop stop = new Stop(id, name, new LatLng(lat, lng));
                        arrayList.add(stop);
                    } while (c.moveToNext());
                }
                return arrayList;
            }
            else
                return new ArrayList<>();
        }
        finally {
            db.close();
            if (c != null)
                c.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.d("onCreate db version: " + db.getVersion());
        // Route ids are integers assigned by the database. Stop ids are the stop's own text id,
        // supplied on insert.
        db.execSQL("CREATE TABLE FavoritesRoutes (id   INTEGER primary key autoincrement, name TEXT NOT NULL," +
                "type TEXT NOT NULL," +
                "city TEXT NOT NULL);");
        db.execSQL("CREATE TABLE FavoritesStops (id TEXT primary key," +
                "name TEXT NOT NULL," +
                "lat DOUBLE NOT NULL," +
                "lng DOUBLE NOT NULL," +
                "city TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d("DBHelper.onUpgrade");
        // Whatever the versions involved, only FavoritesRoutes is rebuilt, and FavoritesStops is
        // left as it is.
        if (oldVersion < newVersion) {
            try {
                // Create, copy, drop and rename run in one transaction. If any statement throws,
                // endTransaction rolls back without setTransactionSuccessful, the old table
                // survives and the exception still propagates.
                db.beginTransaction();

                final String temporaryTable = "T";

                final String createTemporaryTableSQL =
                        "CREATE TABLE " + temporaryTable +
                        " (id   INTEGER primary key autoincrement," +
                        " name TEXT NOT NULL," +
                        " type TEXT NOT NULL," +
                        " city TEXT NOT NULL );";
                // INSERT without a column list maps values by position, so this needs the old
                // FavoritesRoutes to have exactly the columns id, name, type and city in that
                // order.
                final String copyDataToTemporaryTableSQL =
                        String.format("INSERT INTO %s SELECT * FROM %s;", temporaryTable, "FavoritesRoutes");
                final String dropTableSQL =
                        String.format("DROP TABLE %s;",
                                "FavoritesRoutes");
                // The old table is dropped first because renaming T to a name still in use would
                // fail.
                final String renameTableSQL = String.format("ALTER TABLE %s RENAME TO %s;",
                        temporaryTable, "FavoritesRoutes" );

                db.execSQL(createTemporaryTableSQL);
                db.execSQL(copyDataToTemporaryTableSQL);
                db.execSQL(dropTableSQL);
                db.execSQL(renameTableSQL);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

}
