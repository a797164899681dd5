/*
 * Row holder whose click, when the row is still bound to an AppChooserAdapter with a live fragment
 * reference, is forwarded to the floating action button of that fragment's parent
 * CallMainFragment.
 */
package app.settings;

import app.binding.TextCardBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.ui.call.CallMainFragment;

public final class CallButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextCardBinding callButton;

    public CallButtonHolder(View view) {
        super(view);
    }

    @Override 
    public final void onClick(View view) {
        // The fragment's parent is assumed to be a CallMainFragment; any other parent makes the
        // cast throw.
        if (getBindingAdapterPosition() > -1 && (null != ((AppChooserAdapter) getBindingAdapter()).fragmentRef && null != ((AppChooserAdapter) getBindingAdapter()).fragmentRef.get())) {
            ((CallMainFragment) ((AppChooserAdapter) getBindingAdapter()).fragmentRef.get().getParentFragment()).binding.fab.callOnClick();
        }
    }
}
