/*
 * LiveData observer that looks up each new value in values and writes the entry at the same index
 * of items into the fragment's bound valueInput field.
 */
package app.ui;

import androidx.lifecycle.Observer;

/**
 * Shows the watch language's name for its stored value: values and items are index-aligned, and
 * kind 1 writes into the device settings page's language field. An unknown value changes nothing.
 */
public final class LanguageObserver implements Observer<Object> {

    public final DeviceSettingsFragment2 fragment;
    public final String[] values;
    public final String[] items;
    public final int kind;

    public LanguageObserver(DeviceSettingsFragment2 fragment, String[] values, String[] items, int kind) {
        this.fragment = fragment;
        this.values = values;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        for (int i = 0; i < values.length; i++) {
            // The comparison calls equals on the stored entry, so a null value never matches and
            // leaves the text as it was. When values holds duplicates, the first match wins.
            if (values[i].equals(value)) {
                fragment.binding.valueInput.setText(items[i]);
                // Stops at the first match. For example, a value found at index 2 shows items[2].
                return;
            }
        }
    }
}
