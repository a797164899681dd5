/*
 * Holder for one workout entry row; a single onClick serves both the delete button and the whole
 * row. Delete takes the item at this position and clears the selection. It passes the item to
 * default__2 on both pulseAdapter and stepAdapter, refreshes the fragment's list, and runs a
 * WorkoutActionTask on the database executor. It then recomputes the chart inputs, redraws three
 * chart views and shows a message whose action holds the item. A row click toggles the selection
 * and scrolls the details chart to the entry.
 */
package app.workout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.ActionClickListener;
import app.di.ServiceLocator;
import app.watch.AppComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class WorkoutEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WorkoutDetailsAdapter adapter;
    public final MaterialTextView titleView;
    public final MaterialTextView valueView;
    public final MaterialTextView timeView;
    public final MaterialTextView detailView;

    public WorkoutEntryViewHolder(WorkoutDetailsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(R.id.workout_time_entry_title);
        this.valueView = itemView.findViewById(R.id.workout_time_entry_value);
        final MaterialButton removeButton = itemView.findViewById(R.id.workout_time_entry_delete);
        removeButton.setOnClickListener(this);
        this.timeView = itemView.findViewById(R.id.workout_time_entry_time);
        this.detailView = itemView.findViewById(R.id.workout_time_entry_detail);
        // The row and the button share this listener; onClick tells them apart by view id, so the
        // row must carry workout_time_entry_holder for selection to work.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.workout_time_entry_delete) {
            // NO_POSITION (-1) means the holder is not currently bound to an adapter position, so
            // the click is ignored.
            if (this.getBindingAdapterPosition() > RecyclerView.NO_POSITION) {
                // The item is fetched before either adapter is changed, while the position still
                // refers to it.
                final WorkoutValueEntity item = (WorkoutValueEntity) adapter.pulseAdapter.switch_(this.getBindingAdapterPosition());
                this.getBindingAdapterPosition();
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = -1;
                adapter.pulseAdapter.default__2(item);
                adapter.stepAdapter.default__2(item);
                adapter.fragmentRef.get().adapter.notifyDataSetChanged();
                adapter.fragmentRef.get().binding.recyclerView.invalidateItemDecorations();
                AppComponent appComponent = ServiceLocator.getComponent();
                appComponent.getDatabase();
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new WorkoutActionTask(item, 0));
                // The min/max and samples are fetched again after the change, so the charts are
                // redrawn from current data.
                var minMax = adapter.fragmentRef.get().getMinMaxValues();
                final ArrayList<WorkoutValueEntity> samples = adapter.fragmentRef.get().getSamples();
                adapter.fragmentRef.get().chartData.pulseEntries = samples;
                adapter.fragmentRef.get().binding.dailyChart.setWorkoutData(adapter.fragmentRef.get().chartData, adapter.heartRateLow, adapter.heartRateHigh, minMax[0], minMax[1]);
                adapter.fragmentRef.get().binding.detailsChart.setWorkoutData(adapter.fragmentRef.get().chartData, adapter.heartRateLow, adapter.heartRateHigh, minMax[0], minMax[1]);
                adapter.fragmentRef.get().binding.detailsChart.setSelectedPulseEntity(null);
                // The integer is 211 - 0.64 × age, truncated: age 40 gives 211 - 25.6 = 185.4,
                // which becomes 185.
                adapter.fragmentRef.get().binding.heartRateZoneView.setWorkoutData(adapter.fragmentRef.get().chartData, (int) (211.0F - adapter.fragmentRef.get().getAdConfig().getUserAge() * 0.64F));
                var action = com.bumptech.glide.PRn.D(adapter.fragmentRef.get().getView(), 2132017638, 0);
                // The action gets an ActionClickListener (variant 11) holding the adapter, the
                // message and the item.
                action.setAction(2132017681, new ActionClickListener(adapter, action, item, 11));
                action.show();
            }
        } else if (id == R.id.workout_time_entry_holder) {
            if (getBindingAdapterPosition() > RecyclerView.NO_POSITION) {
                // The previously selected row is redrawn first. This row is then either selected
                // or, if it was already selected, deselected, and the redraw at the end refreshes
                // the new selection.
                adapter.notifyItemChanged(adapter.selectedPosition);
                if (adapter.selectedPosition != getBindingAdapterPosition()) {
                    adapter.selectedPosition = getBindingAdapterPosition();
                    final WorkoutValueEntity item = (WorkoutValueEntity) adapter.pulseAdapter.switch_(this.getBindingAdapterPosition());
                    adapter.fragmentRef.get().binding.detailsChart.setSelectedPulseEntity(item);
                    // The chart only scrolls when it is showing data and not the legend.
                    if (adapter.fragmentRef.get().binding.detailsChart.showData && !adapter.fragmentRef.get().binding.detailsChart.showLegend) {
                        // Pixels per time unit: the scroll content width divided by the chart's
                        // time span. E.g. 3600 px over 1800 units gives 2; an item 300 units after
                        // the start gives scroll 600, and subtracting half of a 1080 px viewport
                        // leaves 60, which centres the entry.
                        double pixelOnSec = (double) adapter.fragmentRef.get().binding.scrollView.getChildAt(0).getWidth()
                                / (double) (adapter.fragmentRef.get().chartData.summary.timeEnd -
                                adapter.fragmentRef.get().chartData.summary.timeStart);
                        long itemOnSecDiff = item.time - adapter.fragmentRef.get().chartData.summary.timeStart;
                        int scroll = (int) (pixelOnSec * itemOnSecDiff);
                        adapter.fragmentRef.get().binding.scrollView.smoothScrollTo(scroll - (adapter.fragmentRef.get().binding.scrollView.getWidth() / 2), 0);
                    }
                } else {
                    adapter.selectedPosition = -1;
                    adapter.fragmentRef.get().binding.detailsChart.setSelectedPulseEntity(null);
                }
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
        }
    }


}
