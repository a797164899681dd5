/*
 * Static helpers for data-binding sliders: b and c are the two directions of a two-way binding,
 * and native_ checks counts.
 */
package com.google.crypto.tink.shaded.protobuf;

import androidx.databinding.InverseBindingListener;

import com.google.android.material.slider.Slider;

/**
 * The app's shared slider binding and argument checks.
 */
public final class Lpt7_2 {

    private Lpt7_2() {
    }

    /** Sets a slider's value, only when it changes, so no listener loops. */
    public static void b(Slider slider, float value) {
        // An exact float comparison; without it, a value set from the model would fire the change
        // listener, which calls back into the binding.
        if (slider.getValue() != value) {
            slider.setValue(value);
        }
    }

    /** Binds a slider's two-way binding listener, told on every value change. */
    public static void c(Slider slider, InverseBindingListener listener) {
        if (listener != null) {
            // The lambda ignores which slider changed and whether the user moved it, so every
            // change is reported.
            slider.addOnChangeListener((s, value, fromUser) -> listener.onChange());
        }
    }

    /** Checks that a count is not negative and returns it. */
    public static int native_(int value, String name) {
        // Zero passes; -3 with the name "count" throws "count cannot be negative but was: -3".
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
