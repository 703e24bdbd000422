/*
 * Holds the database handle shared by repository subclasses, rejects a null database at
 * construction and exposes it to subclasses only through getDatabase().
 */
package com.welnevo.go2bus.repository;

import com.welnevo.go2bus.database.GoToBusDatabase;

import kotlin.jvm.internal.Intrinsics;

public abstract class Repositories {
    private final GoToBusDatabase database;

    protected final GoToBusDatabase getDatabase() {
        return this.database;
    }

    public Repositories(GoToBusDatabase mGoToBusDatabase) {

        Intrinsics.checkParameterIsNotNull(mGoToBusDatabase, "mGoToBusDatabase");
        this.database = mGoToBusDatabase;
    }
}
