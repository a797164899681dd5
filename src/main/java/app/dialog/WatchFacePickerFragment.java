/*
 * Lets the user pick a watch face from a bottom-sheet list. It reads labels, value texts and a
 * serialized WatchFaceModel from the arguments into a ChoiceAdapter of kind 0, with the model
 * stored in the adapter's iconIds field. The row whose value text matches the selected value is
 * preselected, and getValue returns that row's text. Unlike ValuePickerFragment, it sizes the view
 * cache to the whole list and attaches no snap helper.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.lang.ref.WeakReference;

public final class WatchFacePickerFragment
extends BottomEditorDialog {

    public RecyclerView recyclerView;
    public ChoiceAdapter adapter;

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_bottom_picker_list;
    }

    @Override
    public final void onDialogShown() {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(adapter.selectedIndex);
        }
    }

    @Override
    public final void setupViews() {
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(false);
        final Bundle arguments = getArguments();
        final String[] watchFaces = arguments.getStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES");
        // The cache holds as many rows as there are values. The values array must be non-null, and
        // an empty list gives a cache of 0.
        recyclerView.setItemViewCacheSize(watchFaces.length);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setItemPrefetchEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        final String[] labels = arguments.getStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS");
        final String[] texts = arguments.getStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES");
        final String selectedValue = arguments.getString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE");

        WatchFaceModel watchFaceModel = (WatchFaceModel) arguments.getSerializable("hu.selronia.tibowa.extra.ARGUMENT_WATCH_FACE_MODEL");

        final ChoiceAdapter adapter = new ChoiceAdapter(0);
        // Row 0 is the fallback when no value text matches the selected value.
        adapter.selectedIndex = 0;
        adapter.fragmentRef = new WeakReference<>(this);
        adapter.labels = labels;
        adapter.texts = texts;
        adapter.iconIds = watchFaceModel;
        // The first equal text wins, and every entry must be non-null for equals to be called on
        // it.
        for (int i = 0, c = adapter.texts.length; i < c; i++) {
            String text = adapter.texts[i];
            if (text.equals(selectedValue)) {
                adapter.selectedIndex = i;
                break;
            }
        }
        new com.google.android.material.datepicker.prN_2();
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        if (recyclerView != null) {
            // Only attached rows are visited, and each must be a TextItemViewHolder or the cast
            // fails.
            for (int i = 0, c = recyclerView.getChildCount(); i < c; i++) {
                View v = recyclerView.getChildAt(i);
                TextItemViewHolder holder = (TextItemViewHolder) recyclerView.getChildViewHolder(v);
                holder.titleView = null;
                holder.rowView = null;
            }
            recyclerView = null;
        }
        if (adapter != null) {
            if (adapter.fragmentRef != null) {
                adapter.fragmentRef.clear();
                adapter.fragmentRef = null;
            }
            adapter.labels = null;
            adapter.texts = null;
            adapter.iconIds = null;
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public final String getValue() {
        ChoiceAdapter adapter = this.adapter;
        // Works only between setupViews and onDestroy, while the adapter is non-null.
        return adapter.texts[adapter.selectedIndex];
    }
}
