/*
 * List row holder for the contacts edit screen; a click opens a two-field bottom editor prefilled
 * with the row's contact name and phone number. The editor is targeted at CallContactsEditFragment
 * with request code 1 and carries the row's adapter position as its unique id.
 */
package app.settings;

import app.binding.TextCardBinding;

import app.dialog.BottomEditorDialog;
import app.dialog.TwoFieldTextFragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

public final class ContactEditHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Binding whose view model supplies the name and phone number shown in the editor; it must be
     * set before any click, or onClick throws when it reads them.
     */
    public TextCardBinding binding;

    public ContactEditHolder(View view) {
        super(view);
    }

    @Override
    public final void onClick(View view) {
        // The editor opens only while the row is attached, the fragment reference exists, and no
        // search is open (the rows are then the whole list, so the position is the contact's).
        if (getBindingAdapterPosition() > -1 && (null != ((CallContactsAdapter) getBindingAdapter()).fragmentRef && (((CallContactsAdapter) getBindingAdapter()).fragmentRef.get().searchView == null || ((CallContactsAdapter) getBindingAdapter()).fragmentRef.get().searchView.isIconified()))) {
            CallContactsEditFragment callContactsEditFragment = ((CallContactsAdapter) getBindingAdapter()).fragmentRef.get();
            // Skips opening when another editor dialog is already showing, so repeated taps don't
            // stack dialogs.
            if (BottomEditorDialog.isNotShowing(callContactsEditFragment.getParentFragmentManager())) {
                // The position is boxed to an Integer so it can be stored as a Serializable
                // argument.
                Integer valueOf = getBindingAdapterPosition();
                // These three string resources fill the editor title and the hints of the name
                // field and the phone field.
                String string = callContactsEditFragment.getString(2132017358);
                String string2 = callContactsEditFragment.getString(2132017359);
                String public_ = this.binding.mViewModel.getName();
                String string3 = callContactsEditFragment.getString(2132017360);
                String public_2 = this.binding.mViewModel.getPhoneNumber();
                TwoFieldTextFragment twoFieldTextFragment = new TwoFieldTextFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 1);
                bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_UNIQUE_ID", valueOf);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", string);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_HINT", string2);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT_TEXT", public_);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT2_HINT", string3);
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT2_TEXT", public_2);
                // Marks the first field, the name, as required.
                bundle.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_TEXT_REQUIRED", true);
                twoFieldTextFragment.setArguments(bundle);
                // The result goes back to the fragment with request code 1, the same as
                // REQUEST_CODE in the arguments.
                twoFieldTextFragment.setTargetFragment(callContactsEditFragment, 1);
                twoFieldTextFragment.setTitleImage(R.drawable.ic_communication);
                twoFieldTextFragment.showDialog(callContactsEditFragment.getParentFragmentManager());
            }
        }
    }
}
