/*
 * Loads the data for one of six details screens on a background thread and then pushes it into
 * that screen's adapter lists, charts and history list. taskType picks the screen: 0 blood oxygen,
 * 1 blood pressure, 2 pulse, 3 sleep, 4 steps, and any other value workout. The same number
 * selects both the loader in doInBackground and the matching branch in onPostExecute, and fragment
 * must be of the class that number expects or the casts throw ClassCastException. A failed load
 * yields null, and a null result or a fragment no longer attached to an activity leaves the screen
 * untouched.
 */
package app.bloodoxygen;

import android.os.AsyncTask;

import app.ads.AdFragment;
import app.sleep.chart.SleepDailyData;
import app.stats.StepDailyData;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;
import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

import java.util.List;

public final class DetailsLoadTask extends AsyncTask {
    /**
     * Fixed at construction; it decides both which loader runs and which views are updated.
     */
    public final int taskType;
    /**
     * Held as the common AdFragment type and cast to the concrete details fragment in each
     * callback.
     */
    public final AdFragment fragment;

    public DetailsLoadTask(AdFragment adFragment, int i) {
        taskType = i;
        fragment = adFragment;
    }

    @Override
    public final void onPreExecute() {
        int i = taskType;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (taskType) {
            case 0:
                try {
                    return ((BloodOxygenDetailsFragment)fragment).adapter.loadEntries();
                } catch (Exception unused) {
                    return null;
                }
            case 1:
                try {
                    return ((BloodPressureDetailsFragment)fragment).adapter.loadHistory();
                } catch (Exception unused2) {
                    return null;
                }
            case 2:
                try {
                    return ((PulseDetailsFragment)fragment).adapter.loadHistory();
                } catch (Exception unused3) {
                    return null;
                }
            case 3:
                try {
                    return ((SleepDetailsFragment)fragment).adapter.loadSummary();
                } catch (Exception unused4) {
                    return null;
                }
            case 4:
                try {
                    return ((StepDetailsFragment)fragment).adapter.loadData();
                } catch (Exception unused5) {
                    return null;
                }
            // Any taskType outside 0 to 4, including negative values, loads workout entries.
            default:
                try {
                    return ((WorkoutDetailsFragment)fragment).adapter.loadEntries();
                } catch (Exception unused6) {
                    return null;
                }
        }
    }

