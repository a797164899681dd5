/*
 * Lets the user pick a start point for each export category and then writes that category's
 * records to a CSV document chosen through the system file picker. The form observes start values
 * held in an ExportViewModel shared through the parent fragment. exportData opens the
 * create-document picker with one request code per category, from 10 for activity to 14 for
 * workout. onActivityResult gets either a picked date for codes 1 to 5, which it stores in the
 * matching start LiveData, or a document URI for codes 10 to 14. For a URI it queries the database
 * on an executor, builds the CSV text in memory, writes it as UTF-8, and then moves the matching
 * start value to a timestamp from the first exported record.
 */
package app.export

import app.ads.AdFragment
import app.binding.InputFormBinding
import app.di.ServiceLocator
import app.dialog2.DatePickerObserver
import app.alarm.DbLoadCallable
import app.watch.AppComponent
import app.watch.SortComparator
import app.watch.DataType
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.BloodOxygenEntity
import hu.selronia.tibowa.db.PulseEntity
import hu.selronia.tibowa.db.ActivityEntity
import hu.selronia.tibowa.db.SleepEntity
import hu.selronia.tibowa.db.WorkoutEntity
import hu.selronia.tibowa.db.SleepValueEntity
import hu.selronia.tibowa.db.WorkoutValueEntity
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.SleepStage
import com.google.android.material.datepicker.MaterialDatePicker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Export data user selection input form
 */
class ExportDataFragment : AdFragment() {

    /**
     * View binding for the input form; it is non-null only between onCreateView and onDestroyView,
     * so every binding!! in this class assumes the view exists.
     */
    @JvmField
    var binding: InputFormBinding? = null
    /**
     * Taken from the parent fragment's ViewModelProvider, so it is the same ExportViewModel
     * instance that other children of that parent get; it holds the start timestamp for each
     * export category.
     */
    @JvmField
    var viewModel: ExportViewModel? = null

    /**
     * All three ad flags return false for this form.
     */
    override val isInterstitialEnabled: Boolean
        get() = false

    override val isNativeAdEnabled: Boolean
        get() = false

    override val isBannerAdEnabled: Boolean
        get() = false

