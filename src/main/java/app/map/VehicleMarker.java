/*
 * Puts one vehicle on a Google map and keeps its map marker in step with the vehicle's data. The
 * constructor stores the data through BaseMarker. addMarker creates the map marker from options
 * whose icon MapIcons draws from this object and the camera's current bearing. updateLocation and
 * refresh change the stored data first, then move, turn or redraw the marker, and removeMarker
 * takes it off the map. Only after addMarker succeeds do the map calls in the other methods take
 * effect.
 */
package app.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.map.icon.MapIcons;
import app.logging.Logger;
import app.model.BaseMarker;
import app.model.Route;

/**
 * Map marker for one vehicle, whose icon is drawn by MapIcons.createVehicleIcon from this marker's
 * own data.
 */
public class VehicleMarker extends BaseMarker {
    /**
     * Read again on every redraw, because the icon depends on the camera bearing at that moment.
     */
    private GoogleMap map;
    private Context context;
    /**
     * Null until addMarker succeeds. Each successful addMarker call replaces it with a new map
     * marker.
     */
    private Marker marker;

    public VehicleMarker(Context context, GoogleMap map, String id, Route route, String directionLetter, String course,
                         LatLng position, boolean lowFloor){
        super(id, route, directionLetter, course, position, lowFloor);
        this.context = context;
        this.map = map;
    }

    /**
     * Options are built anew on every addMarker call, so the icon reflects the current data.
     */
    private MarkerOptions createMarkerOptions(){
        // The centre anchor and the flat flag make the marker turn about the vehicle's position
        // and lie on the map, so its rotation is a compass course.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.flat(true);
        markerOptions.position(getPosition());
        markerOptions.title(getLabel());
        markerOptions.snippet(getDescription());
        markerOptions.icon(
                BitmapDescriptorFactory.fromBitmap(MapIcons.createVehicleIcon(context, this, map.getCameraPosition().bearing)));
        return markerOptions;
    }


    /**
     * The icon is drawn again here because its text rotation depends on the new course as well as
     * on the map bearing.
     */
    @Override
    public void updateLocation(String directionLetter, int bearing, LatLng location) {
        // The stored data is updated first, so the redrawn icon shows the new bearing and
        // location. The map marker is touched only once addMarker has set it.
        super.updateLocation(directionLetter, bearing, location);
        if(marker!=null) {
            marker.setPosition(location);
            marker.setRotation(bearing);
            marker.setIcon(
                    BitmapDescriptorFactory.fromBitmap(MapIcons.createVehicleIcon(context, this, map.getCameraPosition().bearing)));
        }
    }

    /**
     * Redraws the icon with the camera's current bearing, so calling this after the map turns
     * keeps the route number upright.
     */
    @Override
    public void refresh() {
        super.refresh();
        if(marker!=null)marker.setIcon(
                BitmapDescriptorFactory.fromBitmap(MapIcons.createVehicleIcon(context, this, map.getCameraPosition().bearing)));
    }

    /**
     * A failure is only logged. While marker stays null, updateLocation and refresh skip the map.
     */
    public void addMarker() {
        // The tag lets a click on the map marker be traced back to this VehicleMarker, and the
        // rotation turns the flat marker to the stored course.
        try {
            marker = map.addMarker(createMarkerOptions());
            marker.setTag(this);
            marker.setRotation(getAngle());
        } catch (Exception e){
            Logger.d("Error createMarker");
        }
    }

    /**
     * Does nothing before addMarker has run, and the marker field is not cleared afterwards.
     */
    public void removeMarker() {
        // The map marker is removed, but the field still points to it, so later updates still act
        // on the removed marker.
        if(marker!=null){
            marker.remove();
        }
    }
}
