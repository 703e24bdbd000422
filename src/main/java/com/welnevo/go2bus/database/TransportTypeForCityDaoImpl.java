/*
 * Stores and reads per-city transport type rows with a selection flag through Room. Two statement
 * adapters share one converter that turns the transport type into its stored string.
 * insertionAdapter adds rows and skips any whose key already exists, while updateAdapter rewrites
 * a row found by city id and type. insert tries an update and falls back to an insert inside one
 * transaction on a coroutine. insertAll does a blocking batch insert in its own transaction, and
 * observeAll returns LiveData of the current city's rows that re-queries when either joined table
 * changes.
 */
package com.welnevo.go2bus.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welnevo.go2bus.data.TransportType;
import com.welnevo.go2bus.data.TransportTypeConverter;
import com.welnevo.go2bus.data.TransportTypeForCity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TransportTypeForCityDaoImpl implements TransportTypeForCityDao {
    /**
     * Shared by both adapters and every query; each write below opens and ends its transaction on
     * it.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<TransportTypeForCity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<TransportTypeForCity> updateAdapter;

    /**
     * One converter instance serves both writing and reading, so a type written by the adapters is
     * turned back by the same instance's toTransportType in observeAll.
     */
    private final TransportTypeConverter converter = new TransportTypeConverter();

    public TransportTypeForCityDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TransportTypeForCity>(database) {
            @Override
            protected String createQuery() {
                // OR IGNORE makes an insert whose key already exists a no-op, so re-inserting an
                // existing pair leaves its stored isSelected unchanged.
                return "INSERT OR IGNORE INTO `TransportTypeForCity` (`cityId`,`transportType`,`isSelected`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TransportTypeForCity entity) {
                statement.bindLong(1, entity.getCityId());
                // A null converter result is written as SQL NULL rather than as a string.
                String tmp = converter.fromTransportType(entity.getTransportType());
                if (tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tmp);
                }
                // Selection is stored as the integer 1 or 0.
                final long tmp_1 = entity.isSelected() ? 1 : 0;
                statement.bindLong(3, tmp_1);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TransportTypeForCity>(database) {
            @Override
            protected String createQuery() {
                // Parameters 1 to 3 are the new values and 4 to 5 find the old row by city id and
                // type; OR REPLACE resolves a constraint conflict by removing the conflicting row.
                return "UPDATE OR REPLACE `TransportTypeForCity` SET `cityId` = ?,`transportType` = ?,`isSelected` = ? WHERE `cityId` = ? AND `transportType` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TransportTypeForCity entity) {
                statement.bindLong(1, entity.getCityId());
                String tmp = converter.fromTransportType(entity.getTransportType());
                if (tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, tmp);
                }
                final long tmp_1 = entity.isSelected() ? 1 : 0;
                statement.bindLong(3, tmp_1);
                // The WHERE clause reuses the entity's own key values, so an update can change
                // isSelected but never moves a row to another key.
                statement.bindLong(4, entity.getCityId());
                String tmp_2 = converter.fromTransportType(entity.getTransportType());
                if (tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, tmp_2);
                }
            }
        };
    }

    @Override
    public LiveData<List<TransportTypeForCity>> observeAll() {
        // The join keeps only rows whose city has isCurrent = 1, and DESC sorts by the stored type
        // string, not by any enum order.
        final String _sql = "SELECT ttc.* FROM city c, transporttypeforcity ttc WHERE c.id = ttc.cityId AND c.isCurrent = 1 ORDER BY ttc.transportType DESC";
        // No arguments are bound; the statement is kept until finalize releases it, because the
        // LiveData may run the query many times.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Listing both tables makes the LiveData re-run the query when the current city changes or
        // when any row of the type table changes; false means the query is not run inside a
        // transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"city",
                "transporttypeforcity"}, false, new Callable<List<TransportTypeForCity>>() {
            @Override
            public List<TransportTypeForCity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(TransportTypeForCityDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
                    final int _cursorIndexOfTransportType = CursorUtil.getColumnIndexOrThrow(_cursor, "transportType");
                    final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    // getCount sizes the list up front; an empty result yields an empty list,
                    // never null.
                    final List<TransportTypeForCity> _result = new ArrayList<TransportTypeForCity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TransportTypeForCity _item;
                        final int tmpCityId;
                        tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfTransportType);
                        final TransportType _tmpTransportType;
                        // A NULL column reaches toTransportType as null.
                        _tmpTransportType = converter.toTransportType(_tmp);
                        final boolean _tmpIsSelected;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
                        // Any non-zero value reads as selected, so values other than 0 and 1 also
                        // count as true.
                        _tmpIsSelected = _tmp_1 != 0;
                        _item = new TransportTypeForCity(tmpCityId, _tmpTransportType, _tmpIsSelected);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when getColumnIndexOrThrow throws
                    // on a missing column.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when this callable is collected, because each
                // re-query reuses it.
                _statement.release();
            }
        });
    }

    @Override
    public Object insert(final TransportTypeForCity transportTypeForCity,
                         Continuation<? super Unit> continuation) {
        // true runs the callable in a transaction on Room's coroutine path; the Continuation lets
        // a Kotlin suspend caller await Unit.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Update and insert share one transaction so no other write can land between the
                // missed update and the insert. Example: inserting (city 5, type T, selected)
                // while (5, T, unselected) exists updates 1 row to isSelected = 1 and skips the
                // insert.
                database.beginTransaction();
                try {
                    // A pair not stored yet matches no row of the update, so it is inserted.
                    if (updateAdapter.handle(transportTypeForCity) == 0) {
                        insertionAdapter.insert(transportTypeForCity);
                    }
                    // Without this mark endTransaction rolls back, so an exception from either
                    // adapter undoes both steps.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void insertAll(List<TransportTypeForCity> transportTypeForCities) {
        // Room throws here if this blocking call is made inside a transaction started by a
        // suspending call.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Because of OR IGNORE, pairs already stored keep their old selection and only new
            // pairs are added; an empty list commits an empty transaction.
            this.insertionAdapter.insert(transportTypeForCities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
