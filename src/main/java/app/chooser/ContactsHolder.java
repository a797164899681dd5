/*
 * One click listener class serves several screens. The kind given at construction picks the action
 * and the type the fragment is cast to, so the fragment must match its kind.
 */
package app.chooser;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

/**
 * Click handler of the chooser and contact screens' buttons, chosen by kind: 0 takes the chosen
 * app back to the screen that asked for it, 1 picks a contact to add (asking for the contacts
 * permission first when it is not held), 11 closes the watch-face info screen.
 */
public final class ContactsHolder implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public ContactsHolder(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 and 1 reaches default and navigates up, so 11 is handled there
        // along with the rest.
        switch (this.kind) {
            case 0:
                ((AppChooserFragment) this.fragment).finishWithResult();
                return;
            case 1:
                CallContactsEditFragment contactsFragment = (CallContactsEditFragment) this.fragment;
                // With the permission held, the picker opens at once with null input. Otherwise
                // only the permission request starts, and this click does not open the picker.
                if (ContextCompat.checkSelfPermission(contactsFragment.requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    ((ActivityResultLauncher) contactsFragment.pickerLauncher).launch(null);
                } else {
                    ((ActivityResultLauncher) contactsFragment.requestLauncher).launch(Manifest.permission.READ_CONTACTS);
                }
                return;
            default:
                NavHostFragment.findNavController(this.fragment).navigateUp();
        }
    }
}
