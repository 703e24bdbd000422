/*
 * onCreate either hands off to the old UI and finishes, or sets up the new one in this order: the
 * billing manager goes to Go2busRepo, the splash plays, the NavHost and bottom navigation are
 * added, then the navigator and graph are set, the network is watched and the settings tab is
 * observed. Back goes first to the NavHost's current screen when that screen is Backable.
 * onDestroy removes the network callback that onCreate registered.
 */
package com.welnevo.go2bus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.airbnb.lottie.LottieCompositionFactory;
import com.welnevo.go2bus.data.City;
import com.welnevo.go2bus.navigation.OverlayFragmentNavigator;
import com.welnevo.go2bus.repository.Go2busRepo;
import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationFragment;
import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationTab;
import com.welnevo.go2bus.ui.bottomnavigation.BottomNavigationViewModel;
import com.welnevo.go2bus.ui.screensaver.SplashScreenFragment;
import com.welnevo.go2bus.ui.settings.SettingsViewModel;

import java.util.List;

import app.storage.CityPreferences;

/**
 * The launcher: opens the old UI when it is the saved choice; else hosts the new UI in the
 * main_activity layout: its screens in a NavHost, with the bottom navigation under them.
 */
public class MainActivity extends AppCompatActivity {
    private NavHostFragment navHostFragment;
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves navHostFragment and networkCallback null, and
        // onBackPressed and onDestroy check for that.
        if (CityPreferences.isOldVersion(this)) {
            Go2busExtensionsKt.chooseVersion(this, true);
            finish();
            return;
        }
        Go2busRepo.INSTANCE.initBillingManager(new BillingManager(this));
        DataBindingUtil.setContentView(this, R.layout.main_activity);
        // Only on a fresh start: after recreation the fragment manager restores the fragments it
        // already added, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            // The splash is shown from the load listener, so it appears only once the raw
            // animation is parsed, possibly after the NavHost has been added.
            LottieCompositionFactory.fromRawRes(this, R.raw.splash).addListener(composition -> {
                SplashScreenFragment splash = new SplashScreenFragment();
                splash.setLottieAnimation(composition);
                splash.show(getSupportFragmentManager(), null);
            });
            navHostFragment = new NavHostFragment();
            // commitNow runs the transaction at once, so the NavHost has its NavController before
            // getNavController is called below. The primary navigation fragment set here is what
            // the else branch reads back after recreation.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mainActivity_container, navHostFragment)
                    .setPrimaryNavigationFragment(navHostFragment)
                    .add(R.id.container, new BottomNavigationFragment())
                    .commitNow();
            // Its observer fires only once the activity is started, and by then the graph below
            // has been set.
            chooseCityIfNone();
        } else {
            navHostFragment = (NavHostFragment) getSupportFragmentManager().getPrimaryNavigationFragment();
        }
        // the screens opened over the map leave its view in place (overlay_fragment in the graph)
        NavController navigation = navHostFragment.getNavController();
        // It is registered before setGraph so that the graph's overlay destinations can be
        // inflated; it adds its screens to the same container as the NavHost.
        navigation.getNavigatorProvider().addNavigator(
                new OverlayFragmentNavigator(getSupportFragmentManager(), R.id.mainActivity_container));
        navigation.setGraph(R.navigation.main_navigation);
        watchNetwork();
        ViewModelProviders.of(this).get(BottomNavigationViewModel.class).getTab().observe(this, tab -> {
            if (tab == BottomNavigationTab.SETTINGS) {
                navHostFragment.getNavController().navigate(R.id.settingsFragment);
            }
        });
    }

    /** With no current city the city choice opens over the map. */
    private void chooseCityIfNone() {
        LiveData<List<City>> cities = ViewModelProviders.of(this).get(SettingsViewModel.class).getCities();
        cities.observe(this, new Observer<List<City>>() {
            @Override
            public void onChanged(List<City> list) {
                // The observer is removed on the first list, so the check runs once per creation
                // even if the cities change later.
                cities.removeObserver(this);
                // An empty list has no current city, so it also opens the city choice.
                for (City city : list) {
                    if (city.getCurrent()) {
                        return;
                    }
                }
                navHostFragment.getNavController().navigate(R.id.action_global_selectCityFragment);
            }
        });
    }

    /** The repository hears whether the network is there: now, and on each change. */
    private void watchNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Seeds the state from the active network before any callback arrives; with no active
        // network it is false.
        Go2busRepo.INSTANCE.setNetworkState(network != null && network.isConnected());
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Go2busRepo.INSTANCE.setNetworkState(true);
            }

            @Override
            public void onLost(Network network) {
                Go2busRepo.INSTANCE.setNetworkState(false);
            }
        };
        // Follows the system's default network; this call needs API 24.
        manager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onDestroy() {
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
        super.onDestroy();
    }

    /** The map, while shown, handles back first when it can (it closes its sheets and selection). */
    @Override
    public void onBackPressed() {
        // A hidden NavHost means an overlay screen covers the map, so the map is not asked.
        Fragment shown = navHostFragment == null || navHostFragment.isHidden() ? null
                : navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        // The default handling, which pops the back stack or finishes, runs only when the screen
        // did not use the press.
        if (shown instanceof Backable && ((Backable) shown).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
