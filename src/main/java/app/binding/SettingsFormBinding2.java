/*
 * Holds final references to the views of a reminder settings form, plus three Con_2 sub-bindings,
 * for a subclass that supplies them. The constructor only stores what it is given. Looking up
 * views and binding values are left to that subclass, which must also implement setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.databinding.Con_2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.reminder.ReminderEditViewModel;

public abstract class SettingsFormBinding2 extends AUX_2 {

  public final Con_2 primaryInputBinding;

  public final TextInputEditText nameInput;

  public final TextInputLayout nameInputLayout;

  public final CoordinatorLayout rootLayout;

  public final Con_2 secondaryInputBinding;

  public final Con_2 tertiaryInputBinding;

  public final ToggleButton weekdayToggleSun;

  public final ToggleButton weekdayToggleMon;

  public final ToggleButton weekdayToggleTue;

  public final ToggleButton weekdayToggleWed;

  public final ToggleButton weekdayToggleThu;

  public final ToggleButton weekdayToggleFri;

  public final ToggleButton weekdayToggleSat;

  public final MaterialSwitch remindersSwitch;

  public final MaterialSwitch alarmSwitch;

  public final TextInputEditText timeInput;

  public final TextInputLayout timeInputLayout;

  public final AppCompatImageView iconView;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailInputLayout;

  public final MaterialSwitch soundSwitch;

  public final MaterialToolbar toolbar;

  /**
   * This field is public and not final, and nothing in this class assigns it, so it stays null
   * unless a subclass or caller sets it.
   */
  public ReminderEditViewModel mSettingsState;

  public static final int STATE_DEFAULT = 0;

  /**
   * Arguments are stored by position with no checks, so a subclass must pass them in exactly this
   * order. The seven weekday toggles share the ToggleButton type, the three switches share
   * MaterialSwitch, the three text fields share TextInputEditText and the three sub-bindings share
   * Con_2, so a swap among them still compiles but wires the wrong view.
   */
  public SettingsFormBinding2(Object _bindingComponent, View _root,
      Con_2 primaryInputBinding, TextInputEditText nameInput,
      TextInputLayout nameInputLayout, CoordinatorLayout rootLayout,
      Con_2 secondaryInputBinding, Con_2 tertiaryInputBinding,
      ToggleButton weekdayToggleSun, ToggleButton weekdayToggleMon, ToggleButton weekdayToggleTue,
      ToggleButton weekdayToggleWed, ToggleButton weekdayToggleThu, ToggleButton weekdayToggleFri,
      ToggleButton weekdayToggleSat, MaterialSwitch remindersSwitch, MaterialSwitch alarmSwitch,
      TextInputEditText timeInput, TextInputLayout timeInputLayout, AppCompatImageView iconView,
      TextInputEditText emailInput, TextInputLayout emailInputLayout, MaterialSwitch soundSwitch,
      MaterialToolbar toolbar) {
    // The root view, the number 2 and the binding component go to AUX_2 before any field here is
    // set.
    super(_root, 2, _bindingComponent);
    this.primaryInputBinding = primaryInputBinding;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.rootLayout = rootLayout;
    this.secondaryInputBinding = secondaryInputBinding;
    this.tertiaryInputBinding = tertiaryInputBinding;
    // Sunday comes first in both the parameter list and the assignments, ahead of Monday.
    this.weekdayToggleSun = weekdayToggleSun;
    this.weekdayToggleMon = weekdayToggleMon;
    this.weekdayToggleTue = weekdayToggleTue;
    this.weekdayToggleWed = weekdayToggleWed;
    this.weekdayToggleThu = weekdayToggleThu;
    this.weekdayToggleFri = weekdayToggleFri;
    this.weekdayToggleSat = weekdayToggleSat;
    this.remindersSwitch = remindersSwitch;
    this.alarmSwitch = alarmSwitch;
    this.timeInput = timeInput;
    this.timeInputLayout = timeInputLayout;
    this.iconView = iconView;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.soundSwitch = soundSwitch;
    this.toolbar = toolbar;
  }

  /** Stores the reminder edit view model and schedules a rebind. */
  public abstract void setViewModel(ReminderEditViewModel viewModel);
}
