/*
 * Checks the dialog's address field on each OK press. Only a valid address is written to the
 * fragment, along with cancelled set to false, before the dialog is dismissed. Otherwise the field
 * shows an error and nothing else changes.
 */
package app.listener;

import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainMacAddressDialogFragment;

/**
 * The OK button of the "enter a MAC address" dialog (kind 2): a well-formed address is kept and
 * closes the dialog, a malformed one is marked on the field and the dialog stays open.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final MainMacAddressDialogFragment fragment;
    public final int kind;

    public DialogButtonClickListener(MainMacAddressDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The field is looked up through the dialog on each press, so the dialog must be showing.
        TextInputEditText field = fragment.getDialog().findViewById(R.id.fragment_main_mac_address_macaddress);
        // Bluetooth addresses are upper-case hex pairs separated by colons, as getRemoteDevice expects.
        String address = String.valueOf(field.getText()).trim().toUpperCase(Locale.ROOT);
        // checkBluetoothAddress accepts only six colon-separated upper-case hex pairs, so a
        // dash-separated or unseparated address fails even after trimming and upper-casing.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            field.setError(fragment.getString(R.string.fragment_main_mac_address_invalid));
            return;
        }
        // The address and the flag are set before dismiss, so anything that reads them when the
        // dialog closes sees the new values.
        fragment.macAddress = address;
        fragment.cancelled = false;
        fragment.dismiss();
    }
}
