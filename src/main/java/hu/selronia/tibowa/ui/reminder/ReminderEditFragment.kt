/*
 * Edits one reminder held in the view model's reminderLive: the name, start and end times returned
 * from time pickers, and seven weekday toggles that write straight into the entity. On save, the
 * fragment checks the name, turns a week with no days selected into every day, registers a
 * receiver for the set-reminder result broadcast, and hands the entity to the intent service.
 * onPause unregisters that receiver. The home item goes through saveAndClose, which compares the
 * edited entity with a fresh default for a new reminder, or with the stored copy loaded on a
 * database executor within five seconds, and asks for confirmation when they differ. The Calendar
 * field lives from onCreate to onDestroy and is used only to map toggle tags to days.
 */
package hu.selronia.tibowa.ui.reminder

import app.ads.AdFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.binding.SettingsFormBinding2 as SettingsFormBinding
import com.bumptech.glide.prN_2
import app.alarm.BackPressedCallback
import app.reminder.ReminderEditTask
import app.compat.PermissionChecker as ReceiverCompat
import app.dialog2.ConfirmDialogFragment
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.OnlineStatus
import hu.selronia.tibowa.db.ReminderEntity
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import app.di.ServiceLocator
import app.reminder.ReminderEditClickListener
import app.reminder.ReminderEditFragmentArgs
import app.reminder.ReminderEditObserver
import app.alarm.DbLoadCallable
import app.reminder.ReminderEditViewModel
import app.dispatch3.ActionDispatcher
import app.watch.AppComponent
import app.watch.ReceiverHolder
import app.support.AlarmStateObserver
import insets.InsetsListener

/**
 * This [Fragment] shows and edits a [ReminderEntity].
 *
 */
