/*
 * Declares the view references and the SettingsViewModel slot for a layout with a range slider, a
 * text input, a value label and a button toggle group. inflate builds an instance through
 * AUX_2.public_. setModel stores a model and then calls invalidateAll, so the next rebind reads
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;

import app.workout.SettingsViewModel;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

public abstract class RangeSliderFormBinding extends AUX_2
{

    public static final int defaultFlag = 0;
    public final ConstraintLayout rootLayout;
    public final View panel;
    public final RangeSlider rangeSlider;
    public final TextInputEditText inputField;
    public final MaterialTextView valueText;
    public final MaterialButtonToggleGroup toggleGroup;
    /**
     * Not final and not set here; it stays null until setModel assigns it.
     */
    public SettingsViewModel model;

    /**
     * Arguments arrive in a different order from the field declarations: toggleGroup comes before
     * rangeSlider, valueText and inputField. Subclasses must pass views in this order.
     */
    public RangeSliderFormBinding(final Object bindingComponent, final View root, final ConstraintLayout rootLayout,
                                  final View panel, final MaterialButtonToggleGroup toggleGroup,
                                  final RangeSlider rangeSlider, final MaterialTextView valueText,
                                  final TextInputEditText inputField) {
        super(root, 3, bindingComponent);
        this.rootLayout = rootLayout;
        this.panel = panel;
        this.toggleGroup = toggleGroup;
        this.rangeSlider = rangeSlider;
        this.valueText = valueText;
        this.inputField = inputField;
    }

    public static RangeSliderFormBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Passes null as the binding component. The cast assumes the layout is bound to a subclass
        // of this type.
        return (RangeSliderFormBinding) AUX_2.public_(inflater, R.layout.bottom_sheet_workout_setting, root, attachToRoot, null);
    }

    /** Sets the settings model and binds the views again from it. */
    public void setModel(SettingsViewModel model) {
        // The model is assigned before invalidateAll, so the rebind it requests sees the new
        // model.
        this.model = model;
        invalidateAll();
    }
}
