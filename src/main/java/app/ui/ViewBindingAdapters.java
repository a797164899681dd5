/*
 * Two-way data binding for a MaterialButtonToggleGroup's checked id. The setter pushes the bound
 * id into the group, and the listener tells the binding to read the id back after the user checks
 * a button.
 */
package app.ui;

import androidx.databinding.InverseBindingListener;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * The bindings' adapters for a toggle group bound both ways to the id of its checked button.
 */
public final class ViewBindingAdapters {

    private ViewBindingAdapters() {
    }

    /** Checks the button of the bound id, unless it is checked already (no loop back). */
    public static void setCheckedButton(MaterialButtonToggleGroup group, int checkedId) {
        // Skipping an already checked id avoids firing the group's checked listeners again, which
        // would call onChange and write the same id back.
        if (group.getCheckedButtonId() != checkedId) {
            group.check(checkedId);
        }
    }

    /** Tells the binding when the user checks another button, so it writes the id back. */
    public static void setListener(MaterialButtonToggleGroup group, InverseBindingListener listener) {
        if (listener != null) {
            // Only the checked side of an event calls onChange. When the user switches buttons,
            // the old one's uncheck does not write back a second time. A null listener attaches
            // nothing.
            group.addOnButtonCheckedListener((toggleGroup, checkedId, isChecked) -> {
                if (isChecked) {
                    listener.onChange();
                }
            });
        }
    }
}
