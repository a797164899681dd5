/*
 * Holds final references to the views of an edit screen and is a slot for a DndEditViewModel. The
 * views are title, start and end inputs, four switches, seven toggle buttons, two ViewStubProxy
 * slots, a divider, a summary text and a toolbar. Because the class is abstract, it is created
 * only through a subclass, which passes every view to the constructor. No binding logic lives
 * here.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.dnd.DndEditViewModel;

public abstract class SettingsBinding6 extends androidx.databinding.AUX_2
{

    public static final int defaultFlag = 0;

    public final TextInputEditText endInput;

    public final TextInputLayout endLayout;

    /**
     * Both proxies wrap view stubs, so the views behind them exist only once the stub is inflated.
     */
    public final ViewStubProxy footerBinding;

    public final ViewStubProxy headerBinding;

    public final MaterialSwitch repeatSwitch;

    public final CoordinatorLayout rootLayout;

    public final MaterialDivider divider;

    public final MaterialToolbar toolbar;

    public final MaterialSwitch notifySwitch;

    public final MaterialSwitch soundSwitch;

    public final TextInputEditText startInput;

    public final TextInputLayout startLayout;

    public final MaterialSwitch vibrateSwitch;

    public final MaterialTextView summaryText;

    public final ToggleButton toggleOne;

    public final ToggleButton toggleTwo;

    public final ToggleButton toggleFour;

    public final ToggleButton toggleThree;

    public final ToggleButton toggleFive;

    public final ToggleButton toggleSix;

    public final ToggleButton toggleSeven;

    public final TextInputEditText titleInput;

    public final TextInputLayout titleLayout;

    /**
     * Not final and not set by the constructor, so it stays null until assigned.
     */
    public DndEditViewModel viewModel;

    /**
     * Parameters bind by position, and several names do not match the field they fill.
     * rangeDisplay fills summaryText. repeatInput and repeatToast fill startInput and startLayout.
     * summaryText and divider2 fill endInput and endLayout. Callers must pass views in this
     * positional order.
     */
    public SettingsBinding6(Object obj, View view,
                               ViewStubProxy headerProxy, TextInputEditText titleInput, TextInputLayout titleLayout,
                               CoordinatorLayout rootLayout, MaterialDivider divider, MaterialSwitch notifySwitch,
                               MaterialSwitch vibrateSwitch, MaterialSwitch soundSwitch, MaterialTextView rangeDisplay,
                               ViewStubProxy footerProxy, ToggleButton toggleOne, ToggleButton toggleTwo, ToggleButton toggleFour,
                               ToggleButton toggleThree, ToggleButton toggleFive, ToggleButton toggleSix, ToggleButton toggleSeven,
                               MaterialSwitch repeatSwitch, TextInputEditText repeatInput, TextInputLayout repeatToast,
                               TextInputEditText summaryText, TextInputLayout divider2, MaterialToolbar toolbar) {
        super(view, 1, obj);
        this.headerBinding = headerProxy;
        this.titleInput = titleInput;
        this.titleLayout = titleLayout;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.notifySwitch = notifySwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.soundSwitch = soundSwitch;
        this.summaryText = rangeDisplay;
        this.footerBinding = footerProxy;
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        // The fifteenth parameter, named toggleFour, lands in toggleThree, and the sixteenth lands
        // in toggleFour. Swapping those arguments at a call site swaps which button each field
        // holds.
        this.toggleThree = toggleFour;
        this.toggleFour = toggleThree;
        this.toggleFive = toggleFive;
        this.toggleSix = toggleSix;
        this.toggleSeven = toggleSeven;
        this.repeatSwitch = repeatSwitch;
        this.startInput = repeatInput;
        this.startLayout = repeatToast;
        this.endInput = summaryText;
        this.endLayout = divider2;
        this.toolbar = toolbar;
    }
}
