/*
 * Recycler adapter that shows watch shortcut items as cards inside a list fragment that it holds
 * only through a weak reference. updateDevices hands a copy of the list to the diffing base class,
 * and a DecorationRefresher then refreshes both lists' decorations once the new list is committed.
 * onBindViewHolder pushes the compact flag and the item into each card's data binding.
 * saveShortcuts writes the selected shortcuts to "pref_device_shortcut" and then sends a
 * SET_SHORTCUT command to the band service.
 */
package app.ui;

import app.alarm.ItemDiffCallback;
import app.binding.CardButtonItemBinding;
import app.binding.ItemCardBinding;
import app.chart.label.KeyMapper;
import app.compat.PermissionChecker;
import app.watch.WatchShortcutType;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.lPt4;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.MiBandIntentService;

import java.util.stream.Collectors;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class DeviceAdapter extends lPt4
{
    public final boolean compact;
    /**
     * Weak, so the adapter does not keep a destroyed fragment alive. Every method checks or
     * dereferences it before touching views.
     */
    public final WeakReference fragmentRef;

    public DeviceAdapter(ListFragment fragment, boolean compact)
    {
        super(new ItemDiffCallback(13));
        this.fragmentRef = new WeakReference(fragment);
        this.compact = compact;
    }

    public final void saveShortcuts()
    {
        Reference fragmentRef = this.fragmentRef;
        // Once the fragment is collected nothing happens, so neither the preference write nor the
        // service command takes place.
        if (fragmentRef != null && fragmentRef.get() != null)
        {
            ListFragment fragment = (ListFragment) fragmentRef.get();
            List shortcuts = (List) fragment.viewModel.selectedShortcuts.getValue();
            String joined;
            // Null and empty selections both store an empty string. Otherwise each shortcut is
            // mapped through KeyMapper and the results are joined with commas, so three shortcuts
            // give three comma-separated values.
            if (shortcuts != null && !shortcuts.isEmpty())
            {
                joined = (String) ((java.util.Collection) shortcuts).stream().map(new KeyMapper(4)).collect(Collectors.joining(","));
                fragment.getAdConfig().putString("pref_device_shortcut", joined);
            } else
            {
                fragment.getAdConfig().putString("pref_device_shortcut", "");
            }

            Context context = fragment.getContext();
            Intent intent = new Intent(fragment.getContext(), MiBandIntentService.class);
            intent.setAction("hu.selronia.tibowa.action.SET_SHORTCUT");
            MiBandIntentService.sendCommand(context, intent);
        }

    }

    public final void updateDevices(List devices)
    {
        Reference fragmentRef = this.fragmentRef;
        if (fragmentRef != null && fragmentRef.get() != null)
        {
            // A new ArrayList is submitted so later changes to the caller's list cannot alter the
            // list being diffed. The refresher runs as the commit callback.
            ArrayList items = new ArrayList(devices);
            DecorationRefresher refresher = new DecorationRefresher(this, 0);
            submitList(items, refresher);
        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ToggleViewHolder viewHolder = (ToggleViewHolder) holder;
        Reference fragmentRef = this.fragmentRef;
        // position must be at least 0, which skips RecyclerView.NO_POSITION (-1), and the fragment
        // must still be alive.
        if (fragmentRef != null && fragmentRef.get() != null && position > -1)
        {
            WatchShortcutType item = (WatchShortcutType) catch_(position);
            ItemCardBinding binding = viewHolder.binding;
            boolean compact = viewHolder.adapter.compact;
            // Flag the compact variable as changed before binding the item.
            CardButtonItemBinding bindingImpl = (CardButtonItemBinding) binding;
            bindingImpl.changed = compact;
            synchronized (bindingImpl)
            {
                bindingImpl.mDirtyFlags |= 4L;
            }
            bindingImpl.notifyPropertyChanged(7);
            bindingImpl.extends_();
            viewHolder.binding.setItem(item);
            viewHolder.binding.const_();
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int mode = ItemCardBinding.modeDefault;
        DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
        ItemCardBinding binding = (ItemCardBinding) androidx.databinding.AUX_2.public_(inflater, 2131558752, parent, false, null);
        Reference fragmentRef = this.fragmentRef;
        binding.throw_(((ListFragment) fragmentRef.get()).getViewLifecycleOwner());
        MaterialCardView card = binding.card;
        // Only cards that are not clickable get the explicit background color list and the extra
        // styling call. Clickable cards keep their own look.
        if (!card.isClickable())
        {
            card.setCardBackgroundColor(PermissionChecker.getColorStateList(((ListFragment) fragmentRef.get()).getContext(), 2131101851));
            com.bumptech.glide.prN_2.m(((ListFragment) fragmentRef.get()).getContext(), card);
        }

        // The holder gets this adapter so that binding can read compact from it.
        return new ToggleViewHolder(this, binding);
    }
}
