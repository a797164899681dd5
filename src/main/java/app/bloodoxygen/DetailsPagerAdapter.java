/*
 * Pager adapter that supplies four chart pages for one of six details screens. pageType uses the
 * same numbering as DetailsLoadTask: 0 blood oxygen, 1 blood pressure, 2 pulse, 3 sleep, 4 steps,
 * and any other value workout. const_ creates a new fragment for each requested position and
 * stores a weak reference to it in the field for that position, so each field holds only the most
 * recently created page for its slot and never keeps it alive on its own.
 */
package app.bloodoxygen;

import androidx.fragment.app.Fragment;

import app.bloodpressure.chart.BloodPressureChartFragment;
import app.bloodpressure.chart.BloodPressureChartFragment2;
import app.bloodpressure.chart.DayHistoryFragment;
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
import app.workout.HourChartFragment;
import app.workout.MonthlyChartMenuFragment;

import java.lang.ref.WeakReference;

public final class DetailsPagerAdapter extends lPta.pRn_2 {
    /**
     * Fixed at construction; any value other than 0 to 4 selects the workout pages.
     */
    public final int pageType;
    /**
     * These weak references may return null from get() once a page is collected, and each is
     * overwritten whenever its position is created again.
     */
    public WeakReference firstFragmentRef;
    public WeakReference secondFragmentRef;
    public WeakReference thirdFragmentRef;
    public WeakReference fourthFragmentRef;

    public DetailsPagerAdapter(int i, Fragment fragment) {
        super(fragment);
        pageType = i;
    }

    @Override
    public final Fragment const_(int position) {
        Fragment fragment;

        switch (pageType) {
            case 0:
                if (position == 0) {
                    firstFragmentRef = new WeakReference(new BloodOxygenChartFragment());
                    fragment = (Fragment)firstFragmentRef.get();
                } else if (position == 1) {
                    // The week page (ChartListFragment) at 1 and the month page at 2, as the tab
                    // titles (SwitchDispatcher 13) name them.
                    secondFragmentRef = new WeakReference(new ChartListFragment());
                    fragment = (Fragment)secondFragmentRef.get();
                } else if (position == 2) {
                    thirdFragmentRef = new WeakReference(new BloodOxygenChartFragment2());
                    fragment = (Fragment)thirdFragmentRef.get();
                } else if (position == 3) {
                    // This is the DayChartFragment in this package, not the blood-pressure or
                    // workout classes of the same simple name used below.
                    fourthFragmentRef = new WeakReference(new DayChartFragment());
                    fragment = (Fragment)fourthFragmentRef.get();
                } else {
                    fragment = null;
                }
                return fragment;

            case 1:
                if (position == 0) {
                    firstFragmentRef = new WeakReference(new BloodPressureChartFragment2());
                    fragment = (Fragment)firstFragmentRef.get();
                } else if (position == 1) {
                    // The fully qualified name selects the blood-pressure DayChartFragment rather
                    // than the one in this package.
                    secondFragmentRef = new WeakReference(new app.bloodpressure.chart.DayChartFragment());
                    fragment = (Fragment)secondFragmentRef.get();
                } else if (position == 2) {
                    thirdFragmentRef = new WeakReference(new BloodPressureChartFragment());
                    fragment = (Fragment)thirdFragmentRef.get();
                } else if (position == 3) {
                    fourthFragmentRef = new WeakReference(new DayHistoryFragment());
                    fragment = (Fragment)fourthFragmentRef.get();
                } else {
                    fragment = null;
                }
                return fragment;

            case 2:
                if (position == 0) {
                    firstFragmentRef = new WeakReference(new PulseNormalizeMenuFragment());
                    fragment = (Fragment)firstFragmentRef.get();
                } else if (position == 1) {
                    secondFragmentRef = new WeakReference(new app.pulse.PulseDailyChartFragment());
                    fragment = (Fragment)secondFragmentRef.get();
                } else if (position == 2) {
                    thirdFragmentRef = new WeakReference(new PulseMonthlyMenuFragment());
                    fragment = (Fragment)thirdFragmentRef.get();
                } else if (position == 3) {
                    fourthFragmentRef = new WeakReference(new PulseHourlyChartFragment());
                    fragment = (Fragment)fourthFragmentRef.get();
                } else {
                    fragment = null;
                }
                return fragment;

            case 3:
                if (position == 0) {
                    firstFragmentRef = new WeakReference(new RecordsFragment());
                    fragment = (Fragment)firstFragmentRef.get();
                } else if (position == 1) {
                    secondFragmentRef = new WeakReference(new WeekFragment());
                    fragment = (Fragment)secondFragmentRef.get();
                } else if (position == 2) {
                    thirdFragmentRef = new WeakReference(new MonthlyFragment());
                    fragment = (Fragment)thirdFragmentRef.get();
                } else if (position == 3) {
                    fourthFragmentRef = new WeakReference(new DayFragment());
                    fragment = (Fragment)fourthFragmentRef.get();
                } else {
                    fragment = null;
                }
                return fragment;

            case 4:
                if (position == 0) {
                    firstFragmentRef = new WeakReference(new StepChartHostFragment());
                    fragment = (Fragment)firstFragmentRef.get();
                } else if (position == 1) {
                    secondFragmentRef = new WeakReference(new StepChartListFragment());
                    fragment = (Fragment)secondFragmentRef.get();
                } else if (position == 2) {
                    thirdFragmentRef = new WeakReference(new StepChartMenuFragment());
                    fragment = (Fragment)thirdFragmentRef.get();
                } else if (position == 3) {
                    fourthFragmentRef = new WeakReference(new StepChartBaseFragment());
                    fragment = (Fragment)fourthFragmentRef.get();
                } else {
                    fragment = null;
                }
                return fragment;

            default:
                if (position == 0) {
                    // The workout ChartListFragment, a different class from the ChartListFragment
                    // in this package used at position 1 of case 0.
                    firstFragmentRef = new WeakReference(new app.workout.ChartListFragment());
                    fragment = (Fragment)firstFragmentRef.get();
                } else if (position == 1) {
                    secondFragmentRef = new WeakReference(new HourChartFragment());
                    fragment = (Fragment)secondFragmentRef.get();
                } else if (position == 2) {
                    thirdFragmentRef = new WeakReference(new MonthlyChartMenuFragment());
                    fragment = (Fragment)thirdFragmentRef.get();
                } else if (position == 3) {
                    // The workout DayChartFragment, again distinct from the same-named classes
                    // used in cases 0 and 1.
                    fourthFragmentRef = new WeakReference(new app.workout.DayChartFragment());
                    fragment = (Fragment)fourthFragmentRef.get();
                } else {
                    fragment = null;
                }
                return fragment;
        }
    }

    @Override
    public final int getItemCount() {
        int i;

        switch (pageType) {
            case 0:
                i = 4;
                break;

            case 1:
                i = 4;
                break;

            case 2:
                i = 4;
                break;

            case 3:
                i = 4;
                break;

            case 4:
                i = 4;
                break;

            default:
                i = 4;
                break;
        }

        return i;
    }
}
