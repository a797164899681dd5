/*
 * Shows charging history entries in a RecyclerView, one row per BatteryEntity held in items.
 * load() reads the history on the AppDatabase executor if__2 and hands it to TaskDispatcher kind
 * 17 on the main thread. recordCharge() builds a CHARGING entity and passes it, with the clicked
 * row's entity, to BackgroundTask kind 14 on the same executor. Binding takes each row's duration
 * from the time of the row above it, or from now for row 0, and scales the progress bar by
 * totalDuration. The fragment is held weakly, and destroy() clears it so binding and recordCharge
 * stop early.
 */
package app.ui;

import app.di.ServiceLocator;
import app.dispatch2.TaskDispatcher;
import app.util2.CalendarDateUtils;
import app.ui.ViewInflater;
import app.watch.BackgroundTask;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.Nul_2;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.ChargingState;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.ui.main.BatteryDetailsFragment;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Adapter for battery history items
 */
public final class BatteryHistoryAdapter extends RecyclerView.Adapter<DetailsItemHolder> {

    /**
     * Indicator color for the row at selectedPosition; normalColor is used for every other row.
     * Both are resolved once in the constructor.
     */
    public final int selectedColor;
    public final int normalColor;
    public WeakReference<BatteryDetailsFragment> fragmentRef;
    /**
     * Row drawn as selected. Starting at 0 highlights the first row until something changes it;
     * binding only compares it with the position being bound.
     */
    public int selectedPosition = 0;
    /**
     * Denominator for each row's progress, in the same unit as entity times. While it is 0 or
     * negative, binding leaves the progress bar untouched.
     */
    public long totalDuration;
    /**
     * Backing store of the rows, built with a SortedItemCallback that refers back to this adapter.
     * getItemCount, getItemId and binding all read it by position.
     */
    public Nul_2 items = new Nul_2(BatteryEntity.class,
            new SortedItemCallback(this, 0));

    /**
     * Class constructor
     *
     * @param fragment Fragment the adapter belongs to
     */
    public BatteryHistoryAdapter(BatteryDetailsFragment fragment) {
        // Only a weak reference is kept, so the adapter does not keep the fragment alive; later
        // methods check get() for null before using it.
        this.fragmentRef = new WeakReference<>(fragment);
        // The constructor calls get() without a null check, so the fragment must be non-null here
        // or a NullPointerException is thrown.
        this.normalColor = android.support.v4.media.session.PRN_2.abstract_(this.fragmentRef.get().getContext(), 2130968946, 0);
        this.selectedColor = android.support.v4.media.session.PRN_2.abstract_(this.fragmentRef.get().getContext(), 2130968947, 0);
    }

    /**
     * Records that charging was started at the provided item index
     *
     * @param position Position of the item
     */
    public void recordCharge(final int position) {
        // A position of -1 or less is rejected, which covers RecyclerView.NO_POSITION from a
        // holder that is no longer bound.
        if (this.fragmentRef == null || this.fragmentRef.get() == null || position <= -1) {
            return;
        }
        final BatteryEntity self = (BatteryEntity) this.items.get(position);
        final BatteryEntity previous;
        // The new entity's time is the end of this row's interval: now for row 0, otherwise the
        // time of the row above. It keeps this row's lastState.
        if (position == 0) {
            previous = new BatteryEntity(
                    ChargingState.CHARGING,
                    System.currentTimeMillis(),
                    self.lastState);
        } else {
            final BatteryEntity original = (BatteryEntity) this.items.get(position - 1);
            previous = new BatteryEntity(
                    ChargingState.CHARGING,
                    original.time,
                    self.lastState);
        }
        // The write runs on the executor if__2 inside BackgroundTask kind 14, which is given both
        // the existing row entity and the newly built one.
        ServiceLocator.getComponent().getDatabase();
        ((ExecutorService) AppDatabase.appExecutors.if__2).execute(new BackgroundTask(this, self, previous, 14));
    }

    /**
     * Lets go of the screen when its view is destroyed, so a late load or save does not reach it.
     */
    public void destroy() {
        // Only the referent is cleared and fragmentRef itself stays non-null, so the later checks
        // rely on get() returning null.
        if (this.fragmentRef != null) {
            this.fragmentRef.clear();
        }
    }

