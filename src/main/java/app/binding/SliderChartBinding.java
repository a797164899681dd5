/*
 * Holds a slider row's views (container, divider, slider and value input) plus a public
 * DetectionViewModel field that the constructor does not assign.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import app.touch.DetectionViewModel;

public abstract class SliderChartBinding extends androidx.databinding.AUX_2 {
    public static final int NONE = 0;
    // views
    public final ConstraintLayout container;
    public final View divider;
    public final Slider slider;
    public final TextInputEditText valueInput;
    // variables
    public DetectionViewModel mViewModel;

    /**
     * Unlike most bindings here, this constructor takes _root first and the binding component
     * last, with divider before container. The superclass still receives them in its own order,
     * with a local field count of 1.
     */
    public SliderChartBinding(View _root, View divider, ConstraintLayout container, Slider slider, TextInputEditText valueInput, Object _bindingComponent) {
        super(_root, 1, _bindingComponent);
        this.container = container;
        this.divider = divider;
        this.slider = slider;
        this.valueInput = valueInput;
    }

}
