/*
 * Binds a settings form whose input layouts, overlay and slider are shown or hidden by
 * SettingsViewModel.isShown(), and whose note field shows the slider value as a duration. return_
 * sets bit 4 for a first full pass. catch_ takes and clears the flags under the lock, then applies
 * visibility under mask 5, passes the slider and sliderListener to Lpt7_2.c under bit 4, and
 * writes the duration under mask 6.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapters.BindingAdapters;
import app.util.CalendarDateUtils;
import app.keys.ClickCallback;
import app.watch.SettingsViewModel;

public final class SliderFormBinding2 extends SliderInputBinding {
    public static final SparseIntArray viewIndexMap;
    /**
     * Bit 4 marks the initial pass; bits 1 and 2 are tested by catch_ but not set anywhere in this
     * class.
     */
    public long dirtyFlags;
    /**
     * Created with this binding and 13; it is handed over together with the slider in catch_ on
     * the initial pass.
     */
    public final ClickCallback sliderListener;
    /**
     * The overlay in slot 3 is not passed to the parent, so the binding keeps its own reference in
     * order to toggle its visibility.
     */
    public final View overlayView;

    public SliderFormBinding2(View view) {
        this(view, switch_(view, 15, null, viewIndexMap));
    }

    // Takes the views mapped once from the layout.
    private SliderFormBinding2(View view, Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[0], (View) bindings[7], (TextInputEditText) bindings[12], (TextInputLayout) bindings[2], (TextInputEditText) bindings[11], (TextInputLayout) bindings[1], (Slider) bindings[6], (TextInputLayout) bindings[4], (TextInputEditText) bindings[5], (TextInputEditText) bindings[10], (TextInputLayout) bindings[9]);
        this.sliderListener = new ClickCallback(this, 13);
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        this.overlayView = (View) bindings[3];
        this.overlayView.setTag(null);
        this.nameLayout.setTag(null);
        this.valueLayout.setTag(null);
        this.slider.setTag(null);
        this.sliderLayout.setTag(null);
        this.noteInput.setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void catch_() {
        boolean shown;
        long dirty;
        String durationText;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SettingsViewModel settingsViewModel = this.mViewModel;
        int visibility = 0;
        if ((dirty & 5) != 0) {
            // A missing view model counts as not shown, so the views below are hidden.
            shown = settingsViewModel != null ? settingsViewModel.isShown() : false;
            if ((dirty & 5) != 0) {
                dirty = shown ? dirty | 16 : dirty | 8;
            }
            if (!shown) {
                // 8 is View.GONE; when the form is shown, visibility stays at 0, View.VISIBLE.
                visibility = 8;
            }
        } else {
            shown = false;
        }
        if ((dirty & 6) != 0) {
            // The slider value is read as minutes: 1.5 gives 1.5 × 60000 = 90000 ms, and the long
            // cast drops any fraction of a millisecond.
            durationText = CalendarDateUtils.formatDuration(this.for_.getContext(), (long) (this.slider.getValue() * 60000.0f), false);
        } else {
            durationText = null;
        }
        if ((5 & dirty) != 0) {
            // The same visibility goes to the overlay, both layouts, the slider and the slider
            // layout, so they appear and disappear together.
            this.overlayView.setVisibility(visibility);
            this.nameLayout.setVisibility(visibility);
            this.valueLayout.setVisibility(visibility);
            this.slider.setVisibility(visibility);
            this.sliderLayout.setVisibility(visibility);
        }
        // Only the initial pass sets bit 4, so this hookup runs once after each return_.
        if ((dirty & 4) != 0) {
            com.google.crypto.tink.shaded.protobuf.Lpt7_2.c(this.slider, this.sliderListener);
        }
        if ((dirty & 6) != 0) {
            // Runs when bit 2 or the initial-pass bit 4 is set.
            BindingAdapters.setText(this.noteInput, durationText);
        }
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(2131362129, 7);
        sparseIntArray.put(2131363448, 8);
        sparseIntArray.put(2131363447, 9);
        sparseIntArray.put(2131363446, 10);
        sparseIntArray.put(2131363441, 11);
        sparseIntArray.put(2131363439, 12);
        sparseIntArray.put(2131362115, 13);
        sparseIntArray.put(2131362116, 14);
    }
}
