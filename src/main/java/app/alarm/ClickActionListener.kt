/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance holds a target
 * object and an integer actionId, and onClick switches on actionId, casts target to the type that
 * branch expects and runs that screen's action. Most branches act on fragments: they open editors
 * through the navigation controller with a shared-element transition, show pickers, request
 * runtime permissions or write a preference. Several add-item branches first compare item counts
 * with limits and show a message instead of navigating. Other branches pass picker results back to
 * their receivers or drive Material date picker and text-field end-icon behaviour through the
 * Access helpers, and instances keep no state beyond the two constructor values.
 */
package app.alarm

import app.watch.AlertType
import app.watch.AppComponent
import app.consent.PrivacyPolicyEuConsentFragment
import app.dialog.BottomEditorDialog
import app.dialog.ValuePickerFragment
import app.dialog2.DatePickerHelper
import app.dialog2.DatePickerObserver
import app.dialog2.TimePickerObserver
import app.filter.ui.FilterChipCallback
import androidx.navigation.ui.NavigationUI
import app.settings.CallSettingsFragment
import app.settings.ToContactsEditAction
import app.weather.RefreshFragment
import app.chart.paint.Utils
import app.util2.hourMinuteToMillis
import app.di.ServiceLocator
import app.compat.PermissionChecker
import app.watch.StringDecoder
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import android.support.v4.media.session.PRN_2
import com.google.android.material.chip.Chip
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialDatePickerAccess
import com.google.android.material.textfield.EndIconDelegateAccess
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.AndroidNotificationListenerService
import hu.selronia.tibowa.ui.alarm.AlarmFragment
import hu.selronia.tibowa.ui.call.CallMainFragment
import hu.selronia.tibowa.ui.dnd.DndFragment
import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment
import hu.selronia.tibowa.ui.main.MainActivity
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment
import hu.selronia.tibowa.ui.notifications.NotificationFragment
import hu.selronia.tibowa.ui.reminder.ReminderFragment
import hu.selronia.tibowa.ui.text.TextFragment
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditMainFragment
import hu.selronia.tibowa.ui.weather.WeatherAutoUpdateDialogFragment
import hu.selronia.tibowa.ui.weather.WeatherMainFragment
import java.util.HashMap

/**
 * The pairing of target and actionId is the whole contract: each branch casts target with as, so a
 * target of the wrong type for its id throws ClassCastException on click. Any id outside 0 to 22
 * falls to the last branch, which expects a WeatherMainFragment.
 */
