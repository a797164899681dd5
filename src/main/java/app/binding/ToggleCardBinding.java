/*
 * Abstract binding for a weekday-picker card: an icon, seven day ToggleButtons from Monday to
 * Sunday, title and summary texts and the card itself. It also has an AlarmEntity field and an
 * alpha float. Subclasses implement setAlpha, which takes a float for that alpha.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.AlarmEntity;

public abstract class ToggleCardBinding extends androidx.databinding.AUX_2 {
    public static final int NONE = 0;
    // views
    public final AppCompatImageView dayIcon;
    public final ToggleButton mondayToggle;
    public final ToggleButton tuesdayToggle;
    public final ToggleButton wednesdayToggle;
    public final ToggleButton thursdayToggle;
    public final ToggleButton fridayToggle;
    public final ToggleButton saturdayToggle;
    public final ToggleButton sundayToggle;
    public final MaterialTextView titleText;
    public final MaterialCardView pickerCard;
    public final MaterialTextView summaryText;
    // variables
    public AlarmEntity mViewModel;
    /**
     * Defaults to 0f; the constructor does not assign it.
     */
    public float mAlpha;

    public ToggleCardBinding(Object _bindingComponent, View _root, AppCompatImageView dayIcon, ToggleButton mondayToggle, ToggleButton tuesdayToggle, ToggleButton wednesdayToggle, ToggleButton thursdayToggle, ToggleButton fridayToggle, ToggleButton saturdayToggle, ToggleButton sundayToggle, MaterialTextView titleText, MaterialCardView pickerCard, MaterialTextView summaryText) {
        // Passes 0 as the local field count, then stores the eleven views in the order received.
        super(_root, 0, _bindingComponent);
        this.dayIcon = dayIcon;
        this.mondayToggle = mondayToggle;
        this.tuesdayToggle = tuesdayToggle;
        this.wednesdayToggle = wednesdayToggle;
        this.thursdayToggle = thursdayToggle;
        this.fridayToggle = fridayToggle;
        this.saturdayToggle = saturdayToggle;
        this.sundayToggle = sundayToggle;
        this.titleText = titleText;
        this.pickerCard = pickerCard;
        this.summaryText = summaryText;
    }


    /**
     * Left to subclasses. The constructor never calls it, so construction alone gives mAlpha no
     * value beyond 0f.
     */
    public abstract void setAlpha(float alpha);

}
