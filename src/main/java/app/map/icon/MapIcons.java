/*
 * Builds the bitmaps and drawables for map markers. Vehicle icons are drawn from a VehicleMarker's
 * route colour, route name and course, and the current map bearing. Stop icons are drawn from a
 * colour resource and an optional letter. Both scale their sizes in dp by the screen density, so
 * they look the same size on every screen.
 */
package app.map.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.map.VehicleMarker;

/**
 * Icons of the old map: drawables from resources and the bitmaps drawn for vehicles and route stops.
 */
public class MapIcons {

    /**
     * resId is a drawable resource id, resolved through ContextCompat for the given context.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Decodes the resource at full resolution each time it is called; nothing is cached here.
     */
    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * A circle in the route's colour with an arrow on top for the course (the marker is flat and
     * turned by its course) and the route number, turned back so it reads upright at the map's
     * bearing.
     */
    public static Bitmap createVehicleIcon(Context context, VehicleMarker marker, float mapBearing) {
        // With density 2, size is 80 px and centre 40. The arrow runs from (40, 0) to base corners
        // (24, 20) and (56, 20), and the circle's radius is 28.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        float centre = size / 2f;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // getColor on the route returns a colour resource id, which is resolved to an ARGB value
        // here.
        paint.setColor(ContextCompat.getColor(context, marker.getRoute().getColor()));

        Path arrow = new Path();
        arrow.moveTo(centre, 0);
        arrow.lineTo(centre - size / 5f, size / 4f);
        arrow.lineTo(centre + size / 5f, size / 4f);
        arrow.close();
        canvas.drawPath(arrow, paint);
        canvas.drawCircle(centre, centre, size * 0.35f, paint);

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        // The text is turned by the map bearing minus the course. With bearing 0 and course 90,
        // the canvas turns by -90, and the marker's +90 rotation cancels it.
        canvas.rotate(mapBearing - marker.getAngle(), centre, centre);
        canvas.drawText(marker.getRoute().toString(), centre, centre + 4 * density, paint);
        return bitmap;
    }

    /**
     * A route stop: a small dot in the route's colour, or a larger one with its letter (A, B).
     */
    public static Bitmap createStopIcon(Context context, String label, int colour) {
        // The label decides the size: 10 dp without a label and 24 dp with one, which is 30 px or
        // 72 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) ((label == null ? 10 : 24) * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // colour is a colour resource id, not an ARGB value; RouteDetails passes its offset
        // argument here.
        paint.setColor(ContextCompat.getColor(context, colour));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (label != null) {
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * density);
            // The baseline is 5 dp below the centre, so a 14 dp letter sits roughly in the middle
            // of the dot.
            canvas.drawText(label, size / 2f, size / 2f + 5 * density, paint);
        }
        return bitmap;
    }
}