class ClickActionListener(val target: Any, val actionId: Int) : View.OnClickListener {
    /**
     * v is nullable, but the branches for actionIds 6, 19 and 12 dereference it or cast it, and 8
     * and 9 cast it to Chip, so those ids must only be attached to non-null views of the matching
     * kind.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                target as AlarmFragment

                // Nothing below runs unless both prN_2.else_() and PRn.F(target) return true; the
                // nested if, else if and else then pick one of three outcomes: a fixed message, a
                // limit message, or navigation to the editor.
                if (prN_2.else_() && PRn.F(target))
                    // This first limit applies only when isBatteryWarnEnabled() and
                    // Utils.checkFlag() are both false; then one stored alarm is already enough to
                    // block, so a list of 1 stops here while an empty list goes on. itemList.value
                    // is cast to List, so a null value throws here.
                    if (!target.adConfig!!.isBatteryWarnEnabled() && !Utils.checkFlag() && (target.viewModel.itemList.value as List<*>).size >= 1) // non-premium: max 1 alarm
                        try {
                            // The string resource is looked up by name at run time with
                            // getIdentifier, and any exception in this block is caught and
                            // ignored, which leaves the click without visible effect.
                            val msg = target.resources.getIdentifier(StringDecoder.decodeString(3, byteArrayOf()), "string", target.context!!.packageName)
                            PRn.H(target.view, msg).switch_()
                        } catch (e: Exception) {
                        }
                    else if ((target.viewModel.itemList.value as List<*>).size >= (ServiceLocator.getLogger() as AppComponent).getPreferenceStore().isBatteryAlarmEnabled()) // general max limit
                        PRn.E(target.view, target.getString(R.string.num_of_alarms_max_msg, (ServiceLocator.getLogger() as AppComponent).getPreferenceStore().isBatteryAlarmEnabled()), 0).switch_()
                    else {
                        val fabView: View = target.binding!!.fab
                        // The shared-element name in the extras must equal the transition name set
                        // on the fab just below, or no element is matched between the two screens;
                        // setupExitTransition() runs before navigate so the exit transition is
                        // already in place when the fragment leaves.
                        val navigatorExtras = FragmentNavigator.Extras.Builder().addSharedElement(fabView, "transition_coordinator").build()
                        ViewCompat.setTransitionName(target.binding!!.fab, "transition_coordinator")
                        target.setupExitTransition()
                        try {
                            val linkedMap = HashMap<String, Long?>()

                            // If navigate fails, for example because the current destination has
                            // no such action, the exception is logged under the
                            // AlarmFragment.fab.onClick() tag instead of crashing the app.
                            NavHostFragment.findNavController(target)
                                .navigate(R.id.action_navigation_fragment_alarm_to_alarm_editFragment,
                                    Bundle().apply {
                                            if (linkedMap.containsKey("alarmEntityId")) {
                                                putLong("alarmEntityId", linkedMap["alarmEntityId"]!!) // edit item
                                            } else {
                                                putLong("alarmEntityId", -1L) // new item
                                            }
                                        },
                                    null,
                                    navigatorExtras
                                        )
                        } catch (e: Exception) {
                            (ServiceLocator.getLogger() as AppComponent).logException("AlarmFragment.fab.onClick()", e)
                        }
                    }
            }
            1 -> {
                target as CallSettingsFragment

                // isNotShowing keeps a second picker from being stacked on top when the field is
                // clicked again while one is already open.
                if (BottomEditorDialog.isNotShowing(target.parentFragmentManager)) {
                    // Both arrays have 21 slots: index 0 pairs the disabled label with value "0",
                    // and indices 1 to 20 use the number itself as label and value, so a stored
                    // vibrationTimes of 5 preselects the entry whose value is "5".
                    val durationLabels = arrayOfNulls<String>(21)
                    durationLabels[0] = target.getString(R.string.disabled)
                    val durationValues = arrayOfNulls<String>(21)
                    durationValues[0] = "0"
                    for (i in 1..20) {
                        durationLabels[i] = i.toString()
                        durationValues[i] = i.toString()
                    }
                    // The dialog title is the mLayoutPort hint text, and the preselected value is
                    // vibrationTimes cast to Int, so a null vibrationTimes value throws before the
                    // dialog is built.
                    ValuePickerFragment.newInstance(
                        target,
                        6,
                        target.binding!!.mLayoutPort.hint.toString(),
                        null,
                        durationLabels,
                        durationValues,
                        (target.viewModel.vibrationTimes.value as Int).toString()
                    ).apply {
                        setTitleImage(R.drawable.ic_round_timer_24)
                    }.showDialog(target.parentFragmentManager)
                }
            }
            2 -> {
                target as CallMainFragment

                // The contacts editor opens only when prN_2.else_() and PRn.F(target) both return
                // true; otherwise the click does nothing.
                if (prN_2.else_() && PRn.F(target))
                    NavHostFragment.findNavController(target).navigate(ToContactsEditAction())
            }
            3 -> {
                // The picker is read from ownerRef and passed on as a nullable MaterialDatePicker,
                // so an empty reference hands null to DatePickerHelper.sendResult.
                DatePickerHelper.sendResult((target as DatePickerObserver).ownerRef.get() as MaterialDatePicker<*>?)
            }
            4 -> {
                target as TimePickerObserver
                // This cast is non-nullable, so if dialogRef no longer holds the picker the click
                // throws before any result is built.
                val picker = target.dialogRef.get() as com.google.android.material.timepicker.MaterialTimePicker
                // The selected hour and minute go through hourMinuteToMillis and are widened to
                // Long for the VALUE extra; the raw hour and minute are sent as well, so a
                // receiver can use either form.
                val selectedTime = hourMinuteToMillis(picker.hour, picker.minute).toLong()

                val output = Intent().apply {
                    // The picker's own ID argument is echoed back as the RESULT ID extra, so a
                    // receiver that owns several time pickers can tell which one answered.
                    putExtra(
                        "hu.selronia.tibowa.extra.RESULT_TIME_PICKER_ID",
                        picker.arguments!!.getSerializable("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_ID")
                    )
                    putExtra(
                        "hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE",
                        selectedTime
                    )
                    putExtra(
                        "hu.selronia.tibowa.extra.RESULT_TIME_PICKER_HOUR",
                        picker.hour
                    )
                    putExtra(
                        "hu.selronia.tibowa.extra.RESULT_TIME_PICKER_MINUTE",
                        picker.minute
                    )
                }

                // The result goes straight to the picker's target fragment, with the request code
                // stored in its arguments and RESULT_OK. With no target fragment nothing is
                // delivered, while missing arguments already throw at the !! above.
                picker.targetFragment?.onActivityResult(
                    picker.arguments!!.getInt("hu.selronia.tibowa.action.REQUEST_CODE"), Activity.RESULT_OK, output
                )
            }
            5 -> {
                target as DndFragment

                // The same two gates as for alarms apply, but there is no second, general limit
                // check: past the single-schedule limit the editor always opens.
                if (prN_2.else_() && PRn.F(target))
                    if (!target.adConfig!!.isBatteryWarnEnabled() && !Utils.checkFlag() && (target.viewModel.dndList!!.value as List<*>).size >= 1) // non-premium: max 1 schedule
                        try {
                            val msg = target.resources.getIdentifier(StringDecoder.decodeString(3, byteArrayOf()), "string", target.context!!.packageName)
                            PRn.H(target.view, msg).switch_()
                        } catch (e: Exception) {
                        }
                    else {
                        // The transition name in the extras and on the fab must stay identical
                        // here too, and setupExitTransition() has to run before navigate.
                        val fabView: View = target.binding!!.fab
                        val navigatorExtras = FragmentNavigator.Extras.Builder().addSharedElement(fabView, "transition_coordinator").build()
                        ViewCompat.setTransitionName(target.binding!!.fab, "transition_coordinator")
                        target.setupExitTransition()
                        val linkedMap = HashMap<String, Long?>()
                        NavHostFragment.findNavController(target)
                            .navigate(R.id.action_fragment_dnd_to_fragment_dnd_edit,
                                Bundle().apply {
                                    if (linkedMap.containsKey("dndEntityId")) {
                                        putLong("dndEntityId", linkedMap["dndEntityId"]!!) // edit item
                                    } else {
                                        putLong("dndEntityId", -1L) // new item
                                    }
                                },
                                null,
                                navigatorExtras
                            )
                    }
            }
            6 -> {
                target as HaylouSearchDialogFragment
                // On Android 12 (S) and later the search needs BLUETOOTH_SCAN and
                // BLUETOOTH_CONNECT; if either is missing, both are requested with code 2 and the
                // click ends, so the user must click again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (PermissionChecker.checkSelfPermission(target.requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(target.requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        target.requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), 2)
                        return
                    }
                } else if (PermissionChecker.checkSelfPermission(target.requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(target.requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Below S, the same check is made for coarse and fine location: if either is
                    // missing, both are requested with code 2 and the click returns.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) target.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 2)
                    else target.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 2)
                    return
                }
                // The view's selected state tracks whether a search is running. The first click
                // marks it selected and runs resultTask when stopHandler is set. The next click
                // clears it, drops every pending callback and message on stopHandler and enqueues
                // an ALERT_SEARCH_WATCH_STOP intent to MiBandIntentService.
                if (!v!!.isSelected) {
                    v.isSelected = true
                    if (target.stopHandler != null) target.resultTask?.run()
                } else {
                    v.isSelected = false
                    target.stopHandler.removeCallbacksAndMessages(null)
                    val intent = Intent(target.context, MiBandIntentService::class.java)
                    intent.action = AlertType.ALERT_SEARCH_WATCH_STOP.toString()
                    MiBandIntentService.enqueue(target.context!!.applicationContext, intent)
                }
            }
            7 -> {
                target as MainActivity

                // Both navController and navFilter are dereferenced with !!, so each must be set
                // before this button can be clicked.
                NavigationUI.navigateUp(target.navController!!, target.navFilter!!)
            }
            8 -> {
                (target as FilterChipCallback).fragment.let {
                    // The clicked chip's text replaces the title field's content, then focus and
                    // the soft keyboard move to that field so the inserted text can be edited; the
                    // !! on the InputMethodManager requires the fragment to still be attached to
                    // an activity.
                    it.binding.titleInput.setText((v as Chip).text)
                    it.binding.titleInput.requestFocus()
                    (it.activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?)!!.showSoftInput(it.binding.titleInput, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            9 -> {
                (target as FilterChipCallback).fragment.let {
                    // This mirrors actionId 8, but fills the content field instead of the title
                    // field.
                    it.binding.contentInput.setText((v as Chip).text)
                    it.binding.contentInput.requestFocus()
                    (it.activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?)!!.showSoftInput(it.binding.contentInput, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            10 -> {
                (target as NotificationEditFragment).save()
            }
            11 -> {
                target as NotificationFragment
                // There are three outcomes, in order. Without notification listener access, a
                // message naming the app is shown. When updatesPaused is false, PRn.G runs only
                // while the fragment is at least RESUMED, so clicks during a lifecycle transition
                // do nothing. Otherwise the add path below runs.
                if (!AndroidNotificationListenerService.isListenerEnabled()) {
                    PRn.E(target.view, target.getString(R.string.dialog_notif_access_msg, target.getString(R.string.app_name)), 0).switch_()
                } else if (!target.updatesPaused) {
                    if (target.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                        PRn.G(target.requireActivity()).switch_()
                } else {
                    // The item cap applies unless Utils.checkFlag() and isBatteryWarnEnabled() are
                    // both true; with the cap active, an adapter holding 4 or more items shows the
                    // message and returns, while 3 items fall through to the editor.
                    if (!Utils.checkFlag() || !target.adConfig!!.isBatteryWarnEnabled()) {
                        // (A prepareForAdd() step stood here; NotificationFragment has none: its list is loaded in onViewCreated.)
                        val itemCount = target.adapter.itemCount
                        (ServiceLocator.getLogger() as AppComponent).getPreferenceStore()
                        if (itemCount >= 4) {
                            try {
                                val msg = target.resources.getIdentifier(StringDecoder.decodeString(3, byteArrayOf()), "string", target.context!!.packageName)
                                val limitView = target.view!!.findViewById<View>(2131362205)
                                (ServiceLocator.getLogger() as AppComponent).getPreferenceStore()
                                PRn.J(limitView, target.getString(msg, 3)).switch_()
                            } catch (e: Exception) {
                            }
                            // Returning here also skips the reflective call and the editor below.
                            return
                        }
                    }
                    // debuggable builds only: invoke a hook method on the activity by reflection
                    try {
                        // Every failure in this block, including a missing method, is caught, so
                        // the click goes on to the editor whether or not the call ran.
                        if ((target.activity!!.packageManager.getApplicationInfo(target.activity!!.packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                            target.activity!!.javaClass.getMethod(StringDecoder.decodeString(2, byteArrayOf())).invoke(target.activity)
                    } catch (e: Exception) {
                    }
                    // The editor opens for a new item, passed as -1L together with the action
                    // button, only when prN_2.final_ returns false for the hosting activity.
                    if (!prN_2.final_(target.activity as AppCompatActivity?))
                        target.openEditor(target.binding.actionButton, -1L)
                }
            }
            12 -> {
                target as PrivacyPolicyEuConsentFragment

                // The preference written depends on the checked state before this click, and
                // commit() saves it synchronously before the checked state is flipped below.
                if ((v as AppCompatCheckedTextView).isChecked) {
                    target.preferences!!.edit().putString("pref_consent_status_non_gdpr", "NON_PERSONALIZED").commit()
                } else {
                    target.preferences!!.edit().putString("pref_consent_status_non_gdpr", "PERSONALIZED").commit()
                }
                v.isChecked = !v.isChecked
            }
            // The ad and the clicked view are passed on unchanged; target may be null here because
            // the cast is to a nullable type.
            13 -> MaxNativeAdView.catch_(target as MaxNativeAd?, v)
            14 -> {
                target as MaterialDatePicker<*>
                // The confirm button is enabled only when the selector reports a complete
                // selection; for example, a range picker with only a start date keeps it disabled.
                MaterialDatePickerAccess.confirmButton(target).isEnabled = MaterialDatePickerAccess.dateSelector(target).isSelectionComplete
                //switch buttons
                MaterialDatePickerAccess.headerToggleButton(target).toggle()
                // The input mode flips: 1 becomes 0 and any other value becomes 1. It must be set
                // before startPickerFragment so the recreated picker fragment uses the new mode,
                // and the content description is refreshed from the already toggled header button.
                MaterialDatePickerAccess.setInputMode(target, if (target.inputMode != 1) 1 else 0)
                MaterialDatePickerAccess.updateToggleContentDescription(target, MaterialDatePickerAccess.headerToggleButton(target))
                MaterialDatePickerAccess.startPickerFragment(target)
            }
            15 -> {
                // If the delegate has no EditText nothing happens; otherwise the text is emptied
                // and the icon state is refreshed to match the now empty field.
                EndIconDelegateAccess.editText(target)?.let {
                    it.text?.clear()
                    EndIconDelegateAccess.refreshIconState(target)
                }
            }
            16 -> {
                EndIconDelegateAccess.showHideDropdown(target)
            }
            17 -> {
                EndIconDelegateAccess.editText(target)?.let {
                    // The cursor end is saved before the transformation method is swapped and
                    // restored afterwards; a negative value, meaning no selection, is not restored
                    // because setSelection rejects negative positions.
                    val currentCursor = it.selectionEnd
                    // A masked field is unmasked and any other field is masked;
                    // PasswordTransformationMethod.getInstance() returns a shared instance, so no
                    // new object is created on each toggle.
                    if (it.transformationMethod is PasswordTransformationMethod) it.transformationMethod = null
                    else it.transformationMethod = PasswordTransformationMethod.getInstance()
                    if (currentCursor >= 0) {
                        it.setSelection(currentCursor)
                    }
                    EndIconDelegateAccess.refreshIconState(target)
                }
            }
            18 -> {
                target as ReminderFragment

                if (prN_2.else_() && PRn.F(target))
                    // The gates match the alarm branch, but the resource name comes from
                    // decodeString(7, ...) instead of index 3, there is no general limit, and the
                    // nullable viewModel must already be set.
                    if (!target.adConfig!!.isBatteryWarnEnabled() && !Utils.checkFlag() && (target.viewModel!!.reminderList.value as List<*>).size >= 1) // non-premium: max 1 reminder
                        try {
                            val msg = target.resources.getIdentifier(StringDecoder.decodeString(7, byteArrayOf()), "string", target.context!!.packageName)
                            PRn.H(target.view, msg).switch_()
                        } catch (e: Exception) {
                        }
                    else {
                        val fabView: View = target.binding!!.fab
                        val navigatorExtras = FragmentNavigator.Extras.Builder().addSharedElement(fabView, "transition_coordinator").build()
                        ViewCompat.setTransitionName(target.binding!!.fab, "transition_coordinator")
                        target.setupExitTransition()
                        val linkedMap = HashMap<String, Long?>()
                        NavHostFragment.findNavController(target)
                            .navigate(R.id.action_navigation_fragment_reminder_to_reminder_editFragment,
                                Bundle().apply {
                                    if (linkedMap.containsKey("reminderEntityId")) {
                                        putLong("reminderEntityId", linkedMap["reminderEntityId"]!!) // edit item
                                    } else {
                                        putLong("reminderEntityId", -1L) // new item
                                    }
                                },
                                null,
                                navigatorExtras
                            )
                    }
            }
            // The clicked view itself is handed to addCharReplacement, so v must not be null here.
            19 -> {
                (target as TextFragment).addCharReplacement(v!!)
            }
            20 -> (target as WatchFaceEditMainFragment).checkAndSave()
            21 -> {
                target as WeatherAutoUpdateDialogFragment
                // On Android 11 (R) and later, foreground location is requested first, and only
                // when neither coarse nor fine is granted. Background location is then requested
                // on its own, because the platform requires it separately from foreground access,
                // so granting everything takes two clicks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionChecker.checkSelfPermission(target.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(target.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        target.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
                    else if (PermissionChecker.checkSelfPermission(target.requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        target.requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android 10 (Q), && binds tighter than ||, so the test reads: both
                    // foreground permissions denied, or background denied. In either case all
                    // three are requested together with code 1.
                    if (PermissionChecker.checkSelfPermission(target.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(target.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(target.requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        target.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION), 1)
                } else {
                    // Below Q there is no separate background permission, so only coarse and fine
                    // are requested, and only when both are denied; either one already granted
                    // counts as enough.
                    if (PermissionChecker.checkSelfPermission(target.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(target.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        target.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
                }
            }
            22 -> {
                target as RefreshFragment
                // The provider preference defaults to OPEN_WEATHER_MAP when unset; each known
                // provider maps to an https URI built from its site's host, and any other stored
                // value gives null.
                val uri: Uri? = when (target.adConfig!!.getString("pref_weather_provider", "OPEN_WEATHER_MAP")) {
                    "OPEN_WEATHER_MAP" -> {
                        // https://openweathermap.org
                        with(Uri.Builder()) {
                            scheme("https")
                            authority("openweathermap.org")
                            build()
                        }
                    }
                    "ACCU_WEATHER" -> {
                        // https://accuweather.com
                        with(Uri.Builder()) {
                            scheme("https")
                            authority("accuweather.com")
                            build()
                        }
                    }
                    else -> null
                }

                // With a null uri the ACTION_VIEW intent carries no data. The flags open the page
                // in a new task that stays out of the back stack and the recents list, and a
                // missing handler is logged instead of crashing.
                with(Intent(Intent.ACTION_VIEW, uri)) {
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                    try {
                        target.startActivity(this)
                    } catch (anf: ActivityNotFoundException) {
                        (ServiceLocator.getLogger() as AppComponent).logException("WeatherForecastFragment.onClick()", anf)
                    }
                }
            }
            else -> {
                (target as WeatherMainFragment).let {
                    // The purchase screen opens only when prN_2.else_() returns true, and any
                    // navigation error is logged under the "Ads blocked()" tag.
                    if (prN_2.else_())
                        try {
                            PRN_2.package_(target.view).navigate(R.id.action_weatherFragment_to_purchaseFragment, null, null, null)
                        } catch (e: Exception) {
                            (ServiceLocator.getLogger() as AppComponent).logException("Ads blocked()", e)
                        }
                }
            }
        }
    }
}
