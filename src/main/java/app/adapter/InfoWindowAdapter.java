package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class InfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {
    private final Context context;

    public InfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        // A null from marker.getSnippet() builds no view and returns null. Otherwise the text goes into a
        // monospaced TextView, where every character has the same width, so aligned text stays
        // aligned.
        String sn = marker.getSnippet();
        if (sn == null)
            return null;

        TextView view = new TextView(context);
        view.setTypeface(Typeface.MONOSPACE);
        view.setText(sn);
        return view;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        return null;
    }
}
