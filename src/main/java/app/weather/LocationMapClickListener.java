/*
 * Routes a click on one of the weather map screen's buttons to an action chosen by the integer
 * given at construction. It reads the map and marker fields of the owning WeatherMapFragment. For
 * action 0 and the default branch it casts the owner's parent fragment to WeatherMainFragment, so
 * the owner must be nested inside that fragment. Actions 1 and 2 only move the camera or the
 * marker. The default branch hands the marker's coordinates upward to be saved.
 */
package app.weather;

import app.di.ServiceLocator;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

/**
 * Handles the button clicks of {@link WeatherMapFragment}.
 */
public final class LocationMapClickListener implements View.OnClickListener {
    /**
     * Fragment whose map, marker and parent fragment are read on each click; the listener keeps no
     * state of its own.
     */
    public final WeatherMapFragment owner;
    /**
     * Selects the branch in onClick: 0, 1, 2, or any other value for the save branch.
     */
    public final int action;

    public LocationMapClickListener(WeatherMapFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Asks the parent fragment to request a location; the cast throws if the parent is not
            // a WeatherMainFragment.
            case 0:
                ((WeatherMainFragment) owner.getParentFragment()).requestLocation();
                return;
            // Recentres the camera on the marker without moving it; nothing happens while the map
            // is null.
            case 1:
                if (owner.map != null) {
                    owner.map.animateCamera(CameraUpdateFactory.newLatLng(owner.marker.getPosition()));
                    return;
                }
                return;
            // Moves the marker to the map's my-location fix and recentres on it; both map and
            // marker must exist, and a null fix leaves everything unchanged.
            case 2:
                if (owner.map == null || owner.marker == null) {
                    return;
                }
                try {
                    Location myLocation = owner.map.getMyLocation();
                    if (myLocation != null) {
                        LatLng position = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                        owner.marker.setPosition(position);
                        owner.map.animateCamera(CameraUpdateFactory.newLatLng(position));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any exception from reading the location or moving the marker is logged with
                    // this tag, and the click is otherwise ignored.
                    ServiceLocator.getInstance().logError("WeatherLocationFragment.weatherLocationMarkerToLocationButton", e);
                    return;
                }
            default:
                // passes the marker position to the parent fragment
                if (owner.marker != null) {
                    ((WeatherMainFragment) owner.getParentFragment()).saveCoordinates(owner.marker.getPosition().latitude, owner.marker.getPosition().longitude);
                    return;
                }
                return;
        }
    }
}
