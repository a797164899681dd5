/*
 * Abstract binding for a weekday picker: seven ToggleButtons for Monday through Sunday, an icon, a
 * clear button and texts under a card. It also holds two bindable values, a ReminderEntity and a
 * float progress. Subclasses implement setProgress, and the views are fixed once the constructor
 * stores them.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.ReminderEntity;

public abstract class WeekdayPickerBinding extends androidx.databinding.AUX_2 {
  public static final int bindingVersion = 0;

  public ReminderEntity mReminder;

  /**
   * Starts at 0f, the Java default for a float field, until a value is stored.
   */
  public float mProgress;

  public final AppCompatImageView dayIcon;

  public final ToggleButton mondayToggle;

  public final ToggleButton tuesdayToggle;

  public final ToggleButton wednesdayToggle;

  public final ToggleButton thursdayToggle;

  public final ToggleButton fridayToggle;

  public final ToggleButton saturdayToggle;

  public final ToggleButton sundayToggle;

  public final AppCompatImageView clearButton;

  public final MaterialTextView dayText;

  public final MaterialCardView topBarrier;

  public final MaterialTextView weekdaySelectorText;

  /**
   * All seven toggles are ToggleButton and arrive in weekday order from Monday, so argument order
   * alone ties each toggle to its day.
   */
  public WeekdayPickerBinding(Object component, View root, AppCompatImageView dayIcon, ToggleButton mondayToggle,
      ToggleButton tuesdayToggle, ToggleButton wednesdayToggle, ToggleButton thursdayToggle,
      ToggleButton fridayToggle, ToggleButton saturdayToggle, ToggleButton sundayToggle,
      AppCompatImageView clearButton, MaterialTextView dayText, MaterialCardView topBarrier,
      MaterialTextView weekdaySelectorText) {
    super(root, 0, component);
    this.dayIcon = dayIcon;
    this.mondayToggle = mondayToggle;
    this.tuesdayToggle = tuesdayToggle;
    this.wednesdayToggle = wednesdayToggle;
    this.thursdayToggle = thursdayToggle;
    this.fridayToggle = fridayToggle;
    this.saturdayToggle = saturdayToggle;
    this.sundayToggle = sundayToggle;
    this.clearButton = clearButton;
    this.dayText = dayText;
    this.topBarrier = topBarrier;
    this.weekdaySelectorText = weekdaySelectorText;
  }

  /**
   * Subclasses decide how the value reaches the views; writing mProgress directly triggers
   * nothing.
   */
  public abstract void setProgress(float progress);
}
