/*
 * Binds one row of a battery history list and handles clicks on the row and on its delete button.
 * A row click moves the adapter's shared selectedPosition to this row, refreshes the old and new
 * rows and redraws the charts through recordCharge. A delete click removes the entry from the
 * adapter's items list and shifts or clears the selection so it keeps pointing at a sensible
 * entry. It resets the chart when nothing stays selected, queues the database delete on a
 * background executor, and shows a message whose action hands the entity and a remembered position
 * to EntryClickListener.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.di.ServiceLocator;
import app.runner.RunnableDispatcher;
import app.ui.ActionSelector;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.ui.main.BatteryDetailsChartsView;

import java.util.concurrent.ExecutorService;

public final class DetailsItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The owning adapter; its items list, selectedPosition and fragmentRef are read and changed
     * directly by onClick, so this holder and the adapter share that state.
     */
    public final BatteryHistoryAdapter adapter;
    public final MaterialTextView titleText;
    public final MaterialTextView valueText;
    public final MaterialTextView dateText;
    public final MaterialTextView minText;
    public final MaterialTextView maxText;
    public final MaterialTextView avgText;
    public final MaterialTextView countText;
    public final MaterialTextView lastText;

    public final LinearProgressIndicator progressBar;

    /**
     * Child views are looked up once here, and this holder listens to both the delete button and
     * the whole row, so onClick has to tell them apart by view id.
     */
    public DetailsItemHolder(BatteryHistoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleText = view.findViewById(R.id.titleText);
        dateText = view.findViewById(R.id.dateText);
        valueText = view.findViewById(R.id.valueText);
        minText = view.findViewById(R.id.minText);
        maxText = view.findViewById(R.id.maxText);
        avgText = view.findViewById(R.id.avgText);
        countText = view.findViewById(R.id.countText);
        lastText = view.findViewById(R.id.lastText);
        progressBar = view.findViewById(R.id.progress);

        MaterialButton deleteButton = view.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(this);

        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.deleteButton) {
            int undoPosition = -1;
            // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is
            // unbound or being removed, and the delete is then ignored.
            if (getBindingAdapterPosition() > -1) {
                BatteryEntity entity = (BatteryEntity) adapter.items.get(getBindingAdapterPosition());

                // keep the selection in step with the removed entry
                // if the selected entry was the last one, clear the chart too
                int tempPosition = getBindingAdapterPosition();
                // Example with 5 items: deleting selected row 2 keeps selectedPosition 2, which
                // now points at the entry that moved up; deleting selected last row 4 sets -1 and
                // empties the chart; deleting row 1 while row 3 is selected moves the selection to
                // 2.
                int prevPosition = adapter.selectedPosition;
                if (prevPosition > -1) {
                    if (prevPosition == tempPosition) {
                        if (tempPosition < adapter.getItemCount() - 1) {
                            adapter.selectedPosition = tempPosition;
                        } else {
                            adapter.selectedPosition = -1;
                            BatteryDetailsChartsView chart = adapter.fragmentRef.get().binding.chartsView;
                            chart.startRecord = null;
                            chart.endRecord = null;
                            if (chart.points != null) {
                                chart.points.clear();
                            }
                            chart.points = null;
                            chart.invalidate();
                        }
                        undoPosition = tempPosition;
                    } else {
                        if (prevPosition > tempPosition) {
                            adapter.selectedPosition--;
                        }
                        // undoPosition keeps the selection index from before the decrement; it
                        // stays -1 when nothing was selected.
                        undoPosition = prevPosition;
                    }
                }
                // The entry is removed by object, and notifyDataSetChanged redraws every row
                // because selection indexes may have shifted as well.
                adapter.items.remove(entity);
                adapter.fragmentRef.get().binding.recyclerView.invalidateItemDecorations();
                adapter.notifyDataSetChanged();

                // update the charts
                adapter.recordCharge(adapter.selectedPosition);

                // delete from DB
                ServiceLocator.getComponent().getDatabase().getClass();
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new RunnableDispatcher(entity, 22));

                // undo button
                ActionSelector undoDelete = com.bumptech.glide.PRn.D(adapter.fragmentRef.get().binding.coordinator, 2132017638, 0);
                // The undo action receives the deleted entity and the undoPosition captured before
                // the list changed.
                undoDelete.setAction(2132017681, new EntryClickListener(adapter, entity, undoPosition));
                undoDelete.show();
            }
        } else if (vId == R.id.itemLayout && adapter.selectedPosition != getBindingAdapterPosition()) {
            // Clicking the row that is already selected does nothing; otherwise the old row is
            // refreshed, the selection moves, and the new row is refreshed, so both redraw with
            // the new state.
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.selectedPosition = getBindingAdapterPosition();
            adapter.notifyItemChanged(adapter.selectedPosition);

            // Redraws the charts for the newly selected entry.
            adapter.recordCharge(adapter.selectedPosition);
        }
    }
}
