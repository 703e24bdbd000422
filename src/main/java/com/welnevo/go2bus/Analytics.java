/*
 * A static-only wrapper: each event name and its parameter bundle go to the FirebaseAnalytics
 * instance for the given context.
 */
package com.welnevo.go2bus;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's analytics events.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(Context context, String name, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }
}
