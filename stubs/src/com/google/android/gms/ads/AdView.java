package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads banner view (no ad service here): a plain empty view that
 * layouts and code can hold; it shows nothing and never calls its listener.
 */
public final class AdView extends FrameLayout {
    private boolean loadRequested;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** No ad is ever served, so the listener is not called; the request is only noted. */
    public void loadAd(AdRequest request) {
        // Nothing checks that the size and unit id were set first, which the real view requires
        // before loading.
        loadRequested = true;
    }

    /** Test hook: whether the code asked this banner for an ad (ads switched on). */
    public boolean isLoadRequested() {
        return loadRequested;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
