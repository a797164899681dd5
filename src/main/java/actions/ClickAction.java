/*
 * Runs a snackbar button's click according to the kind given at construction. The target object
 * carries whatever that kind needs, and kinds without a case do nothing.
 */
package actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.di.ServiceLocator;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

/**
 * Click actions of snackbars, chosen by kind: 12 opens the system location settings from the
 * weather screen.
 */
public final class ClickAction implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 12:
                // Kind 12 needs a WeatherMainFragment as its target, and any other object fails
                // this cast.
                WeatherMainFragment fragment = (WeatherMainFragment) target;
                try {
                    fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    // When no activity handles the intent, the exception is only logged, so the
                    // click leaves the screen as it was.
                    ServiceLocator.get().logException("WeatherMainFragment.onClick()", e);
                }
                break;
            default:
                break;
        }
    }
}
