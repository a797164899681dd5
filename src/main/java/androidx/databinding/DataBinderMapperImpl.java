/*
 * Maps layout resource ids to binding constructors, and tag strings back to ids. A static block
 * registers each layout once through add, which fills both tables. getDataBinder looks up the
 * constructor by id and hands it the inflated root, and getLayoutId turns a root tag such as
 * layout/row_alarm_0 into its id. An unknown id gives null and an unknown tag gives 0, which tells
 * the caller that this mapper has no binding for that layout.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import app.binding.AbstractSearchBindingImpl;
import app.binding.AppBarBinding;
import app.binding.AppBarRecyclerBindingImpl;
import app.binding.BatteryDetailsBindingImpl;
import app.binding.BottomNavBinding;
import app.binding.ButtonsBindingImpl;
import app.binding.CardDetailBinding;
import app.binding.DetailBindingImpl;
import app.binding.ExpandableCheckBinding;
import app.binding.ExtendedFabBinding;
import app.binding.ItemBinding;
import app.binding.ItemFormBinding;
import app.binding.ListItemBinding2;
import app.binding.ListItemBinding3;
import app.binding.ListItemBinding;
import app.binding.ListScreenBinding5Impl;
import app.binding.MainContentBinding;
import app.binding.MainScreenBinding2;
import app.binding.MainScreenBinding;
import app.binding.NotificationRowBinding;
import app.binding.ProfileHeaderBinding;
import app.binding.ProgressAppBarBinding;
import app.binding.ProgressCardBinding;
import app.binding.ProgressIndicatorBinding;
import app.binding.RecyclerBinding;
import app.binding.SimpleButtonBindingImpl;
import app.binding.SimpleTextBinding;
import app.binding.SummaryCardBinding;
import app.binding.TabbedFabBinding;
import app.binding.TabbedPagerBinding2;
import app.binding.TabbedPagerBinding;
import app.binding.TabsBinding;
import app.binding.TextFieldsBindingImpl;
import app.binding.ToggleGroupBinding2;
import app.binding.ToolbarTabsBindingImpl;
import app.binding.WatchFaceActivityBinding;
import hu.selronia.tibowa.R;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The app's binder mapper, found by DataBindingUtil: a layout id picks the binding class that is
 * made from the layout's root view, whose tag names the layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by layout resource id. Each entry builds a binding from the root view alone, so the
     * binding component passed to getDataBinder never reaches it.
     */
    private static final SparseArray<Function<View, ViewDataBinding>> BINDINGS = new SparseArray<>();

    /**
     * Keyed by the root tag, which is "layout/", the name and "_0" joined; the values are the same
     * ids as in BINDINGS.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        // Both tables are written only here, during class initialisation, which the JVM finishes
        // before any other thread can use the class; afterwards they are only read. Example: this
        // entry keys BINDINGS by R.layout.photo_grid_item and LAYOUT_IDS by
        // layout/photo_grid_item_0.
        add(R.layout.photo_grid_item, "photo_grid_item", ListItemBinding::new);
        // The tag key is built from the name string, not the id, so the string must equal the
        // layout's resource name exactly. A misspelt name still binds by id but leaves getLayoutId
        // returning 0 for that layout's tag.
        add(R.layout.fragment_records_list, "fragment_records_list", ListItemBinding3::new);
        add(R.layout.fragment_chart_list, "fragment_chart_list", ListItemBinding2::new);
        add(R.layout.fragment_day_chart_list, "fragment_day_chart_list", ItemBinding::new);
        add(R.layout.fragment_list_chart, "fragment_list_chart", RecyclerBinding::new);
        // If two calls used the same id or name, the later put would replace the earlier one in
        // that table, so each layout must appear only once.
        add(R.layout.activity_main, "activity_main", BottomNavBinding::new);
        // Dialog layouts are bound the same way as fragment layouts, because the mapper does not
        // tell them apart.
        add(R.layout.dialog_reward_ad, "dialog_reward_ad", ProgressIndicatorBinding::new);
        add(R.layout.fragment_purchase, "fragment_purchase", DetailBindingImpl::new);
        add(R.layout.fragment_watch_face_info, "fragment_watch_face_info", CardDetailBinding::new);
        add(R.layout.grid_screen, "grid_screen", AppBarBinding::new);
        // Only this table pairs a binding class with a layout: the class name need not resemble
        // the layout name, as here.
        add(R.layout.toolbar_coordinator, "toolbar_coordinator", WatchFaceActivityBinding::new);
        add(R.layout.fragment_export_summary, "fragment_export_summary", ItemFormBinding::new);
        add(R.layout.fragment_call_main, "fragment_call_main", ToolbarTabsBindingImpl::new);
        add(R.layout.fragment_export_main, "fragment_export_main", TabbedPagerBinding2::new);
        add(R.layout.fragment_privacy_policy_main, "fragment_privacy_policy_main", TabsBinding::new);
        add(R.layout.fragment_dnd, "fragment_dnd", AppBarRecyclerBindingImpl::new);
        add(R.layout.items_user_form, "items_user_form", TextFieldsBindingImpl::new);
        add(R.layout.dialog_haylou_search, "dialog_haylou_search", ButtonsBindingImpl::new);
        add(R.layout.row_watch_face_text_button, "row_watch_face_text_button", SimpleButtonBindingImpl::new);
        // The same class also serves row_call_contact_page below, so its constructor receives
        // roots of either layout. Each layout keeps its own id and tag key.
        add(R.layout.row_call_contact, "row_call_contact", SummaryCardBinding::new);
        add(R.layout.fragment_battery_details, "fragment_battery_details", BatteryDetailsBindingImpl::new);
        add(R.layout.row_call_contact_page, "row_call_contact_page", SummaryCardBinding::new);
        // The incl_ prefix is part of the resource name, so it also appears in the tag key
        // layout/incl_progress_indicator_layout_0.
        add(R.layout.incl_progress_indicator_layout, "incl_progress_indicator_layout", ProgressCardBinding::new);
        add(R.layout.fragment_health_main, "fragment_health_main", MainScreenBinding::new);
        add(R.layout.fragment_device_settings, "fragment_device_settings", MainContentBinding::new);
        add(R.layout.fragment_weather_main, "fragment_weather_main", ProgressAppBarBinding::new);
        add(R.layout.fragment_watch_face_main, "fragment_watch_face_main", TabbedFabBinding::new);
        add(R.layout.fragment_window_consent, "fragment_window_consent", ExpandableCheckBinding::new);
        add(R.layout.fragment_app_chooser, "fragment_app_chooser", MainScreenBinding2::new);
        // No binding object is created here: each constructor runs only when getDataBinder applies
        // its entry, once per inflated root.
        add(R.layout.fragment_alarm, "fragment_alarm", ListScreenBinding5Impl::new);
        add(R.layout.fragment_call_contacts_edit, "fragment_call_contacts_edit", AbstractSearchBindingImpl::new);
        add(R.layout.row_alarm, "row_alarm", ToggleGroupBinding2::new);
        // tab_pager_screen and fragment_export_main use different classes. Similar layouts share a
        // class only when listed with the same one, as the two call-contact rows are.
        add(R.layout.tab_pager_screen, "tab_pager_screen", TabbedPagerBinding::new);
        add(R.layout.profile_header, "profile_header", ProfileHeaderBinding::new);
        add(R.layout.simple_text_item, "simple_text_item", SimpleTextBinding::new);
        add(R.layout.list_screen_fab, "list_screen_fab", ExtendedFabBinding::new);
        add(R.layout.notification_row, "notification_row", NotificationRowBinding::new);
        // The six health screens, their chart rows, details screens and settings sheets.
        add(R.layout.bottom_sheet_pulse_setting, "bottom_sheet_pulse_setting", app.binding.ReminderSettingsBinding2::new);
        // Every apply of an entry constructs a fresh binding object, so nothing here is cached
        // between inflations of the same row.
        add(R.layout.row_pulse_daily, "row_pulse_daily", app.binding.PulseDailyItemBindingImpl::new);
        add(R.layout.row_pulse_weekly, "row_pulse_weekly", app.binding.PulseWeeklyBindingImpl::new);
        add(R.layout.row_pulse_monthly, "row_pulse_monthly", app.binding.PulseMonthlyBindingImpl::new);
        add(R.layout.row_pulse_yearly, "row_pulse_yearly", app.binding.YearlyChartsBinding::new);
        add(R.layout.row_sleep_daily, "row_sleep_daily", app.binding.SleepDailyBindingImpl::new);
        add(R.layout.row_sleep_monthly, "row_sleep_monthly", app.binding.SleepMonthlyBindingImpl::new);
        add(R.layout.row_sleep_yearly, "row_sleep_yearly", app.binding.SleepYearlyChartsBindingImpl::new);
        add(R.layout.row_step_daily, "row_step_daily", app.binding.StepFragmentBinding::new);
        add(R.layout.row_step_weekly, "row_step_weekly", app.binding.WeeklyChartsBindingImpl::new);
        add(R.layout.row_step_monthly, "row_step_monthly", app.binding.MonthlyChartsBindingImpl::new);
        add(R.layout.row_step_yearly, "row_step_yearly", app.binding.YearlyChartsBindingImpl::new);
        add(R.layout.fragment_pulse_details, "fragment_pulse_details", app.binding.PulseFragmentBinding::new);
        add(R.layout.fragment_step_details, "fragment_step_details", app.binding.StepDetailsBinding::new);
        add(R.layout.fragment_sleep_details, "fragment_sleep_details", app.binding.SleepDetailsBinding2::new);
        add(R.layout.row_blood_pressure_daily, "row_blood_pressure_daily", app.binding.BloodPressureDailyBinding::new);
        add(R.layout.bottom_sheet_step_setting, "bottom_sheet_step_setting", app.binding.SliderFormBinding2::new);
        add(R.layout.row_blood_oxygen_daily, "row_blood_oxygen_daily", app.binding.BloodOxygenChartsBinding::new);
        add(R.layout.row_blood_oxygen_weekly, "row_blood_oxygen_weekly", app.binding.BloodOxygenBinding::new);
        add(R.layout.row_blood_pressure_weekly, "row_blood_pressure_weekly", app.binding.BloodPressureWeeklyBindingImpl::new);
        add(R.layout.row_blood_pressure_monthly, "row_blood_pressure_monthly", app.binding.BloodPressureMonthlyBinding::new);
        // This key is built from pressure_year_chart, the layout's name as it stands, so the row's
        // tag must be layout/pressure_year_chart_0 to be found.
        add(R.layout.pressure_year_chart, "pressure_year_chart", app.binding.BloodPressureYearlyChartsBinding::new);
        add(R.layout.row_workout_monthly, "row_workout_monthly", app.binding.MonthlyChartsBindingImpl2::new);
        add(R.layout.bottom_sheet_blood_oxygen_setting, "bottom_sheet_blood_oxygen_setting", app.binding.SettingsBinding::new);
        add(R.layout.bottom_sheet_workout_setting, "bottom_sheet_workout_setting", app.binding.CallAlertsBinding::new);
        add(R.layout.fragment_blood_oxygen_details, "fragment_blood_oxygen_details", app.binding.BloodOxygenDetailBinding::new);
        add(R.layout.fragment_blood_pressure_details, "fragment_blood_pressure_details", app.binding.BloodPressureDailyBinding2::new);
        add(R.layout.fragment_workout_details, "fragment_workout_details", app.binding.WorkoutDetailsBinding2::new);
        add(R.layout.workout_daily_item, "workout_daily_item", app.binding.WorkoutDailyDetailsBinding::new);
        // Like pressure_year_chart, this name lacks the row_ prefix of the neighbouring rows; only
        // the exact resource name matters for the tag key.
        add(R.layout.patters_year_chart, "patters_year_chart", app.binding.YearlyOxygenChartBinding::new);
        add(R.layout.base_year_line_charts, "base_year_line_charts", app.binding.YearlyChartsBinding3::new);
        add(R.layout.row_sleep_weekly, "row_sleep_weekly", app.binding.SleepWeeklyChartsBindingImpl::new);
        add(R.layout.row_blood_oxygen_monthly, "row_blood_oxygen_monthly", app.binding.BloodOxygenMonthlyBinding2::new);
        add(R.layout.row_workout_weekly, "row_workout_weekly", app.binding.WeeklyChartsBindingImpl2::new);
        // Screens: alarms, reminders, dnd, touch, weather, notifications, calls, text, watch faces.
        add(R.layout.fragment_alarm_edit, "fragment_alarm_edit", app.binding.ReminderFormBinding2::new);
        // Lookup is by key, so the order inside this block matters only when an id or name
        // repeats.
        add(R.layout.fragment_reminder_edit, "fragment_reminder_edit", app.binding.ProfileSettingsBinding::new);
        add(R.layout.fragment_dnd_edit, "fragment_dnd_edit", app.binding.PreferencesBinding::new);
        add(R.layout.screen_touch_control, "screen_touch_control", app.binding.TouchSettingsBinding::new);
        add(R.layout.fragment_ww_details, "fragment_ww_details", app.binding.ForecastCardBinding::new);
        add(R.layout.bottom_sheet_touch_setting, "bottom_sheet_touch_setting", app.binding.SliderBinding2::new);
        add(R.layout.bottom_sheet_weather_setting, "bottom_sheet_weather_setting", app.binding.ToggleGroupsBindingImpl::new);
        add(R.layout.fragment_ww_location, "fragment_ww_location", app.binding.MapBindingImpl::new);
        add(R.layout.fragment_reminder, "fragment_reminder", app.binding.ListScreenBinding3Impl::new);
        add(R.layout.fragment_notification_corrections, "fragment_notification_corrections", app.binding.NotificationSettingsBindingImpl::new);
        // Whatever its name, this class must be a ViewDataBinding with a constructor taking one
        // View, or the reference would not fit Function<View, ViewDataBinding>.
        add(R.layout.fragment_notification_filters, "fragment_notification_filters", app.binding.ReminderFormHandler::new);
        add(R.layout.fragment_notification_edit, "fragment_notification_edit", app.binding.EditNameBinding::new);
        add(R.layout.fragment_notification_alert_settings, "fragment_notification_alert_settings", app.binding.ReminderFormBindingImpl::new);
        add(R.layout.bottom_sheet_call_contacts_edit_setting, "bottom_sheet_call_contacts_edit_setting", app.binding.ToggleButtonsBinding::new);
        add(R.layout.fragment_text, "fragment_text", app.binding.SettingsBinding3::new);
        add(R.layout.fragment_watch_face_editor, "fragment_watch_face_editor", app.binding.FragmentWatchFaceEditorBinding::new);
        add(R.layout.fragment_watch_face_custom, "fragment_watch_face_custom", app.binding.WatchFaceCustomBinding::new);
        add(R.layout.fragment_watch_face, "fragment_watch_face", app.binding.FragmentWatchFaceBinding::new);
        add(R.layout.bottom_sheet_battery_setting, "bottom_sheet_battery_setting", app.binding.ReminderSettingsBindingImpl::new);
        add(R.layout.row_dnd, "row_dnd", app.binding.FilterToggleBinding::new);
        // A one-word name such as settings forms the tag layout/settings_0 in the same way.
        add(R.layout.settings, "settings", app.binding.SettingsBinding2Impl::new);
        add(R.layout.row_reminder, "row_reminder", app.binding.ToggleGroupBinding::new);
        // The device settings pages, watch-face sheets and editor pages, export data and call contacts.
        add(R.layout.bottom_sheet_watch_face_setting, "bottom_sheet_watch_face_setting", app.binding.WatchFaceBinding3::new);
        add(R.layout.fragment_call_contacts_grid, "fragment_call_contacts_grid", app.binding.ToolbarProgressBinding::new);
        add(R.layout.row_contact_summary, "row_contact_summary", app.binding.SummaryCardBindingImpl::new);
        add(R.layout.row_watch_face_element_item, "row_watch_face_element_item", app.binding.WatchFaceItemBinding::new);
        add(R.layout.fragment_export_data, "fragment_export_data", app.binding.DateTimePickerBinding::new);
        add(R.layout.settings_fragment_page_2, "settings_fragment_page_2", app.binding.TimerSettingsBinding::new);
        add(R.layout.switch_settings, "switch_settings", app.binding.SwitchSettingsBinding::new);
        // The device settings' shortcuts page and its rows.
        add(R.layout.list_visibility, "list_visibility", app.binding.ListVisibilityBinding::new);
        add(R.layout.row_watch_shortcut, "row_watch_shortcut", app.binding.CardButtonItemBinding::new);
        add(R.layout.form_card, "form_card", app.binding.FormCardBinding::new);
        add(R.layout.bottom_sheet_watch_face_color, "bottom_sheet_watch_face_color", app.binding.WatchFaceColorSheetBinding::new);
        add(R.layout.fragment_watch_face_edit_resource, "fragment_watch_face_edit_resource", app.binding.WatchFaceDetailBinding2::new);
        add(R.layout.fragment_watch_face_edit, "fragment_watch_face_edit", app.binding.WatchFaceEditPreviewBinding::new);
        // The device settings pages, watch-face sheets and editor pages, export data and call contacts.
        // rows: the watch-face list rows.
        add(R.layout.row_watch_face_local, "row_watch_face_local", app.binding.SelectableCardItemBinding::new);
        // The watch-face editor and its rows.
        add(R.layout.watch_face_pager, "watch_face_pager", app.binding.MainBinding::new);
        // Rows of the same editor list each get their own class; the table never chooses a class
        // by anything but the id.
        add(R.layout.row_watch_face_layer, "row_watch_face_layer", app.binding.WatchFaceBindingImpl::new);
        add(R.layout.row_watch_face_card, "row_watch_face_card", app.binding.CheckableItemBindingImpl::new);
        add(R.layout.row_watch_face_preview, "row_watch_face_preview", app.binding.WatchFacePreviewBinding::new);
        add(R.layout.row_watch_face_editor_base, "row_watch_face_editor_base", app.binding.WatchFaceItemBinding2::new);
        // Any layout added later needs both its id and its exact name here, or the id and tag
        // tables fall out of step.
        add(R.layout.row_watch_face, "row_watch_face", app.binding.CheckableCardBindingImpl::new);
    }

    private static void add(int layoutId, String name, Function<View, ViewDataBinding> binding) {
        // SparseArray keys ints without boxing, and put overwrites any earlier entry for the same
        // id.
        BINDINGS.put(layoutId, binding);
        // Example: the name row_dnd gives the key layout/row_dnd_0.
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id that is not registered gives null before the tag is checked, so views of other
        // layouts are never touched.
        Function<View, ViewDataBinding> binding = BINDINGS.get(layoutId);
        if (binding == null) {
            return null;
        }
        // A registered layout's root must carry a tag; an untagged root is refused with an
        // exception instead of being bound.
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The component argument is dropped, and the constructor receives only the root view.
        return binding.apply(view);
    }

    /** The binding of an inflated layout root, for callers that inflate the view themselves. */
    public ViewDataBinding class_(View view, int layoutId) {
        // Passes a null component, which getDataBinder ignores anyway, and returns null for ids
        // that are not in the table.
        return getDataBinder(null, view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are never bound here, because this overload always
        // returns null whatever the id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both end as 0, which is not a valid resource id, so
        // callers can test for it.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding-resource id has a name here: every id maps to null.
        return null;
    }
}
