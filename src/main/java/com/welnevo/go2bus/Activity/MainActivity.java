/*
 * Runs the app's single screen: a navigation drawer, one content frame whose fragments are tracked
 * in a list alongside the FragmentManager back stack, and ads that are switched on or off by
 * subscription state. onCreate sets up the banner and interstitial, the toolbar and drawer, and
 * the first screen, chosen by whether a city is stored. It then shows the agreement dialog if it
 * has not been accepted, and connects billing last. Billing results pass through processPurchase
 * or straight to adsListener, which updates a static flag, the banner, tracked fragments that
 * implement AdsStateListener and the drawer's disable-ads item. Drawer choices replace the whole
 * stack; addFragment pushes onto it.
 */
package com.welnevo.go2bus.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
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
import com.android.billingclient.api.PurchasesUpdatedListener;
import legacy.transit.app.core.AdUtils;
import com.welnevo.go2bus.R;
import app.agreement.AboutFragment;
import app.agreement.SubscriptionDialogFragment;
import app.agreement.FaqFragment;
import app.agreement.FavoritesFragment;
import app.agreement.UserAgreementFragment;
import app.agreement.RouteMapFragment;
import app.agreement.RoutesFragment;
import app.agreement.CitySelectFragment;
import app.model.City;
import app.logging.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        UserAgreementFragment.AgreementListener,
        CitySelectFragment.CitySelectListener {

    /**
     * Created in onCreate and used only to log drawer clicks in onNavigationItemSelected.
     */
    FirebaseAnalytics analytics;

    /**
     * Checks run in a fixed order: close an open drawer, then finish a pending exit or pop the
     * back stack, then ask the top fragment, and only then show the exit hint.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        Fragment f = getCurrentFragment();
        if(drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        // A second press inside the 5 second window, or a nonzero getSupportFragmentManager().getBackStackEntryCount(), drops the tracked top
        // fragment and hands over to the default back handling.
        if (exitClickPending || getSupportFragmentManager().getBackStackEntryCount() != 0) {
            popFragment();
            super.onBackPressed();
            return;
        }
        // A true result falls through to the hint below, so the fragment lets the exit sequence
        // start.
        if (f != null && f instanceof BackPressInterceptor) {
            if (!((BackPressInterceptor) f).shouldInterceptBack()) {
                return;
            }
        }
        // The flag stays set for 5000 ms. A press within that window takes the branch above, where
        // super.onBackPressed with an empty back stack closes the activity.
        exitClickPending = true;
        Toast.makeText(this, R.string.exit_double_click, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitClickPending = false;
            }
        }, 5000);
    }

    /**
     * Holds every fragment put into the content frame, oldest first; the last element is treated
     * as the current screen. It also decides which fragments hear ads changes.
     */
    private LinkedList<Fragment> fragmentStack;

    private NavigationView navigationView;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private boolean exitClickPending = false;


    /**
     * Asked only when the drawer is closed, no exit is pending and the back stack is empty.
     */
    public interface BackPressInterceptor {
        boolean shouldInterceptBack(); // false — нажатие «назад» поглощается без подсказки о выходе.
    }

    /**
     * Implemented by adsListener and, optionally, by fragments; adsListener forwards each call to
     * every tracked fragment that implements it.
     */
    public interface AdsStateListener {
        void onAdsDisabled();
        void onAdsEnabled();
    }


    /**
     * Only builds the ad objects; nothing is requested until onAdsEnabled hands them to AdUtils.
     */
    private void setupAds() {
        adView = new AdView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(lp);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing on load means each completed interstitial load is displayed at once,
                // with no other trigger.
                interstitialAd.show();
            }
        });
    }

    private BillingClient billingClient;

    /**
     * The null check keeps one client per activity. enablePendingPurchases is set because the
     * library's builder requires it before build.
     */
    private void initBilling() {
        if (billingClient == null) {
            BillingClient.Builder builder = BillingClient.newBuilder(this);
            builder.enablePendingPurchases();
            builder.setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                    // Each purchase is processed only when result.getResponseCode() is 0 and the list is
                    // non-null. Any other outcome is ignored, so the ad state stays as it was.
                    if (result.getResponseCode() == 0
                            && purchases != null) {

                        for (Purchase purchase : purchases) {
                            processPurchase(purchase);
                        }
                    } else {
                        result.getResponseCode();
                    }
                }
            });
            billingClient = builder.build();

            // The connection is asynchronous. A nonzero setup code calls neither ads method, so no
            // ad is loaded by that path.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if (result.getResponseCode() == 0) {
                        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("subs");
                        // A failed query or an empty subscription list counts as no subscription
                        // and turns ads on.
                        if (purchasesResult.getResponseCode() == 0
                                && purchasesResult.getPurchasesList() != null && purchasesResult.getPurchasesList().size() > 0) {
                            for (Purchase purchase : purchasesResult.getPurchasesList()) {
                                processPurchase(purchase);
                            }
                        } else {
                            adsListener.onAdsEnabled();
                        }
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    // A lost connection is treated like having no subscription.
                    adsListener.onAdsEnabled();
                }
            });
        }
    }

    /**
     * Ads turn off only after an acknowledgement succeeds; a failed acknowledgement leaves the
     * current ad state unchanged.
     */
    private AcknowledgePurchaseResponseListener purchaseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult result) {
            if (result.getResponseCode() == 0) {
                adsListener.onAdsDisabled();
            }
        }
    };


    /**
     * Initialised with the activity but touches adView, navigationView and fragmentStack, which
     * are set in onCreate. That is why initBilling is called at the end of onCreate.
     */
    private AdsStateListener adsListener = new AdsStateListener() {
        @Override
        public void onAdsDisabled() {
            // The field is static, so the value outlives this activity instance and is readable
            // without a reference to it.
            RouteMapFragment.adsShown = false;
            adView.setVisibility(View.GONE);
            for (Fragment f : fragmentStack) {
                if (f instanceof AdsStateListener) {
                    ((AdsStateListener) f).onAdsDisabled();
                }
            }
            navigationView.getMenu().findItem(R.id.drawer_mi_disable_ads).setVisible(false);
        }

        @Override
        public void onAdsEnabled() {
            RouteMapFragment.adsShown = true;
            AdUtils.loadAd(adView);
            AdUtils.loadInterstitialAd(interstitialAd);

            for (Fragment f : fragmentStack) {
                if (f instanceof AdsStateListener) {
                    ((AdsStateListener) f).onAdsEnabled();
                }
            }
            // Only this menu change is posted to the UI thread; the lines above run on whatever
            // thread called the method.
            runOnUiThread(() -> {
                navigationView.getMenu().findItem(R.id.drawer_mi_disable_ads).setVisible(true);
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        setupAds();

        // Only the exact locale "ru_RU" gives "ru-RU"; "ru" alone or "ru_UA" falls to "en-US".
        app.network.ApiUrls.language = getResources().getConfiguration().locale.toString().equals("ru_RU")
                ? "ru-RU"
                : "en-US";
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        FrameLayout drawer_adView_container = (FrameLayout) findViewById(R.id.drawer_adView_container);
        // The banner lives inside the drawer, in this container.
        drawer_adView_container.addView(adView);


        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // Must exist before replaceFragment below, which clears it and appends to it.
        fragmentStack = new LinkedList<>();
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // With no stored city the user must pick one before the map is shown.
        if(app.storage.CityPreferences.getCurrentCity(this) == null) {
            replaceFragment(CitySelectFragment.newInstance());
        } else {
            replaceFragment(RouteMapFragment.newInstance());
        }
        // This dialog keeps appearing on each launch until onAgreed marks it as shown.
        if(!app.storage.CityPreferences.hasUserAgreement(this)) {
            DialogFragment info_dialog = UserAgreementFragment.newInstance();
            info_dialog.setCancelable(false);
            info_dialog.show(getSupportFragmentManager(), null);
        }



        analytics = FirebaseAnalytics.getInstance(this);

        // Billing starts last so that callbacks reaching adsListener find the views and fragment
        // list ready.
        initBilling();

    }


    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * popBackStack is queued, so the count does not change inside the loop. With 3 entries the
     * loop runs 3 times, and the first inclusive pop of entry 0 already removes all of them.
     * executePendingTransactions applies the pops before the caller's next transaction.
     */
    public void clearFragments() {
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(i);
            getSupportFragmentManager().popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentStack.clear();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * LinkedList.getLast throws when the list is empty. The list stays non-empty after onCreate
     * because replaceFragment adds after clearing and popFragment keeps one entry.
     */
    public Fragment getCurrentFragment() {
        return fragmentStack.getLast();
    }

    /**
     * Only updates the tracked list; the FragmentManager pop comes from super.onBackPressed in
     * onBackPressed.
     */
    public void popFragment() {
        if (fragmentStack.size() == 1) {
            return;
        }
        fragmentStack.removeLast();
    }

    /**
     * Not added to the back stack. For example, [map, detail] followed by replaceFragment(routes)
     * leaves [routes] with 0 back stack entries, so Back then goes to the exit hint.
     */
    public void replaceFragment(Fragment fragment) {
        clearFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentMain_frame_main, fragment);
        fragmentStack.add(fragment);
        Logger.d("onFragmentChange -> mFragment.size: " + fragmentStack.size());
        transaction.commit();
    }

    /**
     * add keeps the lower fragment in the frame, and addToBackStack lets Back remove this one
     * while onBackPressed drops it from the list.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.contentMain_frame_main, fragment);
        fragmentStack.add(fragment);
        transaction.commit();
    }



    /**
     * Inflates a fresh title view on every call. setDisplayOptions with only DISPLAY_SHOW_CUSTOM
     * clears the other display flags, so only the custom view shows.
     */
    public void setActionBarTitleRes(int titleId) {
        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.action_bar, null);
            ((TextView)v.findViewById(R.id.actionBar_title)).setText(getString(titleId));
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(v);
        }
    }



    @Override
    public void onAgreed() {
        // Persisting the flag stops the agreement dialog in onCreate on later launches.
        app.storage.CityPreferences.acceptUserAgreement(this);
    }

    private void processPurchase(Purchase purchase) {
        // Only purchases where getPurchaseState() is 1 are handled. Unacknowledged ones are acknowledged first,
        // and ads go off in the response callback. Acknowledged ones turn ads off immediately.
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseListener);
            } else {
                adsListener.onAdsDisabled();
            }

        }
    }






    /**
     * Each of the three ids must exist in the given menu; findItem returns null for a missing one.
     */
    public static void setMenuItemsVisible (Menu menu, boolean actionDone, boolean actionCancel , boolean actionGoMap) {
        menu.findItem(R.id.actionMenu_mi_cancel).setVisible(actionCancel);
        menu.findItem(R.id.actionMenu_mi_done).setVisible(actionDone);
        menu.findItem(R.id.actionMenu_mi_goMap).setVisible(actionGoMap);
    }





    /**
     * Same as setActionBarTitleRes but takes literal text instead of a string resource.
     */
    public void setActionBarTitle(String title) {
        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.action_bar, null);
            ((TextView)v.findViewById(R.id.actionBar_title)).setText(title);
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(v);
        }
    }

    // Setup NavigationView

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        Fragment fragment = null;

        // Reads the static currentCity field rather than calling getCurrentCity. Returning false
        // leaves the item unselected and the drawer open.
        if(app.storage.CityPreferences.currentCity == null) {
            Toast.makeText(this, getString(R.string.error_city_not_select), Toast.LENGTH_SHORT).show();
            return false;
        }

        switch (id) {

            case R.id.drawer_mi_map:
                fragment = RouteMapFragment.newInstance();
                analytics.logEvent("go2bus_click_map_from_menu", null);
                break;
            case R.id.drawer_mi_routes:
                fragment = RoutesFragment.newInstance();
                analytics.logEvent("go2bus_click_routes_from_menu", null);
                break;
            case R.id.drawer_mi_favorite:
                fragment = FavoritesFragment.newInstance();
                analytics.logEvent("go2bus_click_favorites_from_menu", null);
                break;
            case R.id.drawer_mi_selectCity:
                fragment = CitySelectFragment.newInstance();
                analytics.logEvent("go2bus_click_select_city_from_menu", null);
                break;
            case R.id.drawer_mi_about:
                fragment = AboutFragment.newInstance();
                analytics.logEvent("go2bus_click_about_menu", null);
                break;
            case R.id.drawer_mi_faq:
                fragment = FaqFragment.newInstance();
                break;
            // Opens the subscription dialog with the shared billing client. fragment stays null,
            // so the current screen is kept.
            case R.id.drawer_mi_disable_ads:
                SubscriptionDialogFragment.newInstance(billingClient).show(getSupportFragmentManager(), "");
                break;
        }

        // fragment is null for the disable-ads item or an unmatched id, and the drawer still
        // closes.
        if(fragment != null) replaceFragment(fragment);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onCancelled() {
        // Closing the activity is the only response to this callback.
        finish();
    }


    @Override
    public void onCitySelected(City city) {
        app.storage.CityPreferences.saveCurrentCity(this);
        app.storage.RouteApi.transportTypes = null;
        replaceFragment(RouteMapFragment.newInstance());
    }

}
