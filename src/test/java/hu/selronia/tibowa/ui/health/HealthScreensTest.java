package hu.selronia.tibowa.ui.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.bloodoxygen.ActionBloodOxygenToDetails;
import app.bloodpressure.chart.BloodPressureToDetailsAction;
import app.pulse.PulseSummaryData;
import app.sleep.chart.SleepToSleepDetailsAction;
import app.stats.DailyDetailArgs;
import app.workout.ActionWorkoutToDetails;
import app.pulse.PulseToDetailsDirections;
import app.pulse.PulseWeeklyDataAlt;
import app.watch.AppComponent;
import app.watch.PreferenceStore;
import app.watch.WatchCommand;
import app.watch.WatchModel;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PreferenceDatabase;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.ScreenDriver;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.HomeScreen;
import standin.StandInWatch;

/**
 * The six health screens, each opened from the home screen's bottom bar (its slot set to the
 * screen in the menu preferences): the screen's chart pages are paged from the readings put in the
 * health database through the DAO.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {

    private MainActivity activity;
    private NavController nav;

    /** Starts the app with the bar's configurable slot set to the given screen; the welcome dialog is dismissed. */
    private void start(String menuItem) throws Exception {
        StartApp.installProviders();
        PreferenceStore.getInstance((AppComponent) RuntimeEnvironment.getApplication());
        PreferenceDatabase.INSTANCE.savePreferences(new Object[][]{{"pref_menu_item_2", menuItem}});
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismiss();
            }
        }
        ShadowLooper.idleMainLooper();
        nav = host.getNavController();
    }

    private static HealthDao dao() {
        return ((AppComponent) RuntimeEnvironment.getApplication()).getDatabase().getHealthDao();
    }

    /** Room refuses the main thread; the test inserts as the watch sync does, off it. */
    private static void offMain(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        thread.join();
    }

    /** Lets the paging loads (disk executor, then the main looper) finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        texts(activity.findViewById(R.id.pager), out);
        return out;
    }

    /** Readings of today at 9:00, 9:10, ... as the sync stores them: {time, year, week, month, day, hour, minute}. */
    private static long[][] todayAtNine(int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        long[][] times = new long[count][];
        for (int i = 0; i < count; i++) {
            times[i] = new long[]{calendar.getTimeInMillis(), calendar.get(Calendar.YEAR), calendar.get(Calendar.WEEK_OF_YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE)};
            calendar.add(Calendar.MINUTE, 10);
        }
        return times;
    }

    /** Clicks the view (a bar item or a home-screen button) and returns the texts the chart pages show. */
    private List<String> open(int clicked, int screen) throws InterruptedException {
        // The app's click guard lets one click through per two seconds (the start used it): a user's
        // click comes later.
        com.bumptech.glide.prN_2.catch_ = 0L;
        activity.findViewById(clicked).performClick();
        return shown(screen);
    }

    private List<String> shown(int screen) throws InterruptedException {
        settle();
        assertEquals(screen, nav.getCurrentDestination().getId());
        List<String> shown = shownTexts();
        System.out.println("SHOWN " + shown);
        return shown;
    }

    @Test
    public void pulseScreenShowsTheDaysReadings() throws Exception {
        long[][] t = todayAtNine(3);
        int[] values = {61, 75, 98};
        start("PULSE");
        offMain(() -> {
            for (int i = 0; i < 3; i++) {
                dao().insertionAdapter8.insert(new PulseEntity(t[i][0], (int) t[i][1], (int) t[i][2], (int) t[i][3], (int) t[i][4],
                        (int) t[i][5], (int) t[i][6], values[i], false));
            }
        });
        List<String> shown = open(R.id.action_pulse, R.id.action_pulse);
        // The day row (lowest, highest, average) and the week row (the day's average).
        assertTrue(shown.toString(), shown.contains("61") && shown.contains("98") && shown.contains("78"));
    }

    @Test
    public void bloodOxygenScreenShowsTheDaysReadings() throws Exception {
        long[][] t = todayAtNine(2);
        int[] values = {93, 99};
        start("BLOOD_OXYGEN");
        offMain(() -> {
            for (int i = 0; i < 2; i++) {
                dao().insertionAdapter9.insert(new BloodOxygenEntity(t[i][0], (int) t[i][1], (int) t[i][2], (int) t[i][3], (int) t[i][4],
                        (int) t[i][5], (int) t[i][6], values[i], false));
            }
        });
        // The home screen's heart-rate card opens blood oxygen (NavClickListener 2).
        List<String> shown = open(R.id.pulseButton, R.id.action_blood_oxygen);
        assertTrue(shown.toString(), shown.contains("93%") && shown.contains("99%") && shown.contains("96%"));
        // Each tab shows what its title names: the week rows under "Week", the month rows under "Month".
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Week", tabs.getTabAt(1).getText().toString());
        assertTrue(tab(1).get(0) instanceof app.bloodoxygen.BloodOxygenWeeklyData2);
        assertEquals("Month", tabs.getTabAt(2).getText().toString());
        assertTrue(tab(2).get(0) instanceof app.bloodoxygen.MonthlyPeriodData);
    }

    @Test
    public void bloodOxygenMonthRowLabelsEachValueByItsName() throws Exception {
        // One reading on each of the month's first two days: the month row's range spans the days.
        int[] values = {93, 99};
        start("BLOOD_OXYGEN");
        offMain(() -> {
            for (int i = 0; i < 2; i++) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, 1 + i);
                c.set(Calendar.HOUR_OF_DAY, 9);
                c.set(Calendar.MINUTE, 0);
                dao().insertionAdapter9.insert(new BloodOxygenEntity(c.getTimeInMillis(), c.get(Calendar.YEAR), c.get(Calendar.WEEK_OF_YEAR),
                        c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 9, 0, values[i], false));
            }
        });
        open(R.id.pulseButton, R.id.action_blood_oxygen);
        // The month row: the highest under max, the lowest under min, the average under avg.
        app.binding.BloodOxygenMonthlyBinding row = ((app.bloodoxygen.PeriodViewHolder) find(page(2), RecyclerView.class)
                .findViewHolderForAdapterPosition(0)).binding;
        assertTrue(row.maxText.getText().toString(), row.maxText.getText().toString().contains("99"));
        assertTrue(row.minText.getText().toString(), row.minText.getText().toString().contains("93"));
        assertTrue(row.avgText.getText().toString(), row.avgText.getText().toString().contains("96"));
    }

    @Test
    public void bloodPressureScreenShowsTheDaysReadings() throws Exception {
        long[][] t = todayAtNine(2);
        start("BLOOD_PRESSURE");
        offMain(() -> {
            dao().insertionAdapter10.insert(new BloodPressureEntity(t[0][0], (int) t[0][1], (int) t[0][2], (int) t[0][3], (int) t[0][4],
                    (int) t[0][5], (int) t[0][6], 118, 76, false));
            dao().insertionAdapter10.insert(new BloodPressureEntity(t[1][0], (int) t[1][1], (int) t[1][2], (int) t[1][3], (int) t[1][4],
                    (int) t[1][5], (int) t[1][6], 132, 84, false));
        });
        // The bar offers blood pressure only for a paired model that measures it: navigate as the bar item does.
        nav.navigate(R.id.action_blood_pressure);
        List<String> shown = shown(R.id.action_blood_pressure);
        assertTrue(shown.toString(), shown.contains("118/76") && shown.contains("132/84") && shown.contains("125/80"));
    }

    @Test
    public void sleepScreenShowsTheNight() throws Exception {
        long[][] t = todayAtNine(1);
        long start = t[0][0] - TimeUnit.HOURS.toMillis(8);
        start("SLEEP");
        offMain(() -> {
            long id = dao().insertSleep(new SleepEntity(start, (int) t[0][1], (int) t[0][2], (int) t[0][3], (int) t[0][4],
                    start, start + TimeUnit.HOURS.toMillis(5)));
            dao().insertionAdapter13.insert(new SleepValueEntity(0L, id, start, (int) t[0][1], (int) t[0][2], (int) t[0][3],
                    (int) t[0][4], 1, 0, "LIGHT", TimeUnit.HOURS.toMillis(3)));
            dao().insertionAdapter13.insert(new SleepValueEntity(0L, id, start + TimeUnit.HOURS.toMillis(3), (int) t[0][1],
                    (int) t[0][2], (int) t[0][3], (int) t[0][4], 4, 0, "DEEP", TimeUnit.HOURS.toMillis(2)));
        });
        List<String> shown = open(R.id.action_sleep, R.id.action_sleep);
        // The night's span and stages on the day row; the night on the week row.
        assertTrue(shown.toString(), shown.contains("5h 0min") && shown.contains("3h 0min") && shown.contains("2h 0min"));
    }

    /**
     * The sleep week, month and year pages: two nights of last week (one month), 5 h and 6 h 30 min,
     * show their average on each.
     */
    @Test
    public void sleepWeekMonthAndYearPagesShowTheNights() throws Exception {
        Calendar night = Calendar.getInstance();
        night.add(Calendar.WEEK_OF_YEAR, -1);
        night.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        night.set(Calendar.HOUR_OF_DAY, 1);
        night.set(Calendar.MINUTE, 0);
        if (night.getActualMaximum(Calendar.DAY_OF_MONTH) == night.get(Calendar.DAY_OF_MONTH)) {
            night.add(Calendar.DATE, 1);
        }
        start("SLEEP");
        offMain(() -> {
            for (long minutes : new long[]{300, 390}) {
                long begin = night.getTimeInMillis();
                int y = night.get(Calendar.YEAR), w = night.get(Calendar.WEEK_OF_YEAR), m = night.get(Calendar.MONTH) + 1, d = night.get(Calendar.DAY_OF_MONTH);
                long id = dao().insertSleep(new SleepEntity(begin, y, w, m, d, begin, begin + minutes * 60000L));
                dao().insertionAdapter13.insert(new SleepValueEntity(0L, id, begin, y, w, m, d, 1, 0, "LIGHT", minutes * 60000L));
                night.add(Calendar.DATE, 1);
            }
        });
        open(R.id.action_sleep, R.id.action_sleep);
        for (int page = 1; page <= 3; page++) {
            assertTrue(pageTexts(page).contains("5h 45min"));
        }
    }

    @Test
    public void stepScreenShowsTheDaysSteps() throws Exception {
        long[][] t = todayAtNine(2);
        int[] steps = {1200, 3300};
        start("ACTIVITY");
        offMain(() -> {
            for (int i = 0; i < 2; i++) {
                dao().insertionAdapter11.insert(new ActivityEntity(t[i][0], (int) t[i][1], (int) t[i][2], (int) t[i][3], (int) t[i][4],
                        (int) t[i][5], (int) t[i][6], steps[i], steps[i] * 7 / 10, steps[i] * 40));
            }
        });
        List<String> shown = open(R.id.action_activity, R.id.action_activity);
        // The day's total and its share of the default goal of 8000 steps; the week row's total.
        assertTrue(shown.toString(), shown.contains("4500 steps") && shown.contains("56%"));
    }

    @Test
    public void workoutScreenShowsTheWorkout() throws Exception {
        long[][] t = todayAtNine(1);
        long begin = t[0][0];
        // A paired ARES records workouts: the bar's slot chosen for them shows them.
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
        start("WORKOUT");
        offMain(() -> {
            long id = dao().insertWorkout(new WorkoutEntity(begin, (int) t[0][1], (int) t[0][2], (int) t[0][3], (int) t[0][4],
                    begin, begin + TimeUnit.MINUTES.toMillis(45), "WALKING", 5100, 3600, 250000, 88, 131, 112));
            dao().insertionAdapter15.insert(new WorkoutValueEntity(0L, id, begin + 60000L, (int) t[0][1], (int) t[0][2],
                    (int) t[0][3], (int) t[0][4], 9, 1, "HEART_RATE", 120, 0L));
        });
        List<String> shown = open(R.id.action_workouts, R.id.action_workouts);
        // The workout's row (steps, duration, calories) and the week row's totals.
        assertTrue(shown.toString(), shown.contains("5100 steps") && shown.contains("45:00") && shown.contains("250kcal"));
    }

    /** Selects the tab and returns its page. */
    private View page(int position) throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        settle();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Selects the tab and returns the texts its page shows. */
    private List<String> pageTexts(int position) throws InterruptedException {
        List<String> out = new ArrayList<>();
        texts(page(position), out);
        System.out.println("PAGE " + position + " " + out);
        return out;
    }

    /** Selects the tab and returns the paged rows its page's list holds. */
    private List<Object> tab(int position) throws InterruptedException {
        cOm3_2 rows = (cOm3_2) find(page(position), RecyclerView.class).getAdapter();
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            out.add(rows.catch_(i));
        }
        return out;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The month and year tabs page the shared chart adapters (MonthlyChartAdapter by month with
     * the days keyed by date, CalendarPagerAdapter by year with the months keyed by index): one
     * row per month and per year of readings, each with its own averages.
     */
    @Test
    public void monthAndYearTabsPageTheirPeriods() throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 10);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        long thisMonth = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long lastYear = calendar.getTimeInMillis();
        start("PULSE");
        offMain(() -> {
            Calendar c = Calendar.getInstance();
            for (long[] reading : new long[][]{{thisMonth, 60}, {thisMonth + 60000L, 70}, {thisMonth + 86400000L, 80}, {lastYear, 90}}) {
                c.setTimeInMillis(reading[0]);
                dao().insertionAdapter8.insert(new PulseEntity(reading[0], c.get(Calendar.YEAR), c.get(Calendar.WEEK_OF_YEAR),
                        c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                        (int) reading[1], false));
            }
        });
        open(R.id.action_pulse, R.id.action_pulse);
        // One row per month, newest first, each with its days' average and lowest.
        List<Object> months = tab(2);
        assertEquals(2, months.size());
        PulseSummaryData month = (PulseSummaryData) months.get(0);
        assertEquals("72", month.avgTitle);
        assertTrue(pageTexts(2).contains("65"));
        calendar.setTimeInMillis(thisMonth);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        assertEquals(65, ((PulseEntity) month.entries.get(calendar.getTimeInMillis())).value);
        assertEquals("90", ((PulseSummaryData) months.get(1)).avgTitle);
        // One row per year, its months keyed 0 to 11.
        List<Object> years = tab(3);
        assertEquals(2, years.size());
        calendar.setTimeInMillis(thisMonth);
        assertEquals(72, ((PulseEntity) ((PulseWeeklyDataAlt) years.get(0)).pulseEntries.get(calendar.get(Calendar.MONTH))).value);
        assertEquals("90", ((PulseWeeklyDataAlt) years.get(1)).avgTitle);
    }

    /**
     * The day's details screen, opened with the directions the day row gives (the row itself
     * opens it only for a paid app; the billing stand-in answers unpaid): its lowest, highest and
     * average heart rate.
     */
    @Test
    public void pulseDetailsShowTheDay() throws Exception {
        long[][] t = todayAtNine(3);
        int[] values = {64, 80, 102};
        start("PULSE");
        offMain(() -> {
            for (int i = 0; i < 3; i++) {
                dao().insertionAdapter8.insert(new PulseEntity(t[i][0], (int) t[i][1], (int) t[i][2], (int) t[i][3], (int) t[i][4],
                        (int) t[i][5], (int) t[i][6], values[i], false));
            }
        });
        open(R.id.action_pulse, R.id.action_pulse);
        nav.navigate(new PulseToDetailsDirections(new DailyPeriodModel((int) t[0][1], (int) t[0][3], (int) t[0][4], 0L)));
        settle();
        assertEquals(R.id.pulseDetailsFragment, nav.getCurrentDestination().getId());
        List<String> shown = new ArrayList<>();
        texts(activity.findViewById(R.id.nav_host_fragment), shown);
        System.out.println("DETAILS " + shown);
        assertTrue(shown.toString(), shown.contains("64") && shown.contains("102") && shown.contains("82"));
    }

    /**
     * A blood oxygen reading deleted on the day's details and its deletion undone, the screen left
     * before the reading is stored again: the reading is kept and the app goes back to the blood
     * oxygen screen.
     */
    @Test
    public void bloodOxygenDetailsLeftBeforeTheUndoneReadingIsStored() throws Exception {
        long[][] t = todayAtNine(2);
        start("BLOOD_OXYGEN");
        offMain(() -> {
            for (int i = 0; i < 2; i++) {
                dao().insertionAdapter9.insert(new BloodOxygenEntity(t[i][0], (int) t[i][1], (int) t[i][2], (int) t[i][3], (int) t[i][4],
                        (int) t[i][5], (int) t[i][6], 95 + i, false));
            }
        });
        nav.navigate(R.id.action_blood_oxygen);
        settle();
        nav.navigate(new ActionBloodOxygenToDetails(new DailyPeriodModel((int) t[0][1], (int) t[0][3], (int) t[0][4], 0L)));
        settle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment details =
                (hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        details.binding.historyList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.blood_oxygen_delete).performClick();
        settle();
        // A slow write: the database's one writer thread is busy until the screen is left.
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        ((java.util.concurrent.ExecutorService) hu.selronia.tibowa.db.AppDatabase.appExecutors.if__2).execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        activity.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        nav.popBackStack();
        settle();
        busy.countDown();
        settle();
        assertEquals(R.id.action_blood_oxygen, nav.getCurrentDestination().getId());
        assertEquals(2, (int) offMain2(() -> dao().getBloodOxygensForDay((int) t[0][1], (int) t[0][3], (int) t[0][4]).size()));
    }

    /** Each screen's settings sheet opens from the screen's menu (its menu item, its action). */
    @Test
    public void settingsSheetsOpenFromTheScreensMenus() throws Exception {
        start("PULSE");
        int[][] screens = {
                {R.id.action_pulse, R.id.menu_item_disconnect, R.id.pulseSettingMenuFragment},
                {R.id.action_blood_oxygen, R.id.action_settings, R.id.bloodoxygen_settings_fragment},
                {R.id.action_activity, R.id.action_step_settings, R.id.stepSettingMenuFragment},
                {R.id.action_workouts, R.id.settings, R.id.navigation_workout_settings}};
        for (int[] screen : screens) {
            nav.navigate(screen[0]);
            settle();
            com.bumptech.glide.prN_2.catch_ = 0L;
            org.robolectric.Shadows.shadowOf(activity).clickMenuItem(screen[1]);
            settle();
            assertEquals(activity.getResources().getResourceEntryName(screen[2]), screen[2], nav.getCurrentDestination().getId());
            nav.popBackStack();
            settle();
        }
    }

    /**
     * The other screens' details for the day, each with the directions its day row gives (the rows
     * open them only for a paid app): each shows the day's values.
     */
    @Test
    public void detailsScreensShowTheDay() throws Exception {
        long[][] t = todayAtNine(1);
        long begin = t[0][0];
        long sleepStart = begin - TimeUnit.HOURS.toMillis(8);
        start("PULSE");
        long[] ids = offMain2(() -> {
            dao().insertionAdapter9.insert(new BloodOxygenEntity(begin, (int) t[0][1], (int) t[0][2], (int) t[0][3], (int) t[0][4],
                    9, 0, 95, false));
            dao().insertionAdapter10.insert(new BloodPressureEntity(begin, (int) t[0][1], (int) t[0][2], (int) t[0][3], (int) t[0][4],
                    9, 0, 121, 79, false));
            dao().insertionAdapter11.insert(new ActivityEntity(begin, (int) t[0][1], (int) t[0][2], (int) t[0][3], (int) t[0][4],
                    9, 0, 2345, 1600, 90000));
            long sleep = dao().insertSleep(new SleepEntity(sleepStart, (int) t[0][1], (int) t[0][2], (int) t[0][3], (int) t[0][4],
                    sleepStart, sleepStart + TimeUnit.HOURS.toMillis(6)));
            dao().insertionAdapter13.insert(new SleepValueEntity(0L, sleep, sleepStart, (int) t[0][1], (int) t[0][2], (int) t[0][3],
                    (int) t[0][4], 1, 0, "DEEP", TimeUnit.HOURS.toMillis(6)));
            long workout = dao().insertWorkout(new WorkoutEntity(begin, (int) t[0][1], (int) t[0][2], (int) t[0][3], (int) t[0][4],
                    begin, begin + TimeUnit.MINUTES.toMillis(30), "WALKING", 3000, 2000, 150000, 90, 120, 104));
            return new long[]{sleep, workout};
        });
        DailyPeriodModel day = new DailyPeriodModel((int) t[0][1], (int) t[0][3], (int) t[0][4], 0L);
        Object[][] screens = {
                {R.id.action_blood_oxygen, new ActionBloodOxygenToDetails(day), R.id.navigation_fragment_blood_oxygen_details, "95%"},
                {R.id.action_blood_pressure, new BloodPressureToDetailsAction(day), R.id.navigation_fragment_blood_pressure_details, "121"},
                {R.id.action_activity, new DailyDetailArgs(day), R.id.stepDetailsFragment, "2345 steps"},
                {R.id.action_sleep, new SleepToSleepDetailsAction(new DailyPeriodModel((int) t[0][1], (int) t[0][3], (int) t[0][4], ids[0])),
                        R.id.sleepDetailsFragment, "6h 0min"},
                {R.id.action_workouts, new ActionWorkoutToDetails(new DailyPeriodModel((int) t[0][1], (int) t[0][3], (int) t[0][4], ids[1])),
                        R.id.navigation_fragment_workout_details, "9:00"}};
        for (Object[] screen : screens) {
            nav.navigate((int) screen[0]);
            settle();
            nav.navigate((androidx.navigation.NavDirections) screen[1]);
            settle();
            assertEquals(activity.getResources().getResourceEntryName((int) screen[2]), (int) screen[2], nav.getCurrentDestination().getId());
            List<String> shown = new ArrayList<>();
            texts(activity.findViewById(R.id.nav_host_fragment), shown);
            System.out.println("DETAILS " + shown);
            assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.contains((String) screen[3])));
        }
    }

    /**
     * The heart-rate, blood oxygen and step goal sheets, each opened from its screen's menu with
     * the paired watch in range: closing a sheet sends the values it stored to the watch.
     */
    @Test
    public void settingsSheetsSendTheirValuesToTheWatch() throws Exception {
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
        StandInWatch watch = new StandInWatch("C0:FF:EE:00:00:01", "ARES", WatchModel.ARES);
        HomeScreen home = new HomeScreen(watch);
        activity = home.activity;
        // Heart rate measured on a schedule, the sheet's hours 7:00 to 22:00.
        View sheet = sheet(home, R.id.nav_pulseLogFragment, R.id.menu_item_disconnect);
        HomeScreen.tap(sheet.findViewById(R.id.blood_oxygen_mode_timed));
        ok(home, sheet);
        assertArrayEquals(new byte[]{2, 7, 0, 22, 0}, watch.lastData(WatchCommand.SET_HEART_RATE));
        // Blood oxygen all day (the home screen's heart-rate card opens it), every 10 minutes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        HomeScreen.tap(activity.findViewById(R.id.pulseButton));
        sheet = sheet(home, 0, R.id.action_settings);
        HomeScreen.tap(sheet.findViewById(R.id.blood_oxygen_mode_all_day));
        ok(home, sheet);
        assertArrayEquals(new byte[]{1, 7, 0, 22, 0, 10}, watch.lastData(WatchCommand.SET_BLOOD_OXYGEN));
        // A goal of 9000 steps.
        activity.getOnBackPressedDispatcher().onBackPressed();
        sheet = sheet(home, R.id.nav_activityListFragment, R.id.action_step_settings);
        home.shown(hu.selronia.tibowa.ui.step.BottomSheetStepSettingDialogFragment.class).binding.titleInput.setText("9000");
        ok(home, sheet);
        assertArrayEquals(new byte[]{0, 0, 0x23, 0x28}, watch.lastData(WatchCommand.SET_GOAL));
    }

    /**
     * The step goal sheet of a metric user with a distance goal: the stored 6000 m shows as 6.0 km,
     * and 8 km typed in is stored as 8000 m.
     */
    @Test
    public void stepSheetShowsAndStoresTheDistanceGoalInKilometres() throws Exception {
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
        HomeScreen home = new HomeScreen(new StandInWatch("C0:FF:EE:00:00:01", "ARES", WatchModel.ARES));
        activity = home.activity;
        View sheet = sheet(home, R.id.nav_activityListFragment, R.id.action_step_settings);
        TextView distance = home.shown(hu.selronia.tibowa.ui.step.BottomSheetStepSettingDialogFragment.class).binding.valueInput;
        assertEquals("6.0", distance.getText().toString());
        distance.setText("8");
        ok(home, sheet);
        PreferenceStore preferences = ((AppComponent) RuntimeEnvironment.getApplication()).getPreferenceStore();
        assertEquals(8000, preferences.getStepGoalDistance());
    }

    /**
     * The heart-rate sheet's four time fields, each tapped and turned in the time picker: the
     * measuring hours are sent to the watch, the alert's hours stored.
     */
    @Test
    public void pulseSheetTimeFieldsStoreAndSendTheirTimes() throws Exception {
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
        StandInWatch watch = new StandInWatch("C0:FF:EE:00:00:01", "ARES", WatchModel.ARES);
        HomeScreen home = new HomeScreen(watch);
        activity = home.activity;
        View sheet = sheet(home, R.id.nav_pulseLogFragment, R.id.menu_item_disconnect);
        HomeScreen.tap(sheet.findViewById(R.id.blood_oxygen_mode_timed));
        app.binding.SettingsFormBinding3 binding = home.shown(hu.selronia.tibowa.ui.pulse.BottomSheetPulseSettingDialogFragment.class).binding;
        pickTime(home, binding.extraInput, 8, 30);
        pickTime(home, binding.maxInput, 20, 15);
        HomeScreen.tap(sheet.findViewById(R.id.pulse_setting_heart_rate_on));
        assertTrue(binding.secondInput.isEnabled());
        pickTime(home, binding.secondInput, 9, 0);
        pickTime(home, binding.firstInput, 18, 45);
        ok(home, sheet);
        assertArrayEquals(new byte[]{2, 8, 30, 20, 15}, watch.lastData(WatchCommand.SET_HEART_RATE));
        PreferenceStore preferences = ((AppComponent) RuntimeEnvironment.getApplication()).getPreferenceStore();
        assertEquals(9 * 3600000L, preferences.getLong("pref_pulse_heart_rate_time_start", 0L));
        assertEquals(18 * 3600000L + 45 * 60000L, preferences.getLong("pref_pulse_heart_rate_time_end", 0L));
    }

    /** Taps a time field, turns the picker to the time and taps its OK. */
    private static void pickTime(HomeScreen home, View field, int hour, int minute) {
        HomeScreen.tap(field);
        com.google.android.material.timepicker.MaterialTimePicker picker = (com.google.android.material.timepicker.MaterialTimePicker)
                home.host().getChildFragmentManager().findFragmentByTag("pRN");
        picker.setHour(hour);
        picker.setMinute(minute);
        HomeScreen.tap(picker.requireView().findViewById(R.id.material_timepicker_ok_button));
    }

    /** Opens the "more" sheet's item (if any), then the screen's menu item: the settings sheet's view. */
    private View sheet(HomeScreen home, int moreItem, int menuItem) throws InterruptedException {
        settle();
        if (moreItem != 0) {
            HomeScreen.tap(activity.findViewById(R.id.action_more));
            home.shown(hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment.class).navigationView.getMenu()
                    .performIdentifierAction(moreItem, 0);
            settle();
        }
        com.bumptech.glide.prN_2.catch_ = 0L;
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(menuItem);
        settle();
        return home.shown(app.ads.BaseBottomSheetDialog.class).requireView();
    }

    /** Taps the sheet's OK and runs the watch commands the app then starts. */
    private void ok(HomeScreen home, View sheet) throws InterruptedException {
        HomeScreen.tap(sheet.findViewById(R.id.positiveButtonDialog));
        settle();
        home.runServices();
    }

    private static <T> T offMain2(java.util.concurrent.Callable<T> work) throws Exception {
        Object[] result = new Object[1];
        offMain(() -> {
            try {
                result[0] = work.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /**
     * The heart-rate, blood oxygen and blood pressure pages, each open while the sync stores two
     * readings (each batch in its own transaction): each new period list pages anew and the paging
     * built before is no longer observed, so each page keeps as many observed values as it had.
     */
    @Test
    public void pulseOxygenAndPressurePagesKeepOnePagingWhileReadingsArrive() throws Exception {
        long[][] t = todayAtNine(2);
        List<String> grown = new ArrayList<>();
        start("PULSE");
        for (int screen = 0; screen < 3; screen++) {
            if (screen == 0) {
                open(R.id.action_pulse, R.id.action_pulse);
            } else if (screen == 1) {
                activity.getOnBackPressedDispatcher().onBackPressed();
                open(R.id.pulseButton, R.id.action_blood_oxygen);
            } else {
                // The bar offers blood pressure only for a paired model that measures it: navigate as the bar item does.
                nav.navigate(R.id.action_blood_pressure);
                shown(R.id.action_blood_pressure);
            }
            for (int position : screen == 2 ? new int[]{0, 1, 3} : new int[]{0, 1, 2, 3}) {
                page(position);
                app.bloodoxygen.DetailsPagerAdapter pages = (app.bloodoxygen.DetailsPagerAdapter) ((ViewPager2) activity.findViewById(R.id.pager)).getAdapter();
                Fragment fragment = (Fragment) new java.lang.ref.WeakReference[]{pages.firstFragmentRef, pages.secondFragmentRef,
                        pages.thirdFragmentRef, pages.fourthFragmentRef}[position].get();
                int[] observers = new int[2];
                for (int i = 0; i < 2; i++) {
                    long[] r = t[i];
                    int kind = screen;
                    offMain(() -> {
                        if (kind == 0) {
                            dao().insertList8(java.util.Collections.singletonList(new PulseEntity(r[0], (int) r[1], (int) r[2], (int) r[3], (int) r[4], (int) r[5], (int) r[6], 70, true)));
                        } else if (kind == 1) {
                            dao().insertList9(java.util.Collections.singletonList(new BloodOxygenEntity(r[0], (int) r[1], (int) r[2], (int) r[3], (int) r[4], (int) r[5], (int) r[6], 95, true)));
                        } else {
                            dao().insertList10(java.util.Collections.singletonList(new BloodPressureEntity(r[0], (int) r[1], (int) r[2], (int) r[3], (int) r[4], (int) r[5], (int) r[6], 120, 80, true)));
                        }
                    });
                    settle();
                    observers[i] = ScreenDriver.liveDataObservers(fragment);
                }
                if (observers[0] != observers[1]) {
                    grown.add(fragment.getClass().getName());
                }
            }
        }
        assertEquals(new ArrayList<String>(), grown);
    }

    /**
     * The step, sleep and workout pages, each open while the sync stores two rows of its screen:
     * as on the heart-rate month page, only the paging of the newest list stays observed, and each
     * page compares its new rows with the ones it shows without a crash.
     */
    @Test
    public void stepSleepAndWorkoutPagesKeepOnePagingWhileRowsArrive() throws Exception {
        long[][] t = todayAtNine(8);
        long hour = TimeUnit.HOURS.toMillis(1);
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
        List<String> stacked = new ArrayList<>();
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        for (Object[] screen : new Object[][]{{"ACTIVITY", R.id.action_activity}, {"SLEEP", R.id.action_sleep}, {"WORKOUT", R.id.action_workouts}}) {
            start((String) screen[0]);
            open((int) screen[1], (int) screen[1]);
            for (int p = 0; p < 4; p++) {
                page(p);
                app.bloodoxygen.DetailsPagerAdapter pages = (app.bloodoxygen.DetailsPagerAdapter) ((ViewPager2) activity.findViewById(R.id.pager)).getAdapter();
                Fragment fragment = (Fragment) new java.lang.ref.WeakReference<?>[]{pages.firstFragmentRef, pages.secondFragmentRef,
                        pages.thirdFragmentRef, pages.fourthFragmentRef}[p].get();
                int[] observers = new int[2];
                for (int i = 0; i < 2; i++) {
                    long[] r = t[2 * p + i];
                    offMain(() -> {
                        if ("ACTIVITY".equals(screen[0])) {
                            dao().insertList11(java.util.Collections.singletonList(new ActivityEntity(r[0], (int) r[1], (int) r[2],
                                    (int) r[3], (int) r[4], (int) r[5], (int) r[6], 1000, 700, 40000)));
                        } else if ("SLEEP".equals(screen[0])) {
                            dao().insertSleep(new SleepEntity(r[0] - 8 * hour, (int) r[1], (int) r[2], (int) r[3], (int) r[4],
                                    r[0] - 8 * hour, r[0] - 3 * hour));
                        } else {
                            dao().insertWorkout(new WorkoutEntity(r[0], (int) r[1], (int) r[2], (int) r[3], (int) r[4], r[0], r[0] + hour / 6,
                                    "WALKING", 1000, 700, 40000, 88, 131, 112));
                        }
                    });
                    settle();
                    observers[i] = ScreenDriver.liveDataObservers(fragment);
                }
                if (observers[0] != observers[1]) {
                    stacked.add(fragment.getClass().getName());
                }
            }
        }
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(new ArrayList<String>(), stacked);
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /**
     * On each day page (heart rate, blood oxygen, blood pressure, sleep, workouts, steps last, as a
     * step day's delete takes its workouts), yesterday deleted from its row's menu and deleted again
     * from the same row before the page has paged the shorter list: the second tap finds no day at
     * the row's position and does nothing; today is kept.
     */
    @Test
    public void dayDeletedTwiceBeforeThePageRefreshes() throws Exception {
        long hour = TimeUnit.HOURS.toMillis(1);
        ScreenDriver.pairWatch("C0:FF:EE:00:00:01", "ARES");
        start("PULSE");
        offMain(() -> {
            for (int ago = 0; ago < 2; ago++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -ago);
                c.set(Calendar.HOUR_OF_DAY, 9);
                long t = c.getTimeInMillis();
                int y = c.get(Calendar.YEAR), w = c.get(Calendar.WEEK_OF_YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
                dao().insertionAdapter8.insert(new PulseEntity(t, y, w, m, d, 9, 0, 70, false));
                dao().insertionAdapter9.insert(new BloodOxygenEntity(t, y, w, m, d, 9, 0, 95, false));
                dao().insertionAdapter10.insert(new BloodPressureEntity(t, y, w, m, d, 9, 0, 120, 80, false));
                dao().insertSleep(new SleepEntity(t - 8 * hour, y, w, m, d, t - 8 * hour, t - 3 * hour));
                dao().insertWorkout(new WorkoutEntity(t, y, w, m, d, t, t + hour / 6, "WALKING", 1000, 700, 40000, 88, 131, 112));
                dao().insertionAdapter11.insert(new ActivityEntity(t, y, w, m, d, 9, 0, 1000, 700, 40000));
            }
        });
        // LiveData's and Room's main-thread hops run from this queue, while the main looper, which
        // presents the paging of the shorter list, is held until both taps are done.
        java.util.concurrent.ConcurrentLinkedQueue<Runnable> posted = new java.util.concurrent.ConcurrentLinkedQueue<>();
        androidx.arch.core.executor.DefaultTaskExecutor queued = new androidx.arch.core.executor.DefaultTaskExecutor() {
            @Override
            public void postToMainThread(Runnable runnable) {
                posted.add(runnable);
            }
        };
        for (int screen : new int[]{R.id.action_pulse, R.id.action_blood_oxygen, R.id.action_blood_pressure, R.id.action_sleep, R.id.action_workouts, R.id.action_activity}) {
            nav.navigate(screen);
            shown(screen);
            RecyclerView list = find(page(0), RecyclerView.class);
            list.scrollToPosition(1);
            settle();
            Object f = ((app.bloodoxygen.DetailsPagerAdapter) ((ViewPager2) activity.findViewById(R.id.pager)).getAdapter()).firstFragmentRef.get();
            androidx.lifecycle.LiveData<?> days = f instanceof app.pulse.PulseNormalizeMenuFragment ? ((app.pulse.PulseNormalizeMenuFragment) f).viewModel.dailyDates
                    : f instanceof app.bloodoxygen.BloodOxygenChartFragment ? ((app.bloodoxygen.BloodOxygenChartFragment) f).viewModel.dailyDates
                    : f instanceof app.bloodpressure.chart.BloodPressureChartFragment2 ? ((app.bloodpressure.chart.BloodPressureChartFragment2) f).viewModel.dailyPeriods
                    : f instanceof app.sleep.chart.RecordsFragment ? ((app.sleep.chart.RecordsFragment) f).viewModel.dailyDates
                    : f instanceof app.workout.ChartListFragment ? ((app.workout.ChartListFragment) f).viewModel.workoutDays
                    : ((app.stats.StepChartHostFragment) f).viewModel.dailyPeriods;
            androidx.arch.core.executor.ArchTaskExecutor.getInstance().setDelegate(queued);
            for (int tap = 0; tap < 2; tap++) {
                com.bumptech.glide.prN_2.catch_ = 0L;
                View row = list.findViewHolderForAdapterPosition(1).itemView;
                row.findViewById(screen == R.id.action_blood_oxygen ? R.id.max_title_text : R.id.actionButton).performClick();
                org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
                long until = System.currentTimeMillis() + 10000L;
                while (tap == 0 && ((List<?>) days.getValue()).size() == 2 && System.currentTimeMillis() < until) {
                    Runnable hop = posted.poll();
                    if (hop == null) {
                        Thread.sleep(5);
                    } else {
                        hop.run();
                    }
                }
                assertEquals(2, list.getAdapter().getItemCount());
            }
            androidx.arch.core.executor.ArchTaskExecutor.getInstance().setDelegate(null);
            for (Runnable hop; (hop = posted.poll()) != null; ) {
                hop.run();
            }
            settle();
            assertEquals(1, ((List<?>) days.getValue()).size());
        }
    }
}
