/*
 * A settings screen that binds a SettingsHandler view model and a FormState map of warning levels
 * into a data-bound layout, then routes clicks on the picker, five switches and the replacement
 * input back into this fragment. Character replacement pairs are kept in a sorted list, written to
 * adConfig as a JSON array, and a MiBandIntentService action is queued after each save.
 * onCreateView must run before onViewCreated, which casts and uses the binding and view model;
 * onDestroyView detaches the listeners and clears the cached arrays and the binding. onStart runs
 * integrity checks on the installed package and posts a delayed task only when all of them pass.
 */
package hu.selronia.tibowa.ui.text

import app.di.ServiceLocator

import app.watch.AppConstants
import app.watch.StringCodec
import app.watch.StringDecoder

import app.binding.SettingsFormBinding
import app.binding.SettingsBinding3 as SettingsFormBindingImpl

import app.ads.AdFragment
import app.ads.BaseAdActivity

import app.alarm.ClickActionListener

import app.dialog.BottomEditorDialog
import app.dialog.ValuePickerFragment

import app.ui.SortedItemCallback

import form.FormState

import app.ui.editor.CharReplacementRule as CharReplacement
import app.ui.editor.EditorActionHandler
import textsettings.LevelLabelMapper
import app.ui.editor.SettingsHandler
import app.ui.editor.SettingObserver as TextObserver

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.activity.coN_2
import androidx.appcompat.app.AppCompatActivity as AUx_2
import androidx.databinding.AUX_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.Nul_2

import com.bumptech.glide.PRn

import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.privacy_policy.PrivacyPolicyMainFragment

import java.util.Arrays
import java.util.stream.Collectors

