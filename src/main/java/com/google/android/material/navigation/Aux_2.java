/*
 * One LabelFormatter class serves several slider sheets: the owner is cast to Fragment to load a
 * string resource, and kind picks the resource and how the slider value is converted first.
 */
package com.google.android.material.navigation;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.LabelFormatter;

/**
 * Multi-role callback: the kind picks which slider label it formats for its owner.
 */
public final class Aux_2 implements LabelFormatter {

    public final Object owner;
    public final int kind;

    public Aux_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        switch (kind) {
            case 15:
                // Step goal sheet: the activity duration goal, in minutes.
                return ((Fragment) owner).getString(hu.selronia.tibowa.R.string.value_x_min, (int) value);
            case 16:
                // Upload speed sheet: the slider runs opposite to the speed (value = 150 - speed),
                // the label shows the same step as the text input, (160 - speed) / 10.
                return ((Fragment) owner).getString(2132017408, (int) (value + 10f) / 10);
            case 17:
                // Touch detection time sheet: the value is in milliseconds, the label in seconds.
                return ((Fragment) owner).getString(hu.selronia.tibowa.R.string.touch_detection_time_label, value / 1000f);
            case 20:
                // Workout heart-rate zone sheet: the range ends are beats per minute.
                return ((Fragment) owner).getString(hu.selronia.tibowa.R.string.workout_heart_rate_label, (int) value);
            default:
                // Any other kind shows the raw float, for example 3.0 for 3, and never touches
                // owner.
                return String.valueOf(value);
        }
    }
}
