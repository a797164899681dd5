/*
 * Lets the user export activity, sleep, pulse, blood oxygen and workout records as CSV files.
 * onViewCreated registers observers on the view model's date LiveData and click listeners on the
 * inputs and buttons. exportData logs an analytics event and opens the system document creator
 * with request codes 10 to 14. onActivityResult handles date picker results (codes 1 to 5), which
 * update the view model's selections, and document results. For a document result it loads rows on
 * the repository's disk executor, builds the CSV text in memory, writes it as UTF-8 to the chosen
 * URI and moves that type's selection to the first exported item.
 */
package hu.selronia.tibowa.ui.export;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.dialog.MiBandDatePickerDialogFragment;

import j$.time.Instant;
import j$.time.ZoneId;
import j$.time.format.DateTimeFormatter;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.ActivitySummary;
import unnamed.AppServices;
import unnamed.ArrayResources;
import unnamed.DataType;
import unnamed.ExportActionListener;
import unnamed.ExportButtonListener;
import unnamed.ExportClickListener;
import unnamed.ExportCountObserver;
import unnamed.ExportDataBinding;
import unnamed.ExportDataViewModel;
import unnamed.ExportDateObserver;
import unnamed.ExportListTask;
import unnamed.ExportRangeTask;
import unnamed.ExportSpo2Observer;
import unnamed.ExportTask;
import unnamed.LayoutResources;
import unnamed.Preferences;
import unnamed.PulseSample;
import unnamed.SleepSegment;
import unnamed.SleepSession;
import unnamed.SleepStageMapper;
import unnamed.SleepStagesTask;
import unnamed.Spo2Sample;
import unnamed.StringResources;
import unnamed.ViewUtils;
import unnamed.WorkoutSample;
import unnamed.WorkoutSamplesTask;
import unnamed.WorkoutSummary;

/**
 * The selected dates live in the view model rather than in this fragment, so they are not lost
 * when only this fragment's view is rebuilt.
 */
