/*
 * Drives a settings screen that binds stored touch patterns to phone actions: phone search, music
 * control, volume, mute and flashlight. It also records a new pattern from the band and copies a
 * picked ringtone into app storage. onCreate builds the colors and three TransitionDrawables.
 * onCreateView gets TouchSettingsViewModel and inflates the binding, and onViewCreated attaches
 * observers and click listeners that pick their behavior by an integer index. record() starts a
 * timed progress animator and registers a TouchEventReceiver that holds a weak reference back to
 * this fragment. onStop and onDestroy cancel that animator and unregister the receiver, so a
 * recording never outlives the visible screen.
 */
package hu.selronia.tibowa.ui.touch

import app.animation.AnimatorUtil

import app.ads.AdFragment
import app.binding.ProfileFormBinding
import app.binding.TouchSettingsBinding as ProfileFormBindingImpl
import chooser.AppChooserClickListener
import app.chart.paint.Utils
import app.compat.PermissionChecker
import app.di.ServiceLocator
import app.bloodoxygen.FragmentObserver as ChooserResultObserver
import app.ui.support.DensityUtils
import app.touch.AnimationToggleListener
import app.touch.CardRunnable
import app.touch.TouchClickListener
import app.touch.TouchEventReceiver
import app.touch.TouchSettingObserver
import app.touch.TouchSettingsViewModel
import app.touch.TouchSetupRunnable
import app.watch.AppChooserNavAction
import app.watch.AppComponent
import app.watch.AppConstants
import app.watch.PreferenceStore
import app.watch.StringDecoder
import app.watch.WatchNavigationArgs

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.PRN_2
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.cON_2
import androidx.appcompat.widget.cOM1_2
import androidx.core.view.Con_2
import androidx.databinding.AUX_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.PRn
import com.google.android.material.card.MaterialCardView

import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.PreferenceDatabase
import hu.selronia.tibowa.ui.main.MainActivity

import java.lang.ref.WeakReference


class TouchFunctionFragment : AdFragment(), Con_2 {

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TouchSettingsViewModel
    /**
     * Set in onCreateView and nulled in onDestroyView, so the many binding!! uses throw if reached
     * after the view is gone.
     */
    @JvmField
    var binding: ProfileFormBinding? = null
    /**
     * Loaded from R.array.touch_pattern_labels in onViewCreated and cleared in onDestroy.
     */
    @JvmField
    var patternLabels: Array<String>? = null
    /**
     * Loaded from R.array.touch_pattern_keys in onViewCreated and cleared in onDestroy.
     */
    @JvmField
    var patternKeys: Array<String>? = null

    /**
     * Theme colorOnSurface, the first layer of defaultTransition.
     */
    @JvmField
    var defaultColor = 0
    /**
     * Fades from defaultColor to backgroundColor; built in onCreate and released in onDestroy.
     */
    @JvmField
    var defaultTransition: TransitionDrawable? = null

    /**
     * Resource color cooler_white, the end layer of secondaryTransition.
     */
    @JvmField
    var secondaryColor = 0
    @JvmField
    var secondaryTransition: TransitionDrawable? = null

    /**
     * Resource color primary; applied to a conflicting card and used as the end layer of
     * highlightTransition.
     */
    @JvmField
    var highlightColor = 0
    @JvmField
    var highlightTransition: TransitionDrawable? = null

    /**
     * Window background taken from the preference or the theme, falling back to colorSurface when
     * that resolves to 0.
     */
    @JvmField
    var backgroundColor = 0
    /**
     * Drives progressBar from 0 to 100 during a recording; cancelled and nulled by onStop and
     * onDestroy.
     */
    @JvmField
    var progressAnimator: ObjectAnimator? = null

    /**
     * Set true when record() starts; onStop and onDestroy reset it to false only when they cancel
     * a started animator.
     */
    @JvmField
    var recording = false
    /**
     * Non-null only while a recording's broadcast receiver is registered; each teardown path
     * unregisters it and sets this back to null.
     */
    @JvmField
    var touchReceiver: TouchEventReceiver? = null
    /**
     * Read by onStart; while false and no action has a pattern, onStart schedules the setup
     * runnable.
     */
    @JvmField
    var promptShown = false

