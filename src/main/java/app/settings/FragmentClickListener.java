/*
 * Click listener for CallContactsEditFragment whose action picks one of three behaviours: 0
 * triggers back navigation through the activity's dispatcher, 1 calls onQueryTextChange with an
 * empty string, and any other value expands the fragment's search view if it is iconified.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

public final class FragmentClickListener implements View.OnClickListener {

    final public int action;
    final public CallContactsEditFragment fragment;

    public FragmentClickListener(CallContactsEditFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            case 1:
                fragment.onQueryTextChange("");
                break;
            default:
                SearchView searchView = fragment.searchView;
                if (searchView.isIconified())
                    searchView.setIconified(false);

                break;
        }
    }
}
