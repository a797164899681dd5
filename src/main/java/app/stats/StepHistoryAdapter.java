/*
 * Builds and shows the list of one day's activity rows for the fragment held in fragmentRef.
 * loadData reads the goal, tracker type and unit from that fragment and blocks on PeriodQueryTask
 * futures for the day's activities and, when a session is logged in, its workouts. It merges
 * workouts into the list as rows with negative ids, sorts them, and hands the list to
 * computeTotals. computeTotals fills a StepDailyData and drops rows whose tracked value is zero.
 * The binding methods read rows from dataList and format them with the trackerType and unitSystem
 * fields that loadData sets.
 */
package app.stats;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.Nul_2;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.AnimatorUtil;
import app.chart.label.UserProfile;
import app.chart.paint.Utils;
import app.di.ServiceLocator;
import app.ui.ViewInflater;
import app.watch.SortComparator;
import app.workout.WorkoutIcons;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Adapter listing the step entries of a day, workouts included.
 */
public final class StepHistoryAdapter extends RecyclerView.Adapter {

    /**
     * dataList backs getItemCount, getItemId and onBindViewHolder; a null dataList counts as
     * empty.
     */
    public Nul_2 dataList;
    public Nul_2 filteredList;

    /**
     * calendar is reused on every bind to take the hour of a row's time; dateFormat formats that
     * time for the row title.
     */
    public Calendar calendar;
    public DateFormat dateFormat;

    /**
     * unitSystem is matched against "METRIC" and "IMPERIAL"; any other value leaves distance text
     * unset. trackerType is matched against "STEP", "DISTANCE" and "CALORIE".
     */
    public String unitSystem;
    public String trackerType;

    /**
     * loadData returns null when this reference is null or cleared.
     */
    public WeakReference<StepDetailsFragment> fragmentRef;

    /**
     * onBindViewHolder marks the row at this adapter position as selected.
     */
    public int selectedPosition;
    /**
     * Step goal read by loadData; computeTotals divides by it only when it is non-zero.
     */
    public int goal;