    /**
     * Turns off native ads for this screen.
     */
    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    /**
     * The activity null check is there because requireActivity() would throw once the fragment is
     * detached. The menu is re-enabled only while attached.
     */
    fun resetRecordingUi() {
        val b = binding
        if (b != null) {
            b.contentView.setVisibility(View.GONE)
            b.infoCard.setVisibility(View.GONE)
        }
        if (activity != null) {
            (requireActivity() as MainActivity).setMenuEnabled(true)
        }
    }

    /**
     * Returns true when the given pattern is already used by a stored touch action, and then
     * scrolls to that action's card and flashes it. The first map key whose comma-separated value
     * passes patternContains wins, so with several matches the result depends on the map's
     * iteration order.
     */
    fun highlightConflictingPattern(pattern: Long): Boolean {
        val patterns = adConfig!!.getTouchPatterns()
        var key: String? = null
        for (candidate in patterns.keys) {
            if (patternContains(patterns[candidate] as String?, listOf(pattern))) {
                key = candidate as String
                break
            }
        }
        // 128 also collides with patterns containing 512, 1024, 2048 or 4096
        if (key == null && pattern == 128L) {
            for (candidate in patterns.keys) {
                val value = patterns[candidate] as String?
                if (patternContains(value, listOf(512L)) || patternContains(value, listOf(1024L))
                    || patternContains(value, listOf(2048L)) || patternContains(value, listOf(4096L))
                ) {
                    key = candidate as String
                    break
                }
            }
        }
        // A match reports through PRn.D and then maps the key to the card that shows it.
        if (key != null) {
            PRn.D(getView(), 2132017679, 0).switch_()
            val musicKey = "pref_touch_music_pattern"
            // Skip-next and skip-previous patterns are shown on the music card, so their keys are
            // folded into the music key.
            if ("pref_touch_music_skip_next_pattern" == key || "pref_touch_music_skip_previous_pattern" == key) {
                key = musicKey
            }
            // Volume keys are folded into the music key only when extended touch is on. For
            // example, with "pref_touch_music_volume_up_pattern" and isExtendedTouch() true,
            // cardKey becomes "pref_touch_music_pattern"; with it false, cardKey stays the volume
            // key.
            val cardKey = if (!ServiceLocator.getSettings().getViewModel().isExtendedTouch()
                || "pref_touch_music_volume_up_pattern" != key
                && "pref_touch_music_volume_down_pattern" != key
            ) key else musicKey
            // Cards are found by the tag cardKey + "_CARD"; if no view carries that tag, the cast
            // to the non-null MaterialCardView throws.
            val card = binding!!.for_.findViewWithTag<View>(cardKey + "_CARD") as MaterialCardView
            // Scrolling is posted so it runs after the current layout pass. The CardRunnable with
            // index 1, posted 1600 ms later, handles the card again once the highlight fade has
            // had time to play.
            binding!!.scrollView.post(CardRunnable(this, card, 0))
            card.setCardBackgroundColor(highlightColor)
            val transition = highlightTransition
            // The fade runs over the platform medium animation time; with no transition built, the
            // color is set without a fade.
            transition?.startTransition(resources.getInteger(android.R.integer.config_mediumAnimTime))
            card.postDelayed(CardRunnable(this, card, 1), 1600L)
            return true
        }
        return false
    }

