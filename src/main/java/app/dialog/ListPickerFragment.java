/*
 * Bottom editor dialog for picking one string from a list built from its arguments, with the
 * custom map entries first and then the fixed display items and their values. setupViews fills two
 * parallel arrays on a SleepDetailsAdapter: calendar holds the display texts and items holds the
 * values that getValue returns. It then selects the first value equal to the stored one. onDestroy
 * detaches the row views and clears the adapter's weak fragment reference, arrays and custom map,
 * then calls the base class.
 */
package app.dialog;

import app.watch.AppConstants;

import app.support.WatchFaceRenderer;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

public final class ListPickerFragment extends BottomEditorDialog {
    public SleepDetailsAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public final void onDialogShown() {
        if ((this.recyclerView != null)) {
            this.recyclerView.smoothScrollToPosition(this.adapter.selectedPosition);
        }
    }

    @Override
    public final void setupViews() {
        this.recyclerView = this.rootView.findViewById(R.id.list);
        this.recyclerView.setHasFixedSize(false);

        // The cache is sized to the fixed value count, and custom entries are not counted.
        this.recyclerView.setItemViewCacheSize(this.getArguments().getStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES").length);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), 1, false);
        layoutManager.setItemPrefetchEnabled(true);
        this.recyclerView.setLayoutManager(layoutManager);

        final String[] items = this.getArguments().getStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS");
        final String[] values = this.getArguments().getStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES");
        final Map customMap = (Map) this.getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_MAP_CUSTOM");
        final String _value = this.getArguments().getString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE");

        final SleepDetailsAdapter pickerAdapter = new SleepDetailsAdapter(0);
        pickerAdapter.selectedPosition = 0;
        pickerAdapter.fragment = new WeakReference(this);

        // Both arrays get room for every custom entry plus their fixed part; items and values must
        // be the same length so labels and values line up by index.
        pickerAdapter.calendar = new String[items.length + customMap.size()];
        pickerAdapter.items = new String[values.length + customMap.size()];

        pickerAdapter.summary = customMap;

        int index = 0;
        String item;
        // Custom entries come first, followed by the fixed items and values.
        for (final Map.Entry entry : ((Set<Map.Entry>) customMap.entrySet())) {
            ((String[]) pickerAdapter.calendar)[index] = this.getString(2132017424) + "|" + AppConstants.toDisplayText(((String) entry.getKey()).substring(WatchFaceRenderer.FONT_DIRECTORY.length()));

            ((String[]) pickerAdapter.items)[index] = (String) entry.getKey();
            ++index;
        }

        for (int i = 0; (i < items.length); i++) {
            item = items[i];
            ((String[]) pickerAdapter.calendar)[index + i] = item;
        }

        for (int i = 0; (i < values.length); i++) {
            item = values[i];
            ((String[]) pickerAdapter.items)[index + i] = item;
        }

        for (int i = 0, size = ((String[]) pickerAdapter.items).length; i < size; i++) {
            // A null or unmatched stored value leaves the selection at 0.
            if (((String[]) pickerAdapter.items)[i].equals(_value)) {
                pickerAdapter.selectedPosition = i;
                break;
            }
        }

        pickerAdapter.labels = new com.google.android.material.datepicker.prN_2();
        this.adapter = pickerAdapter;

        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onDestroy() {

        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            for (int i = 0, count = recyclerView.getChildCount(); i < count; ++i) {
                final RecyclerView recyclerView2 = this.recyclerView;
                final View child = recyclerView2.getChildAt(i);
                final OptionViewHolder holder = (OptionViewHolder) recyclerView2.getChildViewHolder(child);
                // Visible rows drop their text views before the list reference is released.
                holder.titleView = null;
                holder.textView = null;

            }

            this.recyclerView = null;
        }

        final SleepDetailsAdapter adapter = this.adapter;
        if (adapter != null) {
            final Reference fragment = adapter.fragment;
            if (fragment != null) {
                fragment.clear();
                adapter.fragment = null;
            }

            adapter.calendar = null;
            adapter.items = null;

            final Map customMap = (Map) adapter.summary;
            if (customMap != null) {
                // The custom map is emptied in place as well as dropped from the adapter.
                customMap.clear();
                adapter.summary = null;
            }

            adapter.labels = null;
            this.adapter = null;

        }

        super.onDestroy();
    }

    @Override
    public final int getLayoutResId() {
        return 2131558456;
    }

    @Override
    public final String getValue() {
        // Returns the value, not the label, so a custom entry yields its full key.
        return ((String[]) this.adapter.items)[this.adapter.selectedPosition];
    }
}
