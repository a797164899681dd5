/*
 * Holds the content layout, divider and toggle group of the contacts name order sheet, plus a
 * ContactsNameOrderViewModel presenter. inflate builds it from
 * bottom_sheet_call_contacts_edit_setting.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;

import app.settings.ContactsNameOrderViewModel;

import hu.selronia.tibowa.R;

public abstract class ToggleGroupBaseBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;
    public ContactsNameOrderViewModel presenter;
    public final ConstraintLayout contentView;
    public final View divider;
    public final MaterialButtonToggleGroup toggle;

    static {
        DEFAULT_FLAGS = 0;
    }

    public static ToggleGroupBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // public_ receives the inflater, layout, parent and attach flag, and its result is cast to
        // this type.
        return (ToggleGroupBaseBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.bottom_sheet_call_contacts_edit_setting, root, attachToRoot, null);
    }

    public ToggleGroupBaseBinding(Object object, View root, ConstraintLayout linearLayout,
            View linearLayout2, MaterialButtonToggleGroup materialButtonToggleGroup) {
        super(root, 1, object);
        // linearLayout is actually a ConstraintLayout and is stored as contentView; linearLayout2
        // is a plain View stored as divider.
        this.contentView = linearLayout;
        this.divider = linearLayout2;
        this.toggle = materialButtonToggleGroup;
    }
}
