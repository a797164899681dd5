package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import form.FormState;
import settings.SettingsHandler;

/**
 * Abstract binding for the settings form. It holds the text inputs, switches with their labels,
 * and the save button as final views.
 */
public abstract class SettingsFormBinding extends AUX_2 {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final MaterialSwitch remindersSwitch;

    @NonNull
    public final MaterialTextView remindersLabel;

    @NonNull
    public final MaterialSwitch alarmSwitch;

    @NonNull
    public final ChipGroup weekdayGroup;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final AppCompatImageView avatarView;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    @NonNull
    public final MaterialTextView passwordLabel;

    @NonNull
    public final MaterialSwitch soundSwitch;

    @NonNull
    public final MaterialTextView soundLabel;

    @NonNull
    public final MaterialSwitch vibrateSwitch;

    @NonNull
    public final TextInputLayout timeInputLayout;

    @NonNull
    public final MaterialTextView timeLabel;

    @NonNull
    public final TextInputEditText timeInput;

    @NonNull
    public final MaterialSwitch notifySwitch;

    @NonNull
    public final MaterialTextView notifyLabel;

    @NonNull
    public final MaterialSwitch lightSwitch;

    @NonNull
    public final MaterialTextView lightLabel;

    /**
     * There are twenty-three view parameters. Six MaterialSwitch, six MaterialTextView, four
     * TextInputEditText and three TextInputLayout share types, so their positions alone decide
     * which field each view lands in. Keep this list aligned with the assignments below.
     */
    public SettingsFormBinding(Object component, View root, CoordinatorLayout rootLayout,
            TextInputEditText nameInput, MaterialSwitch remindersSwitch,
            MaterialTextView remindersLabel, MaterialSwitch alarmSwitch, ChipGroup weekdayGroup,
            TextInputEditText emailInput, TextInputLayout emailInputLayout,
            TextInputEditText passwordInput,
            MaterialButton saveButton, AppCompatImageView avatarView,
            TextInputLayout passwordInputLayout,
            MaterialTextView passwordLabel, MaterialSwitch soundSwitch,
            MaterialTextView soundLabel,
            MaterialSwitch vibrateSwitch, TextInputLayout timeInputLayout,
            MaterialTextView timeLabel,
            TextInputEditText timeInput, MaterialSwitch notifySwitch,
            MaterialTextView notifyLabel,
            MaterialSwitch lightSwitch, MaterialTextView lightLabel) {
        // This binding passes 10 as the middle argument, the largest among these bindings.
        super(root, 10, component);
        this.rootLayout = rootLayout;
        // nameInput, remindersSwitch, alarmSwitch and soundSwitch are read by
        // ReminderToggleListener through the implementing subclass, so renaming them breaks that
        // listener.
        this.nameInput = nameInput;
        this.remindersSwitch = remindersSwitch;
        this.remindersLabel = remindersLabel;
        this.alarmSwitch = alarmSwitch;
        this.weekdayGroup = weekdayGroup;
        this.emailInput = emailInput;
        this.emailInputLayout = emailInputLayout;
        this.passwordInput = passwordInput;
        this.saveButton = saveButton;
        this.avatarView = avatarView;
        this.passwordInputLayout = passwordInputLayout;
        this.passwordLabel = passwordLabel;
        // soundSwitch feeds the reminder notification flag rather than a field named for sound.
        this.soundSwitch = soundSwitch;
        this.soundLabel = soundLabel;
        this.vibrateSwitch = vibrateSwitch;
        this.timeInputLayout = timeInputLayout;
        this.timeLabel = timeLabel;
        this.timeInput = timeInput;
        this.notifySwitch = notifySwitch;
        this.notifyLabel = notifyLabel;
        this.lightSwitch = lightSwitch;
        this.lightLabel = lightLabel;
    }

    /**
     * Nullable and unassigned here. Both presenter and formState must be null-checked by users.
     */
    @Nullable
    public SettingsHandler presenter;

    @Nullable
    public FormState formState;
}
