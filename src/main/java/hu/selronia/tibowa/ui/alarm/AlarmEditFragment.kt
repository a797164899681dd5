/*
 * Edits a single alarm held in AlarmEditViewModel's LiveData, shown through a data-binding layout.
 * onCreateView obtains the view model and binding; onViewCreated wires back handling, the menu,
 * the toolbar, the time input and seven weekday toggles. The toggles write straight into the alarm
 * entity through onCheckedChanged, and time picker results arrive in onActivityResult. Saving
 * checks the name, falls back to every weekday when none is chosen, registers a result receiver
 * and passes the alarm to MiBandIntentService.syncAlarm. Closing compares the alarm with a stored
 * or freshly built copy and asks for confirmation when they differ; the receiver is released in
 * onPause and onDestroy.
 */
package hu.selronia.tibowa.ui.alarm

import app.alarm.AlarmEditClickListener
import app.alarm.AlarmEditFragmentArgs
import app.alarm.AlarmEditViewModel
import app.alarm.BackPressedCallback
import app.alarm.DbLoadCallable
import app.alarm.FragmentRunnable
import app.alarm.ObserverCallback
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
import androidx.databinding.AUX_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads.AdFragment
import app.binding.AbstractEditFormBinding
import app.binding.ReminderFormBinding2
import com.bumptech.glide.prN_2
import app.compat.PermissionChecker
import app.di.ServiceLocator
import app.watch.AppComponent
import app.watch.QueryTask
import app.watch.ReceiverHolder
import app.dialog2.ConfirmDialogFragment
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AlarmEntity
import hu.selronia.tibowa.db.AppDatabase
import app.dispatch3.ActionDispatcher
import app.chart.paint.Utils
import app.support.SessionRecord
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Fragment for editing and (re)creating an AlarmEntity.
 */
class AlarmEditFragment : AdFragment(), MenuProvider, CompoundButton.OnCheckedChangeListener {

