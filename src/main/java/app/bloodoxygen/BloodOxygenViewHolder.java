/*
 * Row holder for the blood-oxygen history list. It binds the time, value and status texts and a
 * delete button, and routes clicks on both the button and the row to onClick. A delete removes the
 * entity from the adapter's cursor and snapshot, refreshes the list, queues a background task with
 * the entity, recomputes statistics, redraws both charts and shows a message with an action. A row
 * tap toggles the adapter's selected position and the entity highlighted in the details chart.
 */
package app.bloodoxygen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.alarm.ActionClickListener;
import app.di.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;
import app.ui.ActionSelector;
import app.runner.RunnableDispatcher;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class BloodOxygenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final MaterialTextView textTime;
    public final MaterialTextView textValue;
    public final MaterialTextView textStatus;
    public final MaterialButton buttonDelete;

    public final BloodOxygenAdapter adapter;

    public BloodOxygenViewHolder(final BloodOxygenAdapter adapter, final View view) {
        super(view);

        this.adapter = adapter;
        textValue = view.findViewById(R.id.blood_oxygen_value);
        textTime = view.findViewById(R.id.blood_oxygen_time);
        buttonDelete = view.findViewById(R.id.blood_oxygen_delete);
        // Delete and row clicks share one handler, which tells them apart by view id.
        buttonDelete.setOnClickListener(this);
        textStatus = view.findViewById(R.id.blood_oxygen_status);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(final View button) {
        if (button.getId() == R.id.blood_oxygen_delete) {
            // -1 means the holder has no adapter position, so the cursor is not read with it.
            if (getBindingAdapterPosition() > -1) {
                // The entity is fetched before any removal, while the position still points at it.
                final BloodOxygenEntity bloodOxygenEntity = (BloodOxygenEntity) adapter.cursor.switch_(getBindingAdapterPosition());
                getBindingAdapterPosition();

                // The previously selected row is redrawn before the selection is cleared, so it
                // loses its highlight.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = -1;

                // The entity is removed from both the cursor and the snapshot, keeping the two in
                // step.
                adapter.cursor.remove(bloodOxygenEntity);
                adapter.cursorSnapshot.remove(bloodOxygenEntity);
                ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).adapter.notifyDataSetChanged();
                ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.historyList.invalidateItemDecorations();

                // null check on the database before queuing the task
                ServiceLocator.getComponent().getDatabase().getClass();
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new RunnableDispatcher(bloodOxygenEntity, 9));
                // Statistics are recomputed after the removal. The two returned values become the
                // last two chart arguments for both charts.
                final int[] range = ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).updateStatistics();
                final ArrayList itemList = ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).getItemList();
                ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.dailyChartView.setChartData(itemList, adapter.normalizeMode, adapter.zoomLevel, 0, range[0], range[1]);
                ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.detailsChartView.setChartData(itemList, adapter.normalizeMode, adapter.zoomLevel, 0, range[0], range[1]);
                ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.detailsChartView.setSelectedBloodOxygenEntity(null);

                final ActionSelector selector = com.bumptech.glide.PRn.D(((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).getView(), 2132017638, 0);
                // The action handler receives the adapter, the selector and the removed entity.
                selector.setAction(2132017681, new ActionClickListener(adapter, selector, bloodOxygenEntity, 1));
                selector.show();
            }
        } else {
            // A tap on the row itself toggles selection.
            if (button.getId() == R.id.blood_oxygen) {
                if (getBindingAdapterPosition() == -1) {
                    return;
                }
                // The old selection is redrawn first; the second call below redraws the new one.
                adapter.notifyItemChanged(adapter.selectedPosition);
                if (adapter.selectedPosition != getBindingAdapterPosition()) {
                    adapter.selectedPosition = getBindingAdapterPosition();

                    // Read at the new position and highlighted in the details chart.
                    final BloodOxygenEntity bloodOxygenEntity = (BloodOxygenEntity) adapter.cursor.switch_(getBindingAdapterPosition());
                    ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.detailsChartView.setSelectedBloodOxygenEntity(bloodOxygenEntity);

                    // The chart scrolls only while it shows data with the legend hidden.
                    if (((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.detailsChartView.showData && !((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.detailsChartView.showLegend) {
                        // Integer division comes before multiplication. A child width of 2400 with
                        // hour 10 and a view width of 1000 gives 2400 / 24 * 10 - 500 = 500, which
                        // centres that hour's slot.
                        final int center = ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.scrollView.getChildAt(0).getWidth() / 24 * bloodOxygenEntity.hour - ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.scrollView.getWidth() / 2;
                        ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.scrollView.smoothScrollTo(center, 0);
                    }
                } else {
                    // Tapping the already selected row again clears the selection in both the
                    // adapter and the chart.
                    adapter.selectedPosition = -1;
                    ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).binding.detailsChartView.setSelectedBloodOxygenEntity(null);
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
        }
    }
}
