/*
 * Binds the weather location page into nine slots: the root at 0, and the map, overlay, zoom
 * buttons, card, switch, action button and locate button by id. The root is not kept in a field;
 * only its tag is cleared. A single dirty word is set by return_, cleared by catch_ and read by
 * native_, and no field is observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import hu.selronia.tibowa.R;

/**
 * Binding of the weather screen's location page (layout fragment_ww_location); it has no bound
 * expressions.
 */
public final class MapBindingImpl extends MapBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Zero by default; the constructor's return_ sets it to 1.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.weather_location_map_view, 1);
        sViewsWithIds.put(R.id.weather_location_overlay, 2);
        sViewsWithIds.put(R.id.weather_location_zoom_in, 3);
        sViewsWithIds.put(R.id.weather_location_zoom_out, 4);
        sViewsWithIds.put(R.id.weather_location_card, 5);
        sViewsWithIds.put(R.id.weather_location_switch, 6);
        sViewsWithIds.put(R.id.weather_location_action, 7);
        sViewsWithIds.put(R.id.weather_location_locate_fab, 8);
    }

    public MapBindingImpl(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 9, null, sViewsWithIds));
    }

    private MapBindingImpl(View root, Object[] bindings) {
        // The base takes the switch first, from slot 6, so the arguments follow the base's order
        // rather than the slot numbers. Each cast must match the view found.
        super(null, root, (MaterialSwitch) bindings[6], (View) bindings[2], (MapView) bindings[1],
                (AppCompatImageButton) bindings[3], (AppCompatImageButton) bindings[4],
                (FloatingActionButton) bindings[8], (MaterialButton) bindings[7], (MaterialCardView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // True from construction until the first catch_, because return_ runs in the
            // constructor.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
