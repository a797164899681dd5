/*
 * Abstract binding that holds a ConstraintLayout root, an optional divider and label, three
 * MaterialButtonToggleGroups and a mutable WeatherSettingsViewModel slot. Its constructor only
 * stores the views, passing the root view, 4 and the binding component to AUX_2.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

import app.weather.WeatherSettingsViewModel;

public abstract class ToggleGroupsBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;

    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final View divider;
    @NonNull
    public final MaterialButtonToggleGroup firstToggleGroup;
    @Nullable
    public final MaterialTextView labelText;
    @NonNull
    public final MaterialButtonToggleGroup secondToggleGroup;
    @NonNull
    public final MaterialButtonToggleGroup thirdToggleGroup;
    /**
     * The constructor does not set viewModel, so it stays null until assigned.
     */
    public WeatherSettingsViewModel viewModel;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ToggleGroupsBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, View divider, MaterialButtonToggleGroup firstToggleGroup, MaterialTextView labelText, MaterialButtonToggleGroup secondToggleGroup, MaterialButtonToggleGroup thirdToggleGroup) {
        // The three toggle groups share a type, so they are told apart only by their position
        // among the arguments.
        super(_root, 4, _bindingComponent);
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.firstToggleGroup = firstToggleGroup;
        this.labelText = labelText;
        this.secondToggleGroup = secondToggleGroup;
        this.thirdToggleGroup = thirdToggleGroup;
    }
}
