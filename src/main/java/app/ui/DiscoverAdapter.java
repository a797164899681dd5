/*
 * Binds discovered Bluetooth devices into rows of a discovery bottom sheet. Each row shows the
 * selection, name and address, a connected or not-connected text and a bond-state text, and rows
 * for unsupported models are disabled with the checkbox hidden. For rows whose model is NO_WATCH,
 * the device name is normalized and looked up in AppComponent.KNOWN_DEVICE_LINKS, and a match
 * reveals a tagged action view and a status text. fragmentRef and items are set from outside and
 * must be set before rows bind.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di.ServiceLocator;
import app.watch.AppComponent;
import app.watch.CommonWatchModel;

import androidx.recyclerview.widget.Nul_2;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used only to get a Context for string lookups, so it must still hold the sheet while rows
     * bind.
     */
    public WeakReference fragmentRef;
    /**
     * Backing list. getItemCount reports 0 while it is null.
     */
    public Nul_2 items;

    @Override
    public final int getItemCount()
    {
        Nul_2 items = this.items;
        int count;
        if (items != null)
        {
            count = items.static_;
        } else
        {
            count = 0;
        }

        return count;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        DiscoverViewHolder viewHolder = (DiscoverViewHolder) holder;
        DiscoverItem item = (DiscoverItem) this.items.switch_(position);
        // Default detail text, kept for bonded devices and replaced by the not-bonded text below.
        int detailRes = 2132017441;
        viewHolder.checkBox.setChecked(item.selected);
        viewHolder.titleView.setText(item.name);
        viewHolder.summaryView.setText(item.address);
        TextView valueView = viewHolder.valueView;
        int valueRes;
        Context valueContext;
        if (item.connected)
        {
            valueContext = ((MainDiscoverBottomSheetFragment) fragmentRef.get()).getContext();
            valueRes = 2132017442;
        } else
        {
            valueContext = ((MainDiscoverBottomSheetFragment) fragmentRef.get()).getContext();
            valueRes = 2132017444;
        }

        valueView.setText(valueContext.getString(valueRes));
        // 10 is BluetoothDevice.BOND_NONE.
        boolean bonded;
        if (item.bondState != 10)
        {
            bonded = true;
        } else
        {
            bonded = false;
        }

        TextView detailView = viewHolder.detailView;
        Context detailContext;
        if (bonded)
        {
            detailContext = ((MainDiscoverBottomSheetFragment) fragmentRef.get()).getContext();
        } else
        {
            detailContext = ((MainDiscoverBottomSheetFragment) fragmentRef.get()).getContext();
            detailRes = 2132017445;
        }

        detailView.setText(detailContext.getString(detailRes));
        // isSupported alone decides whether every view in the row is enabled, and whether the
        // checkbox is visible.
        if (item.miBandType.isSupported())
        {
            viewHolder.itemView.setEnabled(true);
            viewHolder.checkBox.setEnabled(true);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.divider.setEnabled(true);
            viewHolder.titleView.setEnabled(true);
            viewHolder.summaryView.setEnabled(true);
            viewHolder.valueView.setEnabled(true);
            viewHolder.detailView.setEnabled(true);
        } else
        {
            viewHolder.itemView.setEnabled(false);
            viewHolder.checkBox.setEnabled(false);
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.divider.setEnabled(false);
            viewHolder.titleView.setEnabled(false);
            viewHolder.summaryView.setEnabled(false);
            viewHolder.valueView.setEnabled(false);
            viewHolder.detailView.setEnabled(false);
        }

        // Hidden on every bind, so a recycled row never keeps the action of a previous row.
        viewHolder.actionView.setVisibility(View.GONE);
        // Only devices not recognized as any watch model go through the link lookup.
        if (item.miBandType == CommonWatchModel.NO_WATCH)
        {
            String name = item.name;
            if (name != null && !name.isEmpty())
            {
                ServiceLocator.getComponent().getClass();
                Map links = AppComponent.KNOWN_DEVICE_LINKS;
                if (links != null && !links.isEmpty())
                {
                    // The name is upper-cased in the English locale, and spaces and hyphens become
                    // underscores, so "Band 5-Pro" becomes "BAND_5_PRO".
                    String normalized = item.name.toUpperCase(Locale.ENGLISH).replace(" ", "_").replace("-", "_");
                    Iterator iterator = links.entrySet().iterator();

                    // Keys ending in % match by prefix, the others must match exactly.
                    Map.Entry match;
                    // The first hit in the map's iteration order wins, and running out of entries
                    // leaves match null. For "BAND_5_PRO", a key "BAND_%" matches by its prefix
                    // "BAND_", while a key "BAND_5" does not match because it needs equality.
                    while (true)
                    {
                        if (iterator.hasNext())
                        {
                            Map.Entry candidate = (Map.Entry) iterator.next();
                            if (((String) candidate.getKey()).endsWith("%"))
                            {
                                boolean prefixMatches;
                                if (normalized.startsWith(((String) candidate.getKey()).substring(0, ((String) candidate.getKey()).length() - 1)))
                                {
                                    prefixMatches = true;
                                } else
                                {
                                    prefixMatches = false;
                                }

                                if (!prefixMatches)
                                {
                                    continue;
                                }

                                // Each map value is itself a pair: its key is the status text
                                // shown and its value is a link template.
                                match = (Map.Entry) candidate.getValue();
                                break;
                            }

                            if (!normalized.equals(candidate.getKey()))
                            {
                                continue;
                            }

                            match = (Map.Entry) candidate.getValue();
                            break;
                        }

                        match = null;
                        break;
                    }

                    if (match != null)
                    {
                        viewHolder.actionView.setVisibility(View.VISIBLE);
                        View actionView = viewHolder.actionView;
                        String template = (String) match.getValue();
                        // The "<app_id/>" placeholder in the template is replaced with this app's
                        // package name, and the result is stored as the action view's tag.
                        actionView.setTag(template.replaceAll("<app_id/>", viewHolder.actionView.getContext().getPackageName()));
                        Objects.toString(viewHolder.actionView.getTag());
                        viewHolder.statusView.setText((CharSequence) match.getKey());
                    }
                }
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558755, parent, false);
        return new DiscoverViewHolder(this, view);
    }
}
