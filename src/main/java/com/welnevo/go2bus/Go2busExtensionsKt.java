/*
 * Static Android helpers that map transport types to colors, read colors and color lists on old
 * and new SDKs, render a view to a bitmap, drive a bottom sheet's state, restart into one of two
 * main activities and load a banner ad. The methods share no mutable state, and the only static
 * field is a precompiled regex.
 */
package com.welnevo.go2bus;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import com.welnevo.go2bus.data.TransportType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Regex;

/**
 * Kotlin-style extension helpers: each method takes its receiver as the first parameter, named
 * for its type: context, view or adView.
 */
public final class Go2busExtensionsKt {
    /**
     * Matches runs of one or more of the listed punctuation characters; in "12>,A" the run ">," is
     * one match, and "^" and "$" are literal inside the brackets.
     */
    @org.jetbrains.annotations.NotNull()
    private static final Regex ROUTE_NAME_REPLACE_PATTERN = new Regex("[><,.:;!@#$%^&*_+]+");
    
    /**
     * Each of the four transport types picks its own color resource; a null type makes the enum
     * switch throw NullPointerException.
     */
    public static final int getColorFromType(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    com.welnevo.go2bus.data.TransportType type) {
        Resources resources;
        int colorId;
        switch (type) {
            case BUS:
                resources = context.getResources();
                colorId = R.color.bus;
                break;
            case TAXI:
                resources = context.getResources();
                colorId = R.color.taxi;
                break;
            case TRAM:
                resources = context.getResources();
                colorId = R.color.tram;
                break;
            case TROLLEYBUS:
                resources = context.getResources();
                colorId = R.color.trolleybus;
                break;
            // Reached only by a TransportType constant beyond the four handled above.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return resources.getColor(colorId);
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final android.content.res.ColorStateList getColorListStateMultiSdk(@org.jetbrains.annotations.NotNull()
    android.content.Context context, int colorId) {
        ColorStateList colorStateList;
        // From API 23 the Context overload resolves the color list against the context's theme;
        // older devices fall back to the Resources call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorStateList = context.getColorStateList(colorId);
        } else {
            colorStateList = context.getResources().getColorStateList(colorId);
        }
        return colorStateList;
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final android.graphics.Bitmap toBitmap(@org.jetbrains.annotations.NotNull()
    android.view.View view, int width, int height) {
        // Measuring must come first because the bitmap takes its size from the measured
        // dimensions; EXACTLY forces the given width and height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // ARGB_8888 uses 4 bytes per pixel, so a 100 by 50 view takes 20000 bytes; a zero or
        // negative size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view needs bounds before draw, so it is laid out at the origin with its measured
        // size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }
    
    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless the view sits in a
     * CoordinatorLayout with a BottomSheetBehavior; the behavior is returned so callers can adjust
     * it further.
     */
    @org.jetbrains.annotations.NotNull()
    public static final <T extends android.view.View>com.google.android.material.bottomsheet.BottomSheetBehavior<T> collapsedView(@org.jetbrains.annotations.NotNull()
    T view) {
        BottomSheetBehavior<T> behavior = BottomSheetBehavior.from(view);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        return behavior;
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final Regex getROUTE_NAME_REPLACE_PATTERN() {
        return ROUTE_NAME_REPLACE_PATTERN;
    }
    
    public static final void chooseVersion(@org.jetbrains.annotations.NotNull()
    android.content.Context context, boolean isOld) {
        Intent intent;
        if (isOld) {
            // isOld selects the MainActivity in the oldversion package instead of this package's
            // one.
            intent = new Intent(context, com.welnevo.oldversion.go2bus.Activity.MainActivity.class);
        } else {
            intent = new Intent(context, MainActivity.class);
        }
        // NEW_TASK with CLEAR_TASK empties the existing task so the chosen activity becomes its
        // only entry, and NEW_TASK also allows starting from a non-activity context; NO_ANIMATION
        // skips the transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
    
    public static final void loadBanner(@org.jetbrains.annotations.NotNull()
    com.google.android.gms.ads.AdView adView) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Registers one fixed device id as a test device for this request.
        builder.addTestDevice("3579A064E035CD7EEA22F6793AF41271");
        adView.loadAd(builder.build());
        // The banner is shown only when an ad actually loads; until then the view keeps whatever
        // visibility it had.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
    
    /**
     * Same API 23 split as the color list helper, but for a single color value.
     */
    public static final int getColorMultiSdk(@org.jetbrains.annotations.NotNull()
    android.content.Context context, int colorId) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(colorId)
                : context.getResources().getColor(colorId);
    }
    
    @org.jetbrains.annotations.NotNull()
    public static final <T extends android.view.View>com.google.android.material.bottomsheet.BottomSheetBehavior<T> expandedView(@org.jetbrains.annotations.NotNull()
    T view) {
        BottomSheetBehavior<T> behavior = BottomSheetBehavior.from(view);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return behavior;
    }
    
    /**
     * Returns the behavior's current state constant, such as STATE_COLLAPSED or STATE_HIDDEN.
     */
    public static final <T extends android.view.View>int getState(@org.jetbrains.annotations.NotNull()
    T view) {
        BottomSheetBehavior<T> behavior = BottomSheetBehavior.from(view);
        return behavior.getState();
    }
    
    /**
     * Same lookup rules as collapsedView, with the sheet moved to the hidden state.
     */
    @org.jetbrains.annotations.NotNull()
    public static final <T extends android.view.View>com.google.android.material.bottomsheet.BottomSheetBehavior<T> hideView(@org.jetbrains.annotations.NotNull()
    T view) {
        BottomSheetBehavior<T> behavior = BottomSheetBehavior.from(view);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        return behavior;
    }
}
