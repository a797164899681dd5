/*
 * Adapts one RecyclerView list to one of six screens, chosen by which constructor built it:
 * monthly blood-oxygen, blood-pressure, pulse, sleep or workout charts, or a list of watch faces
 * read from JSON objects. The constructor fixes an integer mode in viewType. onCreateViewHolder
 * and onBindViewHolder both switch on that mode, so a holder created in one mode is cast back to
 * that mode's holder type when it is bound. The five chart modes share one flow: the owning
 * fragment's view model supplies the list of months, and the adapter's own item at the same
 * position supplies the chart data. A single reused Calendar turns each month into a title. The
 * watch-face mode instead loads preview images with Glide and ticks favourites from a stored
 * string set.
 */
package app.bloodoxygen;

import app.binding.BloodOxygenMonthlyBinding;
import app.binding.BloodOxygenMonthlyBinding2;
import app.binding.BloodPressureMonthlyBaseBinding;
import app.binding.BloodPressureMonthlyBinding;
import app.binding.CheckableCardBinding;
import app.binding.MonthlyChartsBindingImpl2;
import app.binding.PulseMonthlyBinding;
import app.binding.PulseMonthlyBindingImpl;
import app.binding.SleepMonthlyBinding;
import app.binding.SleepMonthlyBindingImpl;
import app.binding.WorkoutMonthlyChartsBinding;

import app.alarm.ItemDiffCallback;
import app.alarm.PlaceholderViewHolder;
import app.bloodpressure.chart.BindingViewHolder;
import app.bloodpressure.chart.BloodPressureChartFragment;
import app.bloodpressure.chart.ChartLabels;
import core.AppContainer;
import app.pulse.PulseBindingViewHolder;
import app.pulse.PulseMonthlyMenuFragment;
import app.pulse.PulseSummaryData;
import app.sleep.chart.MonthlyFragment;
import app.sleep.chart.SleepDailyViewHolder2;
import app.sleep.chart.SleepPeriodData;
import app.util2.CalendarDateUtils;
import app.workout.MonthlyChartMenuFragment;
import app.workout.WorkoutBindingViewHolder;
import app.workout.WorkoutMonthlyData;

import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.model.MonthlyPeriodModel;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMonthlyChartsView;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMonthlyChartsView;
import hu.selronia.tibowa.ui.pulse.PulseMonthlyChartsView;
import hu.selronia.tibowa.ui.watch_face.PreviewRequestListener;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewHolder2;
import hu.selronia.tibowa.ui.workout.WorkoutMonthlyChartsView;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends cOm3_2, whose constructor receives the diff callback. Every binder fetches its row
 * object by passing the position to catch_ and casting the result to the mode's data type.
 */
public final class MonthlyChartAdapter extends cOm3_2 {
    /**
     * Mode selector fixed per constructor: 0 blood oxygen, 1 blood pressure, 2 pulse, 3 sleep
     * (MonthlyFragment), 4 workout, 5 watch faces. Both holder creation and binding switch on it,
     * so it has to agree with the holder classes they cast.
     */
    public final int viewType;
    /**
     * Weak reference to the owning fragment, which does not by itself keep a destroyed fragment
     * alive. The binders return early when it is null or cleared, but onCreateViewHolder
     * dereferences it directly and needs the fragment to be present.
     */
    public WeakReference fragmentRef;
    /**
     * Layout style read from the fragment's preferences, defaulting to "CALENDAR". It is typed
     * Object but cast to String wherever it is used. It picks the row height in onCreateViewHolder
     * and is passed to each chart's setChartMonthlyType.
     */
    public Object chartType;
    /**
     * In the chart modes this is a Calendar set to midnight of the construction day, then
     * overwritten with the first of a month on every bind. In the watch-face mode the same field
     * is cast to a ConcurrentHashMap that holds loading spinners keyed by preview URL.
     */
    public Serializable calendar;
    /**
     * Holds the result of CalendarDateUtils.getShortWeekdayNames for the chart modes. Binders cast
     * it to String[] for setDayNames, so that call's result must be a String array.
     */
    public Object dateFormatter;

    /**
     * Watch-face mode (5): this constructor sets only the diff callback and the mode. fragmentRef
     * and calendar, which the watch-face paths dereference, are not assigned here and must be set
     * before any holder is created or bound.
     */
    public MonthlyChartAdapter(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
        this.viewType = 5;
    }

