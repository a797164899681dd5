/*
 * Groups a list of dated periods into distinct calendar weeks for a ChartListFragment, then pages
 * those weeks into its adapter. Kind 0 receives the periods, refills the fragment's items with one
 * WeeklyPeriodModel per week and builds a pager; the page sets from that pager go to a second
 * observer of this class with kind 1, which the default branch handles by passing them to the
 * adapter.
 */
package app.bloodoxygen;

import app.alarm.FragmentSupplier;
import app.chart.paint.Utils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import hu.selronia.tibowa.model.WeeklyPeriodModel;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public final class WeeklyDataObserver implements Observer {
    public final int kind;
    public final ChartListFragment owner;

    public WeeklyDataObserver(ChartListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (kind) {
            case 0: {
                List<WeeklyPeriodModel> data = (List<WeeklyPeriodModel>) o;
                final ChartListFragment chartListFragment = owner;
                // Nothing happens until the view model reports ready and items exists; otherwise
                // items keeps its old content and no pager is built.
                if (chartListFragment.viewModel.isReady()) {
                    if (chartListFragment.items != null) {
                        // items is cleared first, so each emission replaces the weeks instead of
                        // adding to them; connected records week-start instants already added.
                        chartListFragment.items.clear();
                        HashSet<Long> connected = new HashSet<>();

                        Calendar calendar = Calendar.getInstance();

                        // One Calendar is reused for every period; each pass sets the year, the
                        // zero-based month (month - 1) and the day, adjusts time fields through
                        // Utils and sets milliseconds to their minimum.
                        for (WeeklyPeriodModel periodModel : data) {
                            calendar.set(Calendar.YEAR, periodModel.year);
                            calendar.set(Calendar.MONTH, periodModel.month - 1);
                            Utils.setDate(calendar, Calendar.DAY_OF_MONTH, periodModel.day, Calendar.HOUR_OF_DAY, Calendar.HOUR_OF_DAY);
                            Utils.setFromMonthSecond(calendar,
                                    Calendar.MINUTE, Calendar.MINUTE,
                                    Calendar.SECOND, Calendar.SECOND
                            );
                            calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));

                            // Steps back one day at a time until the weekday matches the locale's
                            // first day of the week, taking at most six steps. Example: with
                            // Monday first, a Wednesday moves back two days to Monday.
                            while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                                calendar.add(Calendar.DATE, -1);
                            }

                            // Periods whose walk ends on the same instant yield a single item,
                            // kept at the position of the first one; otherwise the input order is
                            // preserved.
                            if (!connected.contains(calendar.getTimeInMillis())) {
                                WeeklyPeriodModel month = new WeeklyPeriodModel(
                                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                                        calendar.get(Calendar.DAY_OF_MONTH), 0
                                );
                                // timeStart is the week start; adding seven days and subtracting
                                // one millisecond makes timeEnd the last instant before the next
                                // week, 604,799,999 ms after the start when no clock change falls
                                // in that week.
                                connected.add(month.timeStart = calendar.getTimeInMillis());
                                calendar.add(Calendar.DATE, 7);
                                calendar.add(Calendar.MILLISECOND, -1);
                                month.timeEnd = calendar.getTimeInMillis();
                                chartListFragment.items.add(month);
                            }
                        }

                        // Each emission builds a new pager; the one built before is no longer
                        // observed, so only the newest submits to the adapter.
                        CoM2_2 pagingConfig = new CoM2_2(3, 2, 6, true);
                        // FragmentSupplier with kind 3 supplies the pager's source, and the paging
                        // settings are fixed for every emission.
                        FragmentSupplier sourceFactory = new FragmentSupplier(chartListFragment, 3);
                        LpT8_2 dataPager = new LpT8_2(new coM2_2(sourceFactory, null), null, pagingConfig);

                        if (chartListFragment.pages != null) {
                            chartListFragment.pages.removeObservers(chartListFragment.getViewLifecycleOwner());
                        }
                        chartListFragment.pages = lpT5.catch_(dataPager.public_);
                        chartListFragment.pages.observe(chartListFragment.getViewLifecycleOwner(), new WeeklyDataObserver(chartListFragment, 1));
                    }
                }
                break;
            }
            default: {
                // Any kind other than 0 treats the value as a page set and passes it, with the
                // view lifecycle, to the adapter.
                PagingData pagedBloodOxygenData = (PagingData) o;
                final ChartListFragment chartListFragment = this.owner;
                chartListFragment.adapter.const_(
                        chartListFragment.getViewLifecycleOwner().getLifecycle(), pagedBloodOxygenData
                );
            }
        }
    }
}
