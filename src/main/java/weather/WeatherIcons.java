/*
 * Maps a weather code to a drawable resource with a switch and loads it through
 * AppCompatResources. The hour matters only for code 1, where it chooses the day or night
 * clear-sky icon.
 */
package weather;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import hu.selronia.tibowa.R;

/**
 * The icon of a weather code (WeatherEntry.weatherId, the code the updater gives each condition):
 * clear sky by day or night, clouds, rain, snow, thunder, fog, or the plain weather icon.
 */
public final class WeatherIcons {

    private WeatherIcons() {
    }

    /** Night runs from 20:00 to 5:59. */
    public static Drawable getIcon(Context context, int weatherId, int hourOfDay) {
        int icon;
        switch (weatherId) {
            case 1:
                // Day runs from hour 6 to hour 19 inclusive; for example, hour 19 gives the sun
                // icon, and hour 20 or hour 5 gives the night icon.
                icon = hourOfDay >= 6 && hourOfDay < 20 ? R.drawable.ic_wb_sunny : R.drawable.ic_ic_weather_clear_night;
                break;
            case 2:
                icon = R.drawable.ic_cloud_queue;
                break;
            case 3: case 7: case 8: case 9: case 10: case 11: case 12: case 19:
                icon = R.drawable.ic_weather_rain;
                break;
            case 5: case 6: case 13: case 14: case 15: case 16: case 17:
                icon = R.drawable.ic_weather_snow;
                break;
            case 4: case 21:
                icon = R.drawable.ic_weather_thunder;
                break;
            case 18:
                icon = R.drawable.ic_weather_fog;
                break;
            // Any code not listed, including 0, 20 and negative codes, falls back to the plain
            // weather icon.
            default:
                icon = R.drawable.weather_16px;
                break;
        }
        // AppCompatResources also loads vector drawables on older API levels.
        return AppCompatResources.getDrawable(context, icon);
    }
}
