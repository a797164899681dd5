/*
 * Declares the fields of the pulse settings bottom sheet and a static inflate that builds it from
 * its layout. The constructor hands the root and obj to AUX_2 and stores twenty views and helpers
 * as final fields. Two view model fields stay mutable. viewModel has an abstract setter for
 * subclasses, while chartViewModel has no setter here and is assigned directly.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.pulse.PulseSettingsViewModel;
import app.watch.SettingsViewModel;

public abstract class SettingsFormBinding3 extends androidx.databinding.AUX_2 {
    
    public SettingsViewModel viewModel;
    public PulseSettingsViewModel chartViewModel;

    /**
     * Separate from the view passed to super; both come in as arguments, so they need not be the
     * same object.
     */
    public final android.view.View rootView;
    
    public final androidx.databinding.Con_2 bindingComponent;
    
    public final com.google.android.material.slider.RangeSlider rangeSlider;
    
    public final AppCompatImageView iconView;
    
    public final com.google.android.material.button.MaterialButton primaryButton;
    
    public final com.google.android.material.button.MaterialButton secondaryButton;
    
    public final com.google.android.material.button.MaterialButtonToggleGroup toggleGroup;
    
    public final com.google.android.material.button.MaterialButtonToggleGroup secondToggleGroup;
    
    public final TextInputEditText firstInput;
    
    public final TextInputLayout firstLayout;
    
    public final TextInputEditText secondInput;
    
    public final TextInputEditText extraInput;
    
    public final TextInputLayout secondLayout;
    
    public final TextInputEditText minInput;
    
    public final TextInputEditText maxInput;
    
    public final TextInputLayout minLayout;
    
    public final TextInputLayout extraLayout;
    
    public final com.google.android.material.textview.MaterialTextView valueText;
    
    public final com.google.android.material.textview.MaterialTextView titleText;
    
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    /**
     * The argument order interleaves inputs and layouts and differs from field order. The first
     * input comes before the first layout, the min and max inputs before the min layout, and the
     * extra input before the extra layout. A caller must match this order position by position,
     * because several arguments share a type.
     */
    public SettingsFormBinding3(Object obj, View view, android.view.View rootView, androidx.databinding.Con_2 bindingComponent, com.google.android.material.button.MaterialButtonToggleGroup toggleGroup, com.google.android.material.textfield.TextInputEditText firstInput, com.google.android.material.textfield.TextInputLayout firstLayout, androidx.appcompat.widget.AppCompatImageView iconView, com.google.android.material.textfield.TextInputEditText secondInput, com.google.android.material.textfield.TextInputLayout secondLayout, com.google.android.material.button.MaterialButtonToggleGroup secondToggleGroup, com.google.android.material.button.MaterialButton primaryButton, com.google.android.material.button.MaterialButton secondaryButton, com.google.android.material.textview.MaterialTextView titleText, com.google.android.material.slider.RangeSlider rangeSlider, com.google.android.material.textview.MaterialTextView valueText, com.google.android.material.textfield.TextInputEditText minInput, com.google.android.material.textfield.TextInputEditText maxInput, com.google.android.material.textfield.TextInputLayout minLayout, androidx.appcompat.widget.AppCompatImageView closeIcon, com.google.android.material.textfield.TextInputEditText extraInput, com.google.android.material.textfield.TextInputLayout extraLayout) {
        // Passes 5 here, while every other binding in these files passes 0.
        super(view, 5, obj);
        this.rootView = rootView;
        this.bindingComponent = bindingComponent;
        this.toggleGroup = toggleGroup;
        this.firstInput = firstInput;
        this.firstLayout = firstLayout;
        this.iconView = iconView;
        this.secondInput = secondInput;
        this.secondLayout = secondLayout;
        this.secondToggleGroup = secondToggleGroup;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.rangeSlider = rangeSlider;
        this.valueText = valueText;
        this.minInput = minInput;
        this.maxInput = maxInput;
        this.minLayout = minLayout;
        this.closeIcon = closeIcon;
        this.extraInput = extraInput;
        this.extraLayout = extraLayout;
    }

    public static final int NONE = 0;

    /**
     * Inflates the pulse settings sheet; attach adds the root to parent at once.
     */
    public static SettingsFormBinding3 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        // If public_ returns an object of another type, the cast throws ClassCastException, and a
        // null result passes through as null. The layout is fixed, so only the parent and attach
        // vary between calls.
        return (SettingsFormBinding3) androidx.databinding.AUX_2.public_(inflater, hu.selronia.tibowa.R.layout.bottom_sheet_pulse_setting, parent, attach, null);
    }

    /**
     * Abstract setter for viewModel only; chartViewModel has no matching setter in this class.
     */
    public abstract void setViewModel(SettingsViewModel viewModel);

}
