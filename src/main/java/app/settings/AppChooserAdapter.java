/*
 * Shows ContactEntity items as data-bound cards in a RecyclerView, diffing list updates with the
 * DiffUtil callback given to the constructor. onCreateViewHolder inflates a TextCardBinding, ties
 * it to the owning fragment's view lifecycle and makes the holder the card's click listener.
 * onBindViewHolder then pushes each item into the holder's binding and schedules a rebind.
 */
package app.settings;

import app.binding.SummaryCardBinding;
import app.binding.TextCardBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import hu.selronia.tibowa.db.ContactEntity;

import java.lang.ref.WeakReference;

public final class AppChooserAdapter extends ListAdapter<ContactEntity, CallButtonHolder> {
    /**
     * Held weakly so the adapter does not keep the fragment alive; it must be set and still
     * resolve to a live fragment before the first view holder is created.
     */
    public WeakReference<ListChartFragment> fragmentRef;

    public AppChooserAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super((DiffUtil.ItemCallback) diffCallback);
    }

    @Override
    public void onBindViewHolder(CallButtonHolder holder, int position) {
        ContactEntity app = getItem(position);
        SummaryCardBinding binding = (SummaryCardBinding) holder.callButton;
        // set the item variable, mark it dirty and schedule a rebind
        binding.mViewModel = app;
        // Dirty flags are changed while holding the binding's monitor so this write does not
        // interleave with other updates to the same flags.
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(3);
        binding.extends_();
    }

    @NonNull
    @Override
    public CallButtonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TextCardBinding binding = (TextCardBinding) androidx.databinding.AUX_2.public_(inflater, 2131558750, parent, false, null);
        binding.throw_(fragmentRef.get().getViewLifecycleOwner());
        final CallButtonHolder holder = new CallButtonHolder(binding.for_);
        holder.callButton = binding;
        // Get the card view and set its OnClickListener
        binding.cardView.setOnClickListener(holder);
        return holder;
    }
}