public final class ExportDataFragment extends BaseFragmentAbstract {
    /**
     * Obtained from the parent fragment's ViewModelProvider, so any other fragment that asks the
     * same parent for ExportDataViewModel gets this same instance.
     */
    public ExportDataViewModel viewModel;
    /**
     * Non-null only from onCreateView until onDestroyView; the export branches of onActivityResult
     * use the view model and never this field.
     */
    public ExportDataBinding binding;

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {

        // Scoped to the parent fragment instead of this one, so the selections survive this
        // fragment's view being destroyed and recreated; this fragment must be hosted inside
        // another fragment for getParentFragment to return an owner.
        this.viewModel = new ViewModelProvider(getParentFragment())
                .get(ExportDataViewModel.class);

        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // root itself; the cast relies on the layout's generated binding being ExportDataBinding.
        this.binding = (ExportDataBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutResources.fragment_export_data, container, false, null);
        // Using the view lifecycle owner lets LiveData expressions in the layout update while the
        // view exists and stop once it is destroyed.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding.setViewModel(this.viewModel);

        // The same preferences object is read again in onViewCreated to decide whether the blood
        // oxygen section is shown.
        final Preferences p = AppServices.getSettingsManager().settings.preferences;
        this.binding.setPreferences(p);

        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // and its view model stay alive; any use of binding after this point throws
        // NullPointerException.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Passes the current values of hideMenu and hideBottomBar, both false, to the base class
        // setup.
        super.setupView(view, savedInstanceState,
                this.hideMenu(), this.hideBottomBar()
        );

        //region Date picker
        MiBandDatePickerDialogFragment.restore(savedInstanceState, this.getParentFragmentManager());
        //endregion

        //region Activity
        this.viewModel.activityDate.observe(
                this.getViewLifecycleOwner(),
                new ExportDateObserver(this, 0)
        );

        // The same listener class is reused for several controls, constructed with this fragment
        // and a small integer; that integer is the only thing telling the controls apart.
        this.binding.activityDateInput.setOnClickListener(new ExportActionListener(this, 1));
        //endregion

        //region Sleep
        this.viewModel.sleepDate.observe(
                this.getViewLifecycleOwner(),
                new ExportCountObserver(this, 0)
        );

        this.binding.sleepDateInput.setOnClickListener(new ExportButtonListener(this, 2));
        //endregion

        //region Heartbeat
        this.viewModel.pulseDate.observe(
                this.getViewLifecycleOwner(),
                new ExportDateObserver(this, 1)
        );

        this.binding.pulseDateInput.setOnClickListener(new ExportClickListener(this, 2));
        //endregion

        //region Blood oxygen, SPO2
        final Preferences p = AppServices.getSettingsManager().settings.preferences;
        // When blood oxygen is unsupported the section is hidden and neither its date observer nor
        // its date input listener is registered; its export button listener is still set further
        // down.
        if (p.isBloodOxygenSupported()) {
            this.binding.bloodOxygenLayout.setVisibility(View.VISIBLE);

            this.viewModel.bloodOxygenDate.observe(
                    this.getViewLifecycleOwner(),
                    new ExportSpo2Observer(this, 2)
            );
            this.binding.bloodOxygenDateInput.setOnClickListener(new ExportActionListener(this, 2));
        } else {
            this.binding.bloodOxygenLayout.setVisibility(View.GONE);
        }
        //endregion

        //region Workout
        this.viewModel.workoutDate.observe(
                this.getViewLifecycleOwner(),
                new ExportCountObserver(this, 1)
        );

        this.binding.workoutDateInput.setOnClickListener(new ExportButtonListener(this, 3));
        //endregion

        //region Export buttons
        this.binding.exportActivityButton.setOnClickListener(
                new ExportClickListener(this, 0)
        );

        this.binding.exportSleepButton.setOnClickListener(
                new ExportButtonListener(this, 0)
        );

        this.binding.exportPulseButton.setOnClickListener(new ExportActionListener(this, 0));

        this.binding.exportBloodOxygenButton.setOnClickListener(new ExportClickListener(this, 1));

        this.binding.exportWorkoutButton.setOnClickListener(new ExportButtonListener(this, 1));
        //endregion
    }

    /**
     * All four layout flags return false; hideMenu and hideBottomBar are the two passed to
     * setupView.
     */
    @Override
    public final boolean hideMenu() {
        return false;
    }

    @Override
    public final boolean hideBottomBar() {
        return false;
    }

    @Override
    public final boolean noPaddingBottom() {
        return false;
    }

    @Override
    public final boolean noPaddingTop() {
        return false;
    }

