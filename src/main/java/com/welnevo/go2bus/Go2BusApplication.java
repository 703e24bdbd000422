package com.welnevo.go2bus;

import androidx.multidex.MultiDexApplication;

import com.welnevo.go2bus.database.GoToBusDatabase;
import com.welnevo.go2bus.repository.Go2busRepo;

public class Go2BusApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // The repositories read the database from the first view model on.
        Go2busRepo.INSTANCE.initCityDataBase(GoToBusDatabase.create(this));
    }
}
