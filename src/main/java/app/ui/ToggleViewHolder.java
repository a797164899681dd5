package app.ui;

import app.binding.ItemCardBinding;
import app.watch.WatchShortcutType;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * {@link RecyclerView.ViewHolder} for a single shortcut that moves it between the active and inactive lists
 */
public final class ToggleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * View we are binding data to
     */
    public final ItemCardBinding binding;

    /**
     * Adapter the view holder belongs to
     */
    public final DeviceAdapter adapter;

    /**
     * Class constructor
     *
     * @param binding     {@link ItemCardBinding} to bind data to
     * @param adapter     {@link DeviceAdapter} the holder belongs to
     */
    public ToggleViewHolder(final DeviceAdapter adapter, final ItemCardBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        this.binding.actionButton.setOnClickListener(this);
    }

    /**
     * Handles click actions on the view holder
     *
     * @param view View that was clicked
     */
    @Override
    public void onClick(final View view) {
        // Ignores clicks on holders that are no longer bound, and clicks from any view other than
        // the action button.
        if (this.getBindingAdapterPosition() <= -1 || view.getId() != this.binding.actionButton.getId()) {
            return;
        }
        final WatchShortcutType shortcut;
        // A compact adapter shows the active list, so a click there moves the shortcut to the end
        // of the inactive list. The other adapter moves it to the end of the active list.
        if (this.adapter.compact) {
            final int adapterPosition = this.getBindingAdapterPosition();
            List<WatchShortcutType> list = ((ListFragment) this.adapter.fragmentRef.get()).viewModel.selectedShortcuts.getValue();
            // The holder position has to match the index in the list, because the item is removed
            // by that position.
            shortcut = list.remove(adapterPosition);
            ((ListFragment) this.adapter.fragmentRef.get()).viewModel.selectedShortcuts.setValue(list);
            list = ((ListFragment) this.adapter.fragmentRef.get()).viewModel.availableShortcuts.getValue();
            list.add(shortcut);
            ((ListFragment) this.adapter.fragmentRef.get()).viewModel.availableShortcuts.setValue(list);
            // The change is saved after both lists are published.
            this.adapter.saveShortcuts();
        } else {
            final int adapterPosition2 = this.getBindingAdapterPosition();
            List<WatchShortcutType> list = ((ListFragment) this.adapter.fragmentRef.get()).viewModel.availableShortcuts.getValue();
            shortcut = list.remove(adapterPosition2);
            ((ListFragment) this.adapter.fragmentRef.get()).viewModel.availableShortcuts.setValue(list);
            list = ((ListFragment) this.adapter.fragmentRef.get()).viewModel.selectedShortcuts.getValue();
            list.add(shortcut);
            ((ListFragment) this.adapter.fragmentRef.get()).viewModel.selectedShortcuts.setValue(list);
            this.adapter.saveShortcuts();
        }
    }
}
