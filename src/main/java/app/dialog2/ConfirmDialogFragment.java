/*
 * Shows a confirmation alert and reports the user's choice to the target fragment through
 * onActivityResult under request code 103. newInstance stores the request code and a
 * finish-activity flag in the arguments. onClick handles the negative button. onCancel and
 * onDismiss share the cancelled flag: a dismissal that was not preceded by a cancel counts as
 * confirmation. shouldShow and showDialog use the same tag, the class's simple name, so callers
 * can avoid stacking duplicates.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.content.res.AppCompatResources;

public final class ConfirmDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {
    /**
     * Set by onCancel and read by onDismiss. Dialog.cancel() sets it before the dismissal follows,
     * so onDismiss can tell a cancel apart from a positive click.
     */
    public boolean cancelled = false;

    /**
     * The request code is stored in two places: in the arguments, where onClick and onDismiss read
     * it, and as the target request code. The finish flag is stored as false, so the negative
     * button reports back rather than closing the activity.
     */
    public static ConfirmDialogFragment newInstance(Fragment targetFragment) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();

        args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 103);
        args.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_FINISH_ACTIVITY", false);
        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, 103);

        return fragment;
    }

    /**
     * Returns true only while no fragment with this class's simple name as its tag is registered.
     * That is the same tag showDialog uses.
     */
    public static boolean shouldShow(FragmentManager fragmentManager) {
        return fragmentManager.findFragmentByTag(ConfirmDialogFragment.class.getSimpleName()) == null;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelled = true;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // -2 is DialogInterface.BUTTON_NEGATIVE. cancel() runs onCancel first, so the dismissal
        // that follows sends no positive result.
        if (whichButton == -2) {
            dialog.cancel();
            if (this.getArguments() != null) {
                // When the flag is set, the activity is finished and the target gets no result.
                if (this.getArguments().getBoolean("hu.selronia.tibowa.extra.ARGUMENT_FINISH_ACTIVITY", false)) {
                    getActivity().finish();
                    return;
                }

                if (this.getTargetFragment() != null) {
                    // Sends result code 0 (RESULT_CANCELED) with no data. A back-press cancel
                    // never reaches this branch, so it produces no result at all.
                    getTargetFragment().onActivityResult(getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), 0, null);
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), 0);
        Drawable icon = AppCompatResources.getDrawable(this.getContext(), 2131231350);
        builder.setIcon(icon);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(this.getString(2132017807));
        builder.setNegativeButton(2132017219, this);
        builder.setPositiveButton(2132017227, this);

        Dialog dialog = builder.create();
        // Touching outside does not close the dialog. The back key still cancels it, because the
        // fragment stays cancelable, and that path goes through onCancel.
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
        // A positive click dismisses without cancelling, so it arrives here with cancelled still
        // false and sends -1 (RESULT_OK). Both the target and the arguments must still be present.
        if (!this.cancelled) {
            if (this.getTargetFragment() != null && this.getArguments() != null) {
                this.getTargetFragment().onActivityResult(this.getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), -1, null);
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Removing the dialog's listeners before super tears the view down means the dismissal
        // done during destruction, such as on recreation, does not reach onCancel or onDismiss. It
        // therefore sends no result.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.setOnCancelListener(null);
        }

        super.onDestroyView();
    }

    public final void showDialog(FragmentManager fragmentManager) {
        this.show(fragmentManager, ConfirmDialogFragment.class.getSimpleName());
    }
}
