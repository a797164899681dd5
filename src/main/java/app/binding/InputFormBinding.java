/*
 * Holds typed references to the views of the fragment_export_data layout, plus a mutable
 * ExportViewModel slot named callbacks. The static inflate method builds an instance through
 * AUX_2.public_. The constructor stores the eleven views in the order it receives them and passes
 * the root view, 5 and the binding component to AUX_2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import app.export.ExportViewModel;

import hu.selronia.tibowa.R;

public abstract class InputFormBinding extends androidx.databinding.AUX_2 {

    /**
     * Assigned 0 in the static block below and never changed in this class.
     */
    public static final int DEFAULT_FLAGS;

    @Nullable
    public final MaterialButton saveButton;
    @NonNull
    public final TextInputEditText nameInput;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialCardView formCard;
    @NonNull
    public final TextInputEditText valueInput;
    @Nullable
    public final MaterialButton confirmButton;
    @NonNull
    public final TextInputEditText noteInput;
    @NonNull
    public final MaterialButton resetButton;
    @NonNull
    public final TextInputEditText amountInput;
    @NonNull
    public final MaterialButton editButton;
    @NonNull
    public final TextInputEditText descriptionInput;
    /**
     * The constructor does not set this field, so it stays null until something assigns it.
     */
    public ExportViewModel callbacks;

    static {
        DEFAULT_FLAGS = 0;
    }

    public static InputFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Casts whatever AUX_2.public_ returns for this layout, with a null last argument; a
        // result of any other type throws ClassCastException.
        return (InputFormBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_export_data, root, attachToRoot, null);
    }

    /**
     * Parameter order must match the callers exactly, because same-typed views such as the five
     * inputs are told apart only by position.
     */
    public InputFormBinding(Object _bindingComponent, View _root, MaterialButton saveButton,
            TextInputEditText nameInput, MaterialButton cancelButton, MaterialCardView formCard,
            TextInputEditText valueInput, MaterialButton confirmButton, TextInputEditText noteInput,
            MaterialButton resetButton, TextInputEditText amountInput, MaterialButton editButton,
            TextInputEditText descriptionInput) {
        super(_root, 5, _bindingComponent);
        this.saveButton = saveButton;
        this.nameInput = nameInput;
        this.cancelButton = cancelButton;
        this.formCard = formCard;
        this.valueInput = valueInput;
        this.confirmButton = confirmButton;
        this.noteInput = noteInput;
        this.resetButton = resetButton;
        this.amountInput = amountInput;
        this.editButton = editButton;
        this.descriptionInput = descriptionInput;
    }
}
