package app.ui;

import app.watch.WatchShortcutType;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Enables customizing the action for dragging items on the list view
 */
public final class DragCallback extends ItemTouchHelper.SimpleCallback {

    public DragCallback(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
        // Assumes the attached adapter is a DeviceAdapter whose fragment is still alive; if it is
        // not, this throws.
        final DeviceAdapter adapter = (DeviceAdapter) recyclerView.getAdapter();
        final int sourcePosition = source.getBindingAdapterPosition();
        final int targetPosition = target.getBindingAdapterPosition();
        final ListFragment fragment;
        final List<WatchShortcutType> list;
        fragment = (ListFragment) adapter.fragmentRef.get();
        list = fragment.viewModel.selectedShortcuts.getValue();
        // Repeated neighbour swaps move the one item from the source slot to the target slot,
        // keeping the relative order of everything else. For example, moving index 0 to 2 in [A,
        // B, C] gives [B, C, A].
        if (sourcePosition < targetPosition) {
            for (int i = sourcePosition; i < targetPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = sourcePosition; i > targetPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // The reordered list is written back to the same active list in the view model, and it is
        // only persisted in clearView.
        adapter.updateDevices(list);
        return true;
    }

    @Override
    public void onMoved(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final int fromPos, final RecyclerView.ViewHolder target, final int toPos, final int x, final int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    /**
     * Left empty, so swiping does nothing.
     */
    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
    }

    /**
     * Handles the dragging event on an item of the list
     *
     * @param viewHolder View holder we are interacting with
     */
    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        if (viewHolder != null) {
            viewHolder.itemView.setSelected(true);
        }
    }

    /**
     * Handles end of the user interaction with an item on the list
     *
     * @param recyclerView View holding the list we are interacting with
     * @param viewHolder View holder we are interacting with
     */
    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Saving when the drag ends stores the final order once, not on every step of onMove.
        super.clearView(recyclerView, viewHolder);
        // Removes selection from the item
        viewHolder.itemView.setSelected(false);
        ((DeviceAdapter) recyclerView.getAdapter()).saveShortcuts();
    }

}
