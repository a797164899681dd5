/*
 * Forwards location updates to the weather fragment it weakly references. It marks the fragment as
 * having received a location before asking it to refresh. Status and provider callbacks are
 * ignored.
 */
package weather;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

import java.lang.ref.WeakReference;

/**
 * Takes the single location fix the weather screen asks for and hands it to the screen, which
 * then refreshes the weather for it. The screen is held weakly and cleared when it goes away.
 */
public final class WeatherLocationListener implements LocationListener {

    public WeakReference<WeatherMainFragment> fragmentRef;

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // An unset reference and a fragment that has been collected both drop the update silently.
        WeatherMainFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (fragment != null) {
            // The flag is set before the refresh, so refreshWeather already sees it.
            fragment.locationReceived = true;
            fragment.refreshWeather(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
