/*
 * Shows a bottom-sheet list of icons and reports the key name of the one picked. setupViews builds
 * the items array from the settings view model and finds the row whose key name equals the
 * selected-value argument. It then gives an IconAdapter that position, a weak reference back to
 * this fragment and a shared "tada" animator. onDialogShown scrolls to the selected row. getValue
 * reads the items through the adapter's fragment reference, so it works only between setupViews
 * and onDestroy, which drops the adapter, its references and the attached holders' views.
 */
package app.dialog;

import app.di.ServiceLocator;
import app.support.DrawableHolder;
import app.support.EdgeSnapHelper;
import app.watch.SettingsViewModel;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

import java.lang.ref.WeakReference;

public final class IconPickerFragment2
extends BottomEditorDialog {

    public DrawableHolder[] items;
    public RecyclerView recyclerView;
    public IconAdapter adapter;

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_bottom_picker_list;
    }

    @Override
    public final void onDialogShown() {
        // recyclerView and adapter are set together in setupViews and cleared together in
        // onDestroy, so a non-null list implies a usable adapter here.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(adapter.selectedPosition);
        }
    }

    @Override
    public final void setupViews() {
        SettingsViewModel viewModel = ServiceLocator.getSettings().getViewModel();
        Context context = getContext();

        final Bundle arguments = getArguments();

        arguments.getBoolean("hu.selronia.tibowa.extra.ARGUMENT_BLOCK_ICON_ENABLED");
        arguments.getBoolean("hu.selronia.tibowa.extra.ARGUMENT_VIBRATE_DEFINED_ENABLED");

        // items must be non-null, because the search loop below reads its length and each entry's
        // key.
        items = androidx.appcompat.app.cON_2.extends_(context, viewModel);


        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 16 off-screen rows ready, so scrolling back to them does not rebind.
        recyclerView.setItemViewCacheSize(16);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new EdgeSnapHelper().attachToRecyclerView(recyclerView);
        final String selectedValue = arguments.getString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE");

        final IconAdapter adapter = new IconAdapter(0);
        // Position 0 is the fallback: if no key name matches, or the argument is missing, the
        // first icon starts out selected.
        adapter.selectedPosition = 0;
        // The reference is weak so that the adapter does not keep the fragment alive; both the row
        // click and getValue reach the fragment through it.
        adapter.fragmentRef = new WeakReference<>(this);
        adapter.selectionAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.tada);
        for (int i = 0, c = items.length; i < c; i++) {
            DrawableHolder item = items[i];
            // The first match wins. With keys A, B and C and a selected value of "B", the position
            // becomes 1.
            if (item.key.name().equals(selectedValue)) {
                adapter.selectedPosition = i;
                break;
            }
        }
        // The field is assigned only after the selection is settled, so onDialogShown scrolls to
        // the matched row.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        items = null;

        if (adapter != null) {
            if (adapter.fragmentRef != null) {
                adapter.fragmentRef.clear();
                adapter.fragmentRef = null;
            }
            // Cancelling stops an animation that may still target one of the row views.
            if (adapter.selectionAnimator != null) {
                adapter.selectionAnimator.cancel();
                adapter.selectionAnimator = null;
            }
            adapter = null;
        }
        if (recyclerView != null) {
            // Only rows currently attached as children are visited, and each must be an
            // IconViewHolder2 or the cast fails.
            for (int i = 0, c = recyclerView.getChildCount(); i < c; i++) {
                View v = recyclerView.getChildAt(i);
                IconViewHolder2 holder = (IconViewHolder2) recyclerView.getChildViewHolder(v);
                holder.itemView.setOnClickListener(null);
                holder.iconView = null;
            }

            recyclerView = null;
        }
        super.onDestroy();
    }

    @Override
    public final String getValue() {
        IconAdapter adapter = this.adapter;
        // Goes from the adapter through the weak reference back to this fragment's items; this
        // needs a non-null adapter and a live reference.
        return ((IconPickerFragment2) adapter.fragmentRef.get()).items[adapter.selectedPosition].key.name();
    }

}
