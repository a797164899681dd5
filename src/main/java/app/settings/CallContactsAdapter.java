/*
 * Adapter for editable contact cards fed from a CallContactsEditFragment's view model. refresh
 * submits that view model's apps value as the new list and makes the content layout visible.
 * onCreateViewHolder inflates a card binding, binds it to the fragment's view lifecycle and, for
 * cards that are not clickable, applies a background color state list and a further styling call
 * before making the holder the click listener. onBindViewHolder pushes each ContactEntity into the
 * holder's binding.
 */
package app.settings;

import app.binding.TextCardBinding;
import app.binding.SummaryCardBinding;
import app.compat.ResourceHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public final class CallContactsAdapter extends ListAdapter<ContactEntity, ContactEditHolder> {
    public WeakReference<CallContactsEditFragment> fragmentRef;

    public CallContactsAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super((DiffUtil.ItemCallback) diffCallback);
    }

    /**
     * The fragment is fetched from the weak reference three times; each get() must return the live
     * fragment or the call fails.
     */
    public static void refresh(CallContactsAdapter adapter) {
        adapter.submitList((List) adapter.fragmentRef.get().viewModel.apps.getValue());
        // Checking first avoids a redundant setVisibility call when the layout is already shown.
        if (adapter.fragmentRef.get().binding.contentLayout.getVisibility() != View.VISIBLE)
            adapter.fragmentRef.get().binding.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(ContactEditHolder holder, int position) {
        ContactEntity callItem = getItem(position);
        SummaryCardBinding binding = (SummaryCardBinding) holder.binding;
        // set the item variable, mark it dirty and schedule a rebind
        binding.mViewModel = callItem;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(3);
        binding.extends_();
    }

    @NonNull
    @Override
    public ContactEditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TextCardBinding binding = (TextCardBinding) androidx.databinding.AUX_2.public_(inflater, 2131558751, parent, false, null);
        binding.throw_(fragmentRef.get().getViewLifecycleOwner());
        MaterialCardView cardView = binding.cardView;
        // The check runs before setOnClickListener below, which makes a view clickable, so it sees
        // the clickable state the inflated layout set.
        if (!cardView.isClickable()) {
            cardView.setCardBackgroundColor(ResourceHelper.getColorStateList(fragmentRef.get().getContext(), 2131101851));
            com.bumptech.glide.prN_2.m(fragmentRef.get().getContext(), cardView);
        }
        final ContactEditHolder holder = new ContactEditHolder(binding.for_);
        holder.binding = binding;
        // Get the card view and set its OnClickListener
        cardView.setOnClickListener(holder);
        return holder;
    }
}