import java.text.Collator

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TextFragment : AdFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SettingsHandler
    /**
     * Non-null only from onCreateView until the end of onDestroyView, so the many !! uses are
     * valid only within the view lifecycle.
     */
    @JvmField
    var binding: SettingsFormBinding? = null
    /**
     * Parallel to values: labels[i] names the level values[i]. Both are loaded in onViewCreated
     * and nulled in onDestroyView.
     */
    @JvmField
    var labels: Array<String>? = null
    @JvmField
    var values: IntArray? = null
    @JvmField
    var adapter: FormState? = null
    /**
     * Default-locale collator, dropped in onDestroyView and not recreated when the view comes
     * back.
     */
    @JvmField
    var collator: Collator? = Collator.getInstance()
    /**
     * Unlike the other fields, this list is not cleared in onDestroyView, so entries survive view
     * recreation.
     */
    @JvmField
    val replacements: Nul_2 =
        Nul_2(CharReplacement::class.java, SortedItemCallback(this, 3))

    /**
     * Per-screen ad switches: native and banner off, interstitial on.
     */
    override val isNativeAdEnabled = false

    override val isInterstitialEnabled = true

    /**
     * Adds the pending pair unless the battery-warn flag is off and one replacement row already
     * exists; in that case a resource message is shown instead and any failure there is swallowed.
     */
    fun addCharReplacement(v: View) {
        if (!adConfig!!.isBatteryWarnEnabled && binding!!.replacementContainer.childCount >= 1) {
            try {
                val identifier =
                    resources.getIdentifier(StringCodec.decode("", byteArrayOf()), "string", context!!.packageName)
                PRn.H(view, identifier).switch_()
            } catch (ignored: java.lang.Exception) {
            }
        } else {
            val replacementFrom = viewModel.pendingText.value as String?
            val replacementTo = viewModel.pendingLabel.value as String?
            val newItem =
                CharReplacement(
                    replacementFrom,
                    replacementTo
                )
            // The pair is built first but only kept when the source text is non-empty; on
            // rejection the pending inputs are left untouched.
            if (replacementFrom.isNullOrEmpty()) {
                return
            }
            replacements.add(newItem)
            // Clearing both pending fields after the add lets the next entry start empty; the
            // keyboard is hidden with the window token of the clicked view.
            viewModel.pendingText.setValue("")
            viewModel.pendingLabel.setValue("")
            val imm =
                context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            saveCharReplacements()
            val bundle = Bundle().apply {
                // For "ö" to "o" this logs "ö->o"; a null target is rendered by the template as
                // "null".
                putString("replace", "$replacementFrom->$replacementTo")
            }
            ServiceLocator.getLogger().logEvent(bundle, "char_replacement")
        }
    }

    /**
     * Serialises every replacement in list order into a JSON array, stores or removes the
     * preference, then always queues the service action so the service can pick up the change.
     */
    fun saveCharReplacements() {
        val arr = JSONArray()
        for (i in 0 until replacements.size()) {
            val replacement = replacements.get(i) as CharReplacement
            val obj = JSONObject()
            try {
                obj.put("", replacement.find)
                obj.put("", replacement.replace)
                arr.put(obj)
            } catch (ex: JSONException) {
                ServiceLocator.getLogger().logException(
                    "TextFragment.onSaveCharReplacement() ",
                    ex
                )
            }
        }

        // An empty list removes the key instead of storing "[]", so readers see the preference as
        // absent.
        if (arr.length() > 0) {
            adConfig!!.putString("pref_text_character_replacement_value", arr.toString())
        } else {
            adConfig!!.remove("pref_text_character_replacement_value")
        }
        val intent = Intent(context, MiBandIntentService::class.java)
        intent.action = "hu.selronia.tibowa.action.CHARACTER_REPLACEMENT_PATTERN"
        MiBandIntentService.enqueueIntent(context, intent)
    }

    override val isBannerAdEnabled = false

    /**
     * Request code 5 is the one passed to ValuePickerFragment in onClick; every result code except
     * RESULT_CANCELED is accepted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                5 -> {
                    val resultValue =
                        data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                    // Long.valueOf throws NumberFormatException for a missing or non-numeric
                    // extra, and null data fails at the !! before that.
                    val lValue = java.lang.Long.valueOf(resultValue)
                    viewModel.reminderInterval.setValue(lValue)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sp__flat_height -> {
                // Guard against stacking a second picker dialog on repeated taps.
                if (BottomEditorDialog.isNotShowing(parentFragmentManager)) {
                    // Display labels are derived from values in the same order, so position i in
                    // both arrays describes the same level.
                    val labelsDspl =
                        Arrays.stream(values!!).mapToObj(LevelLabelMapper()).collect(Collectors.toList())
                            .toTypedArray()
                    // Casting a null reminderInterval to Long throws, so the picker needs the view
                    // model value to be set already.
                    val selectedWarningLevel =
                        (viewModel.reminderInterval.value as Long).toString()
                    val newInstance =
                        ValuePickerFragment.newInstance(
                            this,
                            5,
                            binding!!.spFlatHeight.hint.toString(),
                            null,
                            labels,
                            labelsDspl,
                            selectedWarningLevel
                        )
                    newInstance.setTitleImage(R.drawable.ic_baseline_warning_24)
                    newInstance.showDialog(parentFragmentManager)
                }
            }

            // For each of the five switches, when isDeviceCompromised returns false the tap is
            // undone by forcing the switch off; otherwise its new state stays.
            R.id.sw__account_name -> {
                if (!PrivacyPolicyMainFragment.isDeviceCompromised(
                        requireActivity() as BaseAdActivity
                    )
                ) {
                    binding!!.swAccountName.isChecked = false
                }
            }

            R.id.sw__account_id -> {
                if (!PrivacyPolicyMainFragment.isDeviceCompromised(
                        requireActivity() as BaseAdActivity
                    )
                ) {
                    binding!!.swAccountId.isChecked = false
                }
            }

            R.id.sw__date -> {
                if (!PrivacyPolicyMainFragment.isDeviceCompromised(
                        requireActivity() as BaseAdActivity
                    )
                ) {
                    binding!!.swDate.isChecked = false
                }
            }

            R.id.sw__time -> {
                if (!PrivacyPolicyMainFragment.isDeviceCompromised(
                        requireActivity() as BaseAdActivity
                    )
                ) {
                    binding!!.swTime.isChecked = false
                }
            }

            R.id.sw__prepend_title -> {
                if (!PrivacyPolicyMainFragment.isDeviceCompromised(
                        requireActivity() as BaseAdActivity
                    )
                ) {
                    binding!!.swPrependTitle.isChecked = false
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the view model survives view recreation, and onViewCreated
        // observes the same instance.
        viewModel = ViewModelProvider(this)[SettingsHandler::class.java]
        binding = AUX_2.public_(inflater, 2131558548, container, false, null) as SettingsFormBinding
        // Gives the binding the view lifecycle so its LiveData expressions update only while the
        // view exists.
        binding!!.throw_(viewLifecycleOwner)
        // Bind the view model, mark it dirty and request a rebind
        val bindingImpl = binding as SettingsFormBindingImpl
        bindingImpl.presenter = viewModel
        // The dirty bit is set under the binding's own lock before the property notification and
        // rebind request, matching how generated bindings guard mDirtyFlags.
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 0x800L
        }
        bindingImpl.notifyPropertyChanged(21)
        bindingImpl.extends_()
        return binding!!.for_
    }

    /**
     * Clears caches and every listener set in onViewCreated, so the detached views hold no
     * reference to this fragment; binding is nulled only after super runs.
     */
    override fun onDestroyView() {
        labels = null
        values = null
        adapter = null
        collator = null
        binding?.let {
            it.spFlatHeight.setOnClickListener(null)
            it.swAccountName.setOnClickListener(null)
            it.swAccountId.setOnClickListener(null)
            it.swDate.setOnClickListener(null)
            it.swTime.setOnClickListener(null)
            it.swPrependTitle.setOnClickListener(null)
            it.btnAddReplacement.setOnClickListener(null)
            it.replacementInput.setOnEditorActionListener(null)
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * Intentionally empty lifecycle callback.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {}

    override fun onStart(lifecycleOwner: LifecycleOwner) {
        // Throws ClassCastException if the host is not an AppCompatActivity.
        val hostActivity = activity as AUx_2
        // Verify the installed application before the delayed start
        try {
            val applicationInfo: ApplicationInfo = hostActivity.packageManager
                .getApplicationInfo(hostActivity.packageName, 0)
            // Two reflective reads of the same ApplicationInfo field: one kept as the raw value
            // for the name check, one as text for the prefix check.
            val fieldValue = applicationInfo.javaClass.getField(StringDecoder.decodeString(2, byteArrayOf()))
                .get(applicationInfo)
            val fieldText = applicationInfo.javaClass
                .getField(StringDecoder.decodeString(2, byteArrayOf())).get(applicationInfo)
                .toString()
            // Reports and stops if the field is set but is not part of the application class name,
            // or if the located application's class differs from the host's.
            if (fieldValue != null && !ServiceLocator.getApplication().javaClass.canonicalName.contains(fieldValue.toString())
                || ServiceLocator.getApplication().javaClass != hostActivity.application.javaClass
            ) {
                ServiceLocator.getTamperReporter().reportTamper(null, null)
                return
            }
            val packagePrefix = AppConstants.packagePrefix
            // Both the field text and the application class package must begin with
            // AppConstants.packagePrefix.
            if (!fieldText.startsWith(packagePrefix)
                || !ServiceLocator.getApplication().javaClass.getPackage().name.startsWith(packagePrefix)
            ) {
                ServiceLocator.getTamperReporter().reportTamper(null, null)
                return
            }
        } catch (e1: Exception) {
            // Any exception in the checks above leads to a reflective no-arg call on the host, and
            // onStart returns whether or not that call succeeds.
            try {
                hostActivity.javaClass.getMethod(StringDecoder.decodeString(4, byteArrayOf()))
                    .invoke(hostActivity)
                return
            } catch (e2: Exception) {
                return
            }
        }
        // The nested probes reach the signing checks only when classes A and B both fail to load
        // and loading C or D fails.
        try {
            Class.forName(AppConstants.suspectClassA)
        } catch (e1: Exception) {
            try {
                Class.forName(AppConstants.suspectClassB)
            } catch (e2: Exception) {
                try {
                    Class.forName(AppConstants.suspectClassC, false, hostActivity.javaClass.classLoader)
                    Class.forName(AppConstants.suspectClassD, false, hostActivity.javaClass.classLoader)
                } catch (e3: Exception) {
                    // Compare the signing data and the debuggable flag
                    try {
                        // Reflectively fetches package data with flag 64, reads an array field
                        // from it, and turns its first element into a char array.
                        val packageInfo = PackageManager::class.java
                            .getMethod(
                                StringDecoder.decodeString(3, byteArrayOf()),
                                String::class.java, Int::class.java
                            )
                            .invoke(hostActivity.packageManager, hostActivity.packageName, 64)
                        val signatures = packageInfo.javaClass
                            .getDeclaredField(StringDecoder.decodeString(3, byteArrayOf())).get(packageInfo) as Array<*>
                        val chars = Class.forName(StringDecoder.decodeString(3, byteArrayOf()))
                            .getDeclaredMethod(StringDecoder.decodeString(3, byteArrayOf()))
                            .invoke(signatures[0]) as CharArray
                        // Compares three fixed positions with the first character of three string
                        // resources; an array shorter than 801 chars throws and ends in the e4
                        // return.
                        if (chars[550] != hostActivity.getString(2132018014)[0]
                            || chars[600] != hostActivity.getString(2132018015)[0]
                            || chars[800] != hostActivity.getString(2132018017)[0]
                        ) {
                            hostActivity.javaClass.getMethod(StringDecoder.decodeString(6, byteArrayOf()))
                                .invoke(hostActivity)
                            return
                        }
                        // Bit 1 of flags is ApplicationInfo.FLAG_DEBUGGABLE (value 2); for flags
                        // 0x2, shr 1 and 1 gives 1, so a debuggable build is reported.
                        if ((hostActivity.packageManager.getApplicationInfo(hostActivity.packageName, 0).flags shr 1
                                    and 1) != 0
                        ) {
                            ServiceLocator.getTamperReporter().reportTamper(null, null)
                            hostActivity.javaClass.getMethod(StringDecoder.decodeString(6, byteArrayOf()))
                                .invoke(hostActivity)
                            return
                        }
                    } catch (e4: Exception) {
                        return
                    }
                    // Reached only when every check passes; the delay is the platform short
                    // animation time, and view!! throws if no view exists.
                    view!!.postDelayed(
                        coN_2(this, 22),
                        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                    )
                    return
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The two resource arrays must have at least as many values as labels, or the loop below
        // throws ArrayIndexOutOfBoundsException.
        labels = resources.getStringArray(R.array.warning_notific_titles)
        values = resources.getIntArray(R.array.warning_batt_levels)

        // Maps each level value to its label before the form state is handed to the binding.
        adapter = FormState()
        labels!!.forEachIndexed { index, s ->
            adapter!!.put(values!![index], s)
        }

        // Bind the form state, mark it dirty and request a rebind
        val bindingImpl = binding as SettingsFormBindingImpl
        bindingImpl.formState = adapter
        synchronized(bindingImpl) {
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 0x400L
        }
        bindingImpl.notifyPropertyChanged(19)
        bindingImpl.extends_()

        // The three observers differ only by their integer argument, each bound to the view
        // lifecycle so it is removed with the view.
        viewModel.reminderInterval.observe(
            viewLifecycleOwner,
            TextObserver(this, 0)
        )

        viewModel.showLineNumbers.observe(
            viewLifecycleOwner,
            TextObserver(this, 1)
        )

        viewModel.characterReplacement.observe(
            viewLifecycleOwner,
            TextObserver(this, 2)
        )

        // The picker and switches route to onClick; every listener set here is cleared again in
        // onDestroyView, and any new one should be cleared there as well.
        binding!!.let {
            it.spFlatHeight.setOnClickListener(this)
            it.swAccountName.setOnClickListener(this)
            it.swAccountId.setOnClickListener(this)
            it.swDate.setOnClickListener(this)
            it.swTime.setOnClickListener(this)
            it.swPrependTitle.setOnClickListener(this)
            it.btnAddReplacement.setOnClickListener(ClickActionListener(this, 19))
            it.replacementInput.setOnEditorActionListener(EditorActionHandler(0, this))
        }
    }
}
