/*
 * Both methods start a load on the given ad view with a fresh, default AdRequest.
 */
package legacy.transit.app.core;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests the ads of the drawer activity: the banner and the interstitial.
 */
public class AdUtils {

    public static void loadAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAd(InterstitialAd interstitialAd) {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
