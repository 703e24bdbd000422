package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for a Google Maps marker image (no Google Play services here): it holds the bitmap. Test hook: getBitmap. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Test hook: the image. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