    /**
     * Starts a pattern recording only if AppConstants.canStartSync allows it. It also needs either
     * the battery warning flag together with Utils.checkFlag(), or fewer than two enabled actions;
     * otherwise the else branch shows a looked-up string instead. Any failure during setup is
     * logged and rolled back so the service's own recognition comes back on.
     */
    fun record(button: View?) {
        val act = requireActivity()
        if (AppConstants.canStartSync(act, null)) {
            if (adConfig!!.isBatteryWarnEnabled() && Utils.checkFlag() || hasFewPatternsEnabled(
                    adConfig!!
                )
            ) {
                try {
                    // Stop the service's own touch recognition while recording
                    val intent = Intent(getContext(), MiBandIntentService::class.java)
                    // The service stops recognizing touches itself while this screen records;
                    // restoreNotificationTouch sends the matching action to turn it back on.
                    intent.setAction("hu.selronia.tibowa.action.NOTIFICATION_TOUCH_DISABLE_RECOGNITION")
                    MiBandIntentService.enqueue(getContext(), intent)

                    // Clears the previously drawn pattern and resets the backgrounds so the new
                    // recording starts from a blank state.
                    binding!!.chartImage.setPattern(null)
                    binding!!.infoCard.setBackgroundColor(backgroundColor)
                    resetProgressBackground()

                    binding!!.progressBar.setProgress(0)
                    binding!!.progressBar.setVisibility(View.VISIBLE)
                    // ObjectAnimator drives progressBar's "progress" property through its setter,
                    // from 0 to 100.
                    progressAnimator = ObjectAnimator.ofInt(
                        binding!!.progressBar,
                        "progress",
                        0,
                        100
                    )
                    // The flag is set before the receiver is registered, so broadcasts that arrive
                    // right after registration already see an active recording.
                    recording = true
                    touchReceiver = TouchEventReceiver()
                    // The receiver collects touch timestamps into a fresh list. It reaches the
                    // fragment only through a WeakReference, so a pending broadcast does not keep
                    // a destroyed fragment alive.
                    touchReceiver!!.touchTimes = ArrayList<Long?>()
                    touchReceiver!!.fragmentRef =
                        WeakReference<TouchFunctionFragment?>(this)
                    PermissionChecker.registerReceiver(
                        requireContext(),
                        touchReceiver,
                        IntentFilter("hu.selronia.tibowa.action.MI_BAND_TOUCH_EVENT"),
                        4
                    )
                    // With auto-cancel, starting another ObjectAnimator on the same target and
                    // property cancels this one instead of both running.
                    progressAnimator?.setAutoCancel(true)
                    // The recording window is read from "pref_touch_recognition_time" in
                    // milliseconds, with 20000 (20 s) as the default.
                    progressAnimator?.setDuration(
                        adConfig!!
                            .getLong("pref_touch_recognition_time", 20000L)
                    )
                    AnimatorUtil.applyDefaults(progressAnimator)
                    progressAnimator?.addListener(
                        androidx.swiperefreshlayout.widget.PRn(1, this, button)
                    )
                    progressAnimator?.start()
                    PRn.E(
                        getView(), getString(
                            R.string.touch_touch_control_recognition_started,
                            ServiceLocator.getSettings()
                                .getViewModel()
                        ), 10000
                    ).switch_()
                } catch (ex: Exception) {
                    (ServiceLocator.getLogger() as AppComponent).logException(
                        "TouchControlFragment.record()",
                        ex
                    )
                    // Rollback: resets the UI, unregisters and unlinks the receiver if one was
                    // created, then turns the service's recognition back on.
                    resetRecordingUi()
                    touchReceiver?.let { r ->
                        getContext()!!.unregisterReceiver(r)
                        val reference = r.fragmentRef
                        if (reference != null) {
                            reference.clear()
                            r.fragmentRef = null
                        }
                        r.touchTimes!!.clear()
                        touchReceiver = null
                    }
                    restoreNotificationTouch()
                    PRn.D(view, R.string.touch_touch_control_recognition_failed, 0).switch_()
                }
            } else {
                // Looks up a string resource by a name produced by StringDecoder and formats it
                // with 2. Any failure in the lookup or display is ignored.
                try {
                    val identifier = resources.getIdentifier(
                        StringDecoder.decodeString(
                            5, byteArrayOf(
                                114, 106, 120,
                                120,
                                102, 108, 106, 100, 121, 116, 122, 104, 109, 100, 107, 119, 106,
                                106,
                                100, 117, 102, 121, 121, 106, 119, 115, 120
                            )
                        ), "string", getContext()!!.getPackageName()
                    )
                    PRn.J(
                        view,
                        getString(identifier, 2)
                    ).switch_()
                } catch (ignored: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Sends the service the action that turns notification touch recognition back on. When the
     * fragment is detached, the intent is built with the application context.
     */
    fun restoreNotificationTouch() {
        val ctx = getContext() ?: ServiceLocator.getApplication().getApplicationContext()
        val intent = cOM1_2.const_(
            ctx,
            MiBandIntentService::class.java,
            "hu.selronia.tibowa.action.NOTIFICATION_TOUCH_ON"
        )
        MiBandIntentService.enqueue(getContext(), intent)
    }

    /**
     * Resets the info card to the window background: the custom preference color when set,
     * otherwise the theme colorBackground. A resolved 0 leaves the card unchanged. It then expands
     * the app bar and, after the short animation time, runs TouchSetupRunnable with index 1.
     */
    fun resetProgressBackground() {
        val ctx = getContext()
        val customBgColor = preferences!!.getString("pref_theme_window_background", null)
        val bgColor = if (customBgColor != null) cON_2.default__2(customBgColor)
                      else PRN_2.abstract_(ctx, android.R.attr.colorBackground, 0)

        if (bgColor != 0) {
            binding!!.infoCard.setBackgroundColor(bgColor)
        }
        binding!!.appBarLayout.setExpanded(true, true)
        binding!!.appBarLayout.postDelayed(
            TouchSetupRunnable(this, 1),
            resources.getInteger(android.R.integer.config_shortAnimTime)
                .toLong()
        )
    }

    /**
     * Handles results from the ringtone picker (request 1) and the bottom editors (requests 2 to
     * 4); cancelled results change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                1 -> {
                    // The picker's EXTRA_RINGTONE_PICKED_URI is preferred, and the intent's data
                    // URI is used when that extra is absent.
                    resultIntent?.let { data ->
                        var uri: Uri? =
                            data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                        if (uri == null) uri = data.getData()
                        uri?.let { u ->
                            try {
                                // The cursor and the input stream are both closed by use, even
                                // when the copy fails.
                                activity!!.getContentResolver().query(u, null, null, null, null, null)
                                    .use { cursor ->
                                        getContext()!!.getContentResolver()
                                            .openInputStream(u).use { input ->
                                                var fileName = u.getLastPathSegment()
                                                // The file name defaults to the URI's last path
                                                // segment and is replaced by DISPLAY_NAME when that
                                                // name has a non-whitespace character.
                                                if (cursor != null && cursor.moveToFirst()) {
                                                    val idx =
                                                        cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                                                    if (idx > -1) {
                                                        val name =
                                                            cursor.getString(idx)
                                                        if (name != null) {
                                                            // Use the display name only if it is not blank
                                                            var offset = 0
                                                            // Walks by code point, so a surrogate pair counts
                                                            // once. For example, "   " keeps the last path
                                                            // segment, while " tone.mp3" is used as is.
                                                            while (offset < name.length) {
                                                                val codePoint = name.codePointAt(offset)
                                                                if (!Character.isWhitespace(codePoint)) {
                                                                    fileName = name
                                                                    break
                                                                }
                                                                offset += Character.charCount(codePoint)
                                                            }
                                                        }
                                                    }
                                                }

                                                // The target folder lives under app-specific
                                                // external storage; dir!! throws when that storage
                                                // is unavailable, and the outer catch logs it.
                                                var dir =
                                                    ServiceLocator.getApplication()
                                                        .getExternalFilesDir(
                                                            android.os.Environment.DIRECTORY_RINGTONES + java.io.File.separator + "FindMyPhone"
                                                        )
                                                // Every existing file is deleted first, so the
                                                // folder holds only the latest pick. This also
                                                // clears the way for Files.copy, which fails when
                                                // the target already exists.
                                                if (dir!!.exists()) {
                                                    val files = dir.listFiles()
                                                    if (files != null && files.size > 0) {
                                                        for (f in files) {
                                                            try {
                                                                f.delete()
                                                            } catch (ignored: Exception) {
                                                            }
                                                        }
                                                    }
                                                }
                                                // getName drops any directory part of the display
                                                // name.
                                                val baseName = java.io.File(fileName).getName()
                                                val target = java.io.File(dir, baseName)
                                                // The canonical parent must be the folder itself, so
                                                // a name such as ".." that resolves elsewhere is
                                                // rejected before any copy.
                                                if (target.getCanonicalFile().getParentFile() != dir.getCanonicalFile()) {
                                                    throw java.io.IOException("Invalid file name: " + baseName)
                                                }
                                                dir = target
                                                java.nio.file.Files.copy(
                                                    input,
                                                    dir.toPath()
                                                )
                                                // The view model stores the copied file's file: URI
                                                // string, not the original content URI.
                                                viewModel.ringtoneSetting.setValue(dir.toURI().toString())
                                            }
                                    }
                            } catch (ex: Exception) {
                                (ServiceLocator.getLogger() as AppComponent).logException(
                                    "TouchFunctionFragment.onActivityResult()", ex
                                )
                            }
                        }
                    }
                }

                // Stores the string returned from the bottom editor as the mute ringer mode.
                2 -> viewModel.muteRingerMode.setValue(resultIntent!!.getStringExtra(
                    "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"
                ))
                // Integer.valueOf throws NumberFormatException for a null or non-numeric result,
                // and nothing here catches it; the same holds for request 4.
                3 -> viewModel.volumeUpValue.setValue(Integer.valueOf(resultIntent!!.getStringExtra(
                    "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"
                )))
                4 -> viewModel.volumeDownValue.setValue(Integer.valueOf(resultIntent!!.getStringExtra(
                    "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"
                )))
            }
        }
    }

    /**
     * Resolves the four colors and builds three two-layer transitions that later calls to
     * startTransition fade through.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Color setup
        defaultColor = PRN_2.abstract_(
            getContext(),
            R.attr.colorOnSurface,
            0
        )
        secondaryColor = DensityUtils.getColor(
            ServiceLocator.getApplication()
                .getResources(), R.color.cooler_white,
            getContext()!!.getTheme()
        )
        highlightColor = DensityUtils.getColor(
            ServiceLocator.getApplication()
                .getResources(), R.color.primary,
            getContext()!!.getTheme()
        )

        // Derive background color from current theme settings
        val ctx = getContext()
        val customBgColor = preferences!!.getString("pref_theme_window_background", null)
        val bgColor = if (customBgColor != null) cON_2.default__2(customBgColor)
                      else PRN_2.abstract_(ctx, android.R.attr.colorBackground, 0)

        // Fall back to colorSurface when no background color is available
        backgroundColor = if (bgColor != 0) bgColor else PRN_2.abstract_(
            getContext(),
            R.attr.colorSurface,
            0
        )

        // Fades from the on-surface color to the background.
        val colors: Array<Drawable?> = arrayOfNulls<Drawable?>(2)
        colors[0] = ColorDrawable(defaultColor)
        colors[1] = ColorDrawable(backgroundColor)
        defaultTransition = TransitionDrawable(colors)

        // Fades from the background to cooler_white.
        val colors2: Array<Drawable?> = arrayOfNulls<Drawable?>(2)
        colors2[0] = ColorDrawable(backgroundColor)
        colors2[1] = ColorDrawable(secondaryColor)
        secondaryTransition = TransitionDrawable(colors2)

        // Fades from the background to the primary color; highlightConflictingPattern uses it.
        val colorsH: Array<Drawable?> = arrayOfNulls<Drawable?>(2)
        colorsH[0] = ColorDrawable(backgroundColor)
        colorsH[1] = ColorDrawable(highlightColor)
        highlightTransition = TransitionDrawable(colorsH)
    }

    /**
     * The view model is created through the fragment's own ViewModelStore, so the same instance
     * survives configuration changes.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewModelStore = viewModelStore
        val factory = defaultViewModelProviderFactory
        val extras = defaultViewModelCreationExtras
        val provider = Utils.setupWithDrawerConfiguration(extras, "defaultCreationExtras", viewModelStore, factory, extras)
        val modelClass = TouchSettingsViewModel::class
        val qualifiedName = modelClass.qualifiedName
        // Local and anonymous classes have no qualified name and so cannot form the key.
        if (qualifiedName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        // The key uses the same "DefaultKey:" prefix plus the class name that androidx.lifecycle's
        // ViewModelProvider.get(Class) uses, so both lookups resolve to one instance.
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
            modelClass.java
        )
        viewModel.loading.setValue(false)
        binding =
            AUX_2.public_(
                inflater,
                R.layout.screen_touch_control,
                container,
                false,
                null
            ) as ProfileFormBinding
        binding!!.throw_(getViewLifecycleOwner())
        val bindingImpl = binding as ProfileFormBindingImpl
        // The view model is handed to the generated binding, which then flags bit 0x10000 dirty
        // under its own lock and notifies property 21.
        bindingImpl.touchViewModel = viewModel
        synchronized(bindingImpl) {
            bindingImpl.dirtyFlags = bindingImpl.dirtyFlags or 0x10000L
        }
        bindingImpl.notifyPropertyChanged(21)
        bindingImpl.extends_()
        DensityUtils.getScreenWidth(getResources())

        // The app chooser returns its result through this back-stack entry's SavedStateHandle
        // under "APP_CHOOSER_RESULT_PACKAGE"; it is observed only while the view exists.
        val chooserResult = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle
            .getLiveData<String>("APP_CHOOSER_RESULT_PACKAGE")
        chooserResult.observe(getViewLifecycleOwner(), ChooserResultObserver(this, chooserResult, 3))
        val device = ServiceLocator.getSettings().getViewModel()
        binding!!.setViewModel(device)

        // The first relative compound drawable must be an AnimationDrawable, or the cast throws;
        // its fades are set to the medium animation time.
        val parent = binding!!.emailInput.getCompoundDrawablesRelative()[0] as AnimationDrawable
        parent.setEnterFadeDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
        parent.setExitFadeDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
        return binding!!.for_
    }

    /**
     * Wires every observer and click listener. The integer passed to TouchClickListener,
     * TouchSettingObserver and AnimationToggleListener selects the handler's behavior, so these
     * indexes must stay paired with the views and fields they are attached to.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // The menu provider is active only while the view lifecycle is at least STARTED.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED)
        binding.backButton.setOnClickListener(AnimationToggleListener(this, 0))
        binding.nextButton.setOnClickListener(AnimationToggleListener(this, 1))
        viewModel.ringtoneLabelRes.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 0)
        )
        viewModel.ringtoneSetting.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 1)
        )
        viewModel.phoneSearchEnabled.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 5)
        )
        viewModel.phoneSearchPattern.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 6)
        )
        binding.inputText.setOnClickListener(TouchClickListener(this, 8))
        viewModel.musicPatternEnabled.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 7)
        )
        viewModel.musicPatternSet.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 8)
        )
        viewModel.musicPattern.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 9)
        )
        viewModel.musicAutoEnabled.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 10)
        )
        viewModel.musicPackage.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 11)
        )
        // The music chooser is opened with the "MUSIC" action, and its result arrives through the
        // SavedStateHandle observed in onCreateView.
        val musicAction = AppChooserNavAction("MUSIC", null, true)
        binding.nameInput.setOnClickListener(AppChooserClickListener(2, this, musicAction))
        binding.stopButton.setOnClickListener(TouchClickListener(this, 9))
        viewModel.volumeUpPattern.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 12)
        )
        viewModel.volumeUpValue.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 13)
        )
        binding.phoneInput.setOnClickListener(TouchClickListener(this, 10))
        binding.loginButton.setOnClickListener(TouchClickListener(this, 11))
        binding.signupButton.setOnClickListener(TouchClickListener(this, 12))
        viewModel.volumeDownPattern.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 14)
        )
        viewModel.volumeDownValue.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 15)
        )
        binding.passwordInput.setOnClickListener(TouchClickListener(this, 0))
        binding.editButton.setOnClickListener(TouchClickListener(this, 1))
        binding.shareButton.setOnClickListener(TouchClickListener(this, 2))
        patternKeys = getResources().getStringArray(R.array.touch_pattern_keys)
        patternLabels = getResources().getStringArray(R.array.touch_pattern_labels)
        viewModel.mutePattern.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 2)
        )
        viewModel.muteRingerMode.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 3)
        )
        binding.emailInput.setOnClickListener(TouchClickListener(this, 3))
        binding.saveButton.setOnClickListener(TouchClickListener(this, 4))
        binding.deleteButton.setOnClickListener(TouchClickListener(this, 5))
        viewModel.flashlightPattern.observe(
            getViewLifecycleOwner(),
            TouchSettingObserver(this, 4)
        )
        binding.confirmButton.setOnClickListener(TouchClickListener(this, 6))
        binding.resetButton.setOnClickListener(TouchClickListener(this, 7))
        // viewModel.onCreate runs last, after all observers are attached.
        viewModel.onCreate(null)
    }

    /**
     * Inflates R.menu.alert into the options menu.
     */
    override fun while_(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.alert, menu)
    }

    /**
     * Lifecycle teardown: re-enables the activity menu and stops an ongoing recording. It then
     * unregisters the receiver, clearing its weak reference and timestamps, and drops the
     * transitions. getContext()!! throws if this runs after the fragment has detached.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        (requireActivity() as MainActivity).setMenuEnabled(true)
        patternKeys = null
        patternLabels = null
        if (progressAnimator != null && progressAnimator!!.isStarted()) {
            recording = false
            progressAnimator!!.cancel()
            progressAnimator = null
        }
        touchReceiver?.let { r ->
            getContext()!!.unregisterReceiver(r)
            val reference = r.fragmentRef
            if (reference != null) {
                reference.clear()
                r.fragmentRef = null
            }
            r.touchTimes!!.clear()
            r.touchTimes = null
            val remaining = r.fragmentRef
            if (remaining != null && remaining.get() != null) {
                r.fragmentRef!!.clear()
                r.fragmentRef = null
            }
            touchReceiver = null
        }
        defaultTransition = null
        secondaryTransition = null
        highlightTransition = null
    }

    /**
     * The binding is dropped with the view; later binding!! uses throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun package_(menu: Menu) {
    }

    override fun super_(menu: Menu) {
    }

    /**
     * Handles menu items only when prN_2.else_() returns true: action_help navigates to
     * aboutFragment and action_abort to WatchNavigationArgs(R.string.title_help). It returns false
     * for anything else.
     */
    override fun return_(item: MenuItem?): Boolean {
        if (com.bumptech.glide.prN_2.else_() && item != null) {
            val itemId = item.getItemId()
            val navController = NavHostFragment.findNavController(this)
            if (itemId == R.id.action_help) {
                navController.navigate(androidx.navigation.ActionOnlyNavDirections(R.id.aboutFragment))
                return true
            }
            if (itemId == R.id.action_abort) {
                navController.navigate(WatchNavigationArgs(R.string.title_help))
                return true
            }
        }
        return false
    }

    /**
     * When the prompt has not been shown and no action has a pattern, TouchSetupRunnable with
     * index 0 runs one second later. The two Boolean casts throw if either LiveData has no value
     * yet.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!promptShown && !(viewModel.phoneSearchEnabled.value as Boolean) && !(viewModel.musicPatternSet.value as Boolean) && viewModel.volumeUpPattern.value == null && viewModel.volumeDownPattern.value == null && viewModel.mutePattern.value == null && viewModel.flashlightPattern.value == null) {
            getView()!!.postDelayed(
                TouchSetupRunnable(
                    this,
                    0
                ),
                1000L
            )
        }
    }

    /**
     * Turns off interstitial ads for this screen.
     */
    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    /**
     * Stops a recording when the screen stops: it cancels a started animator and unregisters and
     * unlinks the receiver, so broadcasts do not reach a stopped fragment. The transitions and the
     * menu are left alone.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (progressAnimator != null && progressAnimator!!.isStarted()) {
            recording = false
            progressAnimator!!.cancel()
            progressAnimator = null
        }
        touchReceiver?.let { r ->
            getContext()!!.unregisterReceiver(r)
            val reference = r.fragmentRef
            if (reference != null) {
                reference.clear()
                r.fragmentRef = null
            }
            r.touchTimes!!.clear()
            r.touchTimes = null
            val remaining = r.fragmentRef
            if (remaining != null && remaining.get() != null) {
                r.fragmentRef!!.clear()
                r.fragmentRef = null
            }
            touchReceiver = null
        }
    }

    /**
     * Turns off banner ads for this screen.
     */
    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    companion object {
        @JvmStatic
        fun patternContains(value: String?, patterns: List<*>): Boolean {
            return value != null && StringDecoder.matchesRecentTouches(
                value.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray(),
                patterns
            )
        }

        // True when fewer than two touch actions are enabled
        @JvmStatic
        fun hasFewPatternsEnabled(store: PreferenceStore): Boolean {
            val keys = PreferenceStore.touchPatternKeys
            // The booleans are loaded while holding the store's lock; a missing key makes its as
            // Boolean cast throw.
            val map = synchronized(store) {
                PreferenceDatabase.loadBooleansWithDefaults(keys)
            }
            val enabled = booleanArrayOf(
                map["pref_touch_search_phone_pattern"] as Boolean,
                map["pref_touch_music_pattern"] as Boolean,
                map["pref_touch_music_volume_up_pattern"] as Boolean,
                map["pref_touch_music_volume_down_pattern"] as Boolean,
                map["pref_touch_mute_toggle_pattern"] as Boolean,
                map["pref_touch_flashlight_pattern"] as Boolean
            )
            var count = 0
            // Counts the six action flags. For example, only the music action enabled gives 1 and
            // returns true, while music and flashlight enabled gives 2 and returns false.
            for (index in 0 until 6) {
                count += if (enabled[index]) 1 else 0
            }
            return count < 2
        }
    }
}
