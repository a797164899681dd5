/*
 * Copies the dragged marker's final position onto the fragment's own marker when a drag ends; drag
 * start and the moves in between are ignored.
 */
package app.weather;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Follows drags of the marker of {@link WeatherMapFragment}: where a drag ends, the fragment's
 * marker takes the dragged position.
 */
public final class FilterPanel implements GoogleMap.OnMarkerDragListener {
    public final WeatherMapFragment locationFragment;

    public FilterPanel(WeatherMapFragment locationFragment) {
        this.locationFragment = locationFragment;
    }

    @Override
    public final void onMarkerDragStart(Marker marker) {
    }

    @Override
    public final void onMarkerDrag(Marker marker) {
    }

    @Override
    public final void onMarkerDragEnd(Marker marker) {
        // Reads locationFragment.marker only when the drag ends, so that field must be set by then
        // or a NullPointerException follows.
        locationFragment.marker.setPosition(marker.getPosition());
    }
}
