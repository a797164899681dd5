/*
 * Binds one activity row of the step history list and handles its clicks. The delete button drops
 * the row's entity from the adapter's lists, recomputes the day totals into the shared model,
 * redraws both charts and shows an undo action carrying the entity with its loaded workout and
 * route data. Tapping the card toggles a single selection held in adapter.selectedPosition,
 * highlights that entity on the end chart and can scroll the chart to its hour.
 */
package app.stats;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textview.MaterialTextView;

import app.alarm.DbLoadCallable;
import app.ui.ActionSelector;
import app.watch.AppComponent;
import core.AppContainer;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class StepRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView valueView;
    public final MaterialTextView timeView;
    public final StepHistoryAdapter adapter;

    public StepRowViewHolder(StepHistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.activityTypeTv);
        subtitleView = itemView.findViewById(R.id.dateTextView);
        // The delete button and the whole item share this holder as their listener, and onClick
        // tells them apart by view id.
        itemView.findViewById(R.id.deleteBtn).setOnClickListener(this);
        valueView = itemView.findViewById(R.id.activityValueTv);
        timeView = itemView.findViewById(R.id.timeTextView);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.deleteBtn) {
            // A position of -1 means the row is no longer bound, so the click is ignored.
            if (getBindingAdapterPosition() > -1) {
                ActivityEntity removedItem = (ActivityEntity) adapter.dataList.switch_(getBindingAdapterPosition());
                getBindingAdapterPosition();
                // Redraws the previously selected row before the selection is cleared.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.selectedPosition = -1;
                adapter.dataList.default__2(removedItem);
                adapter.filteredList.default__2(removedItem);
                adapter.fragmentRef.get().adapter.notifyDataSetChanged();
                adapter.fragmentRef.get().binding.historyList.invalidateItemDecorations();
                AppContainer.getComponent().getDatabase();
                // load the data needed to undo the removal
                Future future = ((ExecutorService) AppDatabase.appExecutors.if__2).submit(new DbLoadCallable(removedItem, 12));
                WorkoutEntity workout = null;
                List chartRouteList;
                try {
                    // Blocks the click handler for up to 5 seconds while waiting on the database
                    // executor; data[0] holds the workout and data[1] holds the route list.
                    Object[] data = (Object[]) future.get(5L, TimeUnit.SECONDS);
                    if (data != null) {
                        workout = (WorkoutEntity) data[0];
                        chartRouteList = (List) data[1];
                    } else {
                        chartRouteList = null;
                        workout = null;
                    }
                } catch (Exception e) {
                    // Any failure, including the timeout, is reported together with the entity's
                    // text, and the undo goes ahead without route data.
                    AppComponent component = AppContainer.getComponent();
                    component.reportError("StepDetailsFragment.removeItem: " + removedItem, e);
                    chartRouteList = null;
                }
                // Totals are recomputed from the fragment's current items and written into the
                // shared model before either chart receives it.
                ArrayList<ActivityEntity> newItems = adapter.fragmentRef.get().getItems();
                adapter.model.activityEntities = newItems;
                adapter.computeTotals(newItems, adapter.model);
                adapter.fragmentRef.get().binding.setViewModel(adapter.model);
                adapter.fragmentRef.get().binding.startChart.setData(adapter.model);
                adapter.fragmentRef.get().binding.startChart.chartType = adapter.trackerType;
                adapter.fragmentRef.get().binding.startChart.unit = adapter.unitSystem;
                adapter.fragmentRef.get().binding.endChart.setData(adapter.model);
                adapter.fragmentRef.get().binding.endChart.chartType = adapter.trackerType;
                adapter.fragmentRef.get().binding.endChart.unit = adapter.unitSystem;
                // The removed entity may have been the highlighted one, so the end chart's
                // selection is cleared.
                adapter.fragmentRef.get().binding.endChart.setSelectedActivityPeriodModel(null);
                ActionSelector snackbar = com.bumptech.glide.PRn.D(adapter.fragmentRef.get().getView(), R.string.text_history_removed, BaseTransientBottomBar.LENGTH_LONG);
                // The undo action receives everything loaded above: the entity, its workout and
                // the route list.
                snackbar.setAction(R.string.snackbar_action_undo, new RefreshClickListener(adapter, snackbar, removedItem, workout, chartRouteList));
                snackbar.show();
            }
        } else if (v.getId() == R.id.cardView) {
            // Redraws the old selection first; the new one is redrawn after the toggle, so at most
            // one row appears selected.
            adapter.notifyItemChanged(adapter.selectedPosition);
            // Tapping the row that is already selected clears both the selection and the chart
            // highlight.
            if (adapter.selectedPosition == getBindingAdapterPosition()) {
                adapter.selectedPosition = -1;
                adapter.fragmentRef.get().binding.endChart.setSelectedActivityPeriodModel(null);
            } else {
                adapter.selectedPosition = getBindingAdapterPosition();
                ActivityEntity workoutModel = (ActivityEntity) adapter.dataList.switch_(getBindingAdapterPosition());
                adapter.fragmentRef.get().binding.endChart.setSelectedActivityPeriodModel(workoutModel);
                if (adapter.fragmentRef.get().binding.endChart.showData && !adapter.fragmentRef.get().binding.endChart.showLegend) {
                    // Centres the entity's hour by splitting the content width into 24 hour slots:
                    // with 2400 px of content, a 1000 px viewport and hour 14, the target x is 100
                    // * 14 - 500 = 900.
                    adapter.fragmentRef.get().binding.chartScroller.smoothScrollTo((adapter.fragmentRef.get().binding.chartScroller.getChildAt(0).getWidth() / 24) * workoutModel.hour - adapter.fragmentRef.get().binding.chartScroller.getWidth() / 2, 0);
                }
            }
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
    }
}
