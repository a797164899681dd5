/*
 * Holds final references to the views of a settings form and two model slots of different
 * SettingsViewModel types. The views are name, value, hex, alpha and other inputs, two sliders,
 * two button toggle groups, two switches, two image views, two dividers and a Con_2 stub slot. The
 * constructor only stores views. The abstract setModel, taking the app.watch model, is left to
 * subclasses.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Con_2;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.watch.SettingsViewModel;

public abstract class SliderFormBinding3 extends androidx.databinding.AUX_2
{

    public static final int defaultFlag = 0;

    public final Slider alphaSlider;

    public final TextInputLayout alphaLayout;

    public final TextInputEditText alphaInput;

    public final Slider brightnessSlider;

    public final TextInputLayout brightnessLayout;

    public final MaterialDivider divider;

    public final TextInputEditText extraInputOne;

    public final TextInputEditText extraInputThree;

    public final TextInputEditText extraInputTwo;

    public final TextInputLayout extraLayoutOne;

    public final TextInputLayout extraLayoutTwo;

    public final MaterialDivider extraDivider;

    public final MaterialSwitch extraSwitch;

    public final MaterialButtonToggleGroup gradientToggle;

    public final TextInputEditText hexInput;

    public final TextInputLayout hexLayout;

    /**
     * Con_2 is the same stub wrapper type that MainScreenBinding2 builds around a ViewStub.
     */
    public final Con_2 includedBinding;

    public final TextInputLayout sliderLayout;

    public final MaterialButtonToggleGroup modeToggle;

    public final MaterialSwitch enabledSwitch;
    public final AppCompatImageView colorPreview;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText valueInput;
    public final TextInputLayout valueLayout;
    public final AppCompatImageView swatch;
    public final TextInputEditText sliderInput;
    /**
     * model holds the app.watch type and viewModel holds the app.ui type. Neither is set by the
     * constructor, so both stay null until assigned.
     */
    public SettingsViewModel model;
    public app.ui.SettingsViewModel viewModel;

    /**
     * Parameters bind by position, and some names differ from their fields: sliderLayout fills
     * nameLayout, slider fills alphaSlider, and layout fills sliderLayout.
     */
    public SliderFormBinding3(Object obj, View view,
                                 TextInputEditText nameInput, TextInputLayout sliderLayout, TextInputEditText valueInput,
                                 TextInputLayout valueLayout, MaterialButtonToggleGroup modeToggle, AppCompatImageView colorPreview,
                                 TextInputEditText hexInput, TextInputLayout hexLayout, TextInputEditText alphaInput,
                                 TextInputLayout alphaLayout, MaterialDivider divider, Slider slider,
                                 TextInputLayout layout, TextInputEditText sliderInput,
                                 MaterialButtonToggleGroup gradientToggle, MaterialSwitch enabledSwitch, AppCompatImageView swatch,
                                 Slider brightnessSlider, TextInputLayout brightnessLayout, TextInputLayout extraLayoutOne,
                                 TextInputLayout extraLayoutTwo, TextInputEditText extraInputOne, TextInputEditText extraInputTwo,
                                 TextInputEditText extraInputThree, MaterialSwitch extraSwitch, MaterialDivider extraDivider,
                                 Con_2 viewStubProxy) {
        super(view, 8, obj);
        this.nameInput = nameInput;
        // nameLayout takes the second view parameter, named sliderLayout. The field sliderLayout
        // is filled later from the parameter named layout.
        this.nameLayout = sliderLayout;
        this.valueInput = valueInput;
        this.valueLayout = valueLayout;
        this.modeToggle = modeToggle;
        this.colorPreview = colorPreview;
        this.hexInput = hexInput;
        this.hexLayout = hexLayout;
        this.alphaInput = alphaInput;
        this.alphaLayout = alphaLayout;
        this.divider = divider;
        // The first Slider parameter becomes alphaSlider, and the second becomes brightnessSlider.
        this.alphaSlider = slider;
        this.sliderLayout = layout;
        this.sliderInput = sliderInput;
        this.gradientToggle = gradientToggle;
        this.enabledSwitch = enabledSwitch;
        this.swatch = swatch;
        this.brightnessSlider = brightnessSlider;
        this.brightnessLayout = brightnessLayout;
        this.extraLayoutOne = extraLayoutOne;
        this.extraLayoutTwo = extraLayoutTwo;
        this.extraInputOne = extraInputOne;
        this.extraInputTwo = extraInputTwo;
        this.extraInputThree = extraInputThree;
        this.extraSwitch = extraSwitch;
        this.extraDivider = extraDivider;
        // includedBinding keeps the Con_2 passed last, the only stub slot this form holds.
        this.includedBinding = viewStubProxy;
    }

    /**
     * Subclasses take the app.watch SettingsViewModel here. The app.ui viewModel field has no
     * setter in this class.
     */
    public abstract void setModel(SettingsViewModel settingsviewmodel);
}
