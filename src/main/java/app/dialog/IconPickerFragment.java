/*
 * Bottom editor dialog that lets the user pick one icon from an int array passed in its arguments.
 * newInstance packs the title, the icons and the current value into the arguments and sets the
 * target fragment. setupViews builds a vertical snapping list whose MultiTypeAdapter starts at the
 * icon matching that value, and getValue reports the chosen icon as a string. onDestroy releases
 * what the adapter and the visible rows hold before the base class tears down.
 */
package app.dialog;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.EdgeSnapHelper;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class IconPickerFragment extends BottomEditorDialog {
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;

    public static IconPickerFragment newInstance(final WatchFaceEditFragment targetFragment, final String title, final int[] items, final int selectedValue) {
        final IconPickerFragment icf = new IconPickerFragment();

        final Bundle bundle = new Bundle();
        bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 2);
        bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title);
        bundle.putIntArray("hu.selronia.tibowa.extra.ARGUMENT_ICON_ITEMS", items);
        bundle.putInt("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", selectedValue);
        icf.setArguments(bundle);
        icf.setTargetFragment(targetFragment, 2);
        return icf;
    }

    @Override
    public final void onDialogShown() {
        if ((this.recyclerView != null)) {
            // Scrolls to the selected icon once the dialog is visible; the null check covers a
            // call before setupViews or after onDestroy.
            this.recyclerView.smoothScrollToPosition(this.adapter.selectedPosition);
        }
    }

    @Override
    public final void setupViews() {
        this.recyclerView = this.rootView.findViewById(R.id.list);

        this.recyclerView.setHasFixedSize(true);
        // A cache of 16 off-screen rows keeps recently scrolled icons bound without rebinding.
        this.recyclerView.setItemViewCacheSize(16);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity(), 1, false);

        this.recyclerView.setLayoutManager(layoutManager);

        final EdgeSnapHelper edgeSnapHelper = new EdgeSnapHelper();
        edgeSnapHelper.attachToRecyclerView(this.recyclerView);

        final int[] iconItems = this.getArguments().getIntArray("hu.selronia.tibowa.extra.ARGUMENT_ICON_ITEMS");
        final int value = this.getArguments().getInt("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE");

        final MultiTypeAdapter listAdapter = new MultiTypeAdapter(0);
        listAdapter.selectedPosition = 0;
        listAdapter.owner = new WeakReference(this);
        listAdapter.data = iconItems;
        // The adapter receives an AnimatorSet loaded from an animator resource, which onDestroy
        // cancels.
        listAdapter.items = (AnimatorSet) AnimatorInflater.loadAnimator(this.getContext(), 2130837504);

        // Selection defaults to 0 and becomes the first index whose icon equals the stored value:
        // for icons {10, 20, 30} and value 20 it is 1, and for value 40 it stays 0.
        for (int index = 0, size = iconItems.length; index < size; ++index) {
            if (iconItems[index] == value) {
                listAdapter.selectedPosition = index;
                break;
            }
        }

        this.adapter = listAdapter;
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final int getLayoutResId() {
        return 2131558456;
    }


    @Override
    public final String getValue() {
        // Reports the icon id, not the position, so the example above returns "20".
        return String.valueOf(((int[]) this.adapter.data)[this.adapter.selectedPosition]);
    }

    @Override
    public final void onDestroy() {

        final MultiTypeAdapter adapter = this.adapter;
        if (adapter != null) {
            final Reference owner = adapter.owner;
            if (owner != null) {
                // Clearing the weak reference and cancelling the AnimatorSet cut the adapter's
                // link to this fragment and stop any running animation.
                owner.clear();
                adapter.owner = null;
            }

            final Object items = adapter.items;
            if (items != null) {
                ((AnimatorSet) items).cancel();
                adapter.items = null;
            }

            adapter.data = null;
            this.adapter = null;
        }

        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            for (int index = 0, size = recyclerView.getChildCount(); index < size; ++index) {
                final RecyclerView recyclerView2 = this.recyclerView;
                final View child = recyclerView2.getChildAt(index);

                final IconViewHolder holder = (IconViewHolder) recyclerView2.getChildViewHolder(child);
                // Each visible row drops its click listener and icon view, so no row calls into
                // the destroyed dialog.
                holder.itemView.setOnClickListener(null);
                holder.iconView = null;
            }
            this.recyclerView = null;
        }
        super.onDestroy();

    }
}
