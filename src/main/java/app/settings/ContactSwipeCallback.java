/*
 * Drives drag-to-reorder and swipe-to-delete for the contacts edit list. Both operations change
 * the view model's apps list in place; while a search is open they also change the fragment's
 * filteredContacts and find the matching apps entry by content equality. They then tell the
 * adapter what moved or was removed. onSelectedChanged and clearView mark and unmark the touched
 * row, onChildDraw paints a growing delete icon behind a swiped row, and a swipe offers an undo
 * action through ContactClickListener.
 */
package app.settings;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.PermissionChecker;

import app.di.ServiceLocator;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

import java.util.Collections;
import java.util.List;

import app.ui.ActionSelector;

public final class ContactSwipeCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * One drawable is shared by every row and given new bounds on each draw.
     */
    public final Drawable deleteIcon;
    public final CallContactsEditFragment fragment;

    public ContactSwipeCallback(CallContactsEditFragment callContactsEditFragment) {
        super(3, 48);
        this.deleteIcon = PermissionChecker.getDrawable(ServiceLocator.getAppContext(), R.drawable.ic_delete);
        this.fragment = callContactsEditFragment;
        // The icon is drawn in its enabled state.
        this.deleteIcon.setState(new int[]{android.R.attr.state_enabled});
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Clears the highlight that onSelectedChanged set when the drag or swipe started.
        viewHolder.itemView.setSelected(false);
    }

    @Override
    public final int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows with view type -9999 can't be dragged here and can't be swiped in getSwipeDirs;
        // every other row uses the directions given to the constructor.
        return viewHolder.getItemViewType() == -9999 ? 0 : super.getDragDirs(recyclerView, viewHolder);
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getItemViewType() == -9999 ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float f, float f2, int i, boolean z) {
        super.onChildDraw(canvas, recyclerView, viewHolder, f, f2, i, z);
        // The icon is drawn only when the action state is 1.
        if (i == 1) {
            View view = viewHolder.itemView;
            int abs = (int) Math.abs(f);
            int threshold = this.deleteIcon.getIntrinsicWidth() * 3;
            int i2;
            // For example, with a 24 px icon and a 72 px row the threshold is 72. A 90 px swipe
            // adds 18, which is within both caps (24, and 72/4 = 18). The icon becomes 42 px
            // square, centred vertically and inset 24 px from the edge that the swipe uncovers.
            if (abs > threshold) {
                // the icon grows once the swipe passes three icon widths
                i2 = abs - threshold;
                if (i2 > this.deleteIcon.getIntrinsicWidth()) {
                    i2 = this.deleteIcon.getIntrinsicWidth();
                }
                if (i2 > view.getHeight() / 4) {
                    i2 = view.getHeight() / 4;
                }
            } else {
                i2 = 0;
            }
            int intrinsicHeight = this.deleteIcon.getIntrinsicHeight();
            int top = view.getTop();
            // Vertical centring uses the grown icon height, while the horizontal inset from the
            // row edge reuses the intrinsic height as its margin.
            int iconTop = ((view.getHeight() - (this.deleteIcon.getIntrinsicHeight() + i2)) / 2) + top;
            int iconBottom = this.deleteIcon.getIntrinsicHeight() + iconTop + i2;
            // A positive dx places the icon at the row's left edge and a negative dx places it at
            // the right edge.
            if (f > 0.0f) {
                this.deleteIcon.setBounds(view.getLeft() + intrinsicHeight, iconTop, this.deleteIcon.getIntrinsicWidth() + view.getLeft() + intrinsicHeight + i2, iconBottom);
            } else if (f < 0.0f) {
                this.deleteIcon.setBounds((view.getRight() - intrinsicHeight) - (this.deleteIcon.getIntrinsicWidth() + i2), iconTop, view.getRight() - intrinsicHeight, iconBottom);
            }
            this.deleteIcon.draw(canvas);
        }
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        int i;
        CallContactsAdapter callContactsAdapter = (CallContactsAdapter) recyclerView.getAdapter();
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        int bindingAdapterPosition2 = viewHolder2.getBindingAdapterPosition();
        // Assumes the fragment reference is live; both positions are adapter positions in
        // whichever list is currently shown.
        List list = (List) callContactsAdapter.fragmentRef.get().viewModel.apps.getValue();
        // While a search is open, filteredContacts is a separate view of apps, so both lists
        // must be swapped to stay in step.
        if (null == callContactsAdapter.fragmentRef.get().searchView || callContactsAdapter.fragmentRef.get().searchView.isIconified()) {
            Collections.swap(list, bindingAdapterPosition, bindingAdapterPosition2);
        } else {
            ContactEntity contactEntity = callContactsAdapter.fragmentRef.get().filteredContacts.get(bindingAdapterPosition);
            ContactEntity contactEntity2 = callContactsAdapter.fragmentRef.get().filteredContacts.get(bindingAdapterPosition2);
            int i2 = 0;
            int i3 = bindingAdapterPosition;
            int i4 = bindingAdapterPosition2;
            // The loop doesn't stop at a match, so when contents repeat, the last equal entry in
            // apps wins. An entry that isn't found keeps its adapter position as its apps index.
            // For example, filtered rows 0 and 1 that match apps entries 2 and 5 swap entries 2
            // and 5.
            while (i2 < list.size()) {
                if (((ContactEntity) list.get(i2)).isContentEqual(contactEntity)) {
                    i3 = i2;
                }
                if (((ContactEntity) list.get(i2)).isContentEqual(contactEntity2)) {
                    i = i2;
                } else {
                    i = i4;
                }
                i2++;
                i4 = i;
            }
            Collections.swap(callContactsAdapter.fragmentRef.get().filteredContacts, bindingAdapterPosition, bindingAdapterPosition2);
            Collections.swap(list, i3, i4);
        }
        // The adapter hears about the move only after the data lists are swapped, and every move
        // is reported as accepted.
        callContactsAdapter.notifyItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
        return true;
    }

    @Override
    public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder2, int i2, int i3, int i4) {
        super.onMoved(recyclerView, viewHolder, i, viewHolder2, i2, i3, i4);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Highlights the newly selected row; viewHolder is null when the helper returns to idle.
        if (null != viewHolder) {
            viewHolder.itemView.setSelected(true);
        }
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        CallContactsAdapter callContactsAdapter = this.fragment.adapter;
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        // When the fragment reference is cleared, nothing is removed.
        if (callContactsAdapter.fragmentRef.get() != null) {
            List list = (List) callContactsAdapter.fragmentRef.get().viewModel.apps.getValue();
            // z is true while a search is open; the removal from the filtered list must then also
            // be mirrored into apps.
            boolean z = null != callContactsAdapter.fragmentRef.get().searchView && !callContactsAdapter.fragmentRef.get().searchView.isIconified();
            int i = bindingAdapterPosition;
            ContactEntity contactEntity;
            if (z) {
                contactEntity = callContactsAdapter.fragmentRef.get().filteredContacts.remove(bindingAdapterPosition);
                // Removes only the first apps entry equal to the removed contact and records its
                // index in i; if none matches, i stays the adapter position.
                for (int i2 = 0; i2 < list.size(); i2++) {
                    if (((ContactEntity) list.get(i2)).isContentEqual(contactEntity)) {
                        list.remove(i2);
                        i = i2;
                        break;
                    }
                }
            } else {
                contactEntity = (ContactEntity) list.remove(bindingAdapterPosition);
            }
            // The adapter is told about the removal at the adapter position, while i keeps the
            // index in apps.
            callContactsAdapter.notifyItemRemoved(bindingAdapterPosition);
            ActionSelector actionSelector = com.bumptech.glide.PRn.D(callContactsAdapter.fragmentRef.get().binding.coordinator, R.string.message_removed, 0);
            // ContactClickListener, set as the message's action, receives the search mode, the
            // adapter position, the removed contact, the apps list and the apps index.
            actionSelector.setAction(2132017681, new ContactClickListener(callContactsAdapter, z, bindingAdapterPosition, contactEntity, list, i));
            actionSelector.show();
        }
    }

}