    /**
     * Shows system file picker to select save location
     *
     * @param type The type used in filename generation
     */
    fun exportData(type: DataType) {
        // Analytics event: item_id is the lowercased enum name, so BLOOD_OXYGEN is logged as
        // blood_oxygen, and Locale.ENGLISH keeps the lowercasing independent of the device
        // language.
        val bundle = Bundle()
        bundle.putString("item_id", type.name.lowercase(Locale.ENGLISH))
        bundle.putString("content_type", "export")
        (ServiceLocator.getComponent() as AppComponent).logEvent(bundle, "select_content")

        // ACTION_CREATE_DOCUMENT with CATEGORY_OPENABLE asks the system picker for a new document
        // the app can open a stream to; the returned URI arrives in onActivityResult under the
        // request code used in each branch below.
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/csv"
        when (type) {
            // Each branch suggests a file name made of the start value's local date in ISO form
            // (yyyy-MM-dd), taken in the device's default time zone, plus a category suffix, and
            // uses its own request code from 10 to 14; when the start value is null the picker is
            // not opened and nothing happens.
            DataType.ACTIVITY -> {
                if (viewModel!!.activityStartLive.getValue() != null) {
                    intent.putExtra(
                            Intent.EXTRA_TITLE,
                            DateTimeFormatter.ISO_LOCAL_DATE.format(
                                    Instant.ofEpochMilli((viewModel!!.activityStartLive.getValue() as Long))
                                            .atZone(
                                                    ZoneId.systemDefault()
                                            )
                                            .toLocalDate()
                            ) + "_activity.csv"
                    )
                    startActivityForResult(intent, 10)
                }
            }
            DataType.SLEEP -> {
                if (viewModel!!.sleepStartLive.getValue() != null) {
                    intent.putExtra(
                            Intent.EXTRA_TITLE,
                            DateTimeFormatter.ISO_LOCAL_DATE.format(
                                    Instant.ofEpochMilli((viewModel!!.sleepStartLive.getValue() as Long))
                                            .atZone(
                                                    ZoneId.systemDefault()
                                            )
                                            .toLocalDate()
                            ) + "_sleep.csv"
                    )
                    startActivityForResult(intent, 11)
                }
            }
            DataType.PULSE -> {
                if (viewModel!!.pulseStartLive.getValue() != null) {
                    intent.putExtra(
                            Intent.EXTRA_TITLE,
                            DateTimeFormatter.ISO_LOCAL_DATE.format(
                                    Instant.ofEpochMilli((viewModel!!.pulseStartLive.getValue() as Long))
                                            .atZone(
                                                    ZoneId.systemDefault()
                                            )
                                            .toLocalDate()
                            ) + "_pulse.csv"
                    )
                    startActivityForResult(intent, 12)
                }
            }
            DataType.BLOOD_OXYGEN -> {
                if (viewModel!!.oxygenStartLive.getValue() != null) {
                    intent.putExtra(
                            Intent.EXTRA_TITLE,
                            DateTimeFormatter.ISO_LOCAL_DATE.format(
                                    Instant.ofEpochMilli((viewModel!!.oxygenStartLive.getValue() as Long))
                                            .atZone(
                                                    ZoneId.systemDefault()
                                            )
                                            .toLocalDate()
                            ) + "_blood_oxygen.csv"
                    )
                    startActivityForResult(intent, 13)
                }
            }
            DataType.WORKOUT -> {
                if (viewModel!!.workoutStart.getValue() != null) {
                    intent.putExtra(
                            Intent.EXTRA_TITLE,
                            DateTimeFormatter.ISO_LOCAL_DATE.format(
                                    Instant.ofEpochMilli((viewModel!!.workoutStart.getValue() as Long))
                                            .atZone(
                                                    ZoneId.systemDefault()
                                            )
                                            .toLocalDate()
                            ) + "_workout.csv"
                    )
                    startActivityForResult(intent, 14)
                }
            }
            else -> {
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // parentFragment!! throws if this fragment is not hosted inside another fragment; scoping
        // to the parent gives SummaryFragment and any other child of the same parent this same
        // ViewModel.
        viewModel = ViewModelProvider(parentFragment!!).get(ExportViewModel::class.java)
        binding = InputFormBinding.inflate(inflater, container, false)
        // The view lifecycle owner lets LiveData expressions in the layout update with the view
        // and stop when the view is destroyed, not only when the fragment is.
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        // The layout's callbacks variable is bound to the ViewModel, so actions declared in the
        // layout go to it.
        binding!!.callbacks = viewModel
        ServiceLocator.getAppComponent().settingsViewModel
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, which the fragment can outlive; any
        // binding!! after this point throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        val fragmentManager = parentFragmentManager
        // After recreation a date picker tagged Aux may still be attached to the parent fragment
        // manager; a new DatePickerObserver is added to its lifecycle because lifecycle observers
        // are not saved with fragment state.
        if (savedInstanceState != null) {
            val fragmentDate = fragmentManager.findFragmentByTag("Aux")
            if (fragmentDate != null) {
                fragmentDate.lifecycle
                        .addObserver(
                                DatePickerObserver(
                                        fragmentDate as MaterialDatePicker<*>
                                )
                        )
            }
        }
        // Each start LiveData is observed with the view lifecycle owner, so its observer is
        // removed in onDestroyView and added again on the next onViewCreated without duplicates;
        // the integer passed to each ExportStartObserver and ClickListener is interpreted by those
        // classes.
        viewModel!!.activityStartLive
                .observe(viewLifecycleOwner, ExportStartObserver(this, 4))
        binding!!.nameInput.setOnClickListener(ClickListener(this, 4))
        viewModel!!.sleepStartLive
                .observe(viewLifecycleOwner, ExportStartObserver(this, 0))
        binding!!.amountInput.setOnClickListener(ClickListener(this, 5))
        viewModel!!.pulseStartLive
                .observe(viewLifecycleOwner, ExportStartObserver(this, 1))
        binding!!.noteInput.setOnClickListener(ClickListener(this, 6))
        // The blood oxygen card is shown and wired only when the setting is enabled; otherwise
        // oxygenStartLive gets no observer here and valueInput gets no click listener.
        if (ServiceLocator.getAppComponent().settingsViewModel.isBloodOxygenEnabled()) {
            binding!!.formCard.visibility = View.VISIBLE
            viewModel!!.oxygenStartLive.observe(viewLifecycleOwner, ExportStartObserver(
                    this,
                    2
            ))
            binding!!.valueInput.setOnClickListener(ClickListener(this, 7))
        } else {
            binding!!.formCard.visibility = View.GONE
        }
        viewModel!!.workoutStart
                .observe(viewLifecycleOwner, ExportStartObserver(this, 3))
        binding!!.descriptionInput.setOnClickListener(ClickListener(this, 8))
        // saveButton and confirmButton are nullable in the binding, and the ?. calls skip them
        // when they are null.
        binding!!.saveButton?.setOnClickListener(ClickListener(this, 9))
        binding!!.resetButton.setOnClickListener(ClickListener(this, 0))
        binding!!.confirmButton?.setOnClickListener(ClickListener(this, 1))
        binding!!.cancelButton.setOnClickListener(ClickListener(this, 2))
        binding!!.editButton.setOnClickListener(ClickListener(this, 3))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // nothing to do when the user cancelled
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        // Codes 1 to 5 carry a picked date in the extras and update the matching start value
        // (Bundle.getLong gives 0 if the key is absent). Codes 10 to 14 carry the document URI
        // chosen in exportData.
        when (requestCode) {
            1 -> {
                val value = data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE")
                viewModel!!.activityStartLive.value = value
            }
            2 -> {
                val value = data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE")
                viewModel!!.sleepStartLive.value = value
            }
            3 -> {
                val value = data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE")
                viewModel!!.pulseStartLive.value = value
            }
            4 -> {
                val value = data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE")
                viewModel!!.oxygenStartLive.value = value
            }
            5 -> {
                val value = data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE")
                viewModel!!.workoutStart.value = value
            }
            10 ->
                try {
                    // The query runs on the executor reached through
                    // AppDatabase.appExecutors!!.if__2 and blocks this thread for up to 5 seconds;
                    // a timeout throws TimeoutException, which lands in the catch below and is
                    // only logged.
                    val results = (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                            .submit(RecordQueryCallable(this, 0))
                            .get(5, TimeUnit.SECONDS) as MutableList<ActivityEntity>

                    // add workouts as synthetic activity records
                    val workouts = (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                            .submit(RecordQueryCallable(this, 1))
                            .get(5, TimeUnit.SECONDS) as List<WorkoutEntity>
                    // Each workout becomes an ActivityEntity with its id negated (id 7 becomes -7)
                    // and its hour and minute taken from timeStart in the device's default time
                    // zone; the merged list is re-sorted with SortComparator(7) only when workouts
                    // were added.
                    if (!workouts.isEmpty()) {
                        val reference = Calendar.getInstance()
                        for (workout in workouts) {
                            reference.timeInMillis = workout.timeStart
                            results.add(
                                    ActivityEntity(
                                            -1 * workout.id,
                                            workout.timeStart,
                                            workout.year,
                                            workout.week,
                                            workout.month,
                                            workout.day,
                                            reference[Calendar.HOUR_OF_DAY],
                                            reference[Calendar.MINUTE],
                                            workout.step,
                                            workout.distance,
                                            workout.calorie
                                    )
                            )
                        }
                        Collections.sort(results, SortComparator(7))
                    }

                    // An empty result after merging writes nothing to the chosen document and
                    // leaves activityStartLive unchanged.
                    if (!results.isEmpty()) {
                        // SimpleDateFormat without an explicit zone formats in the device's
                        // default time zone and locale.
                        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        ServiceLocator.getAppComponent().settingsViewModel
                        // The distance unit is read from adConfig; the distance column header
                        // names kilometers when the unit is METRIC.
                        val preference = adConfig!!.getDistanceUnit()
                        val date = Date()
                        // The initial capacity is only an estimate: 100 rows reserve 3500 chars,
                        // and the builder grows if lines are longer.
                        val sb =
                                StringBuilder(results.size * 35) // average length of line
                        sb.append(
                                "Time, Steps, Distance(" +
                                        (if ("METRIC" == preference) getString(
                                                R.string.unit_kilometer
                                        ) else getString(
                                                R.string.unit_miles
                                        )) + "), Calories (kcal)"
                        )
                        sb.append("\n")
                        for (res in results) {
                            date.time = res.time
                            val value = res.value
                            // unit conversion
                            var valueF = res.distance / 1000f // kilometers
                            when (preference) {
                                // kilometers
                                "METRIC" -> {
                                }
                                // kilometers to miles
                                "IMPERIAL" -> {
                                    valueF *= 0.6213712f
                                }
                            }
                            sb.append(sdf.format(date))
                            sb.append(",")
                            // res.value fills the Steps column named in the header.
                            sb.append(value)
                            sb.append(",")
                            // Locale.ROOT keeps a dot as the decimal separator, so a locale comma
                            // cannot split the column (3.11 rather than 3,11).
                            sb.append(String.format(Locale.ROOT, "%.2f", valueF))
                            sb.append(",")
                            // Calories are divided by 1000 and truncated toward zero, so 123456 is
                            // written as 123.
                            sb.append((res.calorie / 1000f).toInt())
                            sb.append("\n")
                        }

                        // A null URI or stream throws on !! inside the try and is logged by the
                        // catch.
                        val outputStream =
                                requireActivity().contentResolver.openOutputStream(data!!.data!!)
                        val writer = OutputStreamWriter(outputStream!!, StandardCharsets.UTF_8)
                        writer.write(sb.toString())
                        writer.flush()
                        writer.close()
                        outputStream.flush()
                        outputStream.close()
                        // rewind back to midnight
                        val reference = results[0].time
                        val cal = Calendar.getInstance()
                        cal[Calendar.HOUR_OF_DAY] = cal.getActualMinimum(Calendar.HOUR_OF_DAY)
                        cal[Calendar.MINUTE] = cal.getActualMinimum(Calendar.MINUTE)
                        cal[Calendar.SECOND] = cal.getActualMinimum(Calendar.SECOND)
                        cal[Calendar.MILLISECOND] = cal.getActualMinimum(Calendar.MILLISECOND)
                        // activityStartLive is set to the time of the first record in the sorted
                        // list after the file is written.
                        viewModel!!.activityStartLive.value = reference
                    }
                } catch (e: Exception) {
                    (ServiceLocator.getComponent() as AppComponent).logException("ExportDataFragment", e)
                }
            11 ->
                try {
                    // Sleep export: sessions are loaded first, then each session's stage values
                    // through a separate blocking executor call with its own 5 second limit, so
                    // the total wait grows with the number of sessions.
                    val sleep = (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                            .submit(RecordQueryCallable(this, 2))
                            .get(5, TimeUnit.SECONDS) as List<SleepEntity>
                    if (!sleep.isEmpty()) {
                        val date = Date()
                        val dfdate: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        // Reserves 2700 chars per session, so 10 sessions reserve 27000; the
                        // builder grows if more is needed.
                        val sb = StringBuilder(sleep.size * 2700)
                        sb.append(
                                "Date, Time start, Time end, Total time (seconds), Time, Duration (seconds), Sleep phase"
                        )
                        sb.append("\n")
                        // Writes one CSV line per stage value and repeats the session's date,
                        // start, end and total seconds on every line; a session without stage
                        // values adds no lines, but the header is still written.
                        for (s in sleep) {
                            val values = (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                                    .submit(DbLoadCallable(s, 5))
                                    .get(5, TimeUnit.SECONDS) as List<SleepValueEntity>
                            if (!values.isEmpty()) {
                                for (v in values) {
                                    date.time = s.time
                                    sb.append(dfdate.format(date))
                                    sb.append(",")
                                    date.time = s.timeStart
                                    sb.append(df.format(date))
                                    sb.append(",")
                                    date.time = s.timeEnd
                                    sb.append(df.format(date))
                                    sb.append(",")
                                    // The millisecond difference uses integer division by 1000, so
                                    // an 8 hour session (28,800,000 ms) gives 28800 and fractions
                                    // of a second are dropped.
                                    sb.append((s.timeEnd - s.timeStart) / 1000)
                                    sb.append(",")
                                    date.time = v.time
                                    sb.append(df.format(date))
                                    sb.append(",")
                                    sb.append(v.duration / 1000)
                                    sb.append(",")
                                    // Stored stage names are compared with the SleepStage enum
                                    // names and mapped to localized labels; any other stored value
                                    // leaves the phase column empty.
                                    val sleepLabel = when (v.value) {
                                        SleepStage.AWAKE.name -> getString(
                                                R.string.sleep_stage_awake
                                        )
                                        SleepStage.LIGHT.name -> getString(
                                                R.string.sleep_stage_light
                                        )
                                        SleepStage.DEEP.name -> getString(
                                                R.string.sleep_stage_deep
                                        )
                                        else -> ""
                                    }
                                    sb.append(sleepLabel)
                                    sb.append("\n")
                                }
                            }
                        }
                        // The whole CSV has been built in memory before this write starts, and the
                        // write runs on the current thread.
                        val outputStream =
                                requireActivity().contentResolver.openOutputStream(data!!.data!!)
                        val writer = OutputStreamWriter(outputStream!!, StandardCharsets.UTF_8)
                        writer.write(sb.toString())
                        writer.flush()
                        writer.close()
                        outputStream.flush()
                        outputStream.close()
                        // rewind back
                        val reference = sleep[0].timeEnd
                        // sleepStartLive moves to the end time of the first session in the query
                        // result.
                        viewModel!!.sleepStartLive.value = reference
                    }
                } catch (e: Exception) {
                    (ServiceLocator.getComponent() as AppComponent).logException("ExportDataFragment", e)
                }
            12 ->
                try {
                    // Pulse and blood oxygen queries allow 10 seconds instead of 5; each row holds
                    // only the formatted time and the stored value.
                    val pulse = (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                            .submit(RecordQueryCallable(this, 3))
                            .get(10, TimeUnit.SECONDS) as List<PulseEntity>
                    if (!pulse.isEmpty()) {
                        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date = Date()
                        val sb = StringBuilder(pulse.size * 35) // average length of line
                        sb.append("Time, Pulse")
                        sb.append("\n")
                        for (v in pulse) {
                            date.time = v.time
                            sb.append(df.format(date))
                            sb.append(",")
                            sb.append(v.value)
                            sb.append("\n")
                        }

                        val outputStream =
                                requireActivity().contentResolver.openOutputStream(data!!.data!!)
                        val writer = OutputStreamWriter(outputStream!!, StandardCharsets.UTF_8)
                        writer.write(sb.toString())
                        writer.flush()
                        writer.close()
                        outputStream.flush()
                        outputStream.close()
                        // rewind back to midnight
                        val reference = pulse[0].time
                        val cal = Calendar.getInstance()
                        cal[Calendar.HOUR_OF_DAY] = cal.getActualMinimum(Calendar.HOUR_OF_DAY)
                        cal[Calendar.MINUTE] = cal.getActualMinimum(Calendar.MINUTE)
                        cal[Calendar.SECOND] = cal.getActualMinimum(Calendar.SECOND)
                        cal[Calendar.MILLISECOND] = cal.getActualMinimum(Calendar.MILLISECOND)
                        // pulseStartLive is set to the time of the first pulse row after the file
                        // is written.
                        viewModel!!.pulseStartLive.value = reference
                    }
                } catch (e: Exception) {
                    (ServiceLocator.getComponent() as AppComponent).logException("ExportDataFragment", e)
                }
            13 ->
                try {
                    // Uses the same layout as the pulse export with an SpO2 column;
                    // oxygenStartLive is updated from the first row's time only when the list is
                    // non-empty.
                    val oxygen = (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                            .submit(RecordQueryCallable(this, 4))
                            .get(10, TimeUnit.SECONDS) as List<BloodOxygenEntity>
                    if (!oxygen.isEmpty()) {
                        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date = Date()
                        val sb = StringBuilder(oxygen.size * 35) // average length of line
                        sb.append("Time, SpO2")
                        sb.append("\n")
                        for (v in oxygen) {
                            date.time = v.time
                            sb.append(df.format(date))
                            sb.append(",")
                            sb.append(v.value)
                            sb.append("\n")
                        }

                        val outputStream =
                                requireActivity().contentResolver.openOutputStream(data!!.data!!)
                        val writer = OutputStreamWriter(outputStream!!, StandardCharsets.UTF_8)
                        writer.write(sb.toString())
                        writer.flush()
                        writer.close()
                        outputStream.flush()
                        outputStream.close()
                        // rewind back to midnight
                        val reference = oxygen[0].time
                        val cal = Calendar.getInstance()
                        cal[Calendar.HOUR_OF_DAY] = cal.getActualMinimum(Calendar.HOUR_OF_DAY)
                        cal[Calendar.MINUTE] = cal.getActualMinimum(Calendar.MINUTE)
                        cal[Calendar.SECOND] = cal.getActualMinimum(Calendar.SECOND)
                        cal[Calendar.MILLISECOND] = cal.getActualMinimum(Calendar.MILLISECOND)
                        viewModel!!.oxygenStartLive.value = reference
                    }
                } catch (e: Exception) {
                    (ServiceLocator.getComponent() as AppComponent).logException("ExportDataFragment", e)
                }
            14 ->
                try {
                    val results = (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                            .submit(RecordQueryCallable(this, 5))
                            .get(5, TimeUnit.SECONDS) as List<WorkoutEntity>
                    if (!results.isEmpty()) {
                        val date = Date()
                        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        // Two parallel string arrays are zipped by index into a map from stored
                        // workout type value to display label, so both arrays must list their
                        // entries in matching order.
                        val workoutTypes =
                                resources.getStringArray(R.array.workout_workout_types_list)
                        val workoutTypesValues =
                                resources.getStringArray(R.array.workout_workout_types_values_list)
                        val workoutTypesLiabraryItems =
                                HashMap<String, String>()
                        for (item in workoutTypesValues.indices) {
                            workoutTypesLiabraryItems[workoutTypesValues[item]] = workoutTypes[item]
                        }
                        // Reserves 10000 chars per workout, so 3 workouts reserve 30000.
                        val sb = StringBuilder(results.size * 10000)
                        sb.append(
                                "Time start, Total time (seconds), Workout type, Time, Pulse"
                        )
                        sb.append("\n")
                        // Writes one line per pulse value of each workout and repeats its start
                        // time, total seconds and type label; workouts without values add no
                        // lines.
                        for (r in results) {
                            val values = (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                                    .submit(DbLoadCallable(r, 6))
                                    .get(5, TimeUnit.SECONDS) as List<WorkoutValueEntity>
                            if (!values.isEmpty()) {
                                for (v in values) {
                                    date.time = r.timeStart
                                    sb.append(df.format(date))
                                    sb.append(",")
                                    sb.append((r.timeEnd - r.timeStart) / 1000)
                                    sb.append(",")
                                    // A type that is not in the values array maps to null, which
                                    // StringBuilder appends as the text null.
                                    sb.append(workoutTypesLiabraryItems[r.type])
                                    sb.append(",")
                                    date.time = v.time
                                    sb.append(df.format(date))
                                    sb.append(",")
                                    sb.append(v.value)
                                    sb.append("\n")
                                }
                            }
                        }

                        val outputStream =
                                requireActivity().contentResolver.openOutputStream(data!!.data!!)
                        val writer = OutputStreamWriter(outputStream!!, StandardCharsets.UTF_8)
                        writer.write(sb.toString())
                        writer.flush()
                        writer.close()
                        outputStream.flush()
                        outputStream.close()
                        // rewind back
                        val reference = results[0].timeEnd
                        // workoutStart moves to the end time of the first workout returned.
                        viewModel!!.workoutStart.value = reference
                    }
                } catch (e: Exception) {
                    (ServiceLocator.getComponent() as AppComponent).logException("ExportDataFragment", e)
                }
        }
    }
}
