/*
 * Holds the views of the blood oxygen settings sheet together with its BloodOxygenViewModel.
 * inflate builds it from the bottom_sheet_blood_oxygen_setting layout through AUX_2.public_, and
 * setViewModel stores a model before calling invalidateAll.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenViewModel;

import hu.selronia.tibowa.R;

public abstract class SliderFormBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;
    public final MaterialButtonToggleGroup toggleGroup;
    public final View iconSelect;
    public final AppCompatImageView iconView;
    public final TextInputEditText maxInput;
    public final TextInputLayout minLayout;
    public final TextInputEditText minInput;
    public final Slider slider;
    public final TextInputEditText noteInput;
    public final TextInputLayout noteLayout;
    public final MaterialTextView valueLabel;
    /**
     * Written by setViewModel. Assigning this public field directly does not call invalidateAll.
     */
    public BloodOxygenViewModel viewModel;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Parameter order differs from field order. The first plain view becomes iconSelect, the second
     * text field maxInput (the end time) and the third noteInput (the start time). Callers must keep
     * to this order.
     */
    public SliderFormBinding(Object object, View root, View view, MaterialButtonToggleGroup toggleGroup,
            Slider Slider, MaterialTextView textView, TextInputEditText textInputEditText,
            TextInputEditText textInputEditText2, TextInputLayout textInputLayout, AppCompatImageView appCompatImageView,
            TextInputEditText textInputEditText3, TextInputLayout textInputLayout2) {
        super(root, 3, object);
        this.iconSelect = view;
        this.toggleGroup = toggleGroup;
        this.slider = Slider;
        this.valueLabel = textView;
        this.minInput = textInputEditText;
        this.maxInput = textInputEditText2;
        // The layouts follow their arguments in order: textInputLayout goes to minLayout and
        // textInputLayout2 to noteLayout, while the first edit text goes to minInput.
        this.minLayout = textInputLayout;
        this.iconView = appCompatImageView;
        this.noteInput = textInputEditText3;
        this.noteLayout = textInputLayout2;
    }

    public static SliderFormBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // The cast holds only if public_ returns a SliderFormBinding for this layout. attachToRoot
        // is passed through unchanged and the last argument is null.
        return (SliderFormBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.bottom_sheet_blood_oxygen_setting, root, attachToRoot, null);
    }

    /** Sets the settings model and binds the views again from it. */
    public void setViewModel(BloodOxygenViewModel viewModel) {
        // The model is stored first so that the invalidateAll pass reads the new value.
        this.viewModel = viewModel;
        invalidateAll();
    }
}
