package com.welnevo.go2bus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welnevo.go2bus.repository.Go2busRepo;
import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationFragment;

import app.storage.CityPreferences;

/**
 * The launcher: opens the old UI when it is the saved choice; else hosts the new UI in the
 * main_activity layout, with the bottom navigation under its screens.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CityPreferences.isOldVersion(this)) {
            Go2busExtensionsKt.chooseVersion(this, true);
            finish();
            return;
        }
        Go2busRepo.INSTANCE.initBillingManager(new BillingManager(this));
        setContentView(R.layout.main_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new BottomNavigationFragment())
                    .commitNow();
        }
    }
}
