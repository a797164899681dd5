/*
 * Shows an alert with the text from the ARGUMENT_TEXT argument and OK and Cancel buttons. It
 * always reports back to the target fragment when dismissed: RESULT_OK (-1) unless a cancel came
 * first, otherwise RESULT_CANCELED (0). The ARGUMENT_UNIQUE_ID argument is echoed back in the
 * data. The request code is read in onCreateDialog and kept for onDismiss.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.content.res.AppCompatResources;

public final class ResultDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Set only by onCancel. Both the negative button and the back key go through cancel, so either
     * ends as result 0.
     */
    public boolean cancelled = false;
    public int requestCode;

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelled = true;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            // cancel() sets the flag through onCancel and then dismisses. The positive button
            // needs no code here, because the dialog dismisses itself.
            dialog.cancel();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        if (this.getArguments() != null) {
            // Without arguments, requestCode stays 0. The getCharSequence call below would then
            // throw anyway, so arguments are effectively required.
            this.requestCode = this.getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), 0);
        Drawable icon = AppCompatResources.getDrawable(this.getContext(), 2131231349);
        builder.setIcon(icon);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(this.getArguments().getCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT"));
        builder.setNegativeButton(android.R.string.cancel, this);
        builder.setPositiveButton(android.R.string.ok, this);

        Dialog dialog = builder.create();
        // Touching outside does not close the dialog. The back key still cancels it, because the
        // fragment stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        this.setCancelable(true);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Requires both the arguments and the target fragment when dismissed. The id is copied as
        // is, and may be null.
        Intent data = new Intent();
        data.putExtra("hu.selronia.tibowa.extra.ARGUMENT_UNIQUE_ID", this.getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_UNIQUE_ID"));
        if (!this.cancelled) {
            this.getTargetFragment().onActivityResult(this.requestCode, -1, data);
        } else {
            this.getTargetFragment().onActivityResult(this.requestCode, 0, data);
        }
    }
}
