/*
 * Holds a settings form's views: name, value and title inputs, each with its TextInputLayout, a
 * note input, a slider with its own TextInputLayout, a divider and the container. A public
 * SettingsViewModel field is left unassigned by the constructor.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;

import app.watch.SettingsViewModel;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SliderInputBinding extends AUX_2 {
    public static final int NONE = 0;
    // views
    public final ConstraintLayout container;
    public final View divider;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText valueInput;
    public final TextInputLayout valueLayout;
    public final Slider slider;
    public final TextInputLayout sliderLayout;
    /**
     * noteInput is the one text input without a matching layout field.
     */
    public final TextInputEditText noteInput;
    public final TextInputEditText titleInput;
    public final TextInputLayout titleLayout;
    // variables
    public SettingsViewModel mViewModel;

    public SliderInputBinding(Object _bindingComponent, View _root, ConstraintLayout container, View divider, TextInputEditText nameInput, TextInputLayout nameLayout, TextInputEditText valueInput, TextInputLayout valueLayout, Slider slider, TextInputLayout sliderLayout, TextInputEditText noteInput, TextInputEditText titleInput, TextInputLayout titleLayout) {
        // Passes 0 as the local field count, then stores the eleven views in parameter order.
        super(_root, 0, _bindingComponent);
        this.container = container;
        this.divider = divider;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.valueInput = valueInput;
        this.valueLayout = valueLayout;
        this.slider = slider;
        this.sliderLayout = sliderLayout;
        this.noteInput = noteInput;
        this.titleInput = titleInput;
        this.titleLayout = titleLayout;
    }

}
