/*
 * Bottom editor dialog with two text fields whose hints and initial texts come from the arguments.
 * validate returns false only when the arguments mark text as required and a field is empty, and
 * it flags the first empty field. Pressing done on the second field confirms. getValue joins both
 * texts with "|@|", so "Home" and "Work" become "Home|@|Work". The field references are dropped in
 * onDestroy before the base class runs.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.selronia.tibowa.R;

public final class TwoFieldTextFragment extends BottomEditorDialog implements TextView.OnEditorActionListener {
    public TextInputLayout firstLayout;
    public TextInputEditText firstInput;
    public TextInputLayout secondLayout;
    public TextInputEditText secondInput;

    @Override
    public final void onDialogShown() {
    }

    @Override
    public final boolean validate() {
        final boolean valueRequired = getArguments().getBoolean("hu.selronia.tibowa.extra.ARGUMENT_TEXT_REQUIRED");

        if (valueRequired) {
            // Both errors are cleared first, so an error from an earlier attempt disappears once
            // its field is filled.
            this.firstLayout.setErrorEnabled(false);
            this.secondLayout.setErrorEnabled(false);

            // Only one field is flagged per call: with both fields empty, only the first shows the
            // error.
            if (this.firstInput.getText().toString().isEmpty()) {
                this.firstLayout.setErrorEnabled(true);
                this.firstLayout.setError(getString(2132017995));
                return false;
            } else if (this.secondInput.getText().toString().isEmpty()) {
                this.secondLayout.setErrorEnabled(true);
                this.secondLayout.setError(getString(2132017995));
                return false;
            }
        }

        return true;
    }

    @Override
    public final void setupViews() {

        this.firstLayout = this.rootView.findViewById(R.id.textLayout);
        this.firstLayout.setHint(getArguments().getCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_HINT"));
        this.firstInput = this.rootView.findViewById(R.id.text);
        this.firstInput.setText(this.getArguments().getCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_TEXT"));
        // Focus goes to the first field so typing starts there.
        this.firstInput.requestFocus();


        this.secondLayout = this.rootView.findViewById(R.id.text2Layout);
        this.secondLayout.setHint(this.getArguments().getCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT2_HINT"));
        this.secondInput = this.rootView.findViewById(R.id.text2);
        this.secondInput.setText(getArguments().getCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT2_TEXT"));

        // Only the second field gets the editor listener, so the done action confirms only from
        // there.
        secondInput.setOnEditorActionListener(this);
    }

    @Override
    public final int getLayoutResId() {
        return 2131558462;
    }

    @Override
    public final void onClick(final View v) {
        v.getId();
        super.onClick(v);
    }

    @Override
    public final void onDestroy() {

        this.firstLayout = null;
        this.firstInput = null;
        this.secondLayout = null;
        this.secondInput = null;

        super.onDestroy();
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // Action id 6 is EditorInfo.IME_ACTION_DONE; returning false lets the default handling run
        // as well.
        if ((6 == actionId) && (view.getId() == R.id.text2)) {
            this.confirm();
        }

        return false;
    }

    @Override
    public final String getValue() {

        StringBuilder builder = new StringBuilder();
        builder.append(this.firstInput.getText().toString());
        builder.append("|@|");

        builder.append(this.secondInput.getText().toString());

        return builder.toString();
    }
}
