/*
 * Holds a slider form's views: a toggle group, a slider with its value text, text inputs, an image
 * view and a plain view. It passes root, 3 and the object to AUX_2 and has no binding logic of its
 * own.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class SliderFormBaseBinding extends androidx.databinding.AUX_2 {

    public final MaterialButtonToggleGroup dialText;
    public final View iconSelect;
    public final AppCompatImageView iconView;
    public final TextInputLayout maxNameText;
    public final TextInputEditText minInputText;
    public final Slider sliderView;
    public final TextInputLayout styleText;
    public final MaterialTextView sliderValue;

    public SliderFormBaseBinding(Object object, View root, View view, MaterialButtonToggleGroup toggleGroup,
            Slider slider, MaterialTextView textView, TextInputEditText textInputEditText, TextInputLayout textInputLayout,
            AppCompatImageView appCompatImageView2, TextInputLayout textInputLayout3) {
        super(root, 3, object);
        // Parameter names do not follow the fields: textInputLayout becomes maxNameText,
        // textInputLayout3 styleText, the edit text minInputText, the toggle group dialText and
        // the slider sliderView.
        this.iconSelect = view;
        this.dialText = toggleGroup;
        this.sliderView = slider;
        this.sliderValue = textView;
        this.minInputText = textInputEditText;
        this.maxNameText = textInputLayout;
        this.iconView = appCompatImageView2;
        this.styleText = textInputLayout3;
    }
}
