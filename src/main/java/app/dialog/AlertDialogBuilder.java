/*
 * Builds material alert dialogs whose content is collected in a separate params object and copied
 * onto the builder only when create() runs.
 */
package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.pRN;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app's alert dialog builder: a {@link MaterialAlertDialogBuilder} whose icon, title, message
 * and view the callers set straight on {@link #params}; create() hands them to the dialog.
 */
public class AlertDialogBuilder extends MaterialAlertDialogBuilder {

    public final Object params;

    public AlertDialogBuilder(Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
        // Built from the builder's own context, so params share the dialog theme chosen in super.
        params = new pRN(getContext());
    }

    @Override
    public AlertDialog create() {
        ((pRN) params).apply(this);
        return super.create();
    }
}