    /**
     * Created in onCreateView and nulled at the end of onDestroyView; listeners and menu handling
     * dereference it with !!, so they depend on a live view.
     */
    @JvmField
    var binding: AbstractEditFormBinding? = null
    @JvmField
    var viewModel: AlarmEditViewModel? = null
    /**
     * Created in onCreate and reused by onCheckedChanged to turn a toggle position into a weekday;
     * onDestroy sets it to null.
     */
    @JvmField
    var calendar: Calendar? = null
    /**
     * Non-null only from the first save press until onPause or onDestroy; the null check in the
     * save path keeps it from being registered twice.
     */
    @JvmField
    var resultReceiver: ReceiverHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInstance uses the default locale, and that locale decides firstDayOfWeek for the
        // toggle mapping.
        calendar = Calendar.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val store = viewModelStore
        val factory = defaultViewModelProviderFactory
        val extras = defaultViewModelCreationExtras
        val provider = Utils.setupWithDrawerConfiguration(extras, "defaultCreationExtras", store, factory, extras)
        val modelClass = AlarmEditViewModel::class
        // canonicalName is null for local and anonymous classes, and the key below cannot be built
        // without it.
        val canonicalName = modelClass.java.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key uses the same DefaultKey prefix as ViewModelProvider.get(Class), so this
        // instance is the one any standard lookup on this store returns.
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
            modelClass.java
        )

        // The layout is inflated unattached, because the fragment returns its root and the
        // framework attaches it.
        binding = AUX_2.public_(inflater, R.layout.fragment_alarm_edit, container, false, null) as AbstractEditFormBinding
        binding!!.throw_(viewLifecycleOwner)

        // Bind the view model to the layout
        val bindingImpl = binding as ReminderFormBinding2
        // The view model is put into the binding before the first rebind so that the layout
        // expressions read from it.
        bindingImpl.viewModel = viewModel
        synchronized(bindingImpl) {
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 8L
        }
        bindingImpl.notifyPropertyChanged(21)
        bindingImpl.extends_()

        binding!!.toggle1.background = prN_2.private_(context)
        binding!!.toggle2.background = prN_2.private_(context)
        binding!!.toggle3.background = prN_2.private_(context)
        binding!!.toggle4.background = prN_2.private_(context)
        binding!!.toggle5.background = prN_2.private_(context)
        binding!!.toggle6.background = prN_2.private_(context)
        binding!!.toggle7.background = prN_2.private_(context)

        SessionRecord.setThemeBackground(binding!!.for_)

        // The returned root is the same view that received the theme background above.
        return binding!!.for_
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).supportActionBar!!.hide()

        // Because the callback is registered with viewLifecycleOwner, it is removed automatically
        // when the view is destroyed.
        val callback = BackPressedCallback(this, 0)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        binding!!.toolbar.setNavigationOnClickListener(AlarmEditClickListener(this, 0))

        // Menu items are provided only while the view lifecycle is at least STARTED, and the
        // provider is removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)

        ActionDispatcher.restoreTimePickerListener(savedInstanceState, getParentFragmentManager())

        prN_2.j(
            lifecycle,
            binding!!.emailInput
        )

        // The view model can outlive the view; the guard keeps a second observer from being added
        // while an earlier one is still registered.
        if (!viewModel!!.alarmLive.hasObservers()) {
            viewModel!!.alarmLive.observe(viewLifecycleOwner, ObserverCallback(this, 0))
        }

        binding!!.valueInput.setOnClickListener(AlarmEditClickListener(this, 1))

        binding!!.toggle1.setOnCheckedChangeListener(this)
        binding!!.toggle2.setOnCheckedChangeListener(this)
        binding!!.toggle3.setOnCheckedChangeListener(this)
        binding!!.toggle4.setOnCheckedChangeListener(this)
        binding!!.toggle5.setOnCheckedChangeListener(this)
        binding!!.toggle6.setOnCheckedChangeListener(this)
        binding!!.toggle7.setOnCheckedChangeListener(this)

        // Only a negative alarm id in the navigation arguments triggers the shared-element
        // transition setup.
        val bundle = AlarmEditFragmentArgs.fromBundle(requireArguments())
        if (bundle.getAlarmEntityId() < 0L) {
            setupSharedElementTransition()
        }
    }

    override fun onPrepareMenu(menu: Menu) {}

    override fun onMenuClosed(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.save_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // When this check is false, the item is reported as not handled and nothing else runs.
        if (!prN_2.else_()) {
            return false
        }

        val menuItemId = menuItem.itemId
        if (menuItemId == android.R.id.home) {
            // The home button is consumed even when a confirmation dialog is shown instead of
            // closing.
            confirmCloseOrDiscard()
            return true
        } else if (menuItemId == R.id.action_alarm_save) {
            // The soft keyboard is hidden before validation so that an error shown below is not
            // covered.
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view!!.windowToken, 0)

            val layout = binding!!.emailLayout
            // 0 means the form is valid and 1 means the name check failed; both later steps run
            // only at 0.
            var error = 0

            // An empty name shows an error on the input layout and moves focus to it; the alarm is
            // neither changed nor sent.
            if ((viewModel!!.alarmLive.value as AlarmEntity).name.isEmpty()) {
                layout.isErrorEnabled = true
                layout.error = getString(R.string.action_alarm_save_error)
                layout.requestFocus()

                error = 1
            } else {
                layout.isErrorEnabled = false
                layout.error = null
            }

            if (error == 0) {
                // No day selected: repeat the alarm on every day (a refused save leaves the days as they are)
                val alarmRecord = viewModel!!.alarmLive.value as AlarmEntity
                // If all seven day flags are false, both the toggles and the entity are set to
                // true. Checking a toggle also fires onCheckedChanged, which writes the same flag,
                // so each day ends up true either way.
                if (!(alarmRecord.isDaySunday || alarmRecord.isDayMonday || alarmRecord.isDayTuesday || alarmRecord.isDayWednesday || alarmRecord.isDayThursday || alarmRecord.isDayFriday || alarmRecord.isDaySaturday)) {
                    binding!!.toggle1.isChecked = true
                    binding!!.toggle2.isChecked = true
                    binding!!.toggle3.isChecked = true
                    binding!!.toggle4.isChecked = true
                    binding!!.toggle5.isChecked = true
                    binding!!.toggle6.isChecked = true
                    binding!!.toggle7.isChecked = true
                    alarmRecord.isDaySunday = true
                    alarmRecord.isDayMonday = true
                    alarmRecord.isDayTuesday = true
                    alarmRecord.isDayWednesday = true
                    alarmRecord.isDayThursday = true
                    alarmRecord.isDayFriday = true
                    alarmRecord.isDaySaturday = true
                }
            }

            if (error == 0) {
                // The receiver holds the fragment only through a WeakReference, so a pending
                // broadcast does not keep a destroyed fragment reachable.
                if (resultReceiver == null) {
                    val receiver = ReceiverHolder(2)
                    receiver.fragmentRef = WeakReference(this)
                    resultReceiver = receiver
                    PermissionChecker.registerReceiver(
                            requireContext(),
                            resultReceiver,
                            IntentFilter("hu.selronia.tibowa.action.SET_ALARM_RESULT"),
                            4 // not exported
                    )
                }
                prN_2.this_(activity, true)

                // The content container is made visible here; hideKeyboard later checks that
                // visibility to decide whether to post its delayed runnable.
                binding?.let { binding ->
                    binding.contentContainer.for_.visibility = View.VISIBLE
                }

                // The current LiveData value is sent with true; this happens only after the
                // receiver above is registered, so the result broadcast has a listener.
                MiBandIntentService.syncAlarm(context, viewModel!!.alarmLive.value as AlarmEntity?, true)
            }
            // True is returned even when validation fails, so the save item is always consumed.
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        // A cancelled request 103 pauses the banner ad; other cancelled requests are ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 103) {
                pauseBannerAd()
            }
        } else {
            if (requestCode == 1) {
                // A successful request 1 must carry extras containing the picker value, because
                // both lookups use !!.
                val extras = result!!.extras
                val time = extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")

                val alarm: AlarmEntity = viewModel!!.alarmLive.value as AlarmEntity
                alarm.time = time
                // The same entity object is set again after its time is changed in place, because
                // setValue notifies observers even when the object is unchanged.
                viewModel!!.alarmLive.setValue(
                    viewModel!!.alarmLive.value
                )
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // The runnable is posted after the platform's short animation time and needs the view to
        // still exist because of view!!.
        view!!.postDelayed(FragmentRunnable(this, 1), resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
    }

    override fun onPause(owner: LifecycleOwner) {
        // unregisterReceiver throws if the receiver is not registered, so the call runs only while
        // the field holds the registered instance; clearing the field afterwards makes a later
        // onDestroy skip it.
        if (resultReceiver != null) {
            context!!.unregisterReceiver(resultReceiver)
            if (resultReceiver!!.fragmentRef != null && resultReceiver!!.fragmentRef!!.get() != null) {
                resultReceiver!!.fragmentRef!!.clear()
                resultReceiver!!.fragmentRef = null
            }
            resultReceiver = null
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (resultReceiver != null) {
            context!!.unregisterReceiver(resultReceiver)
            if (resultReceiver!!.fragmentRef != null && resultReceiver!!.fragmentRef!!.get() != null) {
                resultReceiver!!.fragmentRef!!.clear()
                resultReceiver!!.fragmentRef = null
            }
            resultReceiver = null
        }

        // Resetting to 0 makes the next createNewAlarm call compute the default duration again.
        defaultDuration = 0L
        calendar = null
    }

    override fun onDestroyView() {
        // The keyboard is hidden first, while binding is still set, because hideKeyboard reads the
        // content container's visibility.
        hideKeyboard()

        // The listeners reference this fragment, so they are removed before the binding is
        // dropped.
        binding?.let { binding ->
            binding.toolbar.setNavigationOnClickListener(null)
            binding.valueInput.setOnClickListener(null)
            binding.toggle1.setOnCheckedChangeListener(null)
            binding.toggle2.setOnCheckedChangeListener(null)
            binding.toggle3.setOnCheckedChangeListener(null)
            binding.toggle4.setOnCheckedChangeListener(null)
            binding.toggle5.setOnCheckedChangeListener(null)
            binding.toggle6.setOnCheckedChangeListener(null)
            binding.toggle7.setOnCheckedChangeListener(null)
        }

        super.onDestroyView()

        // Nulling the binding happens after super.onDestroyView so the superclass still sees the
        // views during teardown.
        binding = null
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Buttons other than the seven toggles are ignored. The toggle's tag must parse as an
        // integer, because toInt throws otherwise.
        val id = buttonView.id
        if (id == R.id.toggle_1 || id == R.id.toggle_2 || id == R.id.toggle_3 || id == R.id.toggle_4 || id == R.id.toggle_5 || id == R.id.toggle_6 || id == R.id.toggle_7) {
            val alarmRecord = viewModel!!.alarmLive.value as AlarmEntity?
            val position = buttonView.tag.toString().toInt()
            val cal = calendar

            // When the LiveData is empty, the toggle change is not recorded anywhere.
            if (alarmRecord != null) {
                // The toggles are ordered from the locale's first day of the week
                cal!!.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek)
                // Example: with firstDayOfWeek MONDAY and tag 3, the calendar moves to Monday,
                // adds 2 days and lands on WEDNESDAY, which sets isDayWednesday. Tag 7 in the same
                // locale moves past the week's end, and add rolls the date to SUNDAY.
                cal.add(Calendar.DAY_OF_WEEK, position - 1)
                when (cal.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> {
                        alarmRecord.isDaySunday = isChecked
                    }

                    Calendar.MONDAY -> {
                        alarmRecord.isDayMonday = isChecked
                    }

                    Calendar.TUESDAY -> {
                        alarmRecord.isDayTuesday = isChecked
                    }

                    Calendar.WEDNESDAY -> {
                        alarmRecord.isDayWednesday = isChecked
                    }

                    Calendar.THURSDAY -> {
                        alarmRecord.isDayThursday = isChecked
                    }

                    Calendar.FRIDAY -> {
                        alarmRecord.isDayFriday = isChecked
                    }

                    Calendar.SATURDAY -> {
                        alarmRecord.isDaySaturday = isChecked
                    }
                }
                return
            }
        }
    }

    fun hideKeyboard() {
        // If the content container is visible, for instance after a save, a runnable is posted on
        // the app bar after the short animation time.
        prN_2.goto_(activity)

        binding?.let { binding ->
            if (binding.contentContainer.for_.visibility == View.VISIBLE) {
                binding.appBar.postDelayed(FragmentRunnable(this, 0), resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            }
        }
    }

    /**
     * Closes the editor when nothing changed, otherwise asks for confirmation.
     * Returns whether the edited alarm equals the stored one.
     */
    fun confirmCloseOrDiscard(): Boolean {
        // An empty LiveData counts as unchanged, so true is returned and no dialog is shown.
        val alarm = viewModel!!.alarmLive.value as AlarmEntity? ?: return true

        // An id below 1 means the alarm was never stored, so it is compared with what
        // createNewAlarm builds.
        val storedAlarm: AlarmEntity? = if (alarm.id < 1L) {
            createNewAlarm()
        } else {
            (ServiceLocator.component() as AppComponent).getDatabase()
            // The stored copy is loaded on the executor and the wait lasts at most 5 seconds; an
            // execution failure, an interrupt or a timeout is logged and leaves storedAlarm null
            // for the comparison.
            val future = (AppDatabase.appExecutors!!.if__2 as ExecutorService).submit(DbLoadCallable(alarm, 0))
            try {
                future.get(5, TimeUnit.SECONDS) as AlarmEntity?
            } catch (e: ExecutionException) {
                Log.e("TiBoWa", "AlarmEditFragment.performCloseAndBackButton() ", e)
                null
            } catch (e: InterruptedException) {
                Log.e("TiBoWa", "AlarmEditFragment.performCloseAndBackButton() ", e)
                null
            } catch (e: TimeoutException) {
                Log.e("TiBoWa", "AlarmEditFragment.performCloseAndBackButton() ", e)
                null
            }
        }

        val equalsDeep = alarm.equalsDeep(storedAlarm)
        if (!equalsDeep) {
            // A dialog that gets this fragment is shown only when shouldShow allows it for the
            // parent fragment manager.
            if (ConfirmDialogFragment.shouldShow(getParentFragmentManager())) {
                ConfirmDialogFragment.newInstance(this).showDialog(getParentFragmentManager())
            }
        } else {
            // When nothing changed, no dialog is shown and the banner ad is paused.
            pauseBannerAd()
        }
        return equalsDeep
    }

    /**
     * Only the native ad is enabled for this screen; the banner and interstitial flags below are
     * off.
     */
    override val isNativeAdEnabled: Boolean get() {
        return true
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    companion object {
        /**
         * Zero means not yet computed; createNewAlarm then sets it to 6 hours in milliseconds
         * (21,600,000), and onDestroy resets it.
         */
        @JvmField
        var defaultDuration: Long = 0

        @JvmStatic
        fun createNewAlarm(): AlarmEntity {
            if (defaultDuration == 0L) {
                defaultDuration = TimeUnit.HOURS.toMillis(6)
            }

            (ServiceLocator.component() as AppComponent).getDatabase()
            val executors = AppDatabase.appExecutors
            val diskIOExecutor = executors!!.if__2 as ExecutorService
            // The id query runs on the executor. If it fails, times out after 5 seconds or returns
            // something other than an Int, the error is logged and alarmId stays 1.
            val futureAlarmId = diskIOExecutor.submit(QueryTask(10))
            var alarmId = 1
            try {
                alarmId = futureAlarmId.get(5, TimeUnit.SECONDS) as Int
            } catch (executionException: Exception) {
                (ServiceLocator.component() as AppComponent).logError(
                        "AlarmEditFragment.createNewAlarmEntity()",
                        executionException
                )
            }

            // The new entity gets the current defaultDuration and the fetched or fallback alarmId.
            return AlarmEntity(
                true, defaultDuration, alarmId, "", false, false, false, false, false, false, false, false
            )
        }
    }
}