class ReminderEditFragment
:   AdFragment(),
    MenuProvider,
    CompoundButton.OnCheckedChangeListener
{
    // Set in onCreateView and set to null at the end of onDestroyView, after every listener has
    // been detached.
    @JvmField
    var binding: SettingsFormBinding? = null
    @JvmField
    var viewModel: ReminderEditViewModel? = null
    // Created in onCreate and cleared in onDestroy. onCheckedChanged moves its date on every call,
    // so the date it holds means nothing between calls.
    @JvmField
    var calendar: Calendar? = null
    // Created on the first save that passes the name check and unregistered in onPause. Non-null
    // means the receiver is currently registered.
    @JvmField
    var setReminderReceiver: ReceiverHolder? = null

    override val isNativeAdEnabled: Boolean get() {
        return true
    }

    // Each toggle's tag is a 1-based position in the week, counted from the locale's first day.
    // The calendar is moved to the first day of its current week and then advanced by tag minus
    // one. For example, tag 1 gives Monday where the week starts on Monday and Sunday where it
    // starts on Sunday, while tag 7 gives Sunday or Saturday. Nothing changes when no reminder is
    // loaded, and a tag that is not a number makes parseInt throw.
    override fun onCheckedChanged(
        toggle: CompoundButton,
        isOn: Boolean
    ) {
        when (toggle.id) {
            R.id.toggle_1,
            R.id.toggle_2,
            R.id.toggle_3,
            R.id.toggle_4,
            R.id.toggle_5,
            R.id.toggle_6,
            R.id.toggle_7,
                -> {
                val reminderEntity = viewModel!!.reminderLive.value as ReminderEntity?
                var daysOfWeek = Integer.parseInt(toggle.tag.toString())
                val calendar = calendar
                if (reminderEntity != null) {
                    calendar!!.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
                    // The pre-decrement makes tag 1 add zero days.
                    calendar.add(Calendar.DAY_OF_WEEK, --daysOfWeek)
                    when (calendar.get(Calendar.DAY_OF_WEEK)) {
                        Calendar.SUNDAY -> {
                            reminderEntity.setDaySunday(isOn)
                        }

                        Calendar.MONDAY -> {
                            reminderEntity.setDayMonday(isOn)
                        }

                        Calendar.TUESDAY -> {
                            reminderEntity.setDayTuesday(isOn)
                        }

                        Calendar.WEDNESDAY -> {
                            reminderEntity.setDayWednesday(isOn)
                        }

                        Calendar.THURSDAY -> {
                            reminderEntity.setDayThursday(isOn)
                        }

                        Calendar.FRIDAY -> {
                            reminderEntity.setDayFriday(isOn)
                        }

                        Calendar.SATURDAY -> {
                            reminderEntity.setDaySaturday(isOn)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than with the view, so it lasts across view recreation until
        // onDestroy.
        calendar = Calendar.getInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[ReminderEditViewModel::class.java]
        binding = DataBindingUtil.inflate<SettingsFormBinding>(inflater, R.layout.fragment_reminder_edit, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        // Gives the layout's bindings access to the view model, and setting the lifecycle owner
        // first lets its LiveData update the views.
        binding!!.setViewModel(viewModel)
        binding!!.let {
            with(it) {
                weekdayToggleSun.setBackgroundDrawable(prN_2.private_(context))
                weekdayToggleMon.setBackgroundDrawable(prN_2.private_(context))
                weekdayToggleTue.setBackgroundDrawable(prN_2.private_(context))
                weekdayToggleWed.setBackgroundDrawable(prN_2.private_(context))
                weekdayToggleThu.setBackgroundDrawable(prN_2.private_(context))
                weekdayToggleFri.setBackgroundDrawable(prN_2.private_(context))
                weekdayToggleSat.setBackgroundDrawable(prN_2.private_(context))
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, InsetsListener(0))
        return binding!!.root
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Resets the shared default so the next createDefaultReminder call computes it again.
        defaultIntervalMillis = 0L
        calendar = null
    }

    override fun onDestroyView() {
        // The toggles' listener is this fragment and the click listeners were built with it, so
        // all of them are detached before the views are released.
        binding?.let {
            with(it) {
                toolbar.setNavigationOnClickListener(null)
                emailInput.setOnClickListener(null)
                timeInput.setOnClickListener(null)
                weekdayToggleSun.setOnCheckedChangeListener(null)
                weekdayToggleMon.setOnCheckedChangeListener(null)
                weekdayToggleTue.setOnCheckedChangeListener(null)
                weekdayToggleWed.setOnCheckedChangeListener(null)
                weekdayToggleThu.setOnCheckedChangeListener(null)
                weekdayToggleFri.setOnCheckedChangeListener(null)
                weekdayToggleSat.setOnCheckedChangeListener(null)
            }
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // view!! throws if the fragment has no view at this point. The task runs after the
        // platform's short animation time.
        view!!.postDelayed(
            ReminderEditTask(this, 0),
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        // This screen hides the activity's action bar and relies on its own toolbar, and the call
        // throws if the activity has no action bar.
        activity.supportActionBar!!.hide()
        val backCallback = BackPressedCallback(this, 6)
        // Registered with the view lifecycle, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )
        binding!!.toolbar.setNavigationOnClickListener(
            ReminderEditClickListener(this, 0)
        )
        requireActivity().addMenuProvider(
            this,
            viewLifecycleOwner,
            Lifecycle.State.STARTED
        )
        ActionDispatcher.restoreTimePickerListener(savedInstanceState, parentFragmentManager)
        prN_2.j(lifecycle, binding!!.nameInput)
        // The reminder observer is added only when reminderLive has no observer of any kind, while
        // detailsLive below is always observed.
        if (!viewModel!!.reminderLive.hasObservers()) {
            viewModel!!.reminderLive.observe(
                viewLifecycleOwner,
                ReminderEditObserver(this, 0)
            )
        }
        viewModel!!.detailsLive.observe(
            viewLifecycleOwner,
            ReminderEditObserver(this, 1)
        )
        binding!!.emailInput.setOnClickListener(
            ReminderEditClickListener(this, 1)
        )
        binding!!.timeInput.setOnClickListener(
            ReminderEditClickListener(this, 2)
        )
        // All seven toggles report to onCheckedChanged, which tells them apart by id and tag.
        binding!!.weekdayToggleSun.setOnCheckedChangeListener(this)
        binding!!.weekdayToggleMon.setOnCheckedChangeListener(this)
        binding!!.weekdayToggleTue.setOnCheckedChangeListener(this)
        binding!!.weekdayToggleWed.setOnCheckedChangeListener(this)
        binding!!.weekdayToggleThu.setOnCheckedChangeListener(this)
        binding!!.weekdayToggleFri.setOnCheckedChangeListener(this)
        binding!!.weekdayToggleSat.setOnCheckedChangeListener(this)
        prN_2.p(
            this,
            binding!!.lifecycleOwner!!.lifecycle,
            binding!!.primaryInputBinding
        )
        // Registered on the binding's lifecycle owner, which is the view lifecycle.
        binding!!.lifecycleOwner!!.lifecycle.addObserver(
            AlarmStateObserver(this, binding!!.secondaryInputBinding,
                null)
        )
        // The shared-element transition is set up only when the id argument is negative.
        if (ReminderEditFragmentArgs.fromBundle(requireArguments()).getReminderEntityId() < 0L) {
            setupSharedElementTransition()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_reminder_save, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // NOOP
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when {
            // Every item reports unhandled unless prN_2.else_() returns true.
            prN_2.else_() -> {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        // The result of saveAndClose is ignored, and the home press is always
                        // reported as handled.
                        saveAndClose()
                        return true
                    }
                    R.id.menu_item_save -> {
                        // Hide the virtual keyboard
                        val inputMethodManager = requireActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            view!!.windowToken,
                            0
                        )
                        val nameInputLayout = binding!!.nameInputLayout
                        var nameIsEmpty = false
                        // The !! and the cast throw if no reminder has been loaded yet. An empty
                        // name shows an error and takes focus, and it later blocks sending, but
                        // the weekday default below is still applied.
                        if ((viewModel!!.reminderLive.value as ReminderEntity)
                                .getName()
                                .isEmpty()) { // Empty name
                            nameInputLayout.setErrorEnabled(true)
                            nameInputLayout.error = getString(2132017995)
                            nameInputLayout.requestFocus()
                            nameIsEmpty = true
                        } else {
                            nameInputLayout.setErrorEnabled(false)
                            nameInputLayout.error = null
                        }
                        val reminderEntity = viewModel!!.reminderLive.value as ReminderEntity
                        // At least one weekday MUST be selected
                        if (!reminderEntity.isDaySunday() && !reminderEntity.isDayMonday() && !reminderEntity.isDayTuesday() && !reminderEntity.isDayWednesday() && !reminderEntity.isDayThursday() && !reminderEntity.isDayFriday() && !reminderEntity.isDaySaturday()) {
                            // A checked change on a toggle also fires onCheckedChanged, which sets
                            // a flag through the calendar mapping. The explicit setters that
                            // follow make every day true whatever that mapping gives.
                            binding!!.weekdayToggleSun.setChecked(true)
                            binding!!.weekdayToggleMon.setChecked(true)
                            binding!!.weekdayToggleTue.setChecked(true)
                            binding!!.weekdayToggleWed.setChecked(true)
                            binding!!.weekdayToggleThu.setChecked(true)
                            binding!!.weekdayToggleFri.setChecked(true)
                            binding!!.weekdayToggleSat.setChecked(true)
                            reminderEntity.setDaySunday(true)
                            reminderEntity.setDayMonday(true)
                            reminderEntity.setDayTuesday(true)
                            reminderEntity.setDayWednesday(true)
                            reminderEntity.setDayThursday(true)
                            reminderEntity.setDayFriday(true)
                            reminderEntity.setDaySaturday(true)
                        }
                        if (!nameIsEmpty) {
                            // Registered only once per pause cycle, and repeated saves reuse the
                            // same receiver.
                            if (setReminderReceiver == null) {
                                val receiver = ReceiverHolder(11)
                                receiver.fragmentRef = WeakReference(this)
                                setReminderReceiver = receiver
                                // Flag 4 registers the receiver as not exported
                                ReceiverCompat.registerReceiver(
                                    requireContext(),
                                    setReminderReceiver,
                                    IntentFilter("hu.selronia.tibowa.action.SET_REMINDER_RESULT"),
                                    4
                                )
                            }
                            // When there is no repeat interval, the end time is made equal to the
                            // start time and the interval is set to zero.
                            if (!reminderEntity.hasRepeatInterval()) {
                                reminderEntity.setTimeEnd(reminderEntity.getTimeStart())
                                reminderEntity.setRepeatInterval(0L)
                            }
                            // Passes the same object as reminderEntity, now carrying the weekday
                            // and interval changes made above.
                            MiBandIntentService.setReminder(
                                context,
                                viewModel!!.reminderLive.value as ReminderEntity,
                                true
                            )
                        }
                        // The save item is reported as handled whether or not the reminder was
                        // sent.
                        return true
                    }
                }
                false
            }
            else -> false
        }
    }

    override fun onMenuClosed(menu: Menu) {
        // NOOP
    }

    override fun onPause(owner: LifecycleOwner) {
        if (setReminderReceiver != null) {
            // A non-null field means it was registered in onMenuItemSelected, so it is
            // unregistered exactly once before the field is cleared.
            context!!.unregisterReceiver(setReminderReceiver)
            val receiver = setReminderReceiver!!
            val fragmentRef = receiver.fragmentRef
            // The weak reference is cleared only if it still points at a fragment.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.clear()
                receiver.fragmentRef = null
            }
            setReminderReceiver = null
        }
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    // Returns true, which allows closing, when no reminder is loaded or when the edit matches the
    // baseline. An id below 1 is compared with a new default, so a new reminder left untouched
    // counts as unchanged. Otherwise the stored copy is loaded on the executor, and future.get
    // blocks the calling thread for up to five seconds. Any error or timeout makes the baseline
    // null.
    fun saveAndClose(): Boolean {
        val reminderEntity = viewModel!!.reminderLive.value as ReminderEntity? ?: return true
        var result: ReminderEntity?
        if (reminderEntity.getId() < 1L) {
            result = createDefaultReminder()
        } else {
            (ServiceLocator.appComponent() as AppComponent).getDatabase()
            val future = (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                .submit(DbLoadCallable(reminderEntity, 10))
            try {
                result = future.get(5L, TimeUnit.SECONDS) as ReminderEntity?
            } catch (e: ExecutionException) {
                Log.e("TiBoWa", "ReminderEditFragment.performCloseAndBackButton() ", e)
                result = null
            } catch (e: InterruptedException) {
                Log.e("TiBoWa", "ReminderEditFragment.performCloseAndBackButton() ", e)
                result = null
            } catch (e: TimeoutException) {
                Log.e("TiBoWa", "ReminderEditFragment.performCloseAndBackButton() ", e)
                result = null
            }
        }
        // When the edit is unchanged, the banner ad is paused and true is returned. When it has
        // changed, the confirm dialog is shown only if shouldShow allows it, and false is
        // returned.
        val isUnchanged = reminderEntity.equalsAllFields(result)
        if (isUnchanged) {
            pauseBannerAd()
        } else if (ConfirmDialogFragment.shouldShow(parentFragmentManager)) {
            ConfirmDialogFragment.newInstance(this).showDialog(parentFragmentManager)
        }
        return isUnchanged
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both time requests read the same extra and differ only in which field they set. A
        // canceled result does nothing unless its request code is 103.
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                1 -> {
                    val timeEntryValue = data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                    (viewModel!!.reminderLive.value as ReminderEntity)
                        .setTimeStart(timeEntryValue)
                    // Setting the same object again makes reminderLive notify its observers, so
                    // the bound views show the new time.
                    viewModel!!.reminderLive.setValue(viewModel!!.reminderLive.value)
                }
                2 -> {
                    val timeEntryValue = data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                    (viewModel!!.reminderLive.value as ReminderEntity)
                        .setTimeEnd(timeEntryValue)
                    viewModel!!.reminderLive.setValue(viewModel!!.reminderLive.value)
                }
            }
        } else if (requestCode == 103) {
            pauseBannerAd()
        }
    }

    companion object {
        /**
         * Shared by all instances, with 0 meaning not yet computed. createDefaultReminder fills it
         * in lazily and onDestroy resets it.
         */
        @JvmField
        var defaultIntervalMillis = 0L

        @JvmStatic
        fun createDefaultReminder(): ReminderEntity {
            if (defaultIntervalMillis == 0L) {
                // After a reset the first call stores 8 hours, which is 28,800,000 ms, and later
                // calls reuse that value until the next reset.
                defaultIntervalMillis = TimeUnit.HOURS.toMillis(8)
            }
            return ReminderEntity(
                true, OnlineStatus.OFFLINE, defaultIntervalMillis,
                defaultIntervalMillis, 0L, null, "",
                false, false, false, false, false,
                false, false, false
            )
        }
    }
}
