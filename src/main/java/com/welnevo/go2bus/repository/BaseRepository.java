package com.welnevo.go2bus.repository;

import com.welnevo.go2bus.database.GoToBusDatabase;

import l.i0.d.k_2;

public abstract class BaseRepository {
    private final GoToBusDatabase database;

    protected final GoToBusDatabase getDatabase() {
        return this.database;
    }

    /**
     * The database is fixed at construction; subclasses reach it only through getDatabase().
     */
    public BaseRepository(GoToBusDatabase mGoToBusDatabase) {

        k_2.b(mGoToBusDatabase, "mGoToBusDatabase");
        this.database = mGoToBusDatabase;
    }
}