    /**
     * Last StepDailyData built by loadData.
     */
    public StepDailyData model;
    /**
     * Runs synchronously on the calling thread and waits up to 5 seconds per query future. It
     * returns null when the fragment is gone, or when a query fails, is interrupted or times out;
     * those exceptions are logged, not rethrown.
     */
    public final StepDailyData loadData() {
        if (fragmentRef == null
                || fragmentRef.get() == null) {
            return null;
        }

        try {
            goal = fragmentRef.get().getAdConfig()
                    .getStepGoal();

            SharedPreferences preferences = fragmentRef.get()
                    .getPreferences();

            // A missing preference means "STEP", and STEP is also forced whenever Utils.isReady()
            // is false.
            trackerType = preferences.getString(
                    "pref_step_chart_tracker_type",
                    "STEP");

            if(!Utils.isReady()) {
                trackerType = "STEP";
            }

            unitSystem = fragmentRef.get()
                    .getAdConfig()
                    .getDistanceUnit();

            ArrayMap<String, Object> properties =
                    fragmentRef.get()
                            .getAdConfig()
                            .getUserInfoMap();

            UserProfile userProfile = new UserProfile(
                    (String) properties.get("pref_user_gender"),
                    (Integer) properties.get("pref_user_height"),
                    (Integer) properties.get("pref_user_weight"),
                    (Integer) properties.get("pref_user_birthday_years_old"));

            // The getDatabase() result is discarded; the executor comes from the static
            // AppDatabase.appExecutors field.
            ServiceLocator.getApplication().getDatabase();
            Future<List<ActivityEntity>> stepFuture =
                    ((ExecutorService) AppDatabase.appExecutors.if__2
                    ).submit(new PeriodQueryTask(
                            StepHistoryAdapter.this,
                            0));

            // If the query takes longer than 5 seconds, the TimeoutException lands in the catch
            // below and the method returns null.
            List<ActivityEntity>
                    dailyList = stepFuture.get(5, TimeUnit.SECONDS);

            // WORKOUT
            if(ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {

                // workout data
                ServiceLocator.getApplication().getDatabase();
                Future<List<WorkoutEntity>> workoutFuture =
                        ((ExecutorService) AppDatabase.appExecutors.if__2
                        ).submit(new PeriodQueryTask(
                                StepHistoryAdapter.this,
                                1));

                // merge workout data with step data
                List<WorkoutEntity> list =
                        workoutFuture.get(5, TimeUnit.SECONDS);

                if(!list.isEmpty()) {
                    Calendar myCal = Calendar.getInstance();

                    for (WorkoutEntity workoutEntity : list) {
                        // myCal is reused for each workout only to take its start hour.
                        myCal.setTimeInMillis(workoutEntity.timeStart);

                        // workouts get negative ids to tell them apart from step entries
                        ActivityEntity entity = new ActivityEntity(workoutEntity.id * -1L,
                                workoutEntity.timeStart,
                                workoutEntity.year,
                                workoutEntity.week,
                                workoutEntity.month,
                                workoutEntity.day,
                                myCal.get(Calendar.HOUR_OF_DAY),

                                WorkoutIcons.getIconRes(workoutEntity.getTypeEnum()),

                                workoutEntity.step,
                                workoutEntity.distance,
                                workoutEntity.calorie);

                        // Workouts are appended to the list returned by the activity query.
                        dailyList.add(entity);
                    }

                    // Sorting runs only when workouts were added, so the merged rows end up
                    // ordered by SortComparator(16).
                    Collections.sort(dailyList,
                            new SortComparator(16));
                }
            }

            model = new StepDailyData();
            model.dailyPeriodModel = fragmentRef.get().dailyPeriod;

            // This is the same list object that computeTotals prunes next, so the model holds the
            // filtered rows.
            model.activityEntities = dailyList;
            computeTotals(dailyList, model);

            return model;
        }

        catch (ExecutionException | InterruptedException | TimeoutException e) {
            Log.e("TiBoWa", ".refresh() ", e);
        }

        return null;
    }

    /**
     * Makes one pass over the list, picks each row's value by trackerType, and tracks the maximum,
     * the sum and a separate step sum for the goal. It then sets the sum icon, bar fraction and
     * sum title for the tracker type and finishes with the goal percentage and its title. It
     * mutates dailyList.
     */
    public final void computeTotals(List<ActivityEntity> dailyList, StepDailyData data) {
        int sum = 0;
        int stepSum = 0;

        int max = 0;
        int value;

        Iterator<ActivityEntity> iterator =
                dailyList.iterator();

        while (iterator.hasNext()) {
            ActivityEntity next = iterator.next();

            switch (trackerType) {
                case "STEP":
                    value = next.value;
                    break;

                case "DISTANCE":
                    value = next.distance;
                    break;

                case "CALORIE":
                    value = next.calorie;
                    break;

                default:
                    value = 0;
                    break;
            }

            // With >= a tie keeps the same maximum; values of 0 or less leave max at its start of
            // 0.
            if (value >= max) {
                max = value;
            }

            sum += value;
            stepSum += next.value; // always is step value for goal

            // Removal goes through the iterator so the loop stays valid. A row still counts toward
            // stepSum before it is dropped: in DISTANCE mode, a row with 500 steps and 0 distance
            // adds 500 to stepSum but leaves the list.
            if (value == 0) {
                iterator.remove();
            }
        }

        Fragment fragment = fragmentRef.get();

        switch (trackerType) {
            case "STEP":
                data.sumIconRes = 2131231460;

                data.barFraction = max;

                data.sumTitle = SpannableString.valueOf(fragment.getString(2132017734, sum));
                break;

            case "DISTANCE":
                data.sumIconRes = 2131231459;

                // Division by 1000 scales the sum, for example 2500 becomes 2.5.
                float d_sum = sum / 1000.0F;

                switch (unitSystem) {
                    case "METRIC":
                        data.barFraction = max / 1000.0F;
                        String title = fragment
                                .getString(2132017409, d_sum);
                        data.sumTitle = prN_2.default__2(fragment.getContext(), title, fragment.getString(2132017419));
                        break;

                    case "IMPERIAL":
                        // Equal to (max / 1000) * 0.6213712, so a max of 2500 gives about 1.553.
                        data.barFraction = max * 0.0006213712F;

                        String imperial_title = fragment.getString(2132017409, d_sum * 0.6213712F);
                        data.sumTitle = prN_2.default__2(fragment.getContext(), imperial_title, fragment.getString(2132017421));
                        break;
                }

                break;

            case "CALORIE":
                data.sumIconRes = 2131231458;

                data.barFraction = max / 1000.0F;
                // Integer division truncates, so a sum of 2999 shows 2.
                String title_2 = fragment.getString(2132017408, sum / 1000);
                data.sumTitle = prN_2.default__2(fragment.getContext(), title_2, fragment.getString(2132017417));
                break;
        }

        // percent for goal
        data.goal = goal == 0
                || stepSum == 0
                ? 0
                : (int) (stepSum * 100f / goal);

        String goal_title = fragmentRef.get().getString(2132017408, data.goal);
        data.goalTitle = prN_2.default__2(fragment.getContext(), goal_title, "%");
    }

    @Override
    public final int getItemCount() {
        // A null dataList gives a count of 0.
        return dataList != null
                ? dataList.static_
                : 0;
    }

    @Override
    public final long getItemId(int position) {
        // Workout rows return their negated workout id.
        return ((ActivityEntity) dataList.switch_(position)).id;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vHolder, int i) {
        StepRowViewHolder holder = (StepRowViewHolder) vHolder;

        ActivityEntity model =
                (ActivityEntity) dataList.switch_(i);

        holder.titleView
                .setText(dateFormat.format(model.time));

        calendar
                .setTimeInMillis(model.time);

        // The first relative compound drawable of the title must be an AnimationDrawable; its
        // level is set from the row's hour.
        Drawable drawable =
                 holder.titleView
                .getCompoundDrawablesRelative()[0];

        AnimatorUtil.setHourLevel(
                (AnimationDrawable) drawable,
                calendar.get(Calendar.HOUR_OF_DAY)
        );

        // Negative ids mark merged workout rows, whose minute field carries the workout icon
        // resource.
        if(model.id < 0) {
            int resId = model.minute;

            holder.valueView
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);

            holder.valueView.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE keeps the view's space, so step rows and workout rows keep the same
            // layout.
            holder.valueView.setVisibility(View.INVISIBLE);
        }

        int res;
        switch (trackerType) {
            case "STEP":
                res = 2131231460;

                holder.timeView.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
                holder.subtitleView.setText(fragmentRef.get().getString(2132017734, model.value));
                break;

            case "DISTANCE":
                res = 2131231459;
                holder.timeView.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);

                // Uses the same scaling as computeTotals: 2500 becomes 2.5, or about 1.553 for
                // IMPERIAL.
                float d_sum = model.distance / 1000.0F;

                switch (unitSystem) {
                    case "METRIC":
                        String title = fragmentRef.get()
                                .getString(2132017409, d_sum);
                        fragmentRef.get().getContext();
                        holder.subtitleView.setText(prN_2.finally_(title, fragmentRef.get().getString(2132017419)));
                        break;

                    case "IMPERIAL":
                        String imperial_title = fragmentRef.get().getString(2132017409, d_sum * 0.6213712F);
                        fragmentRef.get().getContext();
                        holder.subtitleView.setText(prN_2.finally_(imperial_title, fragmentRef.get().getString(2132017421)));
                        break;
                }

                break;

            case "CALORIE":
                res = 2131231458;
                holder.timeView.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);

                // The cast truncates, so a calorie value of 2999 shows 2, which matches the
                // integer division in computeTotals.
                int c_sum = (int) (model.calorie / 1000.0F);
                String title_2 = fragmentRef.get().getString(2132017408, c_sum);
                fragmentRef.get().getContext();
                holder.subtitleView.setText(prN_2.finally_(title_2, fragmentRef.get().getString(2132017417)));
                break;
        }

        // Both the item view and timeView follow the selection, so a recycled holder is cleared
        // when it is not at selectedPosition.
        if(selectedPosition == i) {
            holder.itemView.setSelected(true);
            holder.timeView.setSelected(true);
        }
        else {
            holder.itemView.setSelected(false);
            holder.timeView.setSelected(false);
        }
        holder.timeView.setEnabled(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ViewInflater
                .inflate(viewGroup, 2131558771, viewGroup, false);

        // The holder gets this adapter along with the inflated row view.
        return new StepRowViewHolder(this, view);
    }
}
