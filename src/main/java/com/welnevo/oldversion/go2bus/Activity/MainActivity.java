/*
 * Hosts the main screen: a navigation drawer whose items swap a single content fragment, a banner
 * and an interstitial ad, and a subscription check that decides whether ads appear. Fragment
 * changes go through showFragment, addFragmentToStack and popFragment, which keep the fragments
 * list in step with the fragment manager so ad-state changes and back handling can reach the
 * listed fragments. onCreate must create the banner, the fragments list and navigationView before
 * billing starts, because billing callbacks call hideAds or showAds, which use all three. A stored
 * city is required before any drawer item acts, and a non-cancelable user-agreement dialog appears
 * until the agreement is accepted.
 */
package com.welnevo.oldversion.go2bus.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import legacy.transit.app.core.AdUtils;
import com.welnevo.go2bus.R;
import app.map.icon.StringIds;
import app.map.icon.ViewIds;
import app.contracts.Placeholder;
import app.agreement.AboutFragment;
import app.agreement.CitySelectFragment;
import app.agreement.FaqFragment;
import app.agreement.FavoritesFragment;
import app.agreement.RouteMapFragment;
import app.agreement.RoutesFragment;
import app.agreement.SubscriptionDialogFragment;
import app.agreement.UserAgreementFragment;
import app.logging.Logger;
import app.model.City;
import app.network.ApiUrls;
import app.storage.CityPreferences;
import app.storage.RouteApi;

import java.util.LinkedList;