    /**
     * Blood-oxygen mode (0), reading its layout style from its own preference key with "CALENDAR"
     * as the default.
     */
    public MonthlyChartAdapter(BloodOxygenChartFragment2 fragment) {
        super(new ItemDiffCallback(3));
        this.viewType = 0;
        this.fragmentRef = new WeakReference(fragment);
        this.chartType = fragment.getPreferences().getString("pref_blood_oxygen_chart_monthly_type", "CALENDAR");
        Calendar calendar = Calendar.getInstance();
        this.calendar = calendar;
        // Sets hour, minute, second and millisecond to their actual minimums. Because later
        // set(year, month, 1) calls leave these fields alone, each bind formats a timestamp at
        // midnight on the month's first day, whatever the time of construction.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        ((Calendar) this.calendar).set(Calendar.MINUTE, ((Calendar) this.calendar).getActualMinimum(Calendar.MINUTE));
        ((Calendar) this.calendar).set(Calendar.SECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.SECOND));
        ((Calendar) this.calendar).set(Calendar.MILLISECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.MILLISECOND));
        // Computed once from the prepared Calendar and shared by every row this adapter binds.
        this.dateFormatter = CalendarDateUtils.getShortWeekdayNames((Calendar) this.calendar);
    }

    /**
     * Workout mode (4), with the same time zeroing and weekday setup as the blood-oxygen
     * constructor but its own preference key and diff callback.
     */
    public MonthlyChartAdapter(MonthlyChartMenuFragment fragment) {
        super(new WatchFaceDiffCallback(7));
        this.viewType = 4;
        this.fragmentRef = new WeakReference(fragment);
        this.chartType = fragment.getPreferences().getString("pref_workout_chart_monthly_type", "CALENDAR");
        Calendar calendar = Calendar.getInstance();
        this.calendar = calendar;
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        ((Calendar) this.calendar).set(Calendar.MINUTE, ((Calendar) this.calendar).getActualMinimum(Calendar.MINUTE));
        ((Calendar) this.calendar).set(Calendar.SECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.SECOND));
        ((Calendar) this.calendar).set(Calendar.MILLISECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.MILLISECOND));
        this.dateFormatter = CalendarDateUtils.getShortWeekdayNames((Calendar) this.calendar);
    }

    /**
     * Pulse mode (2), prepared the same way as the other chart constructors, with the pulse
     * preference key.
     */
    public MonthlyChartAdapter(PulseMonthlyMenuFragment fragment) {
        super(new ItemDiffCallback(15));
        this.viewType = 2;
        this.fragmentRef = new WeakReference(fragment);
        this.chartType = fragment.getPreferences().getString("pref_pulse_chart_monthly_type", "CALENDAR");
        Calendar calendar = Calendar.getInstance();
        this.calendar = calendar;
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        ((Calendar) this.calendar).set(Calendar.MINUTE, ((Calendar) this.calendar).getActualMinimum(Calendar.MINUTE));
        ((Calendar) this.calendar).set(Calendar.SECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.SECOND));
        ((Calendar) this.calendar).set(Calendar.MILLISECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.MILLISECOND));
        this.dateFormatter = CalendarDateUtils.getShortWeekdayNames((Calendar) this.calendar);
    }

    /**
     * Blood-pressure mode (1), prepared the same way, with the blood-pressure preference key.
     */
    public MonthlyChartAdapter(BloodPressureChartFragment fragment) {
        super(new ItemDiffCallback(7));
        this.viewType = 1;
        this.fragmentRef = new WeakReference(fragment);
        this.chartType = fragment.getPreferences().getString("pref_blood_pressure_chart_monthly_type", "CALENDAR");
        Calendar calendar = Calendar.getInstance();
        this.calendar = calendar;
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        ((Calendar) this.calendar).set(Calendar.MINUTE, ((Calendar) this.calendar).getActualMinimum(Calendar.MINUTE));
        ((Calendar) this.calendar).set(Calendar.SECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.SECOND));
        ((Calendar) this.calendar).set(Calendar.MILLISECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.MILLISECOND));
        this.dateFormatter = CalendarDateUtils.getShortWeekdayNames((Calendar) this.calendar);
    }

    /**
     * Sleep mode (3), prepared the same way, with the sleep preference key.
     */
    public MonthlyChartAdapter(MonthlyFragment fragment) {
        super(new ItemDiffCallback(20));
        this.viewType = 3;
        this.fragmentRef = new WeakReference(fragment);
        this.chartType = fragment.getPreferences().getString("pref_sleep_chart_monthly_type", "CALENDAR");
        Calendar calendar = Calendar.getInstance();
        this.calendar = calendar;
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        ((Calendar) this.calendar).set(Calendar.MINUTE, ((Calendar) this.calendar).getActualMinimum(Calendar.MINUTE));
        ((Calendar) this.calendar).set(Calendar.SECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.SECOND));
        ((Calendar) this.calendar).set(Calendar.MILLISECOND, ((Calendar) this.calendar).getActualMinimum(Calendar.MILLISECOND));
        this.dateFormatter = CalendarDateUtils.getShortWeekdayNames((Calendar) this.calendar);
    }

    /**
     * Only the watch-face mode overrides the type, reporting 0 for every row; the chart modes keep
     * the superclass value. The result reaches onCreateViewHolder as layoutId, and only the
     * watch-face branch inspects it. The default label is written first but still matches only
     * when case 5 does not.
     */
    @Override
    public int getItemViewType(int n) {
        int n5;
        switch (this.viewType) {
            default:
                n5 = super.getItemViewType(n);
                break;
            case 5:
                n5 = 0;
                break;
        }
        return n5;
    }

    /**
     * Dispatches on viewType. The blood-oxygen and watch-face bindings are inline, and the other
     * four chart modes go through helper methods. Each branch casts the holder to the type
     * onCreateViewHolder built in the same mode.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                final PeriodViewHolder periodHolder = (PeriodViewHolder) holder;
                // Nothing is bound when the fragment is gone, so the row keeps whatever it showed
                // before.
                if (this.fragmentRef != null && this.fragmentRef.get() != null) {
                    final BloodOxygenChartFragment2 bloodOxygenChartFragment2 = (BloodOxygenChartFragment2) this.fragmentRef.get();
                    final List list = (List) bloodOxygenChartFragment2.viewModel.weeklyDates.getValue();
                    // The month list comes from viewModel.weeklyDates, and positions at or past
                    // its size are skipped. The adapter's items and that list therefore have to
                    // line up index by index.
                    if (list != null && position < list.size()) {
                        // A null item is replaced with a fresh MonthlyPeriodData. The month still
                        // gets its title and a chart built from that new object's default values.
                        MonthlyPeriodData item = (MonthlyPeriodData) this.catch_(position);
                        if (item == null) {
                            item = new MonthlyPeriodData();
                        }
                        // Subtracts 1 because Calendar months are zero-based: a model month of 3
                        // becomes Calendar index 2, the third month. The day is forced to 1.
                        MonthlyPeriodModel monthlyPeriodModel = (MonthlyPeriodModel) list.get(position);
                        ((Calendar) this.calendar).set(monthlyPeriodModel.year, monthlyPeriodModel.month - 1, 1);
                        // The formatted title is written into the item itself, so it is recomputed
                        // on every bind of that position.
                        item.title = DateUtils.formatDateTime(bloodOxygenChartFragment2.getContext(), ((Calendar) this.calendar).getTimeInMillis(), 48);

                        // Hands the item to the data binding. The dirty bit 1 is raised inside
                        // synchronized(binding), so the update shares the binding's monitor with
                        // any other code locking on it. Property 4 is then announced and extends_
                        // is called, all before the chart view is filled.
                        BloodOxygenMonthlyBinding2 oxygenBinding = (BloodOxygenMonthlyBinding2) periodHolder.binding;
                        oxygenBinding.viewModel = item;
                        synchronized (oxygenBinding) {
                            oxygenBinding.dirtyFlags |= 1L;
                        }
                        oxygenBinding.notifyPropertyChanged(4);
                        oxygenBinding.extends_();

                        // Copies the period, the entries and the raw minimum and maximum onto the
                        // view. It then derives a rounded upper bound and a division count from
                        // them.
                        BloodOxygenMonthlyChartsView oxygenChartView = periodHolder.binding.chartView;
                        int minValue = item.minValue;
                        int maxValue = item.maxValue;
                        oxygenChartView.period = item.monthlyPeriodModel;
                        oxygenChartView.entries = item.pulseEntries;
                        oxygenChartView.minValue = minValue;
                        oxygenChartView.maxValue = maxValue;

                        // round the range out to tens and keep at least three grid lines
                        oxygenChartView.upperBound = (int) (Math.ceil(maxValue / 10F) * 10);
                        // Worked example: min 91 and max 97 give upperBound ceil(9.7) * 10 = 100
                        // and chartMin floor(9.1) * 10 = 90, so gridDivisions starts at (100 - 90)
                        // / 10 = 1.
                        int chartMin = (int) (Math.floor(oxygenChartView.minValue / 10F) * 10);
                        oxygenChartView.gridDivisions = (oxygenChartView.upperBound - chartMin) / 10;

                        // Continuing the example, 1 is below 3, so upperBound becomes 110 and
                        // divisions 2, keeping ten units per division. The second check then
                        // raises divisions to 3 without moving the bound. With min 80 and max 100
                        // the count starts at 2, the first check gives 110 and 3, and the second
                        // does nothing.
                        if (oxygenChartView.gridDivisions < 3.0F) {
                            oxygenChartView.upperBound += 10;
                            ++oxygenChartView.gridDivisions;
                        }

                        if (oxygenChartView.gridDivisions < 3.0F) {
                            ++oxygenChartView.gridDivisions;
                        }

                        // Reads chartType and dateFormatter through periodHolder.adapter rather
                        // than this. These are the same object only when the holder was created by
                        // this adapter.
                        periodHolder.binding.chartView.setChartMonthlyType((String) periodHolder.adapter.chartType);
                        periodHolder.binding.chartView.setWeekAvgPulseEntries(item.stepEntries);
                        periodHolder.binding.chartView.setWeekMinPulseEntries(item.sleepEntries);
                        periodHolder.binding.chartView.setDayNames((String[]) periodHolder.adapter.dateFormatter);
                        periodHolder.binding.const_();
                    }
                }
                break;
            case 1:
                this.bindBloodPressure(holder, position);
                break;
            case 2:
                this.bindPulse(holder, position);
                break;
            case 3:
                this.bindActivity(holder, position);
                break;
            case 4:
                this.bindWorkout(holder, position);
                break;
            default:
                // One-element array because setColorSchemeColors takes a list of colours, and this
                // spinner uses a single colour.
                final int[] colors = new int[1];
                final WatchFaceViewHolder2 watchFaceViewHolder2 = (WatchFaceViewHolder2) holder;
                final JSONObject jsonObject = (JSONObject) this.catch_(position);
                final MonthlyChartAdapter watchFaceAdapter = watchFaceViewHolder2.adapter;
                try {
                    // Builds a large circular spinner as the preview's placeholder from the
                    // fragment's context. This needs fragmentRef to hold a WatchFaceListFragment.
                    final androidx.swiperefreshlayout.widget.CircularProgressDrawable progressDrawable = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(((WatchFaceListFragment) watchFaceAdapter.fragmentRef.get()).getContext());
                    progressDrawable.setStyle(androidx.swiperefreshlayout.widget.CircularProgressDrawable.LARGE);
                    colors[0] = com.bumptech.glide.prN_2.instanceof_(((WatchFaceListFragment) watchFaceAdapter.fragmentRef.get()).getContext());
                    // Sets the ring's colours and its colour index to 0.
                    progressDrawable.setColorSchemeColors(colors);
                    // The animation is started before Glide shows the drawable, so the placeholder
                    // is already spinning when it appears.
                    progressDrawable.invalidateSelf();
                    progressDrawable.start();
                    // getString throws JSONException when "preview" is absent, which skips the
                    // rest of the try block. Otherwise the URL becomes the key under which the
                    // spinner is stored in the map held in the calendar field, replacing any
                    // earlier spinner for the same URL.
                    final String string = jsonObject.getString("preview");
                    ((ConcurrentHashMap) watchFaceAdapter.calendar).put(string, progressDrawable);
                    // The request is tied to the fragment through Glide.with, so it follows that
                    // fragment's lifecycle. The listener receives the holder and the same URL used
                    // as the map key.
                    final com.bumptech.glide.RequestManager instance = com.bumptech.glide.Glide.with((Fragment) watchFaceAdapter.fragmentRef.get());
                    instance.asDrawable()
                            .load(string).placeholder(progressDrawable)
                            .listener(new PreviewRequestListener(watchFaceViewHolder2, string))
                            .into(watchFaceViewHolder2.binding.icon);
                    // Favourite ids come from a stored string set. When no set is stored, the
                    // checkbox is left as it was. When the set exists, a row whose JSON has no
                    // "id" is unchecked.
                    final Set stringSet = ((WatchFaceListFragment) watchFaceAdapter.fragmentRef.get()).getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                    if (stringSet != null) {
                        final String optString = jsonObject.optString("id", null);
                        if (optString != null) {
                            watchFaceViewHolder2.binding.checkBox.setChecked(stringSet.contains(optString));
                        }
                        else {
                            watchFaceViewHolder2.binding.checkBox.setChecked(false);
                        }
                    }
                    // org.json's optString returns an empty string for a missing key, which the
                    // isEmpty test below catches.
                    final String optString2 = jsonObject.optString("author");
                    // The title is hidden for a null or empty author, or one equal to the fixed
                    // name in the comparison after English upper-casing, which makes the match
                    // case-insensitive. Any other author is shown and made visible again, because
                    // a recycled holder may have hidden the title earlier.
                    if (optString2 == null || optString2.isEmpty() || optString2.toUpperCase(Locale.ENGLISH).equals("UTE")) {
                        watchFaceViewHolder2.binding.title.setVisibility(View.GONE);
                    }
                    else {
                        watchFaceViewHolder2.binding.title.setText(optString2);
                        watchFaceViewHolder2.binding.title.setVisibility(View.VISIBLE);
                    }
                }
                catch (JSONException ex) {
                    // Logs the failing JSON text together with the exception instead of
                    // propagating it. const_ below still runs in both outcomes.
                    AppContainer.getComponent().logException("ItemViewHolder.bind()" + jsonObject, ex);
                }
                watchFaceViewHolder2.binding.const_();
                break;
        }
    }

    /**
     * Builds the holder for the adapter's fixed mode; the layoutId argument matters only in the
     * watch-face branch. Each chart branch inflates its layout through AUX_2.public_, passes the
     * fragment's view lifecycle owner to throw_, and wraps the binding in the holder type its
     * binder later casts back.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int layoutId) {
        RecyclerView.ViewHolder holder;
        switch (this.viewType) {
            default:
                // -9999 marks the placeholder row
                if (layoutId == -9999) {
                    // The placeholder layout is inflated without attaching to the parent and is
                    // forced visible. Its inner container gets equal left, top and right margins
                    // from one dimension resource, and a bottom margin of 0.
                    final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558436, viewGroup, false);
                    inflate.setVisibility(View.VISIBLE);
                    final PlaceholderViewHolder placeholderViewHolder = new PlaceholderViewHolder(inflate);
                    holder = placeholderViewHolder;
                    placeholderViewHolder.container = (ViewGroup) inflate.findViewById(2131361962);
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) placeholderViewHolder.container.getLayoutParams();
                    final int margin = (int) ((WatchFaceListFragment) this.fragmentRef.get()).getResources().getDimension(2131165802);
                    layoutParams.setMargins(margin, margin, margin, 0);
                    placeholderViewHolder.container.setLayoutParams(layoutParams);
                    break;
                }
                // Regular watch-face rows use a data-binding card. The holder keeps this adapter,
                // which the binder reads back as watchFaceAdapter.
                final CheckableCardBinding inflate2 = (CheckableCardBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(viewGroup.getContext()), 2131558777, viewGroup, false, null);
                inflate2.throw_(((WatchFaceListFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                holder = new WatchFaceViewHolder2(this, inflate2);
                break;
            // Every path of the nested switch returns, so control never falls through into the
            // next case label.
            case 4:
                final WorkoutMonthlyChartsBinding inflate3 = (WorkoutMonthlyChartsBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(viewGroup.getContext()), 2131558787, viewGroup, false, null);
                inflate3.throw_(((MonthlyChartMenuFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                holder = new WorkoutBindingViewHolder(this, inflate3);
                // "COMPACT" and "CALENDAR" each set the item height from their own dimension
                // resource, rounded to whole pixels. Any other value keeps the height from the
                // inflated layout. A null chartType would throw here, since switching on a String
                // dereferences it.
                final String s = (String) this.chartType;
                switch (s) {
                    default:
                        return holder;
                    case "COMPACT":
                        final RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams2.height = Math.round(((MonthlyChartMenuFragment) this.fragmentRef.get()).getResources().getDimension(2131165401));
                        holder.itemView.setLayoutParams(layoutParams2);
                        return holder;
                    case "CALENDAR":
                        final RecyclerView.LayoutParams layoutParams3 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams3.height = Math.round(((MonthlyChartMenuFragment) this.fragmentRef.get()).getResources().getDimension(2131165403));
                        holder.itemView.setLayoutParams(layoutParams3);
                        return holder;
                }
            // Sleep mode follows the same height rules as the workout branch, with
            // SleepDailyViewHolder2 as the holder.
            case 3:
                final SleepMonthlyBinding inflate4 = (SleepMonthlyBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(viewGroup.getContext()), 2131558767, viewGroup, false, null);
                inflate4.throw_(((MonthlyFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                holder = new SleepDailyViewHolder2(this, inflate4);
                final String s2 = (String) this.chartType;
                switch (s2) {
                    default:
                        return holder;
                    case "COMPACT":
                        final RecyclerView.LayoutParams layoutParams4 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams4.height = Math.round(((MonthlyFragment) this.fragmentRef.get()).getResources().getDimension(2131165401));
                        holder.itemView.setLayoutParams(layoutParams4);
                        return holder;
                    case "CALENDAR":
                        final RecyclerView.LayoutParams layoutParams5 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams5.height = Math.round(((MonthlyFragment) this.fragmentRef.get()).getResources().getDimension(2131165403));
                        holder.itemView.setLayoutParams(layoutParams5);
                        return holder;
                }
            // Pulse mode follows the same height rules, with PulseBindingViewHolder as the holder.
            case 2:
                final PulseMonthlyBinding inflate5 = (PulseMonthlyBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(viewGroup.getContext()), 2131558761, viewGroup, false, null);
                inflate5.throw_(((PulseMonthlyMenuFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                holder = new PulseBindingViewHolder(this, inflate5);
                final String s3 = (String) this.chartType;
                switch (s3) {
                    default:
                        return holder;
                    case "COMPACT":
                        final RecyclerView.LayoutParams layoutParams6 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams6.height = Math.round(((PulseMonthlyMenuFragment) this.fragmentRef.get()).getResources().getDimension(2131165401));
                        holder.itemView.setLayoutParams(layoutParams6);
                        return holder;
                    case "CALENDAR":
                        final RecyclerView.LayoutParams layoutParams7 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams7.height = Math.round(((PulseMonthlyMenuFragment) this.fragmentRef.get()).getResources().getDimension(2131165403));
                        holder.itemView.setLayoutParams(layoutParams7);
                        return holder;
                }
            // Blood-pressure mode follows the same height rules, with BindingViewHolder as the
            // holder.
            case 1:
                final BloodPressureMonthlyBaseBinding inflate6 = (BloodPressureMonthlyBaseBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(viewGroup.getContext()), 2131558746, viewGroup, false, null);
                inflate6.throw_(((BloodPressureChartFragment) this.fragmentRef.get()).getViewLifecycleOwner());
                holder = new BindingViewHolder(this, inflate6);
                final String s4 = (String) this.chartType;
                switch (s4) {
                    default:
                        return holder;
                    case "COMPACT":
                        final RecyclerView.LayoutParams layoutParams8 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams8.height = Math.round(((BloodPressureChartFragment) this.fragmentRef.get()).getResources().getDimension(2131165401));
                        holder.itemView.setLayoutParams(layoutParams8);
                        return holder;
                    case "CALENDAR":
                        final RecyclerView.LayoutParams layoutParams9 = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams9.height = Math.round(((BloodPressureChartFragment) this.fragmentRef.get()).getResources().getDimension(2131165403));
                        holder.itemView.setLayoutParams(layoutParams9);
                        return holder;
                }
            // Blood-oxygen mode returns its PeriodViewHolder directly from each path, so the
            // holder variable is not set in this branch.
            case 0:
                final BloodOxygenMonthlyBinding inflate7 = (BloodOxygenMonthlyBinding) androidx.databinding.AUX_2.public_(LayoutInflater.from(viewGroup.getContext()), 2131558741, viewGroup, false, null);
                inflate7.throw_(((BloodOxygenChartFragment2) this.fragmentRef.get()).getViewLifecycleOwner());
                final PeriodViewHolder periodViewHolder = new PeriodViewHolder(this, inflate7);
                final String s5 = (String) this.chartType;
                switch (s5) {
                    default:
                        return periodViewHolder;
                    case "COMPACT":
                        final RecyclerView.LayoutParams layoutParams10 = (RecyclerView.LayoutParams) periodViewHolder.itemView.getLayoutParams();
                        layoutParams10.height = Math.round(((BloodOxygenChartFragment2) this.fragmentRef.get()).getResources().getDimension(2131165401));
                        periodViewHolder.itemView.setLayoutParams(layoutParams10);
                        return periodViewHolder;
                    case "CALENDAR":
                        final RecyclerView.LayoutParams layoutParams11 = (RecyclerView.LayoutParams) periodViewHolder.itemView.getLayoutParams();
                        layoutParams11.height = Math.round(((BloodOxygenChartFragment2) this.fragmentRef.get()).getResources().getDimension(2131165403));
                        periodViewHolder.itemView.setLayoutParams(layoutParams11);
                        return periodViewHolder;
                }
        }
        // Reached only from the watch-face branch, which is the one path that breaks out of the
        // switch instead of returning.
        return holder;
    }


    /**
     * Binds a sleep row in mode 3 with the same steps as the blood-oxygen case. It guards on the
     * fragment and on viewModel.weeklyPeriods, fetches or creates the SleepPeriodData, titles it
     * from its month, pushes it into the binding, then fills the chart view. Unlike the other
     * chart modes, it does no axis rounding here and hands the whole item to setData.
     */
    private void bindActivity(RecyclerView.ViewHolder holder, int position) {
        SleepDailyViewHolder2 activityHolder = (SleepDailyViewHolder2) holder;
        if (this.fragmentRef != null && this.fragmentRef.get() != null) {
            MonthlyFragment fragment = (MonthlyFragment) this.fragmentRef.get();
            List periods = (List) fragment.viewModel.weeklyPeriods.getValue();
            if (periods != null && position < periods.size()) {
                SleepPeriodData item = (SleepPeriodData) this.catch_(position);
                if (item == null) {
                    item = new SleepPeriodData();
                }

                // month - 1 converts to Calendar's zero-based month, while the time fields stay at
                // the midnight set by the constructor.
                MonthlyPeriodModel period = (MonthlyPeriodModel) periods.get(position);
                ((Calendar) this.calendar).set(period.year, period.month - 1, 1);
                String monthTitle = DateUtils.formatDateTime(fragment.getContext(), ((Calendar) this.calendar).getTimeInMillis(), 48);
                item.titleFirst = monthTitle;

                // The holder's binding is cast to SleepMonthlyBindingImpl to reach viewModel and
                // dirtyFlags directly, so any other binding class would fail the cast.
                SleepMonthlyBindingImpl binding = (SleepMonthlyBindingImpl) activityHolder.binding;
                binding.viewModel = item;
                synchronized (binding) {
                    binding.dirtyFlags |= 1L;
                }
                binding.notifyPropertyChanged(4);
                binding.extends_();

                activityHolder.binding.chartView.setData(item);
                activityHolder.binding.chartView.setChartMonthlyType((String) activityHolder.parent.chartType);
                // The three maps go to setters whose names differ from the field names: weeklyMap
                // to the week-sum setter, dailyMap to the week-average one and monthlyMap to the
                // week-minimum one.
                activityHolder.binding.chartView.setWeekSumActivityPeriodModels(item.weeklyMap);
                activityHolder.binding.chartView.setWeekAvgActivityPeriodModels(item.dailyMap);
                activityHolder.binding.chartView.setWeekMinActivityPeriodModels(item.monthlyMap);
                // Style and weekday names come through activityHolder.parent, the adapter that
                // created the holder.
                activityHolder.binding.chartView.setDayNames((String[]) activityHolder.parent.dateFormatter);

                activityHolder.binding.const_();
            }
        }
    }


    /**
     * Binds a blood-pressure row in mode 1, with ChartLabels as the row object and
     * viewModel.monthlyPeriods as the month list. The axis math matches the blood-oxygen case but
     * writes into maxPulse and gridLineCount.
     */
    private void bindBloodPressure(RecyclerView.ViewHolder holder, int position) {

        BindingViewHolder bpHolder = (BindingViewHolder) holder;
        if (fragmentRef != null && fragmentRef.get() != null) {
            BloodPressureChartFragment fragment = (BloodPressureChartFragment) fragmentRef.get();
            List periods = (List) fragment.viewModel.monthlyPeriods.getValue();
            if (periods != null && position < periods.size()) {
                ChartLabels labels = (ChartLabels) catch_(position);
                if (labels == null) {
                    labels = new ChartLabels();
                }

                MonthlyPeriodModel period = (MonthlyPeriodModel) periods.get(position);
                //noinspection MagicConstant
                ((Calendar) calendar).set(period.year, period.month - 1, 1);
                // 0x00030 is 48 written in hex, the same formatting flags the other modes pass.
                // The formatted string is stored in labels.normalizeMode.
                String title = DateUtils.formatDateTime(fragment.getContext(), ((Calendar) calendar).getTimeInMillis(), 0x00030);
                labels.normalizeMode = title;

                BloodPressureMonthlyBinding bpBinding = (BloodPressureMonthlyBinding) bpHolder.binding;
                bpBinding.viewModel = labels;
                synchronized (bpBinding) {
                    bpBinding.mDirtyFlags |= 0x1L;
                }
                bpBinding.notifyPropertyChanged(4);
                bpBinding.extends_();

                BloodPressureMonthlyChartsView chartView = bpHolder.binding.chartView;
                // rowCount and tickCount of ChartLabels serve as this chart's minimum and maximum
                // values.
                int minVal = labels.rowCount;
                int maxVal = labels.tickCount;

                chartView.monthlyPeriod = labels.period;
                chartView.pulseEntries = labels.weekdayValues;
                chartView.minValue = minVal;
                chartView.maxValue = maxVal;

                // Worked example: minVal 72 and maxVal 138 give maxPulse 140, a floor of 70 and
                // gridLineCount (140 - 70) / 10 = 7. Neither check below changes anything, because
                // only spans under three tens are widened.
                chartView.maxPulse = (int) (Math.ceil(maxVal / 10F) * 10);
                int minPulse = (int) (Math.floor(chartView.minValue / 10F) * 10);
                chartView.gridLineCount = (chartView.maxPulse - minPulse) / 10;

                // The first widening adds ten to the top and one line. The second adds only a line
                // and leaves maxPulse unchanged.
                if (chartView.gridLineCount < 3.0F) {
                    chartView.maxPulse += 10;
                    ++chartView.gridLineCount;
                }

                if (chartView.gridLineCount < 3.0F) {
                    ++chartView.gridLineCount;
                }

                bpHolder.binding.chartView.setChartMonthlyType((String) bpHolder.adapter.chartType);
                // hourlyValues feed the week-average setter and weeklyValues the week-minimum
                // setter.
                bpHolder.binding.chartView.setWeekAvgPulseEntries(labels.hourlyValues);
                bpHolder.binding.chartView.setWeekMinPulseEntries(labels.weeklyValues);
                bpHolder.binding.chartView.setDayNames((String[]) bpHolder.adapter.dateFormatter);
                bpHolder.binding.const_();

            }
        }
    }

    /**
     * Binds a pulse row in mode 2 from PulseSummaryData, with viewModel.weeklyDates as the month
     * list and the title stored in minTitle. A null row object is replaced by a new one, as in the
     * other modes.
     */
    private void bindPulse(RecyclerView.ViewHolder holder, int position) {
        PulseBindingViewHolder pulseHolder = (PulseBindingViewHolder) holder;
        if (this.fragmentRef != null && this.fragmentRef.get() != null) {
            PulseMonthlyMenuFragment fragment = (PulseMonthlyMenuFragment) this.fragmentRef.get();
            List periods = (List) fragment.viewModel.weeklyDates.getValue();
            if (periods != null && position < periods.size()) {
                PulseSummaryData summaryData = (PulseSummaryData) this.catch_(position);
                if (summaryData == null) {
                    summaryData = new PulseSummaryData();
                }

                MonthlyPeriodModel period = (MonthlyPeriodModel) periods.get(position);
                ((Calendar) this.calendar).set(period.year, period.month - 1, 1);
                String title = DateUtils.formatDateTime(fragment.getContext(), ((Calendar) this.calendar).getTimeInMillis(), 48);
                summaryData.minTitle = title;

                PulseMonthlyBindingImpl binding = (PulseMonthlyBindingImpl) pulseHolder.binding;
                binding.summary = summaryData;
                synchronized (binding) {
                    binding.dirtyFlags |= 0x1L;
                }
                binding.notifyPropertyChanged(4);
                binding.extends_();

                PulseMonthlyChartsView chartView = pulseHolder.binding.chartView;
                // minIndex and maxIndex supply the chart's lower and upper pulse values.
                int minIndex = summaryData.minIndex;
                int maxIndex = summaryData.maxIndex;

                chartView.periodModel = summaryData.monthlyPeriod;
                chartView.entriesByTime = summaryData.entries;
                chartView.minPulse = minIndex;
                chartView.maxPulse = maxIndex;

                // Worked example: minIndex 58 and maxIndex 61 give a ceiling of 70 and a floor of
                // 50, so gridRows is 2. The first check lifts the ceiling to 80 and gridRows to 3,
                // and the second leaves both as they are.
                chartView.pulseCeiling = (int) (Math.ceil(maxIndex / 10F) * 10);
                int pulseFloor = (int) (Math.floor(chartView.minPulse / 10F) * 10);
                chartView.gridRows = (chartView.pulseCeiling - pulseFloor) / 10;

                if (chartView.gridRows < 3.0F) {
                    chartView.pulseCeiling += 10;
                    ++chartView.gridRows;
                }

                if (chartView.gridRows < 3.0F) {
                    ++chartView.gridRows;
                }
                pulseHolder.binding.chartView.setChartMonthlyType((String) pulseHolder.adapter.chartType);
                // lookup goes to the week-average setter and labels to the week-minimum setter.
                pulseHolder.binding.chartView.setWeekAvgPulseEntries(summaryData.lookup);
                pulseHolder.binding.chartView.setWeekMinPulseEntries(summaryData.labels);
                pulseHolder.binding.chartView.setDayNames((String[]) pulseHolder.adapter.dateFormatter);
                pulseHolder.binding.const_();

            }
        }
    }

    /**
     * Binds a workout row in mode 4 from WorkoutMonthlyData, with viewModel.monthlyCounts as the
     * month list. Its bounds are longs and are not rounded: axisMax is set straight to the
     * maximum, and no grid count is computed here.
     */
    private void bindWorkout(RecyclerView.ViewHolder holder, int position) {
        WorkoutBindingViewHolder workoutHolder = (WorkoutBindingViewHolder) holder;
        if (this.fragmentRef != null && this.fragmentRef.get() != null) {
            MonthlyChartMenuFragment fragment = (MonthlyChartMenuFragment) this.fragmentRef.get();
            List periods = (List) fragment.viewModel.monthlyCounts.getValue();
            if (periods != null && position < periods.size()) {
                WorkoutMonthlyData monthlyData = (WorkoutMonthlyData) this.catch_(position);
                if (monthlyData == null) {
                    monthlyData = new WorkoutMonthlyData();
                }

                MonthlyPeriodModel period = (MonthlyPeriodModel) periods.get(position);
                ((Calendar) this.calendar).set(period.year, period.month - 1, 1);
                String monthLabel = DateUtils.formatDateTime(fragment.getContext(), ((Calendar) this.calendar).getTimeInMillis(), 48);
                monthlyData.monthLabel = monthLabel;

                // binding is just another name for workoutHolder. Its binding field is cast to
                // MonthlyChartsBindingImpl2 to reach viewModel and mDirtyFlags.
                WorkoutBindingViewHolder binding = workoutHolder;
                MonthlyChartsBindingImpl2 binding2 = (MonthlyChartsBindingImpl2) binding.binding;
                binding2.viewModel = monthlyData;
                synchronized (binding2) {
                    binding2.mDirtyFlags |= 0x1L;
                }
                binding2.notifyPropertyChanged(4);
                binding2.extends_();

                WorkoutMonthlyChartsView chartView = binding.binding.monthlyChartsView;
                // startTime and endTime of the row object are used as the chart's minimum and
                // maximum.
                long minDuration = monthlyData.startTime;
                long maxDuration = monthlyData.endTime;
                chartView.period = monthlyData.monthlyPeriod;
                chartView.dayEntries = monthlyData.dayEntries;
                chartView.minValue = minDuration;
                chartView.maxValue = maxDuration;
                chartView.axisMax = maxDuration;

                // Style and day names come from workoutHolder.owner, monthEntries go to the
                // week-sum setter and weekEntries to the week-minimum setter. const_ is called
                // last, after the view is filled.
                binding.binding.monthlyChartsView.setChartMonthlyType((String) workoutHolder.owner.chartType);
                binding.binding.monthlyChartsView.setWeekSumPulseEntries(monthlyData.monthEntries);
                binding.binding.monthlyChartsView.setWeekMinPulseEntries(monthlyData.weekEntries);
                binding.binding.monthlyChartsView.setDayNames((String[]) workoutHolder.owner.dateFormatter);
                workoutHolder.binding.const_();
            }
        }
    }


}
