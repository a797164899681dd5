/*
 * Holds the views of a map card built around a Google Maps MapView with zoom and locate controls,
 * a switch, an overlay and an action button. It also carries a nullable WeatherMainViewModel
 * handler for a subclass to bind. The constructor only stores the references it is given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.AUX_2;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.weather.WeatherMainViewModel;

public abstract class MapBinding extends AUX_2 {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final MaterialSwitch enabledSwitch;

    @NonNull
    public final View overlay;

    /**
     * The binding only keeps this reference. As the Maps SDK requires, the screen that owns it
     * must forward its lifecycle callbacks to the MapView, or the map does not work.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final AppCompatImageButton zoomInButton;

    @NonNull
    public final AppCompatImageButton zoomOutButton;

    @NonNull
    public final FloatingActionButton locateFab;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialCardView cardView;

    public MapBinding(Object component, View root, MaterialSwitch enabledSwitch, View overlay,
            MapView mapView, AppCompatImageButton zoomInButton,
            AppCompatImageButton zoomOutButton, FloatingActionButton locateFab,
            MaterialButton actionButton, MaterialCardView cardView) {
        super(root, 2, component);
        this.enabledSwitch = enabledSwitch;
        this.overlay = overlay;
        this.mapView = mapView;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.locateFab = locateFab;
        this.actionButton = actionButton;
        this.cardView = cardView;
    }

    /**
     * The field is public and mutable, with no setter in this class, so writing it directly does
     * not by itself refresh any view.
     */
    @Nullable
    public WeatherMainViewModel handler;
}
