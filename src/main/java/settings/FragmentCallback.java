/*
 * Serves the contacts edit screen both as the search view's close listener and as an
 * activity-result callback. On close, it resets the adapter to the full list held in
 * viewModel.apps. As a result callback, kind 2 receives the permission answer and starts the
 * picker, while other kinds receive the picked contact's Uri and append that contact to
 * viewModel.apps.
 */
package settings;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SearchView;

import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks of the contacts edit screen, chosen by kind: 0 closes the search and shows every
 * contact again; 1 adds the contact picked from the phone's contacts to the end of the list;
 * 2 opens the contact picker once the contacts permission is granted.
 */
public final class FragmentCallback implements SearchView.OnCloseListener, ActivityResultCallback<Object> {
    public final CallContactsEditFragment fragment;
    public final int kind;

    public FragmentCallback(CallContactsEditFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onClose() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.submitList((List) this.fragment.viewModel.apps.getValue());
        }
        // Returning false lets the SearchView also run its own close handling, which clears and
        // collapses the query.
        return false;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (this.kind == 2) {
            // Only an explicit true starts the picker; false or null leaves it closed.
            if (Boolean.TRUE.equals(result)) {
                ((ActivityResultLauncher) this.fragment.pickerLauncher).launch(null);
            }
            return;
        }
        if (result == null) {
            return;
        }
        // The cursor reads these columns by index, so their order here must match getString(0),
        // getString(1) and getString(2).
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY};
        try (Cursor cursor = this.fragment.requireContext().getContentResolver().query((Uri) result, columns, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            List current = (List) this.fragment.viewModel.apps.getValue();
            // A new list is built instead of changing the current one, so setValue hands observers
            // a different instance.
            ArrayList contacts = current != null ? new ArrayList(current) : new ArrayList();
            String name = cursor.getString(0);
            // The last argument is the list size before the add, which is the new contact's index:
            // with 3 contacts already in the list, the new one gets 3.
            contacts.add(new ContactEntity(name != null ? name : "", cursor.getString(1), cursor.getString(2), contacts.size()));
            this.fragment.viewModel.apps.setValue(contacts);
        }
    }
}
