package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;

import app.settings.ContactsNameOrderViewModel;

/**
 * Base binding for a toggle group row with a divider. It has one observable field slot, as passed
 * to the parent.
 */
public abstract class ToggleGroupBaseBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;
    public ContactsNameOrderViewModel viewModel;
    public final ConstraintLayout contentView;
    public final View divider;
    public final MaterialButtonToggleGroup toggle;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The constructor stores the views by role, not by parameter name. The constraint layout
     * becomes contentView and the plain view becomes divider.
     */
    public ToggleGroupBaseBinding(Object object, View root, ConstraintLayout linearLayout,
            View linearLayout2, MaterialButtonToggleGroup materialButtonToggleGroup) {
        super(root, 1, object);
        this.contentView = linearLayout;
        this.divider = linearLayout2;
        this.toggle = materialButtonToggleGroup;
    }
}
