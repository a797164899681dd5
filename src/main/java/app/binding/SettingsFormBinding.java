/*
 * Holds the views of a settings form, made up of text fields, switches, labels, a chip group with
 * its add button and an avatar. It also has two nullable slots, a SettingsHandler presenter and a
 * FormState, for a subclass to bind. The constructor is the only place the final view fields are
 * set, and it does not check them for null despite the annotations.
 */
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
import app.ui.editor.SettingsHandler;

public abstract class SettingsFormBinding extends AUX_2 {

    /**
     * Assigned in the static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Like every view field here, this is final and set only in the constructor. Removing or
     * retyping a view therefore means changing the constructor signature and every caller along
     * with it.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final MaterialSwitch swDate;

    @NonNull
    public final MaterialTextView remindersLabel;

    @NonNull
    public final MaterialSwitch alarmSwitch;

    @NonNull
    public final ChipGroup replacementContainer;

    @NonNull
    public final TextInputEditText replacementInput;

    @NonNull
    public final TextInputLayout emailInputLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final MaterialButton btnAddReplacement;

    @NonNull
    public final AppCompatImageView avatarView;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    @NonNull
    public final MaterialTextView passwordLabel;

    @NonNull
    public final MaterialSwitch swAccountName;

    @NonNull
    public final MaterialTextView soundLabel;

    @NonNull
    public final MaterialSwitch swPrependTitle;

    @NonNull
    public final TextInputLayout timeInputLayout;

    @NonNull
    public final MaterialTextView timeLabel;

    @NonNull
    public final TextInputEditText spFlatHeight;

    @NonNull
    public final MaterialSwitch swTime;

    @NonNull
    public final MaterialTextView notifyLabel;

    @NonNull
    public final MaterialSwitch swAccountId;

    @NonNull
    public final MaterialTextView lightLabel;

    /**
     * There are six MaterialSwitch, six MaterialTextView, four TextInputEditText and three
     * TextInputLayout parameters. A caller that swaps two of the same type still compiles and
     * binds the wrong view, so match arguments by name, not by type.
     */
    public SettingsFormBinding(Object component, View root, CoordinatorLayout rootLayout,
            TextInputEditText nameInput, MaterialSwitch swDate,
            MaterialTextView remindersLabel, MaterialSwitch alarmSwitch, ChipGroup replacementContainer,
            TextInputEditText replacementInput, TextInputLayout emailInputLayout,
            TextInputEditText passwordInput,
            MaterialButton btnAddReplacement, AppCompatImageView avatarView,
            TextInputLayout passwordInputLayout,
            MaterialTextView passwordLabel, MaterialSwitch swAccountName,
            MaterialTextView soundLabel,
            MaterialSwitch swPrependTitle, TextInputLayout timeInputLayout,
            MaterialTextView timeLabel,
            TextInputEditText spFlatHeight, MaterialSwitch swTime,
            MaterialTextView notifyLabel,
            MaterialSwitch swAccountId, MaterialTextView lightLabel) {
        super(root, 10, component);
        this.rootLayout = rootLayout;
        // nameInput, swDate, alarmSwitch and swAccountName are read by
        // ReminderToggleListener through the implementing subclass, so renaming them breaks that
        // listener.
        this.nameInput = nameInput;
        this.swDate = swDate;
        this.remindersLabel = remindersLabel;
        this.alarmSwitch = alarmSwitch;
        this.replacementContainer = replacementContainer;
        this.replacementInput = replacementInput;
        this.emailInputLayout = emailInputLayout;
        this.passwordInput = passwordInput;
        this.btnAddReplacement = btnAddReplacement;
        this.avatarView = avatarView;
        this.passwordInputLayout = passwordInputLayout;
        this.passwordLabel = passwordLabel;
        // swAccountName feeds the reminder notification flag rather than a field named for sound.
        this.swAccountName = swAccountName;
        this.soundLabel = soundLabel;
        this.swPrependTitle = swPrependTitle;
        this.timeInputLayout = timeInputLayout;
        this.timeLabel = timeLabel;
        this.spFlatHeight = spFlatHeight;
        this.swTime = swTime;
        this.notifyLabel = notifyLabel;
        this.swAccountId = swAccountId;
        this.lightLabel = lightLabel;
    }

    /**
     * Nothing in this class assigns presenter or formState. Both stay null, independently of each
     * other, until code outside the constructor writes them.
     */
    @Nullable
    public SettingsHandler presenter;

    @Nullable
    public FormState formState;
}
