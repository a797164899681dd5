/*
 * Holds one filter card and its NotificationAppChips, to which the holder passes its adapter. The
 * card and the chip share one listener. The chip path needs locator.apps loaded and the adapter's
 * fragment reference still set. The card path needs binding.chipItem bound.
 */
package app.filter.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseChipCardBinding;
import app.chart.paint.Utils;

import hu.selronia.tibowa.db.NotificationGroup;

import hu.selronia.tibowa.ui.notifications.NotificationFragment;

/**
 * One notification filter in the list: its card binding and the chips of the apps it covers; a
 * tap opens the filter.
 */
public final class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public BaseChipCardBinding binding;
    public NotificationAppChips locator;

    public NotificationViewHolder(NotificationAdapter adapter, BaseChipCardBinding binding) {
        super(binding.for_);
        this.adapter = adapter;
        this.binding = binding;
        this.locator = new NotificationAppChips();
        this.locator.adapter = adapter;
        binding.card.setOnClickListener(this);
        binding.chip.setOnClickListener(this);
    }

    /**
     * A tap on the chip adds an app to the filter (ImportRunnable, under the free tier's limit);
     * one on the row opens the filter's editor.
     */
    @Override
    public void onClick(View view) {
        if (this.binding != null && view == this.binding.chip) {
            NotificationFragment fragment = this.adapter.fragmentRef.get();
            // Collects the package names the filter already covers, in list order; for example,
            // three stored apps give an array of three names.
            String[] ids = new String[this.locator.apps.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ((NotificationGroup) this.locator.apps.get(i)).packageName;
            }
            // Records on the adapter, as mode, which row started the import, before ImportRunnable
            // runs.
            this.adapter.mode = this.getBindingAdapterPosition();
            // The flag passed is true when Utils.checkFlag() is false or the ad config's battery
            // warning is off.
            new ImportRunnable(this.locator, !Utils.checkFlag() || !fragment.getAdConfig().isBatteryWarnEnabled(),
                    ids.length, ids, NavHostFragment.findNavController(fragment)).run();
        } else if (this.binding != null && this.binding.chipItem != null) {
            // chipItem is the bound filter; its id and this row's view go to openEditor.
            this.adapter.fragmentRef.get().openEditor(this.itemView, this.binding.chipItem.getId());
        }
    }
}
