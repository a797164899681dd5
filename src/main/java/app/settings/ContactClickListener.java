/*
 * Click handler that reinserts a contact: it adds the contact to the given list at listIndex,
 * optionally also to the fragment's filteredContacts at position, then tells the adapter an item
 * was inserted at position.
 */
package app.settings;

import android.view.View;

import hu.selronia.tibowa.db.ContactEntity;

import java.util.List;

public final class ContactClickListener implements View.OnClickListener {
    public final boolean addToSelected;
    public final int listIndex;
    public final ContactEntity contact;
    public final int position;
    public final CallContactsAdapter adapter;
    public final List list;

    public ContactClickListener(CallContactsAdapter adapter, boolean addToSelected, int position, ContactEntity contact, List list, int listIndex) {
        this.adapter = adapter;
        this.addToSelected = addToSelected;
        this.position = position;
        this.contact = contact;
        this.list = list;
        this.listIndex = listIndex;
    }

    @Override
    public void onClick(View view) {

        // The filtered list is updated first so it already holds the contact when the insert
        // notification triggers a rebind.
        if (addToSelected)
            adapter.fragmentRef.get().filteredContacts.add(position, contact);
        // Each click inserts again, so repeated clicks add the same contact more than once.
        list.add(listIndex, contact);
        adapter.notifyItemInserted(position);
    }
}