public class MainActivity extends AppCompatActivity implements 
        NavigationView.OnNavigationItemSelectedListener, Placeholder,
        UserAgreementFragment.AgreementListener, CitySelectFragment.CitySelectListener {

    /**
     * Banner built in initAds and added to the drawer's ad container in onCreate; hideAds hides it
     * and showAds loads it.
     */
    private AdView adView;
    /**
     * Fragments this activity has put in the content frame, in order; getCurrentFragment reads the
     * last entry and the ad listener forwards state changes to each element.
     */
    private LinkedList<Fragment> fragments;
    /**
     * Set by a first back press on the root screen and cleared 5 seconds later; while it is set,
     * the next back press goes to the default back handling.
     */
    private boolean backPressedOnce = false;
    /**
     * Built once by initBilling and also handed to the subscription dialog opened from the drawer.
     */
    private BillingClient billingClient;
    private InterstitialAd interstitialAd;
    private NavigationView navigationView;

    FirebaseAnalytics analytics;

    /**
     * Adds the fragment on top of the current one and records a back stack entry, so system back
     * removes it; onBackPressed trims the list to match through popFragment.
     */
    public void addFragmentToStack(Fragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(ViewIds.contentMain_frame_main, newFragment);
        fragments.add(newFragment);
        transaction.commit();
    }

    /**
     * Empties the back stack and the list first, then replaces the frame content, so the new
     * fragment becomes the list's only entry.
     */
    public void showFragment(Fragment newFragment) {
        clearFragmentStack();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.contentMain_frame_main, newFragment);
        fragments.add(newFragment);
        Logger.d("onFragmentChange -> mFragment.size: " + fragments.size());
        transaction.commit();
    }

    public void clearFragmentStack() {
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); ++i) {
            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(i);
            getSupportFragmentManager().popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragments.clear();
        // popBackStack only queues the pops; running them here means the replace that follows
        // starts from an empty back stack.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * An empty list makes LinkedList.getLast throw NoSuchElementException; showFragment in
     * onCreate puts one entry in before any back press arrives.
     */
    public Fragment getCurrentFragment(){
        return fragments.getLast();
    }

    /**
     * Keeps at least one entry, so the root fragment placed by showFragment is never removed here
     * and getCurrentFragment still has a result.
     */
    public void popFragment(){
        if (fragments.size() == 1)
            return;

        fragments.removeLast();
    }

//region listeners
    private AdsStateListener adsListener = new AdsStateListener() {
        @Override
        public void hideAds() {
            // Sets RouteMapFragment.adsShown false, hides the banner, forwards to each listed
            // fragment that implements AdsStateListener, then hides the drawer's disable-ads item.
            RouteMapFragment.adsShown = false;
            adView.setVisibility(View.GONE);
            for (Fragment fragment : fragments) {
                if (fragment instanceof AdsStateListener) {
                    ((AdsStateListener) fragment).hideAds();
                }
            }
            navigationView.getMenu().findItem(ViewIds.drawer_mi_disable_ads).setVisible(false);
        }

        @Override
        public void showAds() {
            // Sets the shared flag, starts both ad loads, and forwards to each listed fragment
            // that implements AdsStateListener.
            RouteMapFragment.adsShown = true;
            AdUtils.loadAd(adView);
            AdUtils.loadInterstitialAd(interstitialAd);
            for (Fragment fragment : fragments) {
                if (fragment instanceof AdsStateListener) {
                    ((AdsStateListener) fragment).showAds();
                }
            }

            // Only the menu update is posted to the UI thread; the ad loads and fragment calls
            // above run on whichever thread called showAds.
            runOnUiThread(() -> navigationView.getMenu().findItem(ViewIds.drawer_mi_disable_ads).setVisible(true));
        }
    };

    /**
     * Hides ads once an acknowledgement returns response code 0; any other code leaves the ad
     * state as it was.
     */
    private AcknowledgePurchaseResponseListener purchaseListener = (billingResult) -> {
        if (billingResult.getResponseCode() == 0) {
            adsListener.hideAds();
        }
    };
//endregion

//region api
    public static void updateActionMenuItems(Menu menu, boolean done, boolean cancel, boolean goMap) {
        // Each flag sets the visibility of its matching item; the menu must contain all three ids,
        // because findItem returns null for an id it lacks.
        menu.findItem(ViewIds.actionMenu_mi_cancel).setVisible(cancel);
        menu.findItem(ViewIds.actionMenu_mi_done).setVisible(done);
        menu.findItem(ViewIds.actionMenu_mi_goMap).setVisible(goMap);
    }
//endregion

    //region private

    private void handlePurchase(Purchase purchase) {
        // Purchases in any state other than 1 leave the ad state unchanged.
        if (purchase.getPurchaseState() == 1) {
            // An unacknowledged purchase is acknowledged first and ads hide only when
            // purchaseListener sees that succeed; an already acknowledged one hides ads at once.
            if (!purchase.isAcknowledged()) {
                // Acknowledge the purchase if it hasn't already been acknowledged.
                AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
                AcknowledgePurchaseParams params = paramsBuilder.setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(params, purchaseListener);
            } else {
                adsListener.hideAds();
            }
        }
    }

    /**
     * Builds both ad views without loading them; loading starts in showAds, after billing finds no
     * subscription or loses its connection.
     */
    private void initAds() {
        adView = new AdView(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(params);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The interstitial is shown as soon as a load finishes, so each successful load started by
        // showAds ends in a displayed ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    private void initBilling() {
        // The null check keeps one client per activity instance, so a second call neither rebuilds
        // nor reconnects it.
        if (billingClient == null) {
            BillingClient.Builder builder = BillingClient.newBuilder(this);
            builder.enablePendingPurchases();
            // Purchase updates are handled one by one only when the response code is 0 and the
            // list is present; any other result changes nothing.
            builder.setListener((billingResult, purchases) -> {
                if (billingResult.getResponseCode() == 0
                        && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else {
                    billingResult.getResponseCode();
                }
            });
            billingClient = builder.build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // After a setup with code 0, existing subscriptions are queried: each returned
                    // purchase goes through handlePurchase, while a failed query or an empty list
                    // shows ads; a setup with another code does neither.
                    if (billingResult.getResponseCode() == 0) {
                        Purchase.PurchasesResult purchasesResult =
                                billingClient.queryPurchases("subs");
                        if(purchasesResult.getResponseCode() == 0
                                && purchasesResult.getPurchasesList() != null && purchasesResult.getPurchasesList().size() > 0) {
                            for (Purchase purchase : purchasesResult.getPurchasesList()) {
                                handlePurchase(purchase);
                            }
                        } else {
                            adsListener.showAds();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // A lost connection is treated like having no subscription, so ads are shown.
                    adsListener.showAds();
                }
            });
        }
    }
    //endregion

    //region override
    @Override
    public void onCitySelected(City city) {
        // The city is persisted and RouteApi.transportTypes reset before the new map fragment is
        // created.
        CityPreferences.saveCurrentCity(MainActivity.this);
        RouteApi.transportTypes = null;
        // showFragment clears the stack, so the map becomes the only fragment.
        showFragment(RouteMapFragment.newInstance());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        Fragment fragment = null;
        int id = item.getItemId();

        // Every drawer item is refused with a toast until a city is selected; returning false
        // leaves the item unselected and the drawer open, since the close below is skipped.
        if (CityPreferences.currentCity == null) {
            Toast.makeText(this, getString(StringIds.error_city_not_select), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (id == ViewIds.drawer_mi_favorite) {
            fragment = FavoritesFragment.newInstance();
            analytics.logEvent("go2bus_click_favorites_from_menu", null);
        } else if (id == ViewIds.drawer_mi_map) {
            fragment = RouteMapFragment.newInstance();
            analytics.logEvent("go2bus_click_map_from_menu", null);
        } else if (id == ViewIds.drawer_mi_selectCity) {
            fragment = CitySelectFragment.newInstance();
            analytics.logEvent("go2bus_click_select_city_from_menu", null);
        } else if (id == ViewIds.drawer_mi_routes) {
            fragment = RoutesFragment.newInstance();
            analytics.logEvent("go2bus_click_routes_from_menu", null);
        } else if (id == ViewIds.drawer_mi_faq) {
            fragment = FaqFragment.newInstance();
        } else if (id == ViewIds.drawer_mi_new_version) {
            // The new-version item opens a confirmation dialog instead of a fragment; OK only
            // stores the old-version flag as false and Cancel dismisses.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(StringIds.need_reboot);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                CityPreferences.setOldVersion(MainActivity.this, false);
            });
            builder.setNegativeButton(android.R.string.cancel,  (dialog, which) -> dialog.dismiss());
            builder.setTitle(StringIds.return_new_version);
            AlertDialog alert = builder.create();
            alert.show();
        } else if (id == ViewIds.drawer_mi_about) {
            fragment = AboutFragment.newInstance();
            analytics.logEvent("go2bus_click_about_menu", null);
        } else if (id == ViewIds.drawer_mi_disable_ads) {
            // Opens the subscription dialog with the shared billing client, which initBilling has
            // built by the end of onCreate.
            SubscriptionDialogFragment
                    .newInstance(billingClient)
                    .show(getSupportFragmentManager(), "");
        }

        // Dialog items leave fragment null, so the current content stays as it is.
        if (fragment != null) {
            showFragment(fragment);
        }

        // Reached for every item once a city exists, so the drawer closes for dialog items as
        // well.
        DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    @Override
    public void onAgreed() {
        CityPreferences.acceptUserAgreement(this);
    }

    @Override
    public void onCancelled() {
        finish();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
        Fragment currentFragment = getCurrentFragment();

        // An open drawer takes priority: the press only closes it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!backPressedOnce && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (currentFragment != null && currentFragment instanceof BackNavigable )
                if (!((BackNavigable)currentFragment).canGoBack()) return;

            this.backPressedOnce = true;
            Toast.makeText(this, StringIds.exit_double_click, Toast.LENGTH_SHORT).show();

            // After 5000 ms the flag resets, so a press after that asks again instead of exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 5000);
        } else {
            // Trims the list before the default handling pops the back stack or, when the stack is
            // empty, finishes the activity.
            popFragment();
            super.onBackPressed();
        }
    }

    /**
     * Inflates a new custom action_bar view on every call and shows only it, since
     * DISPLAY_SHOW_CUSTOM replaces the other display options; with no action bar nothing happens.
     */
    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mCustomView = inflator.inflate(R.layout.action_bar, null);

            TextView mTitle = mCustomView.findViewById(ViewIds.actionBar_title);
            mTitle.setText(title);

            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(mCustomView);
        }
    }

    public void setActionBarTitleRes(int id) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mCustomView = inflator.inflate(R.layout.action_bar, null);

            TextView mTitle = mCustomView.findViewById(ViewIds.actionBar_title);
            // Same flow as setActionBarTitle except that the text comes from a string resource;
            // getString throws Resources.NotFoundException for an unknown id.
            mTitle.setText(getString(id));

            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(mCustomView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Ads are initialised and the banner built before the container lookup below adds the
        // banner to the layout.
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        initAds();

        // способ взять текущюю локаль
        String local = getResources().getConfiguration().locale.toString();
        // Only the exact locale ru_RU selects Russian; for example ru_RU gives "ru-RU", while
        // de_DE or ru_BY give "en-US".
        ApiUrls.language = local.equals("ru_RU") ? "ru-RU" : "en-US";

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                StringIds.navigation_drawer_open, StringIds.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        FrameLayout adsContainer = findViewById(ViewIds.drawer_adView_container);
        adsContainer.addView(adView);

        ((NavigationView) findViewById(ViewIds.nav_view)).setNavigationItemSelectedListener(this);

        // The list and navigationView must exist before showFragment runs and before billing
        // callbacks reach the ad listener, which uses both.
        fragments = new LinkedList<>();
        navigationView = findViewById(ViewIds.nav_view);
        // With no stored city the screen starts at city selection; otherwise the route map opens.
        showFragment(CityPreferences.getCurrentCity(this) == null? CitySelectFragment.newInstance() : RouteMapFragment.newInstance());

        // The dialog cannot be dismissed by back or outside taps; this activity implements its
        // listener, where onAgreed stores acceptance and onCancelled finishes the activity.
        if (!CityPreferences.hasUserAgreement(this)){
            DialogFragment dialog = UserAgreementFragment.newInstance();
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), null);
        }

        // Set before any drawer click can reach the analytics.logEvent calls in
        // onNavigationItemSelected.
        analytics = FirebaseAnalytics.getInstance(this);

        // Billing starts last, once the banner, the list and the drawer menu that its callbacks
        // reach through the ad listener exist.
        initBilling();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the banner together with the activity; onResume resumes it, and both skip it
        // while it is null.
        if (adView != null) {
            adView.pause();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }
//endregion

    // interfaces
    public interface AdsStateListener {
        /**
         * hideAds and showAds reach every fragment in the fragments list that implements this
         * interface.
         */
        void hideAds();

        void showAds();
    }

    public interface BackNavigable {
        /**
         * Returning false consumes a back press on the root screen; true lets the exit prompt go
         * ahead.
         */
        boolean canGoBack();
    }
}
