/*
 * Shows an alert with a text field filled from the saved "pref_mac_address" preference, and
 * reports the outcome to the discover bottom sheet's back-stack entry when dismissed. Cancel, back
 * press and onCancel all leave cancelled true. onDismiss then either writes macAddress with RESULT
 * TRUE or removes the address and writes FALSE, and leaves this destination. The OK button's click
 * handler is attached in onStart rather than through the builder, so the builder's automatic
 * dismiss on OK does not apply; what OK does is up to DialogButtonClickListener.
 */
package hu.selronia.tibowa.ui.main;

import androidx.preference.PreferenceManager;

import app.listener.DialogButtonClickListener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputEditText;

import hu.selronia.tibowa.R;

/**
 * A {@link AppCompatDialogFragment} for showing the "enter a MAC address" dialog.
 */
public class MainMacAddressDialogFragment extends AppCompatDialogFragment
      implements DialogInterface.OnClickListener {

   /**
    * These keys must match the strings the bottom sheet reads from its saved state.
    */
   private static final String RESULT = "hu.selronia.tibowa.extra.RESULT";
   private static final String RESULT_MAC_ADDRESS = "hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS";

   public String macAddress;
   /**
    * Starts true and is only ever set to true in this class, so a dismissal reports success only
    * after other code clears it.
    */
   public boolean cancelled = true;

   @Override
   public Dialog onCreateDialog(final Bundle savedInstanceState) {
      super.onCreateDialog(savedInstanceState);
      View view = LayoutInflater.from(getContext())
            .inflate(R.layout.fragment_main_mac_address, null);
      // A theme id of 0 makes the builder use the context's default alert dialog theme.
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 0);
      String title = getString(R.string.fragment_main_mac_address_dialog_title);
      builder.setTitle(title);
      builder.setView(view);
      // The null listener still creates the OK button; onStart replaces its click handler.
      builder.setPositiveButton(android.R.string.ok, null);
      builder.setNegativeButton(android.R.string.cancel, this);
      TextInputEditText textInputEditText =
            view.findViewById(R.id.fragment_main_mac_address_macaddress);
      // A missing preference puts null into the field, which shows it empty.
      textInputEditText.setText(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_mac_address", null));
      Dialog alertDialog = builder.create();
      alertDialog.setCanceledOnTouchOutside(false);
      alertDialog.setCanceledOnTouchOutside(false);
      // Outside touches do not close the dialog, but back still cancels it and so goes through
      // onCancel.
      alertDialog.setCancelable(true);
      return alertDialog;
   }

   @Override
   public void onCancel(final DialogInterface dialog) {
      cancelled = true;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      setTargetFragment(null, 0);
   }

   @Override
   public void onDismiss(final DialogInterface dialog) {
      super.onDismiss(dialog);

      NavController navController = NavHostFragment.findNavController(this);

      // The result goes to the bottom sheet's entry, where its MacAddressObserver is listening.
      if (!cancelled) {
         navController.getBackStackEntry(R.id.mainDiscoverBottomSheetFragment).getSavedStateHandle().set(RESULT_MAC_ADDRESS, macAddress);
         navController.getBackStackEntry(R.id.mainDiscoverBottomSheetFragment).getSavedStateHandle().set(RESULT, Boolean.TRUE);
      } else {
         navController.getBackStackEntry(R.id.mainDiscoverBottomSheetFragment).getSavedStateHandle().remove(RESULT_MAC_ADDRESS);
         navController.getBackStackEntry(R.id.mainDiscoverBottomSheetFragment).getSavedStateHandle().set(RESULT, Boolean.FALSE);
      }

      // popBackStack returns false when nothing can be popped; navigateUp is then tried instead.
      if (!navController.popBackStack()) {
         navController.navigateUp();
      }
   }

   /**
    * Sets the click listener of the dialog's positive button when the dialog starts.
    */
   @Override
   public void onStart() {
      super.onStart();
      AlertDialog dialog = (AlertDialog) getDialog();
      // The button exists only once the dialog is shown, which DialogFragment does in
      // super.onStart, so this must follow that call.
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogButtonClickListener(this, 2));
   }

   @Override
   public void onClick(final DialogInterface dialog, final int which) {
      // Only the negative button is handled; cancel() triggers onCancel and then onDismiss.
      if (DialogInterface.BUTTON_NEGATIVE == which) {
         dialog.cancel();
      }
   }

}