    /**
     * Loads the charging history on the disk executor; TaskDispatcher kind 17 then fills the list
     * and the chart on the main thread.
     */
    public void load() {
        // The DAO is looked up on the calling thread, while getChargingHistory runs inside the
        // lambda on the executor if__2. Only the resulting TaskDispatcher runs on mainThread.
        final HealthDao dao = ServiceLocator.getComponent().getDatabase().getHealthDao();
        ((ExecutorService) AppDatabase.appExecutors.if__2).execute(() ->
                ((Executor) AppDatabase.appExecutors.mainThread).execute(new TaskDispatcher(17, this, HealthDao.getChargingHistory(dao))));
    }

    /**
     * Gets the number of elements in the adapter
     *
     * @return Number of elements
     */
    @Override
    public int getItemCount() {
        // Reports 0 when items is null, otherwise the value of items.static_.
        return null == this.items ? 0 : this.items.static_;
    }

    /**
     * Gets the unique identifier of an item
     *
     * @param position Position of the item
     *
     * @return identifier of the item
     */
    @Override
    public long getItemId(final int position) {
        // Uses the entity's database id, so the id follows the entry rather than its row position.
        return ((BatteryEntity) this.items.get(position)).id;
    }

    /**
     * Creates the view holder
     */
    @Override
    public DetailsItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates the row layout against parent without attaching it; RecyclerView attaches the
        // view itself.
        final View itemView = ViewInflater.inflate(parent, 2131558738, parent, false);
        return new DetailsItemHolder(this, itemView);
    }

    /**
     * Binds data to a view holder
     *
     * @param holder   View holder to fill the data into
     * @param position Position of the data in the adapter
     */
    @Override
    public void onBindViewHolder(final DetailsItemHolder holder, final int position) {
        final BatteryDetailsFragment fragment;
        // If the fragment is gone, the holder is left as it was and nothing is bound.
        if (this.fragmentRef == null
                || this.fragmentRef.get() == null) {
            return;
        } else {
            fragment = this.fragmentRef.get();
        }
        final boolean selected = this.selectedPosition == position;
        final BatteryEntity entity = (BatteryEntity) this.items.get(position);
        final long previousTime;
        // Row 0 measures up to the current time, and any other row ends where the row above
        // begins. Both branches set the same title from entity.time.
        if (position == 0) {
            previousTime = System.currentTimeMillis();
            holder.titleText.setText(
                    DateUtils.formatDateTime(
                            this.fragmentRef.get().getContext(),
                            entity.time,
                            DateUtils.FORMAT_SHOW_TIME |
                                    DateUtils.FORMAT_SHOW_WEEKDAY |
                                    DateUtils.FORMAT_SHOW_DATE |
                                    DateUtils.FORMAT_ABBREV_ALL)
            );
        } else {
            previousTime = ((BatteryEntity) this.items.get(position - 1)).time;
            holder.titleText.setText(
                    DateUtils.formatDateTime(
                            this.fragmentRef.get().getContext(),
                            entity.time,
                            DateUtils.FORMAT_SHOW_TIME |
                                    DateUtils.FORMAT_SHOW_WEEKDAY |
                                    DateUtils.FORMAT_SHOW_DATE |
                                    DateUtils.FORMAT_ABBREV_ALL)
            );
        }
        // Example: row 3 at 12:00 with row 2 at 14:00 gives two hours in milliseconds. The value
        // is negative if the row above has an earlier time.
        final long duration = previousTime - entity.time;
        holder.minText.setText(String.valueOf(entity.time));

        // Maps the level to a frame of the compound drawable. 96 and above gives 11, 90 to 95
        // gives 10, and each lower band of ten gives one less, down to 10 to 19 giving 2 and 1 to
        // 9 giving 1. Example: level 73 selects frame 8. A level of 0 or below hides the icon and
        // clears the text instead.
        if (entity.level > 0) {
            // Requires the first relative compound drawable of valueText to be present and to be
            // an AnimationDrawable; otherwise the cast or the later calls fail.
            final AnimationDrawable a = (AnimationDrawable) holder.valueText.getCompoundDrawablesRelative()[0];
            if (entity.level >= 96) {
                a.selectDrawable(11);
                a.setLevel(11);
            } else if (entity.level >= 90) {
                a.selectDrawable(10);
                a.setLevel(10);
            } else if (entity.level >= 80) {
                a.selectDrawable(9);
                a.setLevel(9);
            } else if (entity.level >= 70) {
                a.selectDrawable(8);
                a.setLevel(8);
            } else if (entity.level >= 60) {
                a.selectDrawable(7);
                a.setLevel(7);
            } else if (entity.level >= 50) {
                a.selectDrawable(6);
                a.setLevel(6);
            } else if (entity.level >= 40) {
                a.selectDrawable(5);
                a.setLevel(5);
            } else if (entity.level >= 30) {
                a.selectDrawable(4);
                a.setLevel(4);
            } else if (entity.level >= 20) {
                a.selectDrawable(3);
                a.setLevel(3);
            } else if (entity.level >= 10) {
                a.selectDrawable(2);
                a.setLevel(2);
            } else {
                a.selectDrawable(1);
                a.setLevel(1);
            }
            holder.valueText.setVisibility(View.VISIBLE);
            holder.minText.setText(String.valueOf(entity.level));
            holder.maxText.setVisibility(View.VISIBLE);
        } else {
            // Views are reset explicitly because holders are reused and may still show a previous
            // row's level.
            holder.valueText.setVisibility(View.INVISIBLE);
            holder.minText.setText(null);
            holder.maxText.setVisibility(View.INVISIBLE);
        }

        // Uses the same bands as the level above, applied to lastState, but only the frame is
        // selected and setLevel is not called.
        if (entity.lastState > 0) {
            final AnimationDrawable a = (AnimationDrawable) holder.avgText.getCompoundDrawablesRelative()[0];
            if (entity.lastState >= 96) {
                a.selectDrawable(11);
            } else if (entity.lastState >= 90) {
                a.selectDrawable(10);
            } else if (entity.lastState >= 80) {
                a.selectDrawable(9);
            } else if (entity.lastState >= 70) {
                a.selectDrawable(8);
            } else if (entity.lastState >= 60) {
                a.selectDrawable(7);
            } else if (entity.lastState >= 50) {
                a.selectDrawable(6);
            } else if (entity.lastState >= 40) {
                a.selectDrawable(5);
            } else if (entity.lastState >= 30) {
                a.selectDrawable(4);
            } else if (entity.lastState >= 20) {
                a.selectDrawable(3);
            } else if (entity.lastState >= 10) {
                a.selectDrawable(2);
            } else {
                a.selectDrawable(1);
            }
            holder.avgText.setVisibility(View.VISIBLE);
            holder.countText.setText(String.valueOf(entity.lastState));
            holder.lastText.setVisibility(View.VISIBLE);
        } else {
            holder.avgText.setVisibility(View.INVISIBLE);
            holder.countText.setText(null);
            holder.lastText.setVisibility(View.INVISIBLE);
        }

        // The duration text is built from the same value the progress bar uses.
        final String buffer = CalendarDateUtils.formatDuration(this.fragmentRef.get().getContext(), duration, true);
        holder.dateText.setText(buffer);

        final LinearProgressIndicator progressBar = holder.progressBar;
        // Both the row and valueText take the selected state, so selector drawables on either one
        // react to it.
        if (selected) {
            holder.itemView.setSelected(true);
            holder.valueText.setSelected(true);
            progressBar.setIndicatorColor(this.selectedColor);
        } else {
            holder.itemView.setSelected(false);
            holder.valueText.setSelected(false);
            progressBar.setIndicatorColor(this.normalColor);
        }

        if (this.totalDuration > 0) {
            // Percentage of totalDuration. Example: a duration of 3 hours with totalDuration 12
            // hours gives 25; a duration longer than totalDuration gives more than 100.
            long progressValue = duration * 100 / this.totalDuration;
            // Rows that are not selected, and all rows below Android N, jump straight to the
            // value. The selected row starts at 0, and after the platform short animation time
            // DelayedRunnable mode 0 animates it to the value with setProgressCompat.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !selected) {
                progressBar.setProgress((int) progressValue);
            } else {
                progressBar.setProgress(0);
                progressBar.postDelayed(
                        new DelayedRunnable(holder, progressValue, 0),
                        fragment.getResources().getInteger(android.R.integer.config_shortAnimTime)
                );
            }
        }
    }
}
