/*
 * Pairs a blood oxygen chart binding with its CalendarPagerAdapter; binding.for_ is handed to
 * RecyclerView as the item view.
 */
package app.bloodoxygen;

import app.binding.BloodOxygenChartBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ChartViewHolder extends RecyclerView.ViewHolder {

    public final CalendarPagerAdapter adapter;
    public final BloodOxygenChartBinding binding;

    public ChartViewHolder(CalendarPagerAdapter parent, BloodOxygenChartBinding binding) {
        super(binding.for_);
        this.adapter = parent;
        this.binding = binding;
    }

}
