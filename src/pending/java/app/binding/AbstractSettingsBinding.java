package app.binding;

import android.view.View;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import state.UiState;
import ui.SettingsViewModel;

/**
 * Base binding for the settings panel; a subclass binds both the view model and the UI state.
 */
public abstract class AbstractSettingsBinding extends androidx.databinding.AUX_2 {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final MaterialSwitch switch1;

    public final MaterialSwitch switch2;

    public final MaterialDivider divider1;

    public final MaterialSwitch switch3;

    public final MaterialDivider divider2;

    public final MaterialSwitch switch4;

    public final MaterialSwitch switch5;

    public final MaterialSwitch switch6;

    public final Slider slider;

    public final TextInputEditText valueInput;

    public SettingsViewModel viewModel;

    public UiState uiState;


    /**
     * Implementations store the state and must request a rebind so the views reflect it.
     */
    public abstract void setUiState(UiState uiState);

    public AbstractSettingsBinding(final Object component,
                                          final View root,
                                          final MaterialSwitch switch1,
                                          final MaterialSwitch switch2,
                                          final MaterialDivider divider1,
                                          final MaterialSwitch switch3,
                                          final MaterialDivider divider2,
                                          final MaterialSwitch switch4,
                                          final MaterialSwitch switch5,
                                          final MaterialSwitch switch6,
                                          final Slider slider,
                                          final TextInputEditText valueInput
    ) {
        super(root, 2, component);

        this.switch1 = switch1;

        this.switch2 = switch2;

        this.divider1 = divider1;

        this.switch3 = switch3;

        this.divider2 = divider2;

        this.switch4 = switch4;

        this.switch5 = switch5;

        this.switch6 = switch6;

        this.slider = slider;

        this.valueInput = valueInput;
    }

}
