package app.weather;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Moves the marker of {@link WeatherMapFragment} to a long clicked point of the map.
 */
public final class LocationMapLongClickListener implements GoogleMap.OnMapLongClickListener {
    public final WeatherMapFragment locationFragment;

    public LocationMapLongClickListener(WeatherMapFragment locationFragment) {
        this.locationFragment = locationFragment;
    }

    @Override
    public final void onMapLongClick(LatLng position) {
        locationFragment.marker.setPosition(position);
        locationFragment.map.animateCamera(CameraUpdateFactory.newLatLng(position));
    }
}
