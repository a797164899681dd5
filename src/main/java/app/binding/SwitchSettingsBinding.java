/*
 * Drives a settings screen made of six data-type switches, a slider with a text field, and rows
 * whose visibility depends on features. Inputs reach dirtyFlags as bits: throws_ sets 0x1 for
 * syncInterval and 0x2 for syncStatus, setUiState sets 0x4 for the PreferenceStore, return_ sets
 * 0x10 for a full pass, and 0x8 also appears in the masks. catch_ snapshots and clears the bits,
 * computes only what the set bits need, then applies it by mask: 0x14 for visibility, 0x18 for the
 * listener, 0x19 for slider and text, 0x1A for switch states, and 0x10 alone for tags and the
 * slider callback.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.AUX_2;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import app.adapters.BindingAdapters;
import app.keys.ClickCallback;
import app.ui.SettingsViewModel;
import app.watch.DataType;
import app.watch.PreferenceStore;

import java.util.AbstractCollection;
import java.util.EnumSet;

public final class SwitchSettingsBinding extends AbstractSettingsBinding {
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        // Seven view ids map to slots 11 to 17 of the 18-slot array that switch_ builds; the
        // constructor reads slots 0 to 10.
        SwitchSettingsBinding.sViewIds.put(2131362253, 12);
        SwitchSettingsBinding.sViewIds.put(2131362277, 14);
        SwitchSettingsBinding.sViewIds.put(2131362279, 15);
        SwitchSettingsBinding.sViewIds.put(2131362285, 17);
        SwitchSettingsBinding.sViewIds.put(2131362287, 16);
        SwitchSettingsBinding.sViewIds.put(2131362289, 11);
        SwitchSettingsBinding.sViewIds.put(2131362291, 13);
    }

    /**
     * This is built once per binding with this and 16, and it is attached to the slider only on a
     * full pass.
     */
    public final ClickCallback callback = new ClickCallback(this, 16);
    /**
     * This starts with all bits set, but the constructor's return_ call replaces it with 0x10.
     */
    public long dirtyFlags = -1L;
    /**
     * catch_ creates this the first time it is needed and reuses it after that; only its viewModel
     * field changes between passes.
     */
    public FilterCheckListener2 viewModel2;

    public SwitchSettingsBinding(final View view) {
        this(view, AUX_2.switch_(view, 18, null, SwitchSettingsBinding.sViewIds));
    }

    private SwitchSettingsBinding(final View view, final Object[] array) {
        super(null, view, (MaterialSwitch) array[3], (MaterialSwitch) array[6], (MaterialDivider) array[7],
                (MaterialSwitch) array[8], (MaterialDivider) array[9], (MaterialSwitch) array[5],
                (MaterialSwitch) array[4], (MaterialSwitch) array[10], (Slider) array[2],
                (TextInputEditText) array[1]);
        this.activitySwitch.setTag(null);
        this.bloodOxygenSwitch.setTag(null);
        this.bloodOxygenDivider.setTag(null);
        this.bloodPressureSwitch.setTag(null);
        this.bloodPressureDivider.setTag(null);
        this.pulseSwitch.setTag(null);
        this.sleepSwitch.setTag(null);
        this.workoutSwitch.setTag(null);
        this.slider.setTag(null);
        this.valueInput.setTag(null);
        ((NestedScrollView) array[0]).setTag(null);
        this.while_(view);
        this.return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // The snapshot and the clear happen under the lock, so bits set during this pass survive
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PreferenceStore features = this.uiState;
        final SettingsViewModel viewModel = this.viewModel;
        final long featuresDirty = dirtyFlags & 0x14L;
        int bloodOxygenVisibility;
        int workoutVisibility;
        int bloodPressureVisibility;
        // A null PreferenceStore counts as all three features off, so the three optional rows get
        // 8 (View.GONE).
        if (featuresDirty != 0L) {
            boolean hasBloodOxygen;
            boolean hasWorkout;
            boolean hasBloodPressure;
            if (features != null) {
                hasBloodOxygen = features.isBloodSpO2Enabled();
                hasWorkout = features.isWorkoutEnabled();
                hasBloodPressure = features.isBloodPressureEnabled();
            } else {
                hasBloodPressure = false;
                hasBloodOxygen = false;
                hasWorkout = false;
            }
            if (featuresDirty != 0L) {
                // The 64/32, 256/128 and 1024/512 pairs record, in the local snapshot, which way
                // each feature went.
                dirtyFlags |= hasBloodOxygen ? 64L : 32L;
            }
            if ((dirtyFlags & 0x14L) != 0L) {
                dirtyFlags |= hasWorkout ? 256L : 128L;
            }
            if ((dirtyFlags & 0x14L) != 0L) {
                dirtyFlags |= hasBloodPressure ? 1024L : 512L;
            }
            bloodPressureVisibility = 8;
            if (hasBloodOxygen) {
                bloodOxygenVisibility = 0;
            } else {
                bloodOxygenVisibility = 8;
            }
            workoutVisibility = hasWorkout ? 0 : 8;
            if (hasBloodPressure) {
                bloodPressureVisibility = 0;
            }
        } else {
            // These are placeholders, because the visibility block below runs only under 0x14, the
            // same mask that fills them.
            bloodOxygenVisibility = 0;
            workoutVisibility = 0;
            bloodPressureVisibility = 0;
        }
        FilterCheckListener2 listener;
        String valueText;
        boolean activity;
        boolean bloodPressure;
        boolean workout;
        boolean sleep;
        boolean pulse;
        boolean bloodOxygen;
        float value;
        values: {
            if ((dirtyFlags & 0x1BL) != 0L) {
                // With no view model the listener stays null, and null is what the switches
                // receive under 0x18.
                if ((dirtyFlags & 0x18L) != 0L && viewModel != null) {
                    listener = this.viewModel2;
                    if (listener == null) {
                        listener = new FilterCheckListener2(2);
                        this.viewModel2 = listener;
                    }
                    listener.viewModel = viewModel;
                } else {
                    listener = null;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    final androidx.lifecycle.LiveData<?> valueLive = viewModel != null ? viewModel.syncInterval : null;
                    this.import_(0, valueLive);
                    final Float boxed = valueLive != null ? (Float) valueLive.getValue() : null;
                    // A missing LiveData or a null value counts as 0.0F.
                    if (boxed == null) {
                        value = 0.0F;
                    } else {
                        value = boxed;
                    }
                    // The cast truncates toward zero, so 90.7F becomes 90 and -1.5F becomes -1
                    // before formatDuration runs with the context of for_.
                    final long wholeValue = (long) value;
                    valueText = app.util.CalendarDateUtils.formatDuration(this.for_.getContext(), wholeValue, false);
                } else {
                    valueText = null;
                    value = 0.0F;
                }
                if ((dirtyFlags & 0x1AL) != 0L) {
                    final androidx.lifecycle.LiveData<?> typesLive = viewModel != null ? viewModel.syncStatus : null;
                    this.import_(1, typesLive);
                    final AbstractCollection types = typesLive != null ? (EnumSet) typesLive.getValue() : null;
                    // Each switch is on only if its DataType is in the set; for example, {PULSE,
                    // SLEEP} turns on pulse and sleep and leaves the other four off. break values
                    // skips the defaults below, including sleep = false.
                    if (types != null) {
                        activity = types.contains(DataType.ACTIVITY);
                        bloodPressure = types.contains(DataType.BLOOD_PRESSURE);
                        workout = types.contains(DataType.WORKOUT);
                        sleep = types.contains(DataType.SLEEP);
                        bloodOxygen = types.contains(DataType.BLOOD_OXYGEN);
                        pulse = types.contains(DataType.PULSE);
                        break values;
                    }
                }
                // This is reached when 0x1A is clear or the set is null, and each switch value
                // falls back to false.
                bloodOxygen = false;
                pulse = false;
                bloodPressure = false;
                activity = false;
                workout = false;
            } else {
                value = 0.0F;
                bloodOxygen = false;
                pulse = false;
                valueText = null;
                bloodPressure = false;
                activity = false;
                workout = false;
                listener = null;
            }
            // This runs on each path that did not break out with a real set, so sleep is off
            // whenever the other values took their defaults.
            sleep = false;
        }
        if ((dirtyFlags & 0x1AL) != 0L) {
            com.bumptech.glide.prN_2.i(this.activitySwitch, activity);
            com.bumptech.glide.prN_2.i(this.bloodOxygenSwitch, bloodOxygen);
            com.bumptech.glide.prN_2.i(this.bloodPressureSwitch, bloodPressure);
            com.bumptech.glide.prN_2.i(this.pulseSwitch, pulse);
            com.bumptech.glide.prN_2.i(this.sleepSwitch, sleep);
            com.bumptech.glide.prN_2.i(this.workoutSwitch, workout);
        }
        // Only a full pass retags the switches with their DataType and hooks callback to the
        // slider.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.activitySwitch.setTag(DataType.ACTIVITY);
            this.bloodOxygenSwitch.setTag(DataType.BLOOD_OXYGEN);
            this.bloodPressureSwitch.setTag(DataType.BLOOD_PRESSURE);
            this.pulseSwitch.setTag(DataType.PULSE);
            this.sleepSwitch.setTag(DataType.SLEEP);
            this.workoutSwitch.setTag(DataType.WORKOUT);
            com.google.crypto.tink.shaded.protobuf.Lpt7_2.c(this.slider, this.callback);
        }
        // Each of the six switches gets the same listener, or null when there is no view model.
        if ((dirtyFlags & 0x18L) != 0L) {
            com.bumptech.glide.prN_2.k(this.activitySwitch, listener, null);
            com.bumptech.glide.prN_2.k(this.bloodOxygenSwitch, listener, null);
            com.bumptech.glide.prN_2.k(this.bloodPressureSwitch, listener, null);
            com.bumptech.glide.prN_2.k(this.pulseSwitch, listener, null);
            com.bumptech.glide.prN_2.k(this.sleepSwitch, listener, null);
            com.bumptech.glide.prN_2.k(this.workoutSwitch, listener, null);
        }
        // Only the blood oxygen, blood pressure and workout rows depend on features, and each
        // divider takes the same value as its switch.
        if ((dirtyFlags & 0x14L) != 0L) {
            this.bloodOxygenSwitch.setVisibility(bloodOxygenVisibility);
            this.bloodOxygenDivider.setVisibility(bloodOxygenVisibility);
            this.bloodPressureSwitch.setVisibility(bloodPressureVisibility);
            this.bloodPressureDivider.setVisibility(bloodPressureVisibility);
            this.workoutSwitch.setVisibility(workoutVisibility);
        }
        // The text is derived from the same value the slider receives in this pass, after
        // truncation to a whole number.
        if ((dirtyFlags & 0x19L) != 0L) {
            com.google.crypto.tink.shaded.protobuf.Lpt7_2.b(this.slider, value);
            BindingAdapters.setText(this.valueInput, valueText);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // native_ reports pending work while any bit is still set.
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setUiState(final PreferenceStore features) {
        // The field is written first, and bit 0x4 then makes the next catch_ redo the visibility
        // block.
        this.uiState = features;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(27);
        this.extends_();
    }

    /**
     * Bit 0x1 marks syncInterval stale; other field ids report no change.
     */
    public final boolean onChangeSliderValue(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // 0x10 is in every mask that catch_ tests, so a full pass updates every view.
            this.dirtyFlags = 16L;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(final int n, final int n2, final Object o) {
        // Index 0 goes to onChangeSliderValue, and index 1 with field id 0 sets 0x2 for
        // syncStatus. Everything else reports no change.
        if (n != 0) {
            boolean changed = false;
            if (n != 1) {
                return false;
            }
            if (n2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        return this.onChangeSliderValue(n2);
    }
}
