/*
 * Shows the heart-rate samples of one workout as a list, each row giving the time since the
 * workout began, the pulse value and a color for its share of the maximum heart rate. Rows and ids
 * come from pulseAdapter, screen data from the fragment held by a weak reference, and loadEntries
 * fetches entries on a database executor while the caller waits.
 */
package app.workout;

import android.content.res.ColorStateList;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.Nul_2;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.DbLoadCallable;
import app.di.ServiceLocator;
import app.ui.ViewInflater;
import app.ui.support.ColorResources;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WorkoutDetailsAdapter extends RecyclerView.Adapter {

    /**
     * A weak reference does not keep the fragment alive; onBindViewHolder expects it to still be
     * set.
     */
    public WeakReference<WorkoutDetailsFragment> fragmentRef;
    public Nul_2 pulseAdapter;
    public Nul_2 stepAdapter;
    public Calendar calendar;
    public StringBuilder formatBuilder;
    /**
     * The row at this position is drawn as selected; every other row is cleared.
     */
    public int selectedPosition;
    public int heartRateLow;
    public int heartRateHigh;

    /**
     * Blocks the calling thread for up to 5 seconds; returns null if the fragment is gone, or if
     * the load fails, is interrupted or times out, after logging the error.
     */
    public List loadEntries() {
        if (fragmentRef == null || fragmentRef.get() == null) {
            return null;
        }

        ServiceLocator.get().getDatabase().getClass();
        var future = ((ExecutorService) AppDatabase.appExecutors.if__2).submit(new DbLoadCallable(this, 15));
        List result = null;
        try {
            result = (List) future.get(5, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            Log.e("TiBoWa", ".refresh() ", e);
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Zero rows until pulseAdapter is set.
        return pulseAdapter != null ? pulseAdapter.static_ : 0;
    }

    @Override
    public long getItemId(int position) {
        return ((WorkoutValueEntity) pulseAdapter.switch_(position)).id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        var holder = (WorkoutEntryViewHolder) viewHolder;
        var entry = (WorkoutValueEntity) pulseAdapter.switch_(position);
        // Entry time minus workout start, in ms, turned into seconds: 90,000 ms after the start
        // shows as 01:30.
        holder.titleView.setText(
                DateUtils.formatElapsedTime((entry.time - fragmentRef.get().chartData.summary.timeStart) / 1000));
        int pulseValue = entry.value;
        holder.valueView.setText(String.valueOf(pulseValue));
        calendar.setTimeInMillis(entry.time);

        // Both branches set all three views, so a recycled holder does not keep a stale selection.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            holder.timeView.setSelected(true);
            holder.detailView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
            holder.timeView.setSelected(false);
            holder.detailView.setSelected(false);
        }

        // setCompoundDrawableTintList needs API 23, so older devices keep the icon's existing
        // tint.
        if (Build.VERSION.SDK_INT >= 23) {
            // Pulse as a percentage of the fragment's maximum, truncated: 130 of 190 is 68.4, so
            // 68.
            int ratio = (int) (((float) pulseValue) / fragmentRef.get().maxHeartRate * 100);
            // Each bound is inclusive: up to 50 yellow, 51-60 red, 61-70 orange, 71-80 blue, 81-90
            // purple, above 90 pink; 68 gives orange.
            int color = ratio <= 50
                    ? ColorResources.resolveColor(fragmentRef.get().getResources(), R.color.chartYellow, fragmentRef.get().getContext().getTheme())
                    : ratio <= 60
                            ? ColorResources.resolveColor(fragmentRef.get().getResources(), R.color.chartRed, fragmentRef.get().getContext().getTheme())
                            : ratio <= 70
                                    ? ColorResources.resolveColor(fragmentRef.get().getResources(), R.color.chartOrange, fragmentRef.get().getContext().getTheme())
                                    : ratio <= 80
                                            ? ColorResources.resolveColor(fragmentRef.get().getResources(), R.color.chartBlue, fragmentRef.get().getContext().getTheme())
                                            : ratio <= 90
                                                    ? ColorResources.resolveColor(fragmentRef.get().getResources(), R.color.chartPurple, fragmentRef.get().getContext().getTheme())
                                                    : ColorResources.resolveColor(fragmentRef.get().getResources(), R.color.chartPink, fragmentRef.get().getContext().getTheme());
            holder.detailView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same entry layout, whatever the view type.
        var view = ViewInflater.inflate(parent,
                R.layout.workout_entry_list_item, parent, false);
        return new WorkoutEntryViewHolder(this, view);
    }
}
