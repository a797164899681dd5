/*
 * Bottom editor for one text value. newInstance packs the request code, unique id, title, hint,
 * initial text, a required flag and the input type into the arguments, and setupViews applies them
 * to the input layout and field. When the required flag is set, validate blocks ok and confirm
 * while the field is empty and shows an error on the layout. The keyboard's done action calls
 * confirm, and getValue hands the field text to the base class for the result.
 */
package app.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ads.AdFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.selronia.tibowa.R;

import java.io.Serializable;

/** Creates a dialog letting user to edit a string value. */
public final class TextInputDialog extends BottomEditorDialog implements TextView.OnEditorActionListener
{
    public TextInputLayout inputLayout;
    public TextInputEditText inputField;

    @Override
    public int getLayoutResId()
    {
        return R.layout.layout_bottom_editor_text;
    }

    @Override
    public void onDialogShown()
    {
    }

    @Override
    public boolean validate() {
        // A missing flag reads as false, so the check applies only when the arguments set it;
        // newInstance always sets it to true.
        if (getArguments().getBoolean("hu.selronia.tibowa.extra.ARGUMENT_TEXT_REQUIRED")) {
            final String text = getValue();
            // The text is not trimmed, so a field holding only spaces passes.
            if (text.isEmpty()) {
                // Nothing in this class clears the error, so it stays shown even after a later
                // validation passes.
                inputLayout.setErrorEnabled(true);
                inputLayout.setError(getString(R.string.validation_string_empty));
                return false;
            }
        }

        return true;
    }

    @Override
    public void setupViews()
    {
        final View parent = rootView;
        inputLayout = parent.findViewById(R.id.eddt_text_input);
        inputField = parent.findViewById(R.id.eddt_edit);

        final String hint = getArguments().getString("hu.selronia.tibowa.extra.ARGUMENT_TEXT_HINT");
        if (hint != null) {
            inputLayout.setHint(hint);
        }
        // Read with getCharSequence to match putCharSequence in newInstance; a null text leaves
        // the field empty.
        inputField.setText(getArguments().getCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_TEXT"));
        inputField.requestFocus();
        inputField.setOnEditorActionListener(this);

        final int inputType = getArguments().getInt("hu.selronia.tibowa.extra.INPUT_TYPE");
        // -1 keeps the layout's input type, and newInstance always stores -1, so dialogs built
        // there use the layout's type.
        if (inputType != -1) {
            inputField.setInputType(inputType);
        }
    }

    @Override
    public void onClick(final View view) {
        view.getId();
        super.onClick(view);
    }

    @Override
    public void onDestroy() {
        inputLayout = null;
        inputField = null;

        super.onDestroy();
    }

    @Override
    public String getValue()
    {
        // Called by validate and by onDismiss; setupViews must have run first so that inputField
        // is set.
        return inputField.getText().toString();
    }

    /**
     * Creates a new instance of the TextInputDialog class.
     *
     * @param fragment The target fragment.
     * @param requestCode The request code.
     * @param uniqueId The source id.
     * @param dialogTitle The dialog title.
     * @param hint The hint text.
     * @param text The text value.
     */
    public static TextInputDialog newInstance(
            final AdFragment fragment,
            final int requestCode,
            final Serializable uniqueId,
            final String dialogTitle,
            final String hint,
            final String text)
    {
        final TextInputDialog textInputDialog = new TextInputDialog();

        // Always true, so dialogs built here reject empty text.
        final boolean required = true;

        final Bundle bundle = new Bundle();
        bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
        bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_UNIQUE_ID", uniqueId);
        bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", dialogTitle);
        bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_TEXT_HINT", hint);
        bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_TEXT", text);
        bundle.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_TEXT_REQUIRED", required);
        bundle.putInt("hu.selronia.tibowa.extra.INPUT_TYPE", -1);
        textInputDialog.setArguments(bundle);
        textInputDialog.setTargetFragment(fragment, requestCode);

        return textInputDialog;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // Only the done action on the eddt_edit field confirms; returning false leaves the action
        // unconsumed, so the system's default handling still runs.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            final int id = textView.getId();
            switch (id) {
            case R.id.eddt_edit:
                confirm();
            }
        }

        return false;
    }
}
