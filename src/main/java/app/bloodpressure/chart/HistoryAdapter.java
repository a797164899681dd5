/*
 * Feeds a RecyclerView with history rows for one of two measurement kinds picked by mode: 0 shows
 * BloodPressureEntity rows, any other value PulseEntity rows. loadHistory reads the chart
 * normalize preference into normalizeKey and normalizeMinutes, then blocks for up to five seconds
 * on a background DbLoadCallable and returns its list. The binding methods read items, dateFormat,
 * dateFormatter, calendar, selectedIndex and normalizeKey, and reach the fragment through a
 * WeakReference, so these must be set and the fragment still held while rows are bound.
 */
package app.bloodpressure.chart;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.Nul_2;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.DbLoadCallable;
import app.animation.AnimatorUtil;
import core.AppContainer;
import app.pulse.PulseEntryViewHolder;
import app.ui.support.ColorResources;
import app.ui.ViewInflater;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Weak, so the adapter does not keep the fragment reachable; loadHistory checks it, while the
     * binding methods assume get() still returns the fragment.
     */
    public WeakReference fragment;
    public int rangeEnd;
    public Nul_2 summaryItems;

    /**
     * Minutes per grouped row: 60, 30, 15, or 0 for per-minute rows; 0 selects the
     * single-timestamp format in onBindViewHolder.
     */
    public int normalizeMinutes;
    public StringBuilder dateBuilder;
    public DateFormat dateFormat;
    public Formatter dateFormatter;
    /**
     * A value matching no position leaves every row unselected.
     */
    public int selectedIndex;
    public String normalizeKey;
    public int rangeStart;
    public Nul_2 items;
    public Calendar calendar;
    /**
     * 0 for blood pressure, any other value for pulse; every method switches on it.
     */
    public final int mode;

    public HistoryAdapter(final int mode) {
        this.mode = mode;
    }

    /**
     * Returns the rows for the current fragment, or null when the fragment is gone, the load
     * throws or is interrupted, or it takes longer than five seconds.
     */
    public final List loadHistory() {
        switch (mode) {
            case 0:
                Reference reference = fragment;
                if (reference != null && reference.get() != null) {
                    final BloodPressureDetailsFragment bloodPressureDetailsFragment = (BloodPressureDetailsFragment) this.fragment.get();
                    // A missing preference falls back to MINUTE, so with nothing stored
                    // normalizeMinutes becomes 0.
                    final String normalizeKey = bloodPressureDetailsFragment.getPreferences().getString("pref_blood_pressure_chart_normalize", "MINUTE");
                    this.normalizeKey = normalizeKey;
                    // Throws NullPointerException if the stored preference value is null.
                    normalizeKey.getClass();
                    // A value outside these four cases leaves normalizeMinutes at whatever it held
                    // before, 0 on a new adapter.
                    switch (normalizeKey) {
                        case "HOUR":
                            this.normalizeMinutes = 60;
                            break;
                        case "HALF_HOUR":
                            this.normalizeMinutes = 30;
                            break;
                        case "QUARTER_HOUR":
                            this.normalizeMinutes = 15;
                            break;
                        case "MINUTE":
                            this.normalizeMinutes = 0;
                            break;
                    }
                    this.normalizeKey = ((BloodPressureDetailsFragment) this.fragment.get()).getPreferences().getString("pref_blood_pressure_chart_normalize", "MINUTE");
                    AppContainer.getComponent().getDatabase().getClass();
                    // DbLoadCallable with code 2 runs on the if__2 executor while the calling
                    // thread waits for its list, so a call from the main thread can hold the UI
                    // for up to five seconds.
                    final Future future = ((ExecutorService) AppDatabase.appExecutors.if__2).submit(new DbLoadCallable(this, 2));
                    try {
                        return (List) future.get(5L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException ex) {
                        Log.e("TiBoWa", ".refresh() ", ex);
                        return null;
                    }

                }
                return null;

            default:
                Reference reference2 = fragment;
                if (reference2 != null && reference2.get() != null) {
                    // Same flow as the blood pressure branch, but with the pulse preference key
                    // and DbLoadCallable code 9.
                    final PulseDetailsFragment pulseDetailsFragment = (PulseDetailsFragment) this.fragment.get();
                    final String normalizeKey2 = pulseDetailsFragment.getPreferences().getString("pref_pulse_chart_normalize", "MINUTE");
                    this.normalizeKey = normalizeKey2;
                    normalizeKey2.getClass();
                    switch (normalizeKey2) {
                        case "HOUR":
                            this.normalizeMinutes = 60;
                            break;
                        case "HALF_HOUR":
                            this.normalizeMinutes = 30;
                            break;
                        case "QUARTER_HOUR":
                            this.normalizeMinutes = 15;
                            break;
                        case "MINUTE":
                            this.normalizeMinutes = 0;
                            break;
                    }
                    this.normalizeKey = ((PulseDetailsFragment) this.fragment.get()).getPreferences().getString("pref_pulse_chart_normalize", "MINUTE");
                    AppContainer.getComponent().getDatabase().getClass();
                    final Future future2 = ((ExecutorService) AppDatabase.appExecutors.if__2).submit(new DbLoadCallable(this, 9));
                    try {
                        return (List) future2.get(5L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException ex2) {
                        Log.e("TiBoWa", ".refresh() ", ex2);
                        return null;
                    }

                }
                return null;

        }
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                final Nul_2 items = this.items;
                // Zero rows while items is null, so the list shows empty instead of failing.
                return (items != null) ? items.static_ : 0;

            default:
                final Nul_2 items2 = this.items;
                return (items2 != null) ? items2.static_ : 0;

        }
    }

    @Override
    public final long getItemId(final int position) {
        switch (mode) {
            case 0:
                // Row ids come from the entity ids; this needs items to be non-null for any
                // position RecyclerView asks about.
                return ((BloodPressureEntity) this.items.switch_(position)).id;

            default:
                return ((PulseEntity) this.items.switch_(position)).id;

        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (mode) {
            case 0:
                final BloodPressureEntryViewHolder bloodPressureEntryViewHolder = (BloodPressureEntryViewHolder) holder;
                final BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) this.items.switch_(position);
                // With no grouping the single timestamp is formatted; otherwise the row shows a
                // time range covering the group.
                if (this.normalizeMinutes == 0) {
                    bloodPressureEntryViewHolder.dateText.setText(this.dateFormat.format(Long.valueOf(bloodPressureEntity.time)));
                } else {
                    this.dateBuilder.setLength(0);
                    final TextView dateText = bloodPressureEntryViewHolder.dateText;
                    final Context context = ((BloodPressureDetailsFragment) this.fragment.get()).getContext();
                    final Formatter dateFormatter = this.dateFormatter;
                    final long time = bloodPressureEntity.time;
                    // The range end is time plus (normalizeMinutes - 1) minutes: for 15 that is
                    // time + 14 × 60000 = time + 840000 ms. Flag 1 is DateUtils.FORMAT_SHOW_TIME.
                    dateText.setText(DateUtils.formatDateRange(context, dateFormatter, time, TimeUnit.MINUTES.toMillis(this.normalizeMinutes - 1) + time, 1).toString());
                }
                bloodPressureEntryViewHolder.systolicText.setText(String.valueOf(bloodPressureEntity.valueSystolic));
                bloodPressureEntryViewHolder.diastolicText.setText(String.valueOf(bloodPressureEntity.valueDiastolic));
                this.calendar.setTimeInMillis(bloodPressureEntity.time);
                // Field 11 is Calendar.HOUR_OF_DAY (0 to 23); that hour sets the level of the
                // start drawable on the date text, which must be an AnimationDrawable or the cast
                // throws.
                AnimatorUtil.setHourLevel((AnimationDrawable) bloodPressureEntryViewHolder.dateText.getCompoundDrawablesRelative()[0], this.calendar.get(11));
                // Selection is set both ways on every bind because holders are reused; setting
                // only the true case would leave recycled rows looking selected.
                if (this.selectedIndex == position) {
                    bloodPressureEntryViewHolder.itemView.setSelected(true);
                    bloodPressureEntryViewHolder.pulseText.setSelected(true);
                } else {
                    bloodPressureEntryViewHolder.itemView.setSelected(false);
                    bloodPressureEntryViewHolder.pulseText.setSelected(false);
                }
                // TextView.setCompoundDrawableTintList exists from API 23, so older devices keep
                // the untinted drawable.
                if (Build.VERSION.SDK_INT >= 23) {
                    int resolveColor;
                    // Three bands decide the tint: above 140 systolic or 90 diastolic takes one
                    // color; otherwise above 130 or 85 takes a second; otherwise values of at
                    // least 90 and 60 take a third, and anything lower falls back to the second.
                    // For example 135/80 gets the second, 120/70 the third and 85/70 the second.
                    if (bloodPressureEntity.valueSystolic <= 140 && bloodPressureEntity.valueDiastolic <= 90) {
                        if (bloodPressureEntity.valueSystolic <= 130 && bloodPressureEntity.valueDiastolic <= 85) {
                            if (bloodPressureEntity.valueSystolic >= 90 && bloodPressureEntity.valueDiastolic >= 60) {
                                resolveColor = ColorResources.resolveColor(((BloodPressureDetailsFragment) this.fragment.get()).getResources(), 2131099814, ((BloodPressureDetailsFragment) this.fragment.get()).getContext().getTheme());
                            } else {
                                resolveColor = ColorResources.resolveColor(((BloodPressureDetailsFragment) this.fragment.get()).getResources(), 2131099739, ((BloodPressureDetailsFragment) this.fragment.get()).getContext().getTheme());
                            }
                        } else {
                            resolveColor = ColorResources.resolveColor(((BloodPressureDetailsFragment) this.fragment.get()).getResources(), 2131099739, ((BloodPressureDetailsFragment) this.fragment.get()).getContext().getTheme());
                        }
                    } else {
                        resolveColor = ColorResources.resolveColor(((BloodPressureDetailsFragment) this.fragment.get()).getResources(), 2131099881, ((BloodPressureDetailsFragment) this.fragment.get()).getContext().getTheme());
                    }
                    bloodPressureEntryViewHolder.pulseText.setCompoundDrawableTintList(ColorStateList.valueOf(resolveColor));
                }
                // 0 is View.VISIBLE and 4 View.INVISIBLE; the delete button shows only while
                // normalizeKey is MINUTE, and INVISIBLE keeps its space in the row. normalizeKey
                // must be non-null here.
                int visibility = 0;
                if (!this.normalizeKey.equals("MINUTE")) {
                    visibility = 4;
                }
                bloodPressureEntryViewHolder.deleteButton.setVisibility(visibility);
                return;

            default:
                final PulseEntryViewHolder pulseEntryViewHolder = (PulseEntryViewHolder) holder;
                final PulseEntity pulseEntity = (PulseEntity) this.items.switch_(position);
                // Same date, hour-drawable, selection and button rules as the blood pressure
                // branch, but with no tint step.
                if (this.normalizeMinutes == 0) {
                    pulseEntryViewHolder.timeText.setText(this.dateFormat.format(Long.valueOf(pulseEntity.time)));
                } else {
                    this.dateBuilder.setLength(0);
                    final TextView timeText = pulseEntryViewHolder.timeText;
                    final Context context2 = ((PulseDetailsFragment) this.fragment.get()).getContext();
                    final Formatter dateFormatter2 = this.dateFormatter;
                    final long time2 = pulseEntity.time;
                    timeText.setText(DateUtils.formatDateRange(context2, dateFormatter2, time2, TimeUnit.MINUTES.toMillis(this.normalizeMinutes - 1) + time2, 1).toString());
                }
                pulseEntryViewHolder.valueText.setText(String.valueOf(pulseEntity.value));
                this.calendar.setTimeInMillis(pulseEntity.time);
                AnimatorUtil.setHourLevel((AnimationDrawable) pulseEntryViewHolder.timeText.getCompoundDrawablesRelative()[0], this.calendar.get(11));
                if (this.selectedIndex == position) {
                    pulseEntryViewHolder.itemView.setSelected(true);
                    pulseEntryViewHolder.rangeText.setSelected(true);
                } else {
                    pulseEntryViewHolder.itemView.setSelected(false);
                    pulseEntryViewHolder.rangeText.setSelected(false);
                }
                int visibility2 = 0;
                if (!this.normalizeKey.equals("MINUTE")) {
                    visibility2 = 4;
                }
                pulseEntryViewHolder.actionButton.setVisibility(visibility2);
                return;

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        switch (mode) {
            case 0:
                // viewType is ignored; each mode inflates one row layout and passes this adapter
                // to the holder.
                return new BloodPressureEntryViewHolder(this, ViewInflater.inflate(viewGroup, 2131558745, viewGroup, false));

            default:
                return new PulseEntryViewHolder(this, ViewInflater.inflate(viewGroup, 2131558760, viewGroup, false));

        }
    }
}
