/*
 * Shows a confirmation dialog for automatic weather updates and records the user's permission
 * outcome in the preference store under WEATHER_AUTO_UPDATE. The dialog gets a title, a message,
 * OK and Cancel buttons, and cannot be closed by tapping outside it. The OK button's click
 * handling is attached in onStart to a ClickActionListener built from this fragment. The result
 * for request code 1 arrives in onRequestPermissionsResult, which stores the setting, sometimes
 * flags the previous back stack entry, and then dismisses the dialog.
 */
package hu.selronia.tibowa.ui.weather;

import app.di.ServiceLocator;

import app.watch.PreferenceStore;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.app.pRN;
import androidx.navigation.fragment.NavHostFragment;

import app.alarm.ClickActionListener;
import app.support.DialogShowAnimator;

import app.dialog.AlertDialogBuilder;

public final class WeatherAutoUpdateDialogFragment extends AppCompatDialogFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        NavHostFragment.findNavController(this);
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this.getContext(), 0);
        String title = this.getString(2132018394);
        // The title and a second string resource are written straight into the builder's params
        // object through its pRN fields native_ and return_, along with a drawable resource in
        // const_.
        pRN params = (pRN) dialogBuilder.params;
        params.native_ = title;
        params.return_ = params.catch_.getText(2132018393);
        params.const_ = 2131231268;

        // The positive button receives its real click handler later, in onStart.
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnShowListener(new DialogShowAnimator(dialog, null, 0));
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored and leave the dialog open.
        if (requestCode == 1) {
            boolean allGranted = true;
            // If grantResults is empty, the loop does nothing and allGranted stays true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }

            if (allGranted) {
                // Below API 30, a full grant enables the setting. From API 30 on, it is enabled
                // only when exactly one permission came back. For example, two granted permissions
                // on API 30 store false and raise the change flag.
                if (Build.VERSION.SDK_INT < 30) {
                    ServiceLocator.getComponent().getPreferenceStore().putBoolean(PreferenceStore.WEATHER_AUTO_UPDATE, true);
                } else {
                    if (permissions.length == 1) {
                        ServiceLocator.getComponent().getPreferenceStore().putBoolean(PreferenceStore.WEATHER_AUTO_UPDATE, true);
                    } else {
                        ServiceLocator.getComponent().getPreferenceStore().putBoolean(PreferenceStore.WEATHER_AUTO_UPDATE, false);
                        // Setting this key on the previous entry's SavedStateHandle lets the
                        // screen underneath notice that the stored value was forced off.
                        NavHostFragment.findNavController(this).getPreviousBackStackEntry().getSavedStateHandle().set("weather_setting_auto_update_value_changed", true);
                    }
                }
            } else {
                ServiceLocator.getComponent().getPreferenceStore().putBoolean(PreferenceStore.WEATHER_AUTO_UPDATE, false);
                NavHostFragment.findNavController(this).getPreviousBackStackEntry().getSavedStateHandle().set("weather_setting_auto_update_value_changed", true);
            }
            dismiss();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This must come after super.onStart(), because that call shows the dialog and
        // AlertDialog.getButton returns null until then. A listener set directly on the button
        // also replaces the dialog's automatic dismiss-on-click.
        final AlertDialog dialog = (AlertDialog) this.getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickActionListener(this, 21));
    }
}
