/*
 * Holds one history row of pulse entries and handles its clicks through the shared HistoryAdapter
 * and its PulseDetailsFragment. The action button takes the entry at the row's position and passes
 * it to default__2 on the adapter's items and summaryItems. It then clears the selection,
 * refreshes the fragment's list and both charts, hands the entry to the app executor and shows an
 * ActionSelector tied to it. The other click id toggles the adapter's selectedIndex, marks the
 * entry on the daily chart and scrolls to its hour. selectedIndex is shared by all rows, so each
 * change redraws both the old and the new position.
 */
package app.pulse;

import app.alarm.ActionClickListener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;


import app.bloodpressure.chart.HistoryAdapter;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

import app.di.ServiceLocator;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import app.ui.ActionSelector;

public final class PulseEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MaterialButton actionButton;
    public final HistoryAdapter adapter;
    public final MaterialTextView rangeText;
    public final MaterialTextView timeText;
    public final MaterialTextView valueText;

    public PulseEntryViewHolder(HistoryAdapter historyAdapter, View view) {
        super(view);
        this.adapter = historyAdapter;
        this.timeText = (MaterialTextView) view.findViewById(2131363249);
        this.valueText = (MaterialTextView) view.findViewById(2131363251);
        MaterialButton materialButton = (MaterialButton) view.findViewById(2131363244);
        this.actionButton = materialButton;
        // The button and the whole row share this listener, and onClick separates them by view id.
        materialButton.setOnClickListener(this);
        this.rangeText = (MaterialTextView) view.findViewById(2131363255);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        HistoryAdapter historyAdapter = this.adapter;
        if (id == 2131363244) {
            // A position of -1 means the row has no adapter position, so the click is ignored.
            if (getBindingAdapterPosition() > -1) {
                PulseEntity pulseEntity = (PulseEntity) historyAdapter.items.switch_(getBindingAdapterPosition());
                getBindingAdapterPosition();
                // The old selected row is redrawn and the selection is cleared before the lists
                // change, so no stale index is left pointing into them.
                historyAdapter.notifyItemChanged(historyAdapter.selectedIndex);
                historyAdapter.selectedIndex = -1;
                historyAdapter.items.default__2(pulseEntity);
                historyAdapter.summaryItems.default__2(pulseEntity);
                Reference fragment = historyAdapter.fragment;
                ((PulseDetailsFragment) fragment.get()).adapter.notifyDataSetChanged();
                ((PulseDetailsFragment) fragment.get()).binding.historyList.invalidateItemDecorations();
                // getClass() only dereferences the database, so a null from the locator fails
                // here; the entry then goes to coN_2 with 8 on the app executor.
                ServiceLocator.getInstance().getDatabase().getClass();
                ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new androidx.activity.coN_2(pulseEntity, 8));
                // Indexes 0 and 1 of computeMinMax become the last two setChartData arguments, and
                // both charts receive the same copied list and range.
                int[] computeMinMax = ((PulseDetailsFragment) fragment.get()).computeMinMax();
                ArrayList copyItems = ((PulseDetailsFragment) fragment.get()).copyItems();
                ((PulseDetailsFragment) fragment.get()).binding.detailsChart.setChartData(copyItems, historyAdapter.normalizeKey, historyAdapter.rangeStart, historyAdapter.rangeEnd, computeMinMax[0], computeMinMax[1]);
                ((PulseDetailsFragment) fragment.get()).binding.dailyChart.setChartData(copyItems, historyAdapter.normalizeKey, historyAdapter.rangeStart, historyAdapter.rangeEnd, computeMinMax[0], computeMinMax[1]);
                ((PulseDetailsFragment) fragment.get()).binding.dailyChart.setSelectedPulseEntity(null);
                ActionSelector actionSelector = com.bumptech.glide.PRn.D(((PulseDetailsFragment) fragment.get()).getView(), 2132017638, 0);
                // The listener keeps the adapter, the selector and the entry, so the chosen action
                // still has the entry after default__2 has been called with it.
                actionSelector.setAction(2132017681, new ActionClickListener(historyAdapter, actionSelector, pulseEntity, 6));
                actionSelector.show();
            }
        } else if (id == 2131363248) {
            if (getBindingAdapterPosition() == -1) {
                return;
            }
            // The old selection is redrawn first; a second click on the already selected row
            // clears selectedIndex and the chart mark instead of selecting it again.
            historyAdapter.notifyItemChanged(historyAdapter.selectedIndex);
            if (historyAdapter.selectedIndex != getBindingAdapterPosition()) {
                historyAdapter.selectedIndex = getBindingAdapterPosition();
                PulseEntity pulseEntity2 = (PulseEntity) historyAdapter.items.switch_(getBindingAdapterPosition());
                ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.dailyChart.setSelectedPulseEntity(pulseEntity2);
                // The scroll target is hour width times hour, minus half the scroller: a child
                // 2400 px wide gives 2400 / 24 = 100 per hour, so hour 14 in a 1000 px scroller
                // scrolls to 1400 - 500 = 900.
                PulseDailyAndDetailsChartsView pulseDailyAndDetailsChartsView = ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.dailyChart;
                // Only a chart wider than its scroller can be scrolled to the hour.
                if (pulseDailyAndDetailsChartsView.getWidth() > ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.chartScroller.getWidth()) {
                    // centre the selected hour in the scrolling chart
                    ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.chartScroller.smoothScrollTo((((PulseDetailsFragment) historyAdapter.fragment.get()).binding.chartScroller.getChildAt(0).getWidth() / 24) * pulseEntity2.hour - ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.chartScroller.getWidth() / 2, 0);
                }
            } else {
                historyAdapter.selectedIndex = -1;
                ((PulseDetailsFragment) historyAdapter.fragment.get()).binding.dailyChart.setSelectedPulseEntity(null);
            }
            // Redraws the newly selected row, or is passed -1 when the selection was just cleared.
            historyAdapter.notifyItemChanged(historyAdapter.selectedIndex);
        }
    }
}
