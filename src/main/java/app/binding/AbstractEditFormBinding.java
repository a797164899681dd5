/*
 * Abstract data-binding base for an edit form whose view model is an AlarmEditViewModel. It holds
 * an email input with its layout, an app bar, toolbar and coordinator, a nested ProgressBinding,
 * seven toggle buttons, an enabled switch and a value input. A subclass supplies every view
 * through the constructor, which first gives root, 2 and the component to AUX_2 and then stores
 * each view in a final field. The views therefore cannot be swapped after construction; only
 * viewModel stays writable.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.alarm.AlarmEditViewModel;

public abstract class AbstractEditFormBinding extends androidx.databinding.AUX_2 {

    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Kept as its own field, apart from the component argument, which goes only to the super call.
     */
    public final androidx.databinding.Con_2 bindingComponent;

    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    /**
     * A nested binding rather than a plain view, so the views inside it are reached through this
     * object.
     */
    public final ProgressBinding contentContainer;

    /**
     * toggle1 to toggle7 follow the order of the constructor arguments; passing them in another
     * order silently changes which button each field names.
     */
    public final ToggleButton toggle1;

    public final ToggleButton toggle2;

    public final ToggleButton toggle3;

    public final ToggleButton toggle4;

    public final ToggleButton toggle5;

    public final ToggleButton toggle6;

    public final ToggleButton toggle7;

    public final MaterialSwitch enabledSwitch;

    public final TextInputEditText valueInput;

    public final MaterialToolbar toolbar;

    /**
     * Left null by the constructor; callers must assign it before anything reads it.
     */
    public AlarmEditViewModel viewModel;


    public AbstractEditFormBinding(final Object component,
                                          final View root,
                                          final androidx.databinding.Con_2 bindingComponent,
                                          final TextInputEditText emailInput,
                                          final TextInputLayout emailLayout,
                                          final AppBarLayout appBar,
                                          final CoordinatorLayout coordinator,
                                          final ProgressBinding contentContainer,
                                          final ToggleButton toggle1,
                                          final ToggleButton toggle2,
                                          final ToggleButton toggle3,
                                          final ToggleButton toggle4,
                                          final ToggleButton toggle5,
                                          final ToggleButton toggle6,
                                          final ToggleButton toggle7,
                                          final MaterialSwitch enabledSwitch,
                                          final TextInputEditText valueInput,
                                          final MaterialToolbar toolbar
) {
        super(root, 2, component);

this.bindingComponent = bindingComponent;

this.emailInput = emailInput;

this.emailLayout = emailLayout;

this.appBar = appBar;

this.coordinator = coordinator;

this.contentContainer = contentContainer;

this.toggle1 = toggle1;

this.toggle2 = toggle2;

this.toggle3 = toggle3;

this.toggle4 = toggle4;

this.toggle5 = toggle5;

this.toggle6 = toggle6;

this.toggle7 = toggle7;

this.enabledSwitch = enabledSwitch;

this.valueInput = valueInput;

this.toolbar = toolbar;
}

}
