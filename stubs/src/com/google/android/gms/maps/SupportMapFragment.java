package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Google Maps fragment (no Google Play services and no tiles here): an empty view
 * whose getMapAsync hands the stand-in GoogleMap to the callback on the main thread. Test hook:
 * getMap.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap(null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new FrameLayout(inflater.getContext());
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Any thread may call this here, while the library requires getMapAsync to be called on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** Test hook: the map that getMapAsync hands on. */
    public GoogleMap getMap() {
        return map;
    }
}