    //region Export
    public final void exportData(final DataType type) {
        // Only starts the export: after logging, it asks the system to create a CSV document, and
        // the rows are written later in onActivityResult when the matching request code comes
        // back.
        final Bundle bundle = new Bundle();
        // Locale.ENGLISH keeps the lowercase form the same on every device locale, e.g.
        // BLOOD_OXYGEN always becomes blood_oxygen.
        bundle.putString(
                "item_id", type.name().toLowerCase(Locale.ENGLISH)
        );
        bundle.putString(
                "content_type", "export"
        );
        AppServices.getApp()
                .logEvent("select_content", bundle);

        // ACTION_CREATE_DOCUMENT with CATEGORY_OPENABLE lets the user choose name and location;
        // the returned URI must be openable as a stream, which the write step in onActivityResult
        // relies on.
        final Intent i = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("text/csv");

        // There is no default branch, so for an unlisted type, or for a type whose date is still
        // null, the event is logged but no picker opens.
        switch (type) {
            case ACTIVITY: {
                if (this.viewModel.activityDate.getValue() != null) {
                    // The suggested file name is the selected day in the device time zone plus a
                    // type suffix, giving yyyy-MM-dd_activity.csv; the user can still rename it in
                    // the picker.
                    i.putExtra(Intent.EXTRA_TITLE,
                            (DateTimeFormatter.ISO_LOCAL_DATE
                                    .format(Instant.ofEpochMilli(this.viewModel.activityDate.getValue())
                                            .atZone(ZoneId.systemDefault())
                                            .toLocalDate())
                            ).concat("_activity.csv")
                    );
                    // Request code 10 routes the result to the activity branch of
                    // onActivityResult; codes 10 to 14 here must stay in step with those cases.
                    this.startActivityForResult(i, 10);
                }
            }
            break;
            // Sleep, pulse, blood oxygen and workout use codes 11, 12, 13 and 14 and differ from
            // the activity branch only in the LiveData read and the file suffix.
            case SLEEP: {
                if (this.viewModel.sleepDate.getValue() != null) {
                    i.putExtra(Intent.EXTRA_TITLE,
                            (DateTimeFormatter.ISO_LOCAL_DATE
                                    .format(Instant.ofEpochMilli(this.viewModel.sleepDate.getValue())
                                            .atZone(ZoneId.systemDefault())
                                            .toLocalDate())
                            ).concat("_sleep.csv")
                    );
                    this.startActivityForResult(i, 11);
                }
            }
            break;
            case PULSE: {
                if (this.viewModel.pulseDate.getValue() != null) {
                    i.putExtra(Intent.EXTRA_TITLE,
                            (DateTimeFormatter.ISO_LOCAL_DATE
                                    .format(Instant.ofEpochMilli(this.viewModel.pulseDate.getValue())
                                            .atZone(ZoneId.systemDefault())
                                            .toLocalDate())
                            ).concat("_pulse.csv")
                    );
                    this.startActivityForResult(i, 12);
                }
            }
            break;
            case BLOOD_OXYGEN: {
                if (this.viewModel.bloodOxygenDate.getValue() != null) {
                    i.putExtra(Intent.EXTRA_TITLE,
                            (DateTimeFormatter.ISO_LOCAL_DATE
                                    .format(Instant.ofEpochMilli(this.viewModel.bloodOxygenDate.getValue())
                                            .atZone(ZoneId.systemDefault())
                                            .toLocalDate())
                            ).concat("_blood_oxygen.csv")
                    );
                    this.startActivityForResult(i, 13);
                }
            }
            break;
            case WORKOUT: {
                if (this.viewModel.workoutDate.getValue() != null) {
                    i.putExtra(Intent.EXTRA_TITLE,
                            (DateTimeFormatter.ISO_LOCAL_DATE
                                    .format(Instant.ofEpochMilli(this.viewModel.workoutDate.getValue())
                                            .atZone(ZoneId.systemDefault())
                                            .toLocalDate())
                            ).concat("_workout.csv")
                    );
                    this.startActivityForResult(i, 14);
                }
            }
            break;
        }
    }
    //endregion

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode,
                                       final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code other than RESULT_CANCELED is handled; the branches below read data
        // without a null check.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // Codes 1 to 5 are date picker results, each copied into one view model selection; codes
        // 10 to 14 are document results from exportData; any other code is ignored.
        switch (requestCode) {
            //region Date picker results
            case 1: {
                // The picked date arrives as epoch milliseconds; Bundle.getLong returns 0 when the
                // key is missing, which would select the epoch.
                final long result = data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE");
                this.viewModel.getActivitySelection().setMillis(result);
            }
            break;

            case 2: {
                final long result = data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE");
                this.viewModel.getSleepSelection().setMillis(result);
            }
            break;

            case 3: {
                final long result = data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE");
                this.viewModel.getPulseSelection().setMillis(result);
            }
            break;

            case 4: {
                final long result = data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE");
                this.viewModel.getBloodOxygenSelection().setMillis(result);
            }
            break;
            //endregion

            //region Activity
            case 10: {
                // Every export branch follows this shape: block for rows, skip everything on an
                // empty list, build the CSV text, write it, then move the selection. Any
                // exception, a timeout included, is caught and logged, and the remaining steps are
                // skipped.
                try {
                    // Blocks the calling thread for at most 5 seconds; a slower query throws
                    // TimeoutException into the catch below.
                    final List<ActivitySummary> result = (List<ActivitySummary>) AppServices.getApp()
                            .getRepository().getExecutors().getDiskExecutor()
                            .submit(new ExportTask(this, 0))
                            .get(5L, TimeUnit.SECONDS);

                    // A second query returns workouts, which are converted and appended to the
                    // activity list so that both appear in one CSV; the first result must
                    // therefore be a mutable list.
                    final List<WorkoutSummary> result2 = (List<WorkoutSummary>) AppServices.getApp()
                            .getRepository().getExecutors().getDiskExecutor()
                            .submit(new ExportListTask(this, 0))
                            .get(5L, TimeUnit.SECONDS);
                    if (!result2.isEmpty()) {
                        // Default time zone calendar, reused for each workout to split its start
                        // time into hour and minute, e.g. a start at 14:05 local time gives 14 and
                        // 5.
                        final Calendar c = GregorianCalendar.getInstance();

                        for (final WorkoutSummary v : result2) {
                            c.setTimeInMillis(v.getStartTime());

                            // The workout id is negated, so id 7 becomes -7, and the remaining
                            // summary fields are copied in the ActivitySummary argument order.
                            result.add(
                                    new ActivitySummary(
                                            v.getId() * (-1L),
                                            v.getStartTime(),
                                            v.getSteps(),
                                            v.getDistance(),
                                            v.getCalories(),
                                            v.getActiveTime(),
                                            c.get(Calendar.HOUR_OF_DAY),
                                            c.get(Calendar.MINUTE),
                                            v.getAverageHeartRate(),
                                            v.getMaxHeartRate(),
                                            v.getMinHeartRate()
                            ));
                        }

                        //noinspection Java8ListSort
                        Collections.sort(result, new Comparator<ActivitySummary>() {
                            @Override
                            public final int compare(final ActivitySummary p1,
                                                     final ActivitySummary p2) {
                                // Swapped arguments order the list newest first, so result.get(0)
                                // is then the latest timestamp; when there are no workouts the
                                // sort is skipped and the query's order stands.
                                return Long.compare(p2.timestamp, p1.timestamp); // Reversed
                            }

                            @Override
                            public boolean equals(final Object o) {
                                return false;
                            }
                        });
                    }

                    // An empty merged list writes nothing to the document and leaves the selection
                    // unchanged.
                    if (!result.isEmpty()) {
                        // SimpleDateFormat uses the default locale and time zone, so rows show
                        // local wall-clock time.
                        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The store is loaded before the unit system is read; that one unit value
                        // drives both the header label and the per-row conversion.
                        AppServices.getSettingsManager()
                                .getPreferenceStore().load();
                        final String unit = this.getSettings().getUnitSystem();
                        final Date date = new Date();

                        final StringBuilder logContent = new StringBuilder(result.size() * 35);
                        // Only METRIC gets the kilometre label; IMPERIAL and any other value get
                        // the mile label.
                        logContent.append("Time, Steps, Distance(").append(
                                this.getString(
                                        "METRIC".equals(unit)
                                                ? StringResources.const_unit_kilometer // KM
                                                : StringResources.const_unit_mile) // Miles
                        ).append("), Calories (kcal)");
                        logContent.append("\n");

                        // A single Date is reused for every row, so it must be set before each
                        // format call.
                        for (final ActivitySummary v : result) {
                            date.setTime(v.getTime());
                            final int activity = v.getSteps();
                            // The stored distance is divided by 1000, e.g. 2500 becomes 2.5; the
                            // switch converts to miles only for IMPERIAL, an unlisted unit keeps
                            // the divided value, and a null unit makes the String switch throw
                            // into the catch.
                            float distance = (v.getDistance() / 1000.0F);

                            switch (unit) {
                                case "METRIC": {
                                    // Nothing to do, base unit is km
                                }
                                break;

                                case "IMPERIAL": {
                                    distance = ViewUtils.kmToMiles(distance);
                                }
                                break;
                            }

                            // Time,Steps,Distance(unit),Calories
                            logContent.append(dateFormat.format(date));
                            logContent.append(",");

                            logContent.append(activity);
                            logContent.append(",");

                            // Locale.ROOT forces a dot as the decimal separator, so the value
                            // never adds a comma to the CSV row; two decimals print 2.5 as 2.50.
                            logContent.append(
                                    String.format(Locale.ROOT, "%.2f", distance)
                            );
                            logContent.append(",");

                            // Divided by 1000 and truncated by the int cast, e.g. 123456 is
                            // written as 123 in the kcal column.
                            logContent.append((int) (v.getCalories() / 1000.0F));
                            logContent.append("\n");
                        }

                        // Opens the URI returned by the picker; requireActivity throws if the
                        // fragment is no longer attached, and the catch logs it.
                        final OutputStream stream = this.requireActivity()
                                .getContentResolver().openOutputStream(data.getData());
                        final OutputStreamWriter csvWriter = new OutputStreamWriter(
                                stream, StandardCharsets.UTF_8
                        );

                        csvWriter.write(logContent.toString());

                        // Flushing the writer pushes its buffered UTF-8 bytes into the stream
                        // before close; closing the writer also closes the wrapped stream.
                        csvWriter.flush();
                        csvWriter.close();
                        stream.flush();
                        stream.close();

                        //region Move the selected date to the first exported item
                        final long lastTs = result.get(0).getTime();

                        final Calendar startOfTheDay = GregorianCalendar.getInstance();
                        startOfTheDay.set(Calendar.HOUR_OF_DAY, startOfTheDay.getActualMinimum(Calendar.HOUR_OF_DAY));
                        startOfTheDay.set(Calendar.MINUTE, startOfTheDay.getActualMinimum(Calendar.MINUTE));
                        startOfTheDay.set(Calendar.SECOND, startOfTheDay.getActualMinimum(Calendar.SECOND));
                        startOfTheDay.set(Calendar.MILLISECOND, startOfTheDay.getActualMinimum(Calendar.MILLISECOND));
                        // Selects the first list entry's time, which after the sort is the newest
                        // item.
                        this.viewModel.getActivitySelection().setMillis(lastTs);
                        //endregion
                    }
                } catch (final Exception e) {
                    // Logged under this fragment's name as tag; the user gets no message on this
                    // path.
                    AppServices.getApp().logException("ExportDataFragment", e);
                }
            }
            break;
            //endregion

            //region Sleep
            case 11: {
                try {
                    // Segments are fetched per session inside the loop, each with its own 5 second
                    // limit, so a day with n sessions can block for up to 5(n+1) seconds.
                    final List<SleepSession> result = (List<SleepSession>) AppServices.getApp()
                            .getRepository().getExecutors().getDiskExecutor()
                            .submit(new ExportRangeTask(this, 0))
                            .get(5L, TimeUnit.SECONDS);
                    if (!result.isEmpty()) {
                        final Date date = new Date();
                        // Date only for the session's own date column; date and time for session
                        // start, session end and segment start.
                        final DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                        final DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        // Reserves 2700 characters per session, e.g. 2 sessions reserve 5400; the
                        // builder grows beyond that when needed.
                        final StringBuilder logContent = new StringBuilder(result.size() * 90 * 30);
                        logContent.append("Date, Time start, Time end, Total time (seconds), Time, Duration (seconds), Sleep phase");
                        logContent.append("\n");

                        for (final SleepSession v : result) {
                            // One row per segment, with the session columns repeated on each, e.g.
                            // a session with 3 segments yields 3 rows; a session without segments
                            // contributes no row.
                            final List<SleepSegment> segments = (List<SleepSegment>) AppServices.getApp()
                                    .getRepository().getExecutors().getDiskExecutor()
                                    .submit(new SleepStagesTask(v, 6))
                                    .get(5L, TimeUnit.SECONDS);

                            if (!segments.isEmpty()) {
                                for (final SleepSegment v2 : segments) {
                                    // Reset from the session on every segment because the same
                                    // Date is overwritten with the segment start further down;
                                    // durations use integer division by 1000, e.g. 90500 gives 90.
                                    date.setTime(v.getDate());

                                    // Date
                                    logContent.append(dateFormat1.format(date));
                                    logContent.append(",");

                                    // Session start
                                    date.setTime(v.getStartTime());
                                    logContent.append(dateFormat2.format(date));
                                    logContent.append(",");

                                    // Session end
                                    date.setTime(v.getEndTime());
                                    logContent.append(dateFormat2.format(date));
                                    logContent.append(",");

                                    // Session total duration
                                    logContent.append(v.getDuration() / 1000L);
                                    logContent.append(",");

                                    // Segment start
                                    date.setTime(v2.getStartTime());
                                    logContent.append(dateFormat2.format(date));
                                    logContent.append(",");

                                    // Segment duration
                                    logContent.append(v2.getDuration() / 1000L);
                                    logContent.append(",");

                                    // Sleep stage
                                    String sleepStageStr = "";
                                    // Looks up the segment phase's stage ordinal in
                                    // ExportDataFragmentSwitchMaps; codes 1, 2 and 3 select the
                                    // awake, light and deep strings, and a stage whose slot is 0
                                    // leaves the column empty.
                                    switch (ExportDataFragmentSwitchMaps.sleepStageMap[SleepStageMapper.ordinalOf(v2.getPhase())]) {
                                        case 1:
                                            sleepStageStr = this.getString(StringResources.sleep_awake);
                                            break;

                                        case 2:
                                            sleepStageStr = this.getString(StringResources.sleep_light);
                                            break;

                                        case 3:
                                            sleepStageStr = this.getString(StringResources.sleep_deep);
                                            break;
                                    }
                                    logContent.append(sleepStageStr);

                                    // END
                                    logContent.append("\n");
                                }
                            }
                        }

                        final OutputStream stream = this.requireActivity()
                                .getContentResolver().openOutputStream(data.getData());
                        final OutputStreamWriter csvWriter = new OutputStreamWriter(
                                stream, StandardCharsets.UTF_8
                        );

                        csvWriter.write(logContent.toString());

                        csvWriter.flush();
                        csvWriter.close();
                        stream.flush();
                        stream.close();

                        //region Move the selected date to the first exported item
                        final long lastTs = result.get(0).getEndTime();

                        // Sleep moves the selection to the first session's end time, whereas the
                        // activity, pulse and blood oxygen branches use the item's own time.
                        this.viewModel.getSleepSelection().setMillis(lastTs);
                        //endregion
                    }
                } catch (final Exception e) {
                    AppServices.getApp().logException("ExportDataFragment", e);
                }
            }
            break;
            //endregion

            //region Pulse
            case 12: {
                try {
                    // Pulse and blood oxygen queries get a 10 second limit instead of 5.
                    final List<PulseSample> result = (List<PulseSample>) AppServices.getApp()
                            .getRepository().getExecutors().getDiskExecutor()
                            .submit(new ExportListTask(this, 1))
                            .get(10L, TimeUnit.SECONDS);
                    if (!result.isEmpty()) {
                        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        final Date date = new Date();

                        // Reserves 35 characters per sample, e.g. 1000 samples reserve 35000.
                        final StringBuilder logContent = new StringBuilder(result.size() * 35);
                        logContent.append("Time, Pulse");
                        logContent.append("\n");

                        // One row per sample with local date-time and the raw pulse value; no
                        // conversion is applied.
                        for (final PulseSample v : result) {
                            date.setTime(v.getTime());

                            // Time
                            logContent.append(dateFormat.format(date));
                            logContent.append(",");

                            // Heart rate
                            logContent.append(v.getPulse());

                            logContent.append("\n");
                        }

                        final OutputStream stream = this.requireActivity()
                                .getContentResolver().openOutputStream(data.getData());
                        final OutputStreamWriter csvWriter = new OutputStreamWriter(
                                stream, StandardCharsets.UTF_8
                        );

                        csvWriter.write(logContent.toString());

                        csvWriter.flush();
                        csvWriter.close();
                        stream.flush();
                        stream.close();

                        //region Move the selected date to the first exported item
                        final long lastTs = result.get(0).getTime();

                        final Calendar startOfTheDay = GregorianCalendar.getInstance();
                        startOfTheDay.set(Calendar.HOUR_OF_DAY, startOfTheDay.getActualMinimum(Calendar.HOUR_OF_DAY));
                        startOfTheDay.set(Calendar.MINUTE, startOfTheDay.getActualMinimum(Calendar.MINUTE));
                        startOfTheDay.set(Calendar.SECOND, startOfTheDay.getActualMinimum(Calendar.SECOND));
                        startOfTheDay.set(Calendar.MILLISECOND, startOfTheDay.getActualMinimum(Calendar.MILLISECOND));
                        // Selects the first sample's time, in whatever order the query returned
                        // the samples, since this branch does no sorting.
                        this.viewModel.getPulseSelection().setMillis(lastTs);
                        //endregion
                    }
                } catch (final Exception e) {
                    AppServices.getApp().logException("ExportDataFragment", e);
                }
            }
            break;
            //endregion

            //region Blood oxygen, SPO2
            case 13: {
                try {
                    // Same layout as the pulse branch, with ExportRangeTask(this, 1) as the query
                    // and the SpO2 value as second column.
                    final List<Spo2Sample> result = (List<Spo2Sample>) AppServices.getApp()
                            .getRepository().getExecutors().getDiskExecutor()
                            .submit(new ExportRangeTask(this, 1))
                            .get(10L, TimeUnit.SECONDS);
                    if (!result.isEmpty()) {
                        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        final Date date = new Date();

                        final StringBuilder logContent = new StringBuilder(result.size() * 35);
                        logContent.append("Time, SpO2");
                        logContent.append("\n");

                        for (final Spo2Sample v : result) {
                            date.setTime(v.getTime());

                            // Time
                            logContent.append(dateFormat.format(date));
                            logContent.append(",");

                            // SpO2
                            logContent.append(v.getSpo2());

                            logContent.append("\n");
                        }

                        final OutputStream stream = this.requireActivity()
                                .getContentResolver().openOutputStream(data.getData());
                        final OutputStreamWriter csvWriter = new OutputStreamWriter(
                                stream, StandardCharsets.UTF_8
                        );

                        csvWriter.write(logContent.toString());

                        csvWriter.flush();
                        csvWriter.close();
                        stream.flush();
                        stream.close();

                        //region Move the selected date to the first exported item
                        final long lastTs = result.get(0).getTime();

                        final Calendar startOfTheDay = GregorianCalendar.getInstance();
                        startOfTheDay.set(Calendar.HOUR_OF_DAY, startOfTheDay.getActualMinimum(Calendar.HOUR_OF_DAY));
                        startOfTheDay.set(Calendar.MINUTE, startOfTheDay.getActualMinimum(Calendar.MINUTE));
                        startOfTheDay.set(Calendar.SECOND, startOfTheDay.getActualMinimum(Calendar.SECOND));
                        startOfTheDay.set(Calendar.MILLISECOND, startOfTheDay.getActualMinimum(Calendar.MILLISECOND));
                        this.viewModel.getBloodOxygenSelection().setMillis(lastTs);
                        //endregion
                    }
                } catch (final Exception e) {
                    AppServices.getApp().logException("ExportDataFragment", e);
                }
            }
            break;
            //endregion

            //region Workout
            case 14: {
                try {
                    // Workout summaries come first; each workout's samples are then fetched one at
                    // a time with a 5 second limit each, as in the sleep branch.
                    final List<WorkoutSummary> result = (List<WorkoutSummary>) AppServices.getApp()
                            .getRepository().getExecutors().getDiskExecutor()
                            .submit(new ExportTask(this, 1))
                            .get(5L, TimeUnit.SECONDS);
                    if (!result.isEmpty()) {
                        final Date date = new Date();
                        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Two parallel arrays: workout_values holds the type keys and workout
                        // holds the labels at the same index, so their orders must match and the
                        // label array must be at least as long, or the loop throws
                        // ArrayIndexOutOfBoundsException.
                        final String[] workoutLabel = this.getResources()
                                .getStringArray(ArrayResources.workout);
                        final String[] workoutType = this.getResources()
                                .getStringArray(ArrayResources.workout_values);
                        final HashMap<String, String> labelMap = new HashMap<>();
                        for (int i = 0; i < workoutType.length; ++i) {
                            // If a key appears twice, the label from its last occurrence wins.
                            labelMap.put(workoutType[i], workoutLabel[i]);
                        }

                        // Reserves 10000 characters per workout, e.g. 3 workouts reserve 30000.
                        final StringBuilder logContent = new StringBuilder(result.size() * 200 * 50);
                        logContent.append("Time start, Total time (seconds), Workout type, Time, Pulse");
                        logContent.append("\n");

                        for (final WorkoutSummary v : result) {
                            final List<WorkoutSample> workoutGraphData = (List<WorkoutSample>) AppServices.getApp()
                                    .getRepository().getExecutors().getDiskExecutor()
                                    .submit(new WorkoutSamplesTask(v, 4))
                                    .get(5L, TimeUnit.SECONDS);

                            if (!workoutGraphData.isEmpty()) {
                                // One row per sample, repeating the workout's start, total seconds
                                // and label; a type missing from labelMap gives null, which
                                // StringBuilder writes as the text null.
                                for (final WorkoutSample v2 : workoutGraphData) {
                                    // Reset from the workout on each row because the same Date is
                                    // overwritten with the sample time below.
                                    date.setTime(v.getStartTime());

                                    // Time start of activity
                                    logContent.append(dateFormat.format(date));
                                    logContent.append(",");

                                    // Total time
                                    logContent.append(v.getDuration() / 1000L);
                                    logContent.append(",");

                                    // Workout type
                                    logContent.append(labelMap.get(v.getWorkoutType()));
                                    logContent.append(",");

                                    // Time start of sample part
                                    date.setTime(v2.getTime());
                                    logContent.append(dateFormat.format(date));
                                    logContent.append(",");

                                    // Heart rate
                                    logContent.append(v2.getPulse());

                                    logContent.append("\n");
                                }
                            }
                        }

                        final OutputStream stream = this.requireActivity()
                                .getContentResolver().openOutputStream(data.getData());
                        final OutputStreamWriter csvWriter = new OutputStreamWriter(
                                stream, StandardCharsets.UTF_8
                        );

                        csvWriter.write(logContent.toString());

                        csvWriter.flush();
                        csvWriter.close();
                        stream.flush();
                        stream.close();

                        //region Move the selected date to the first exported item
                        final long lastTs = result.get(0).getEndTime();

                        // Selects the first workout's end time, in the order the query returned
                        // the workouts.
                        this.viewModel.getWorkoutSelection().setMillis(lastTs);
                        //endregion
                    }
                } catch (final Exception e) {
                    AppServices.getApp().logException("ExportDataFragment", e);
                }
            }
            break;
            //endregion

            //region Workout date picker result
            case 5: {
                // The order of cases in a switch has no effect, so code 5 is matched here just as
                // codes 1 to 4 are above.
                final long result = data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE");
                this.viewModel.getWorkoutSelection().setMillis(result);
            }
            break;
            //endregion
        }
    }
}
