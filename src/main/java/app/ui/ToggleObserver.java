/*
 * LiveData observer that records each new Boolean in the shared reference and then moves the bound
 * switch, so code reacting to the switch can compare its state against the recorded value.
 */
package app.ui;

import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Sets a device settings switch from its stored value: kind 0 the lift-wrist switch, kind 1 the
 * sedentary reminder switch. The value set is kept in shown, shared with the switch's click
 * handling, so a change the observer made is told apart from the user's.
 */
public final class ToggleObserver implements Observer<Object> {

    public final DeviceSettingsFragment2 fragment;
    public final AtomicReference<Boolean> shown;
    public final int kind;

    public ToggleObserver(DeviceSettingsFragment2 fragment, AtomicReference<Boolean> shown, int kind) {
        this.fragment = fragment;
        this.shown = shown;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // The value must be a non-null Boolean, because setChecked takes a primitive and a null
        // fails on unboxing.
        Boolean checked = (Boolean) value;
        // The value is stored before setChecked because setChecked runs the switch's change
        // listener right away. Any listener fired by it then already reads the observer's value.
        shown.set(checked);
        if (kind == 0) {
            fragment.binding.extraSwitch.setChecked(checked);
        } else {
            fragment.binding.enabledSwitch.setChecked(checked);
        }
    }
}
