/*
 * Offers a bottom-sheet choice among values passed as arrays. newInstance packs the title, icon
 * ids, labels, value texts and selected value into the arguments. It also stores the request code
 * both there and in the target-fragment link. setupViews unpacks the arrays into a ChoiceAdapter
 * and preselects the row whose value text matches. getValue returns that row's text. onDestroy
 * releases the holders' views and the adapter's arrays.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.EdgeSnapHelper;

import hu.selronia.tibowa.R;

import java.lang.ref.WeakReference;

public final class ValuePickerFragment
extends BottomEditorDialog {

    public RecyclerView recyclerView;
    public ChoiceAdapter adapter;

    /**
     * texts and each of its entries must be non-null, because setupViews loops over it and calls
     * equals on every entry. The other arrays are passed to the adapter as they are.
     */
    public static ValuePickerFragment newInstance(Fragment target, int requestCode, String title, int[] iconIds, String[] labels, String[] texts, String selectedValue) {
        final ValuePickerFragment dialog = new ValuePickerFragment();

        final Bundle arguments = new Bundle();
        arguments.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
        arguments.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title);
        arguments.putIntArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ICONS", iconIds);
        arguments.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS", labels);
        arguments.putStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES", texts);
        arguments.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", selectedValue);

        dialog.setArguments(arguments);
        dialog.setTargetFragment(target, requestCode);
        return dialog;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_bottom_picker_list;
    }

    @Override
    public final void onDialogShown() {
        // recyclerView and adapter are set and cleared together, so a non-null list means the
        // adapter is usable.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(adapter.selectedIndex);
        }
    }

    @Override
    public final void setupViews() {
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(16);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new EdgeSnapHelper().attachToRecyclerView(recyclerView);

        final Bundle arguments = getArguments();
        final int[] iconIds = arguments.getIntArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ICONS");
        final String[] labels = arguments.getStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_ITEMS");
        final String[] texts = arguments.getStringArray("hu.selronia.tibowa.extra.ARGUMENT_LIST_VALUES");
        final String selectedValue = arguments.getString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE");

        final ChoiceAdapter adapter = new ChoiceAdapter(1);
        // Row 0 is the fallback when selectedValue is missing or matches no text.
        adapter.selectedIndex = 0;
        adapter.fragmentRef = new WeakReference<>(this);
        adapter.labels = labels;
        adapter.iconIds = iconIds;
        adapter.texts = texts;
        // The first equal text wins. With texts "a", "b", "b" and a selected value of "b", the
        // index becomes 1.
        for (int i = 0, c = texts.length; i < c; i++) {
            String text = texts[i];
            if (text.equals(selectedValue)) {
                adapter.selectedIndex = i;
                break;
            }
        }
        // The field is assigned after the selection is settled, so onDialogShown scrolls to the
        // matched row.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        if (recyclerView != null) {
            // Only attached rows are visited, and each must be a ChoiceViewHolder or the cast
            // fails.
            for (int i = 0, c = recyclerView.getChildCount(); i < c; i++) {
                View v = recyclerView.getChildAt(i);
                ChoiceViewHolder holder = (ChoiceViewHolder) recyclerView.getChildViewHolder(v);
                holder.itemView.setOnClickListener(null);
                holder.textView = null;
            }
            recyclerView = null;
        }

        if (adapter != null) {
            if (adapter.fragmentRef != null) {
                adapter.fragmentRef.clear();
                adapter.fragmentRef = null;
            }
            // Dropping the arrays lets them be freed even if something still holds the adapter.
            adapter.labels = null;
            adapter.iconIds = null;
            adapter.texts = null;
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public final String getValue() {
        ChoiceAdapter adapter = this.adapter;
        // Needs a non-null adapter, so it works only between setupViews and onDestroy.
        return adapter.texts[adapter.selectedIndex];
    }
}
