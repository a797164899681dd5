/*
 * RecyclerView adapter whose mode is fixed by viewType at construction: mode 0 binds option rows
 * from string arrays, and any other mode binds sleep periods with SleepPeriodViewHolder. In mode 0
 * the row count comes from items but the row text comes from calendar, so the two arrays must be
 * the same length. loadSummary submits a database load to an executor, waits up to five seconds,
 * and folds the entities into a SleepDailyData with its span and per-stage duration titles.
 * Binding and loading reach the fragment only through a weak reference.
 */
package app.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.Nul_2;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.DbLoadCallable;
import app.animation.AnimatorUtil;
import app.di.ServiceLocator;
import app.sleep.chart.SleepDailyData;
import app.sleep.chart.SleepPeriodViewHolder;
import task.ViewHolderTask;
import app.ui.ViewInflater;
import app.util2.CalendarDateUtils;
import app.watch.AppComponent;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.SleepStage;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SleepDetailsAdapter extends RecyclerView.Adapter
{
    /**
     * Held weakly so the adapter does not keep the fragment alive; loadSummary returns null once
     * the fragment is gone.
     */
    public WeakReference fragment;
    /**
     * In mode 0 this is a String[]; otherwise it is cast to Nul_2, read via static_ for the count
     * and via switch_ for an element.
     */
    public Object items;
    public Object labels;
    /**
     * Type depends on the mode: a String[] of "group|text" rows in mode 0, or a Calendar reused
     * for hour lookups otherwise.
     */
    public Object calendar;
    /**
     * Replaced by each loadSummary call that gets past the wait.
     */
    public Object summary;
    /**
     * Row that binding marks as selected.
     */
    public int selectedPosition;
    public final int viewType;

    public SleepDetailsAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Blocks the caller for up to five seconds; returns null if the fragment is gone, or if the
     * load fails, times out or is interrupted.
     */
    public SleepDailyData loadSummary() {
        final SleepDetailsFragment frag;

        //noinspection ConstantConditions
        if (fragment == null || (frag = (SleepDetailsFragment) fragment.get()) ==  null) {
            return null;
        }
        final AppComponent provider = ServiceLocator.getComponent();
        provider.getSettings();
        final ExecutorService exec = (ExecutorService) AppDatabase.appExecutors.if__2;
        final Future future;

        future = exec.submit(new DbLoadCallable(this, 11));

        final List<SleepValueEntity> entities;

        try {
            // After the timeout a TimeoutException ends the method with null; the submitted task
            // itself is not cancelled here.
            entities = (List<SleepValueEntity>) future.get(5, TimeUnit.SECONDS);

            // dailyPeriodModel is the fragment's own period object, so the start and end written
            // below also change frag.period.
            summary = new SleepDailyData();
            ((SleepDailyData)summary).dailyPeriodModel = frag.period;
            ((SleepDailyData)summary).entities = entities;

            // With no entities the period keeps its previous start and end, and every stage total
            // stays 0.
            if (!entities.isEmpty()) {
                ((SleepDailyData)summary).dailyPeriodModel.timeStart = entities.get(0).time;
                // The list is treated as ordered by time: the first entry gives the start, and the
                // end is the last entry's time plus its duration, e.g. time 1000 with duration 600
                // ends at 1600.
                final SleepValueEntity last = entities.get(entities.size() - 1);
                ((SleepDailyData)summary).dailyPeriodModel.timeEnd = last.time + last.duration;
            }

            int awake = 0;
            int light = 0;
            int deep = 0;

            for (SleepValueEntity entity : entities) {
                // A stage with no case here is left out of all three totals.
                switch (SleepStage.valueOf(entity.value)) {
                case LIGHT:
                    light += entity.duration;
                    break;

                case DEEP:
                    deep += entity.duration;
                    break;

                case AWAKE:
                    awake += entity.duration;
                    break;
                }
            }

            ((SleepDailyData)summary).summaryTitle = CalendarDateUtils.formatDuration(frag.getContext(), ((SleepDailyData) summary).dailyPeriodModel.timeEnd - ((SleepDailyData) summary).dailyPeriodModel.timeStart, false);
            ((SleepDailyData)summary).deepTitle = CalendarDateUtils.formatDuration(frag.getContext(), deep, false);
            ((SleepDailyData)summary).lightTitle = CalendarDateUtils.formatDuration(frag.getContext(), light, false);
            ((SleepDailyData)summary).awakeTitle = CalendarDateUtils.formatDuration(frag.getContext(), awake, false);

        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            // Returns null, but summary may still hold the result of an earlier call.
            Log.e("TiBoWa", ".refresh() ", e);
            return null;
        }

        return (SleepDailyData)summary;
    }

    @Override
    public int getItemCount() {
        // A null items gives 0 rows in either mode.
        switch (viewType) {
        case 0:
            return items != null ? ((String[])items).length : 0;

        default:
            Nul_2 v = (Nul_2)items;
            return v != null ? v.static_ : 0;
        }
    }

    @Override
    public long getItemId(int position) {
        switch (viewType) {
        case 1:
            // Stable ids come from the entity id only when viewType is 1; every other mode uses
            // the default.
            final SleepValueEntity mv = (SleepValueEntity) ((Nul_2)items).switch_(position);
            return mv.id;

        default:
            return super.getItemId(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        switch (viewType) {
        case 0:
            OptionViewHolder v = (OptionViewHolder)viewHolder;

            // Rows are "group|text"; the group title is shown only where it changes.
            final String str = ((String[])calendar)[position];
            // Each row must contain a pipe, since cur[1] is read to build the label.
            final String[] cur = str.split("\\|");

            final String prev;
            if (position == 0) {
                prev = "";
            }
            else {
                final String p1 = ((String[])calendar)[position - 1];
                prev = p1.split("\\|")[0];
            }

            // Rows "Mon|a", "Mon|b", "Tue|c" show a group title on the first and third rows only.
            if (!cur[0].equals(prev)) {
                v.titleView.setVisibility(View.VISIBLE);
                v.titleView.setText(cur[0]);
            }
            else {
                v.titleView.setVisibility(View.GONE);
            }

            final String label = cur[1] + " - 0123456789"
                + (String) ((com.google.android.material.datepicker.prN_2)labels).native_ + (String) ((com.google.android.material.datepicker.prN_2)labels).public_ + " " + ((String[])((com.google.android.material.datepicker.prN_2)labels).final_)[1] + ", " + ((String[])((com.google.android.material.datepicker.prN_2)labels).final_)[2];

            v.textView.setText(label);
            // Selection is set on every bind so a recycled view does not keep an old selection.
            v.textView.setSelected(position == selectedPosition);

            final AppComponent provider = ServiceLocator.getComponent();
            // This runs on the main handler after binding returns; ViewHolderTask gets the
            // position, this adapter, the holder and 2.
            provider.mainHandler.post(new ViewHolderTask(
                position, this, v, 2));

            break;

        default:
            SleepPeriodViewHolder w = (SleepPeriodViewHolder)viewHolder;

            final SleepValueEntity item = (SleepValueEntity) ((Nul_2) items).switch_(position);

            // Precondition: the fragment must still be reachable when period rows are bound, as
            // its context formats the times.
            final SleepDetailsFragment frag = (SleepDetailsFragment) fragment.get();

            final String startDate = DateUtils.formatDateTime(frag.getContext(), item.time, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT);
            // The end time shown is one minute before the period's end, so 22:00 lasting 60
            // minutes reads 22:00 – 22:59.
            final String endDate = DateUtils.formatDateTime(frag.getContext(), item.time + item.duration - DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT);
            final String fromTo = startDate.concat(" \u2013 ").concat(endDate);
            w.titleView.setText(fromTo);


            final String durationFormatted = CalendarDateUtils.formatDurationPlural(frag.getContext(), item.duration);
            w.durationView.setText(durationFormatted);

            ((Calendar)calendar).setTimeInMillis(item.time);
            // The shared calendar is set to the period start so the hour of day, 0 to 23, picks
            // the icon's animation level.
            AnimatorUtil.setHourLevel((AnimationDrawable) w.titleView.getCompoundDrawablesRelative()[0], ((Calendar)calendar).get(Calendar.HOUR_OF_DAY));

            // Ordinals 0, 1 and 2 map to awake, light and deep; any other ordinal leaves the text
            // and icon from the view's previous binding.
            switch (SleepStage.valueOf(item.value).ordinal()) {
            case 0:
                w.scoreView.setText(R.string.sleep_stage_awake);
                w.scoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sleeping_white_96dp, 0, 0, 0);
                break;

            case 1:
                w.scoreView.setText(R.string.sleep_stage_light);
                w.scoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sleeping_06_96dp, 0, 0, 0);
                break;

            case 2:
                w.scoreView.setText(R.string.sleep_stage_deep);
                w.scoreView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sleeping_96dp, 0, 0, 0);
                break;
            }

            // Both branches set the flag so a recycled view drops a selection from an earlier row.
            if (selectedPosition == position) {
                w.itemView.setSelected(true);
            }
            else {
                w.itemView.setSelected(false);
            }

            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The adapter-wide viewType picks the layout, not the i parameter, so all rows share one
        // holder type.
        switch (viewType)
        {
        case 0:
            final View vprn = ViewInflater.inflate(viewGroup, R.layout.abc_picker_item, viewGroup, false);
            return new OptionViewHolder(this, vprn);

        default:
            final View vimn = ViewInflater.inflate(viewGroup, R.layout.sleep_summary_period_item, viewGroup, false);
            return new SleepPeriodViewHolder(this, vimn);
        }
    }
}
