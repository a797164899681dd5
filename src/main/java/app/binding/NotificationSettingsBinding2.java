/*
 * Abstract binding for the notification filter screen. It inflates
 * R.layout.fragment_notification_filters and keeps final references to its switch, buttons, chip
 * groups, text inputs, checkboxes and label. A NotificationLoader and two Boolean flags are held
 * as mutable fields, and the setters that take Boolean values are left to subclasses.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.AUX_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.filter.ui.NotificationLoader;

import hu.selronia.tibowa.R;

public abstract class NotificationSettingsBinding2 extends AUX_2 {

    public static final int modeDefault = 0;

    public final MaterialCheckBox checkBox;
    public final MaterialButton actionButton;
    public final MaterialButton cancelButton;
    public final TextInputEditText contentInput;
    public final MaterialCheckBox firstCheck;
    public final MaterialButton leftButton;
    public final MaterialTextView label;
    public final MaterialSwitch masterSwitch;
    public final ChipGroup chipGroup;
    /**
     * Boxed Boolean, so null is possible besides true and false; the constructor never sets it, so
     * it starts null.
     */
    public Boolean enabledFlag;
    public final MaterialCheckBox secondCheck;
    public final MaterialButton rightButton;
    public final TextInputEditText titleInput;
    /**
     * Starts null because the constructor never assigns it.
     */
    public NotificationLoader viewModel;
    public Boolean visibleFlag;
    public final ChipGroup tagGroup;

    /**
     * Casts whatever AUX_2.public_ returns for this layout, so it throws ClassCastException if
     * that object is not a NotificationSettingsBinding2. The last argument is always null.
     */
    public static NotificationSettingsBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (NotificationSettingsBinding2) AUX_2.public_(inflater, R.layout.fragment_notification_filters, root, attachToRoot, null);
    }

    public NotificationSettingsBinding2(Object obj, View view, MaterialSwitch masterSwitch, MaterialButton leftButton, MaterialButton rightButton, ChipGroup chipGroup, TextInputEditText titleInput, MaterialCheckBox checkBox, MaterialTextView label, MaterialButton actionButton, MaterialButton cancelButton, ChipGroup tagGroup, TextInputEditText contentInput, MaterialCheckBox firstCheck, MaterialCheckBox secondCheck) {
        super(view, 1, obj);
        this.masterSwitch = masterSwitch;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.chipGroup = chipGroup;
        this.titleInput = titleInput;
        this.checkBox = checkBox;
        this.label = label;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.tagGroup = tagGroup;
        this.contentInput = contentInput;
        this.firstCheck = firstCheck;
        this.secondCheck = secondCheck;
    }

    /**
     * Takes a boxed Boolean, so callers may pass null; what null means is left to each
     * implementation.
     */
    public abstract void setChecked(Boolean bool);

    public abstract void setMonitoring(Boolean monitoring);
}
