package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Google Play services' device location (no Google Play services or device here): there is no fix. */
public class FusedLocationProviderClient {
    FusedLocationProviderClient() {
    }

    /** A task that has completed with no location. */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(null);
    }
}
