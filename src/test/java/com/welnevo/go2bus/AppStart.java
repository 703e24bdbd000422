/*
 * Launches MainActivity and prints each shown screen. It clicks the ids from the click property
 * one by one, on whichever activity is now shown. current follows the activity starts recorded by
 * Robolectric and keeps the newest activity in the shown field. show prints the visible view tree
 * and draws the decor view into a PNG numbered by step.
 */
package com.welnevo.go2bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host here: launches the launcher activity under Robolectric, clicks the
 * views named in -Dclick (ids, comma-separated), and after each step prints the shown screen's
 * view ids and texts and saves target/screen-N.png. -Dold=true saves the choice of the old UI first. Not part of the test run (no *Test name):
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the system property "old", so it is false when the property is
        // unset.
        if (Boolean.getBoolean("old")) {
            app.storage.CityPreferences.setOldVersion(RuntimeEnvironment.getApplication(), true);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int step = 0;
        show(current(activity), step);
        // An unset property gives an empty string, which splits to a single empty name that is
        // skipped. For example, "a,,b" clicks a and b only.
        String clicks = System.getProperty("click", "");
        for (String name : clicks.split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            Activity shown = current(activity);
            // getIdentifier returns 0 for an unknown name, and the click is then reported as not
            // shown.
            int id = shown.getResources().getIdentifier(name, "id", shown.getPackageName());
            View view = id == 0 ? null : shown.getWindow().getDecorView().findViewById(id);
            System.out.println("== click " + name + (view == null ? " (not shown)" : ""));
            if (view != null) {
                view.performClick();
            }
            // Runs what the click posted to the main thread before the next screen is printed.
            ShadowLooper.idleMainLooper();
            show(current(activity), ++step);
        }
    }

    /**
     * Persists across current calls, so each later call continues from the newest activity.
     */
    private Activity shown;

    /** Follows the activities that the shown one starts, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity current(Activity first) throws Exception {
        if (shown == null) {
            shown = first;
        }
        Intent next;
        // Each call takes the next recorded start. An intent without a component ends the loop and
        // is not followed.
        while ((next = Shadows.shadowOf(shown).getNextStartedActivity()) != null && next.getComponent() != null) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The new activity is built with the started intent, so it sees the same extras.
            shown = Robolectric.buildActivity(type, next).setup().get();
        }
        return shown;
    }

    private static void show(Activity activity, int step) throws Exception {
        System.out.println("== screen " + step + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        try {
            // createBitmap rejects a zero width or height, so an unlaid-out root gives a 1 by 1
            // image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File file = new File("target/screen-" + step + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved " + file);
        } catch (Throwable e) {
            System.out.println("== no PNG: " + e);
        }
    }

    private static void print(View view, int depth) {
        // An invisible or gone view and its whole subtree are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that are not resources, such as generated
                // ones; the number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
