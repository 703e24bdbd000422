package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for the Google Maps marker image factory (no Google Play services here). */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // This works before any map exists, while the library fails until Maps is initialized.
        return new BitmapDescriptor(image);
    }
}
