/*
 * Creates, on each invoke, a fresh PageLoader bound to the adapter of one screen's fragment. The
 * kind chosen at construction decides which fragment class owner is cast to, and it is passed on
 * unchanged so PageLoadCallable can later cast the same adapter back and pick that screen's list
 * and row builder. The pairing of owner and kind is checked only when invoke runs: a mismatch
 * throws ClassCastException then, not at construction. Nothing is cached, so each call reads the
 * fragment's adapter field again.
 */
package app.alarm;

import app.ads.AdFragment;
import app.bloodoxygen.BloodOxygenChartFragment;
import app.bloodoxygen.BloodOxygenChartFragment2;
import app.bloodoxygen.ChartListFragment;
import app.bloodoxygen.DayChartFragment;
import app.bloodpressure.chart.BloodPressureChartFragment;
import app.bloodpressure.chart.BloodPressureChartFragment2;
import app.bloodpressure.chart.DayHistoryFragment;
import app.function.Supplier;
import app.pulse.PulseDailyChartFragment;
import app.pulse.PulseHourlyChartFragment;
import app.pulse.PulseMonthlyMenuFragment;
import app.pulse.PulseNormalizeMenuFragment;
import app.sleep.chart.DayFragment;
import app.sleep.chart.MonthlyFragment;
import app.sleep.chart.RecordsFragment;
import app.sleep.chart.WeekFragment;
import app.stats.StepChartBaseFragment;
import app.stats.StepChartHostFragment;
import app.stats.StepChartListFragment;
import app.stats.StepChartMenuFragment;
import app.workout.MonthlyChartMenuFragment;

import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDetailFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditNewFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment;

/**
 * Builds a PageLoader for one of many fragments; kind picks the cast of owner, and owner must
 * be that exact fragment type or invoke throws ClassCastException.
 */
public final class FragmentSupplier implements Supplier {
    /**
     * Uses the same numbers as PageLoadCallable: 0 alarms, 9 do-not-disturb, 14 reminders, 23 to
     * 26 watch faces, and all the others chart pages.
     */
    public final int kind;
    /**
     * Only its adapter field is read, and only inside invoke; the supplier keeps this reference
     * for as long as it lives.
     */
    public final AdFragment owner;

    /**
     * Arguments come in the order owner, kind, unlike the PageLoader constructor, which takes the
     * adapter before the kind.
     */
    public FragmentSupplier(AdFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Each case reads the adapter field at the time of the call, so a fragment that has replaced
     * its adapter hands the new one to each new loader.
     */
    @Override
    public final Object invoke() {
        // Each branch passes its own kind on, so the PageLoader is told which screen it
        // serves; kinds 0 to 27 are listed below.
        switch (this.kind) {
            case 0: {
                return new PageLoader(((AlarmFragment)this.owner).adapter, 0);
            }
            case 1: {
                return new PageLoader(((BloodOxygenChartFragment)this.owner).adapter, 1);
            }
            case 2: {
                return new PageLoader(((BloodOxygenChartFragment2)this.owner).adapter, 2);
            }
            case 3: {
                return new PageLoader(((ChartListFragment)this.owner).adapter, 3);
            }
            case 4: {
                return new PageLoader(((DayChartFragment)this.owner).adapter, 4);
            }
            case 5: {
                return new PageLoader(((BloodPressureChartFragment2)this.owner).adapter, 5);
            }
            case 6: {
                return new PageLoader(((BloodPressureChartFragment)this.owner).adapter, 6);
            }
            case 7: {
                // Fully qualified because the simple name DayChartFragment is imported from the
                // blood oxygen package; the two are different classes with the same name.
                return new PageLoader(((app.bloodpressure.chart.DayChartFragment)this.owner).adapter, 7);
            }
            case 8: {
                return new PageLoader(((DayHistoryFragment)this.owner).adapter, 8);
            }
            case 9: {
                // For kinds 0, 9 and 14 the adapter must be a RecordAdapter, because
                // PageLoadCallable casts it to one for these kinds.
                return new PageLoader(((DndFragment)this.owner).adapter, 9);
            }
            case 10: {
                return new PageLoader(((PulseNormalizeMenuFragment)this.owner).adapter, 10);
            }
            case 11: {
                return new PageLoader(((PulseMonthlyMenuFragment)this.owner).adapter, 11);
            }
            case 12: {
                return new PageLoader(((PulseDailyChartFragment)this.owner).adapter, 12);
            }
            case 13: {
                return new PageLoader(((PulseHourlyChartFragment)this.owner).adapter, 13);
            }
            case 14: {
                return new PageLoader(((ReminderFragment)this.owner).adapter, 14);
            }
            case 15: {
                return new PageLoader(((RecordsFragment)this.owner).adapter, 15);
            }
            case 16: {
                return new PageLoader(((MonthlyFragment)this.owner).adapter, 16);
            }
            case 17: {
                return new PageLoader(((WeekFragment)this.owner).adapter, 17);
            }
            case 18: {
                return new PageLoader(((DayFragment)this.owner).adapter, 18);
            }
            case 19: {
                return new PageLoader(((StepChartHostFragment)this.owner).adapter, 19);
            }
            case 20: {
                return new PageLoader(((StepChartMenuFragment)this.owner).adapter, 20);
            }
            case 21: {
                return new PageLoader(((StepChartListFragment)this.owner).adapter, 21);
            }
            case 22: {
                return new PageLoader(((StepChartBaseFragment)this.owner).adapter, 22);
            }
            // For the watch-face kinds 23 to 26, PageLoadCallable casts the adapter to each
            // fragment's own WatchFaceAdapter, or to WatchFaceListAdapter3 for kind 24.
            case 23: {
                return new PageLoader(((WatchFaceCustomFragment)this.owner).adapter, 23);
            }
            case 24: {
                return new PageLoader(((WatchFaceEditNewFragment)this.owner).adapter, 24);
            }
            case 25: {
                return new PageLoader(((WatchFaceDetailFragment)this.owner).adapter, 25);
            }
            case 26: {
                return new PageLoader(((WatchFaceListFragment)this.owner).adapter, 26);
            }
            case 27: {
                // Fully qualified for the same reason: the imported ChartListFragment is the blood
                // oxygen class, and this one belongs to the workout screen.
                return new PageLoader(((app.workout.ChartListFragment)this.owner).adapter, 27);
            }
        }
        // Any kind not listed above, including negatives, falls through to here, so owner must
        // then be a MonthlyChartMenuFragment.
        return new PageLoader(((MonthlyChartMenuFragment)this.owner).adapter, 28);
    }
}
