package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenViewModel;

/**
 * Binding for a slider form with min and max inputs, a style field and an icon. It reserves three
 * observable field slots.
 */
public abstract class SliderFormBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;
    public final MaterialButtonToggleGroup dialText;
    public final View iconSelect;
    public final AppCompatImageView iconView;
    public final TextInputEditText maxInputText;
    public final TextInputLayout maxNameText;
    public final TextInputEditText minInputText;
    public final Slider sliderView;
    public final TextInputEditText styleView;
    public final TextInputLayout styleText;
    public final MaterialTextView sliderValue;
    public BloodOxygenViewModel viewModel;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Parameter order differs from field order. The first plain view becomes iconSelect and the
     * second text field becomes maxInputText. Callers must keep to this order.
     */
    public SliderFormBinding(Object object, View root, View view, MaterialButtonToggleGroup toggleGroup,
            Slider Slider, MaterialTextView textView, TextInputEditText textInputEditText,
            TextInputEditText textInputEditText2, TextInputLayout textInputLayout, AppCompatImageView appCompatImageView,
            TextInputEditText textInputEditText3, TextInputLayout textInputLayout2) {
        super(root, 3, object);
        this.iconSelect = view;
        this.dialText = toggleGroup;
        this.sliderView = Slider;
        this.sliderValue = textView;
        this.minInputText = textInputEditText;
        this.maxInputText = textInputEditText2;
        this.maxNameText = textInputLayout;
        this.iconView = appCompatImageView;
        this.styleView = textInputEditText3;
        this.styleText = textInputLayout2;
    }
}
