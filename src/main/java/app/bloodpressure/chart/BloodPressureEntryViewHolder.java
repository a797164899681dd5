/*
 * Binds one blood pressure history row and handles its clicks for HistoryAdapter. The delete
 * button removes the entity from the adapter's lists and the fragment's adapter, then queues work
 * with the entity on the database executor. It then recomputes statistics, redraws both charts and
 * shows an ActionSelector whose listener keeps the deleted entity. Tapping a row toggles the
 * adapter's selectedIndex, marks the entity on the details chart, and may scroll the chart to that
 * entity's hour. All of this reaches through the adapter's fragment reference, cast to
 * BloodPressureDetailsFragment, so that reference must still resolve.
 */
package app.bloodpressure.chart;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.ActionClickListener;
import app.di.ServiceLocator;
import app.runner.RunnableDispatcher;
import app.ui.ActionSelector;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class BloodPressureEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Source of the shared state each click changes: items, summaryItems, selectedIndex, the chart
     * settings and the fragment reference.
     */
    public final HistoryAdapter parentAdapter;

    public final MaterialTextView dateText;
    public final MaterialTextView systolicText;
    public final MaterialTextView diastolicText;
    public final MaterialTextView pulseText;

    public final MaterialButton deleteButton;

    public BloodPressureEntryViewHolder(HistoryAdapter adapter, @NonNull View itemView) {
        super(itemView);

        parentAdapter = adapter;

        dateText        = itemView.findViewById(R.id.entry_text_date);

        systolicText    = itemView.findViewById(R.id.entry_text_systolic);
        diastolicText   = itemView.findViewById(R.id.entry_text_diastolic);

        deleteButton    = itemView.findViewById(R.id.entry_delete_button);
        // The holder is the listener for both the delete button and the whole row; onClick tells
        // them apart by view id.
        deleteButton.setOnClickListener(this);

        pulseText       = itemView.findViewById(R.id.entry_text_pulse);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.entry_delete_button) {

            // A position above NO_POSITION, which is -1, means the holder is still bound, so
            // clicks during a layout change are ignored.
            if (getBindingAdapterPosition() > RecyclerView.NO_POSITION) {
                BloodPressureEntity deletedEntity = (BloodPressureEntity) parentAdapter.items.get(getBindingAdapterPosition());

                getBindingAdapterPosition();

                // The previously selected row is refreshed before selectedIndex is cleared, so it
                // redraws unselected.
                parentAdapter.notifyItemChanged(parentAdapter.selectedIndex);
                parentAdapter.selectedIndex = RecyclerView.NO_POSITION;

                // Removed by object from both lists, so the entity is found even if its position
                // differs between them.
                parentAdapter.items.remove(deletedEntity);
                parentAdapter.summaryItems.remove(deletedEntity);
                ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).adapter.notifyDataSetChanged();
                ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.recyclerView.invalidateItemDecorations();

                // The deleted entity goes to a RunnableDispatcher, kind 10, which is submitted to
                // the ExecutorService from AppDatabase.appExecutors instead of running inside
                // onClick.
                ServiceLocator.getInstance().getDatabase();
                ((ExecutorService) AppDatabase.appExecutors.if__2)
                        .execute(new RunnableDispatcher(deletedEntity, 10));

                // Recomputed after the removal; the first two values of the returned array are
                // passed to both charts as their first and last indexes.
                int[] updatedArray = ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).updateStatistics();
                ArrayList updatedEntries = ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).getEntries();

                ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.dailyChart
                        .setChartData(
                                updatedEntries,
                                parentAdapter.normalizeKey,
                                parentAdapter.rangeStart,
                                parentAdapter.rangeEnd,
                                updatedArray[0],
                                updatedArray[1]
                        );

                ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.detailsChart
                        .setChartData(
                                updatedEntries,
                                parentAdapter.normalizeKey,
                                parentAdapter.rangeStart,
                                parentAdapter.rangeEnd,
                                updatedArray[0],
                                updatedArray[1]
                        );

                ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.detailsChart.setSelectedBloodPressureEntity(null);

                // Built from the fragment's root view; its action's ActionClickListener holds the
                // adapter, the selector and the deleted entity.
                ActionSelector selector = com.bumptech.glide.PRn.D(((BloodPressureDetailsFragment) parentAdapter.fragment.get()).getView(),
                        2132017638, 0);

                selector.setAction(
                        2132017681,
                        new ActionClickListener(parentAdapter, selector, deletedEntity, 2));

                selector.show();
            }

        } else if (viewId == R.id.entry_container) {

            if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // Refreshes whichever row was selected before the change, so it redraws without
            // selection.
            parentAdapter.notifyItemChanged(parentAdapter.selectedIndex);

            // A tap on the row that is already selected clears the selection instead of
            // reselecting it.
            if (parentAdapter.selectedIndex != getBindingAdapterPosition()) {

                parentAdapter.selectedIndex = getBindingAdapterPosition();

                BloodPressureEntity entity = (BloodPressureEntity) parentAdapter.items.get(getBindingAdapterPosition());

                ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.detailsChart.setSelectedBloodPressureEntity(entity);

                // Scrolls only when the chart shows data without its legend. The x offset centres
                // the entity's hour as hour * (childWidth / 24) - containerWidth / 2: a child 2400
                // wide in a container 600 wide at hour 14 gives 14 * 100 - 300 = 1100. The
                // division is integer, so any width is cut to whole pixels per hour.
                if (((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.detailsChart.showData && !((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.detailsChart.showLegend) {

                    ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.chartContainer.smoothScrollTo(
                            entity.hour * (((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.chartContainer.getChildAt(0).getWidth() / 24) -
                                    ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.chartContainer.getWidth() / 2, 0);

                }

            } else {
                // Deselecting also removes the highlighted entity from the details chart.
                parentAdapter.selectedIndex = RecyclerView.NO_POSITION;
                ((BloodPressureDetailsFragment) parentAdapter.fragment.get()).binding.detailsChart.setSelectedBloodPressureEntity(null);
            }

            // Second refresh draws the newly selected row, or does nothing useful when selection
            // was just cleared.
            parentAdapter.notifyItemChanged(parentAdapter.selectedIndex);

        }
    }
}