    @Override
    public final void onCancelled(Object obj) {
        List list;
        SleepDailyData sleepDailyData;
        StepDailyData stepDailyData;
        switch (taskType) {
            case 0:
                list = (List) obj;
                return;
            case 1:
                list = (List) obj;
                return;
            case 2:
                list = (List) obj;
                return;
            case 3:
                sleepDailyData = (SleepDailyData) obj;
                return;
            case 4:
                stepDailyData = (StepDailyData) obj;
                return;
            default:
                list = (List) obj;
                return;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        List list;
        SleepDailyData sleepDailyData;
        StepDailyData stepDailyData;
        switch (taskType) {
            case 0:
                list = (List) obj;
                if (list != null) {
                    BloodOxygenDetailsFragment bloodOxygenDetailsFragment = (BloodOxygenDetailsFragment)fragment;
                    if ((bloodOxygenDetailsFragment.getActivity() != null)) {
                        // The two adapter lists are refilled in a fixed order: cursor gets
                        // native_, public_, const_(list) and return_, while cursorSnapshot gets
                        // only public_ and const_(list). Cases 1, 2, 4 and the workout case repeat
                        // this pattern on their own lists, so a change to it belongs in every
                        // branch.
                        bloodOxygenDetailsFragment.adapter.cursor.native_();
                        bloodOxygenDetailsFragment.adapter.cursor.public_();
                        bloodOxygenDetailsFragment.adapter.cursor.const_(list);
                        bloodOxygenDetailsFragment.adapter.cursor.return_();
                        bloodOxygenDetailsFragment.adapter.cursorSnapshot.public_();
                        bloodOxygenDetailsFragment.adapter.cursorSnapshot.const_(list);

                        // Elements 0 and 1 of the returned array are passed to both charts as the
                        // last two setChartData arguments, so the array must hold at least two
                        // values.
                        int[] minMax = (bloodOxygenDetailsFragment.updateStatistics());
                        // Both charts receive the same list and settings; the fourth argument is
                        // the literal 0 here, where the pressure and pulse cases pass
                        // adapter.rangeEnd.
                        bloodOxygenDetailsFragment.binding.dailyChartView.setChartData(list, bloodOxygenDetailsFragment.adapter.normalizeMode, bloodOxygenDetailsFragment.adapter.zoomLevel, 0, minMax[0], minMax[1]);
                        bloodOxygenDetailsFragment.binding.detailsChartView.setChartData(list, bloodOxygenDetailsFragment.adapter.normalizeMode, bloodOxygenDetailsFragment.adapter.zoomLevel, 0, minMax[0], minMax[1]);
                        // invalidate() makes each chart redraw with the data just set.
                        bloodOxygenDetailsFragment.binding.dailyChartView.invalidate();
                        bloodOxygenDetailsFragment.binding.detailsChartView.invalidate();
                        // The history list is attached last, once the adapter data and charts are
                        // in place.
                        bloodOxygenDetailsFragment.attachRecyclerView(bloodOxygenDetailsFragment.binding.historyList);
                    }
                    return;
                }
                return;
            // Blood pressure follows the same steps as case 0, with items and summaryItems as the
            // two lists and rangeStart and rangeEnd passed to the charts.
            case 1:
                list = (List) obj;
                if (list != null) {
                    BloodPressureDetailsFragment bloodPressureDetailsFragment = (BloodPressureDetailsFragment)fragment;
                    if ((bloodPressureDetailsFragment.getActivity() != null)) {
                        bloodPressureDetailsFragment.adapter.items.native_();
                        bloodPressureDetailsFragment.adapter.items.public_();
                        bloodPressureDetailsFragment.adapter.items.const_(list);
                        bloodPressureDetailsFragment.adapter.items.return_();
                        bloodPressureDetailsFragment.adapter.summaryItems.public_();
                        bloodPressureDetailsFragment.adapter.summaryItems.const_(list);

                        int[] minMax = (bloodPressureDetailsFragment.updateStatistics());
                        bloodPressureDetailsFragment.binding.dailyChart.setChartData(list, bloodPressureDetailsFragment.adapter.normalizeKey, bloodPressureDetailsFragment.adapter.rangeStart, bloodPressureDetailsFragment.adapter.rangeEnd, minMax[0], minMax[1]);
                        bloodPressureDetailsFragment.binding.detailsChart.setChartData(list, bloodPressureDetailsFragment.adapter.normalizeKey, bloodPressureDetailsFragment.adapter.rangeStart, bloodPressureDetailsFragment.adapter.rangeEnd, minMax[0], minMax[1]);
                        bloodPressureDetailsFragment.binding.dailyChart.invalidate();
                        bloodPressureDetailsFragment.binding.detailsChart.invalidate();
                        bloodPressureDetailsFragment.attachRecyclerView(bloodPressureDetailsFragment.binding.recyclerView);
                    }
                    return;
                }
                return;
            // Pulse repeats the blood-pressure steps but takes its bounds from computeMinMax and
            // fills detailsChart before dailyChart.
            case 2:
                list = (List) obj;
                if (list != null) {
                    PulseDetailsFragment pulseDetailsFragment = (PulseDetailsFragment)fragment;
                    if ((pulseDetailsFragment.getActivity() != null)) {
                        pulseDetailsFragment.adapter.items.native_();
                        pulseDetailsFragment.adapter.items.public_();
                        pulseDetailsFragment.adapter.items.const_(list);
                        pulseDetailsFragment.adapter.items.return_();
                        pulseDetailsFragment.adapter.summaryItems.public_();
                        pulseDetailsFragment.adapter.summaryItems.const_(list);

                        int[] minMax = (pulseDetailsFragment.computeMinMax());
                        pulseDetailsFragment.binding.detailsChart.setChartData(list, pulseDetailsFragment.adapter.normalizeKey, pulseDetailsFragment.adapter.rangeStart, pulseDetailsFragment.adapter.rangeEnd, minMax[0], minMax[1]);
                        pulseDetailsFragment.binding.dailyChart.setChartData(list, pulseDetailsFragment.adapter.normalizeKey, pulseDetailsFragment.adapter.rangeStart, pulseDetailsFragment.adapter.rangeEnd, minMax[0], minMax[1]);
                        pulseDetailsFragment.binding.detailsChart.invalidate();
                        pulseDetailsFragment.binding.dailyChart.invalidate();
                        pulseDetailsFragment.attachRecyclerView(pulseDetailsFragment.binding.historyList);
                    }
                    return;
                }
                return;
            // Sleep data is a single SleepDailyData object rather than a list and is handed whole
            // to bindChartData.
            case 3:
                sleepDailyData = (SleepDailyData) obj;
                if (sleepDailyData != null) {
                    SleepDetailsFragment sleepDetailsFragment = (SleepDetailsFragment)fragment;
                    if ((sleepDetailsFragment.getActivity() != null)) {
                        sleepDetailsFragment.bindChartData(sleepDailyData);
                    }
                    return;
                }
                return;
            // Steps bind the StepDailyData to the layout's view model and fill both adapter lists
            // from its activityEntities, not from the result object itself.
            case 4:
                stepDailyData = (StepDailyData) obj;
                if (stepDailyData != null) {
                    StepDetailsFragment stepDetailsFragment = (StepDetailsFragment)fragment;
                    if ((stepDetailsFragment.getActivity() != null)) {
                        stepDetailsFragment.binding.setViewModel(stepDailyData);
                        stepDetailsFragment.adapter.dataList.native_();
                        stepDetailsFragment.adapter.dataList.public_();
                        stepDetailsFragment.adapter.dataList.const_(stepDailyData.activityEntities);
                        stepDetailsFragment.adapter.dataList.return_();
                        stepDetailsFragment.adapter.filteredList.public_();
                        stepDetailsFragment.adapter.filteredList.const_(stepDailyData.activityEntities);
                        stepDetailsFragment.binding.endChart.setData(stepDailyData);
                        // chartType and unit are plain field writes made after setData; the
                        // invalidate calls below are what make the charts draw with them.
                        stepDetailsFragment.binding.endChart.chartType = stepDetailsFragment.adapter.trackerType;
                        stepDetailsFragment.binding.endChart.unit = stepDetailsFragment.adapter.unitSystem;
                        stepDetailsFragment.binding.startChart.setData(stepDailyData);
                        stepDetailsFragment.binding.startChart.chartType = stepDetailsFragment.adapter.trackerType;
                        stepDetailsFragment.binding.startChart.unit = stepDetailsFragment.adapter.unitSystem;
                        stepDetailsFragment.binding.endChart.invalidate();
                        stepDetailsFragment.binding.startChart.invalidate();
                        stepDetailsFragment.attachRecyclerView(stepDetailsFragment.binding.historyList);
                    }
                    return;
                }
                return;
            // Workout, reached by any taskType other than 0 to 4.
            default:
                list = (List) obj;
                if (list != null) {
                    WorkoutDetailsFragment workoutDetailsFragment = (WorkoutDetailsFragment)fragment;
                    if ((workoutDetailsFragment.getActivity() != null)) {
                        workoutDetailsFragment.adapter.pulseAdapter.native_();
                        workoutDetailsFragment.adapter.pulseAdapter.public_();
                        workoutDetailsFragment.adapter.pulseAdapter.const_(list);
                        workoutDetailsFragment.adapter.pulseAdapter.return_();
                        workoutDetailsFragment.adapter.stepAdapter.public_();
                        workoutDetailsFragment.adapter.stepAdapter.const_(list);

                        int[] minMax = (workoutDetailsFragment.getMinMaxValues());
                        // The list is stored on the fragment's shared chartData object, which both
                        // charts and the heart-rate zone view then receive.
                        workoutDetailsFragment.chartData.pulseEntries = (list);
                        workoutDetailsFragment.binding.dailyChart.setWorkoutData(workoutDetailsFragment.chartData, workoutDetailsFragment.adapter.heartRateLow, workoutDetailsFragment.adapter.heartRateHigh, minMax[0], minMax[1]);
                        workoutDetailsFragment.binding.detailsChart.setWorkoutData(workoutDetailsFragment.chartData, workoutDetailsFragment.adapter.heartRateLow, workoutDetailsFragment.adapter.heartRateHigh, minMax[0], minMax[1]);
                        workoutDetailsFragment.binding.dailyChart.invalidate();
                        workoutDetailsFragment.binding.detailsChart.invalidate();
                        // heartRateLabel is written after the two charts were given chartData and
                        // before heartRateZoneView receives it.
                        workoutDetailsFragment.chartData.heartRateLabel = (String.valueOf(workoutDetailsFragment.maxHeartRate));
                        workoutDetailsFragment.binding.heartRateZoneView.setWorkoutData(workoutDetailsFragment.chartData, workoutDetailsFragment.maxHeartRate);
                        // Posts a coN_2 action built with this task and 29 to the fragment's view,
                        // delayed by the platform's medium animation duration.
                        workoutDetailsFragment.getView().postDelayed(new androidx.activity.coN_2(this, 29), workoutDetailsFragment.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                        // Attached last, as in the other branches.
                        workoutDetailsFragment.attachRecyclerView(workoutDetailsFragment.binding.recyclerView);
                    }
                    return;
                }
        }
    }

    private final void noOpNative() {
    }

    private final void noOpConst() {
    }

    private final void noOpFinal() {
    }

    private final void noOpCatch() {
    }

    private final void noOpClass() {
    }

    private final void noOpPublic() {
    }
}
