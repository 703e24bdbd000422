package com.welnevo.go2bus;

import androidx.multidex.MultiDexApplication;

import com.welnevo.go2bus.database.GoToBusDatabase;
import com.welnevo.go2bus.repository.Go2busRepo;

public class Go2BusApplication extends MultiDexApplication {
    private static GoToBusDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // The repositories read the database from the first view model on. Go2busRepo is one per
        // process, so it is started once, with the first application object.
        if (database == null) {
            database = GoToBusDatabase.create(this);
            Go2busRepo.INSTANCE.initCityDataBase(database);
        }
    }
}
