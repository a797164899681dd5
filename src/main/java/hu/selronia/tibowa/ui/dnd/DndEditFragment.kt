/*
 * Edits one do-not-disturb schedule held in the view model's dndLive LiveData, which the layout
 * binds to and this fragment changes in place. Picked times come back through onActivityResult and
 * day toggles through onCheckedChanged. The done menu item validates the entity and hands it, with
 * the database, to a background TaskDispatcher. Closing or pressing back runs
 * performCloseAndBackButton, which compares the edited entity with the stored or default one and
 * then either allows the exit or shows a discard dialog. The calendar lives from onCreate to
 * onDestroy, and listeners set in onViewCreated are removed in onDestroyView before the binding is
 * dropped.
 */
package hu.selronia.tibowa.ui.dnd

import app.alarm.BackPressedCallback
import app.alarm.DbLoadCallable
import app.alarm.ObserverCallback
import app.ads.AdFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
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
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.binding.SettingsBinding6
import core.AppContainer
import app.dialog2.ConfirmDialogFragment
import app.dispatch3.ActionDispatcher
import app.dnd.DndEditClickListener
import app.dnd.DndEditRunnable
import app.dnd.DndEditViewModel
import app.dnd.DndFragmentArgs
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.DndEntity
import app.support.SessionRecord
import app.dispatch2.TaskDispatcher
import app.chart.paint.Utils
import app.watch.AppComponent
import java.util.Calendar
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class DndEditFragment : AdFragment(), MenuProvider, CompoundButton.OnCheckedChangeListener {

    /**
     * Scratch calendar used only to turn toggle positions into weekdays. It is created in onCreate
     * and cleared in onDestroy, so onCheckedChanged needs it to be non-null between those calls.
     */
    @JvmField
    var calendar: Calendar? = null
    /**
     * Set in onCreateView and nulled in onDestroyView, so every !! access outside that window
     * throws.
     */
    @JvmField
    var binding: SettingsBinding6? = null
    lateinit var viewModel: DndEditViewModel

    /**
     * Request codes 1 and 2 carry a picked time in milliseconds for the entity's start and end. A
     * non-cancelled result with any other code is ignored, and a cancelled result pauses the
     * banner only for code 103.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                1 -> {
                    val timeMillis =
                        data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                    (viewModel.dndLive.value as DndEntity).setTimeStart(timeMillis)
                    // Posting the same object again notifies observers; without it they would miss
                    // the change, because the setter only changed the entity in place.
                    viewModel.dndLive.setValue(viewModel.dndLive.value)
                }
                2 -> {
                    val timeMillis =
                        data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                    (viewModel.dndLive.value as DndEntity).setTimeEnd(timeMillis)
                    viewModel.dndLive.setValue(viewModel.dndLive.value)
                }
            }
        } else if (requestCode == 103) {
            pauseBannerAd()
        }
    }

    /**
     * Only the seven day toggles are handled. Each toggle's tag is a number that counts days from
     * the calendar's first day of the week, starting at one.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, state: Boolean) {
        val dndR = viewModel.dndLive.value as DndEntity?
        @IdRes val resource = compoundButton.id
        if (resource == R.id.toggle_1 || resource == R.id.toggle_2 || resource == R.id.toggle_3 || resource == R.id.toggle_4 || resource == R.id.toggle_5 || resource == R.id.toggle_6 || resource == R.id.toggle_7) {
            val position = Integer.parseInt(compoundButton.tag.toString())
            val c = calendar
            if (dndR != null) {
                // Resets the calendar to the first weekday, then steps forward position − 1 days.
                // With Monday first, tag 3 lands on Wednesday; with Sunday first, tag 7 lands on
                // Saturday. The day setter changes the entity without posting the LiveData again.
                val day = c!!.firstDayOfWeek
                c[Calendar.DAY_OF_WEEK] = day
                c.add(Calendar.DAY_OF_WEEK, position - 1)
                when (c[Calendar.DAY_OF_WEEK]) {
                    Calendar.SATURDAY -> dndR.setDaySaturday(state)
                    Calendar.FRIDAY -> dndR.setDayFriday(state)
                    Calendar.THURSDAY -> dndR.setDayThursday(state)
                    Calendar.WEDNESDAY -> dndR.setDayWednesday(state)
                    Calendar.TUESDAY -> dndR.setDayTuesday(state)
                    Calendar.MONDAY -> dndR.setDayMonday(state)
                    Calendar.SUNDAY -> dndR.setDaySunday(state)
                }
            }
        }
    }

    /**
     * Banner ads are off on this screen, native ads are on and interstitials are off.
     */
    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calendar = Calendar.getInstance()
    }

    /**
     * Resets the cached default time so the next createDefaultSettings call computes it again, and
     * drops the calendar that onCheckedChanged relies on.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        timeOfDayMillis = 0
        calendar = null
    }

    /**
     * All handling is gated by the prN_2.else_() check. When that check is false, every item, home
     * included, falls through to return false.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (com.bumptech.glide.prN_2.else_()) {
            val itemId = menuItem.itemId
            when (itemId) {
                R.id.option_dnd_edit_done -> {
                    val inputMethodManager =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the soft keyboard through the fragment's window token, so both the
                    // activity and the view must exist here.
                    inputMethodManager.hideSoftInputFromWindow(view!!.windowToken, 0)
                    // 1. Retrieve the Entity
                    val dndR = viewModel.dndLive.value as DndEntity
                    // 2. Check Name Field
                    val nameError: Boolean
                    // An empty name puts an error on the title field and moves focus to it. A
                    // non-empty name clears any earlier error.
                    val recordLayout = binding!!.titleLayout
                    if (dndR.name.isEmpty()) {
                        recordLayout.isErrorEnabled = true
                        recordLayout.error = getString(R.string.error_title_empty)
                        recordLayout.requestFocus()
                        nameError = true
                    } else {
                        recordLayout.isErrorEnabled = false
                        recordLayout.error = null
                        nameError = false
                    }
                    // 3. Check call and notification flags
                    var callError = false
                    // Having both the call flag and the notification flag on counts as an error.
                    // Both switches get an empty error marker, and callError blocks the save.
                    if (dndR.isEnableCall && dndR.isEnableNotification) {
                        binding!!.vibrateSwitch.error = ""
                        binding!!.soundSwitch.error = ""
                        com.bumptech.glide.PRn.D(view, R.string.error_call_or_notification, 0).switch_()
                        callError = true
                    } else {
                        binding!!.vibrateSwitch.error = null
                        binding!!.soundSwitch.error = null
                    }
                    // 4. Check Days
                    if (!dndR.isDaySunday && !dndR.isDayMonday && !dndR.isDayTuesday && !dndR.isDayWednesday && !dndR.isDayThursday && !dndR.isDayFriday && !dndR.isDaySaturday) {
                        binding!!.toggleOne.isChecked = true
                        binding!!.toggleTwo.isChecked = true
                        binding!!.toggleThree.isChecked = true
                        binding!!.toggleFour.isChecked = true
                        binding!!.toggleFive.isChecked = true
                        binding!!.toggleSix.isChecked = true
                        binding!!.toggleSeven.isChecked = true
                        dndR.setDaySunday(true)
                        dndR.setDayMonday(true)
                        dndR.setDayTuesday(true)
                        dndR.setDayWednesday(true)
                        dndR.setDayThursday(true)
                        dndR.setDayFriday(true)
                        dndR.setDaySaturday(true)
                    }
                    // 5. Save in the background
                    if (!nameError && !callError) {
                        val appDatabase = (AppContainer.getComponent() as AppComponent).getDatabase()
                        (AppDatabase.appExecutors!!.if__2 as ExecutorService).execute(
                            TaskDispatcher(
                                16,
                                this,
                                appDatabase
                            )
                        )
                    }
                    // 6. Return
                    return true
                }
                // Home/up runs the same check as back. Its result is ignored and the item is
                // always consumed.
                android.R.id.home -> {
                    performCloseAndBackButton()
                    return true
                }
            }
        }
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_screen_dnd_edit, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // NOP
    }

    override fun onMenuClosed(menu: Menu) {
        // NOP
    }

    /**
     * Creates the view model scoped to this fragment and inflates the data-bound layout. Binding
     * to viewLifecycleOwner means LiveData updates reach the views only while the view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[DndEditViewModel::class.java]
        binding = DataBindingUtil.inflate<SettingsBinding6>(inflater, R.layout.fragment_dnd_edit, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.viewModel = viewModel
        binding!!.toggleOne.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(context))
        binding!!.toggleTwo.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(context))
        binding!!.toggleThree.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(context))
        binding!!.toggleFour.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(context))
        binding!!.toggleFive.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(context))
        binding!!.toggleSix.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(context))
        binding!!.toggleSeven.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(context))
        SessionRecord.setThemeBackground(binding!!.root)
        return binding!!.root
    }

    /**
     * Listeners are removed before super.onDestroyView and before the binding is nulled, so no
     * view keeps a reference to this fragment through a listener.
     */
    override fun onDestroyView() {
        // Unregister Auxiliary Listeners
        if (binding != null) {
            binding!!.toolbar.setNavigationOnClickListener(null)

            binding!!.endInput.setOnClickListener(null)
            binding!!.startInput.setOnClickListener(null)
            binding!!.toggleOne.setOnCheckedChangeListener(null)
            binding!!.toggleTwo.setOnCheckedChangeListener(null)
            binding!!.toggleThree.setOnCheckedChangeListener(null)
            binding!!.toggleFour.setOnCheckedChangeListener(null)
            binding!!.toggleFive.setOnCheckedChangeListener(null)
            binding!!.toggleSix.setOnCheckedChangeListener(null)
            binding!!.toggleSeven.setOnCheckedChangeListener(null)
            binding!!.notifySwitch.setOnClickListener(null)
        }

        // Clear binding
        super.onDestroyView()
        binding = null
    }

    /**
     * Posts DndEditRunnable after the platform's short animation duration; view!! requires the
     * view to exist at start.
     */
    override fun onStart(owner: LifecycleOwner) {
        view!!.postDelayed(
            DndEditRunnable(this, 0),
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar!!.hide()
        // The back callback is tied to the view lifecycle, so it is removed with the view. The
        // menu provider is active only while the view is at least STARTED.
        requireActivity().onBackPressedDispatcher.addCallback(
            getViewLifecycleOwner(),
            BackPressedCallback(this, 3)
        )
        binding!!.toolbar.setNavigationOnClickListener(
            DndEditClickListener(
                this,
                0
            )
        )
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)
        ActionDispatcher.restoreTimePickerListener(savedInstanceState, parentFragmentManager)
        com.bumptech.glide.prN_2.j(lifecycle, binding!!.titleInput)
        // Load current entity
        if (!viewModel.dndLive.hasObservers()) {
            viewModel.dndLive.observe(viewLifecycleOwner, ObserverCallback(this, 5))
        }
        // Register Listener for End Input
        binding!!.endInput.setOnClickListener(
            DndEditClickListener(
                this,
                1
            )
        )
        // Register Listener for Start Input
        binding!!.startInput.setOnClickListener(
            DndEditClickListener(
                this,
                2
            )
        )
        // Register Listener for All Toggle Inputs
        binding!!.toggleOne.setOnCheckedChangeListener(this)
        binding!!.toggleTwo.setOnCheckedChangeListener(this)
        binding!!.toggleThree.setOnCheckedChangeListener(this)
        binding!!.toggleFour.setOnCheckedChangeListener(this)
        binding!!.toggleFive.setOnCheckedChangeListener(this)
        binding!!.toggleSix.setOnCheckedChangeListener(this)
        binding!!.toggleSeven.setOnCheckedChangeListener(this)
        // Register Listener for Notification Switch
        binding!!.notifySwitch.setOnClickListener(
            DndEditClickListener(
                this,
                3
            )
        )
        // Hide divider and notification switch if API >= 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding!!.divider.visibility = View.GONE
            binding!!.notifySwitch.visibility = View.GONE
        }
        com.bumptech.glide.prN_2.p(this, binding!!.lifecycleOwner!!.lifecycle, binding!!.footerBinding)
        // Entity id passed in the arguments
        val start = DndFragmentArgs.fromBundle(requireArguments()).dndEntityId
        // A negative entity id in the arguments starts the shared element transition; an id of
        // zero or above skips it.
        if (start < 0) {
            setupSharedElementTransition()
        }
    }

    override val isNativeAdEnabled: Boolean get() {
        return true
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    companion object {
        @JvmField
        var timeOfDayMillis: Long = 0

        @JvmStatic
        fun createDefaultSettings(): DndEntity {
            // The time of day is computed only while the cached value is 0, and later calls reuse
            // it until onDestroy resets it. For example, if the calendar reads 14:30 afterwards,
            // the cache holds 14 × 3,600,000 + 30 × 60,000 = 52,200,000 ms.
            if (timeOfDayMillis == 0L) {
                val time = Calendar.getInstance()
                Utils.setFromMonthSecond(time, 13, 13, 14, 14)
                timeOfDayMillis =
                    TimeUnit.HOURS.toMillis(time[Calendar.HOUR_OF_DAY].toLong()) + TimeUnit.MINUTES.toMillis(
                        time[Calendar.MINUTE].toLong()
                    )
            }
            // The default has an empty name, which the done action rejects until one is entered.
            // Its two times are 23 hours (82,800,000 ms) and 6 hours (21,600,000 ms), and every
            // flag after the name is false.
            return DndEntity(
                true,
                TimeUnit.HOURS.toMillis(23),
                TimeUnit.HOURS.toMillis(6),
                "",
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
            )
        }
    }

    /**
     * Returns true when the screen may close, either because no entity is loaded or because
     * nothing differs from the stored copy. Otherwise it returns false and shows the discard
     * dialog if shouldShow allows it.
     */
    fun performCloseAndBackButton(): Boolean {
        // 0. Check NULL
        val current = viewModel.dndLive.value as DndEntity?
        if (current == null) {
            return true
        }
        // 1. Load the stored state from AppDatabase
        var fromDb: DndEntity? = null // Default value in case of exception
        // An id below 1 means the entity is not stored yet, so it is compared against fresh
        // defaults instead of a database row.
        if (current.getId() < 1L) {
            fromDb = createDefaultSettings()
        } else {
            (AppContainer.getComponent() as AppComponent).getDatabase()
            // The load runs on the background executor, but the calling thread blocks in get for
            // at most 5 seconds. On execution failure, interruption or timeout, the error is
            // logged and fromDb stays null.
            val future =
                (AppDatabase.appExecutors!!.if__2 as ExecutorService)
                    .submit(DbLoadCallable(current, 3))
            try {
                fromDb = future.get(5L, TimeUnit.SECONDS) as DndEntity
                // Disabled on API 33 and above
                if (fromDb.isEnableBluetooth && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    fromDb.setEnableBluetooth(false)
                }
            } catch (e: ExecutionException) {
                Log.e("TiBoWa", "DndEditFragment.performCloseAndBackButton() ", e)
            } catch (e: InterruptedException) {
                Log.e("TiBoWa", "DndEditFragment.performCloseAndBackButton() ", e)
            } catch (e: TimeoutException) {
                Log.e("TiBoWa", "DndEditFragment.performCloseAndBackButton() ", e)
            }
        }
        // 2. Compare, Discard and Exit
        if (current.matchesContent(fromDb)) {
            // The banner is paused only on this no-change exit path.
            pauseBannerAd()
            return true
        }
        // 3. Show Discard dialog
        if (ConfirmDialogFragment.shouldShow(parentFragmentManager)) {
            val dialog = ConfirmDialogFragment.newInstance(this)
            dialog.showDialog(parentFragmentManager)
        }
        return false
    }
}
