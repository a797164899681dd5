/*
 * Settings screen that shares the parent fragment's SettingsViewModel and shows validation for an
 * auth key. Its two checkable cards can start a sync on the parent DeviceSettingsFragment.
 * onCreateView inflates the binding and passes it adConfig and two strings, and onViewCreated
 * wires the click listeners and observers. onDestroyView unregisters the auth broadcast receiver
 * before dropping the binding. The receiver holds only a weak reference to the fragment, and at
 * most one is registered at a time.
 */
package app.ui

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ads.AdFragment
import app.binding.SettingsBinding5
import app.compat.PermissionChecker
import core.AppContainer
import app.watch.AppConstants
import app.watch.ReceiverHolder
import app.watch.StringDecoder
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import com.google.android.material.card.MaterialCardView
import hu.selronia.tibowa.AndroidNotificationListenerService
import hu.selronia.tibowa.ui.main.DeviceSettingsFragment
import hu.selronia.tibowa.R
import java.lang.ref.WeakReference

class SettingsFragment2 : AdFragment(), View.OnClickListener {

    override val isBannerAdEnabled: Boolean get() = false
    override val isInterstitialEnabled: Boolean get() = false
    override val isNativeAdEnabled: Boolean get() = false

    lateinit var viewModel: SettingsViewModel
    @JvmField
    var binding: SettingsBinding5? = null
    @JvmField
    var authReceiver: ReceiverHolder? = null

    /**
     * Does nothing when no receiver is held; context!! throws if the fragment is detached.
     * authReceiver is then nulled, so the next registerAuthReceiver builds a new holder.
     */
    fun unregisterAuthReceiver() {
        authReceiver?.let {
            context!!.unregisterReceiver(it)
            val ref = it.ownerRef
            // Clearing the weak reference stops the holder from reaching this fragment after
            // unregistering.
            if (ref != null && ref.get() != null) {
                ref.clear()
                it.ownerRef = null
            }
            authReceiver = null
        }
    }

    fun registerAuthReceiver() {
        // The null check means repeated calls register only one receiver.
        if (authReceiver == null) {
            val receiverHolder = ReceiverHolder(6)
            receiverHolder.ownerRef = WeakReference(this)
            authReceiver = receiverHolder

            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
            val filter = IntentFilter().apply {
                addAction("hu.selronia.tibowa.action.AUTH_RESULT")
            }
            receiverHolder.let {
                PermissionChecker.registerReceiver(
                    context!!,
                    it,
                    filter,
                    android.content.Context.RECEIVER_NOT_EXPORTED
                )
            }
        }
    }

    /**
     * isValid must be non-null, or !! throws. The error shows only when the key is invalid and
     * shorter than 4 characters. The secondary button is enabled only when the key is invalid,
     * non-empty and shows no error: false with "abcd" enables it, false with "abc" shows the error
     * and disables it, and true always disables it.
     */
    fun updateValidation(isValid: Boolean?) {
        val text = StringDecoder.getAuthKey(adConfig!!)
        val valid = isValid!!
        if (!valid) {
            if (text.isEmpty() || text.length < 4) {
                binding!!.inputLayout.setErrorEnabled(true)
                binding!!.inputLayout.setError(getString(R.string.onekey_unlock_error))
            } else {
                binding!!.inputLayout.setErrorEnabled(false)
                binding!!.inputLayout.setError(null)
            }
        } else {
            binding!!.inputLayout.setErrorEnabled(false)
            binding!!.inputLayout.setError(null)
        }

        val originalEnabledValue = !(valid || text.isNullOrEmpty() || binding!!.inputLayout.isErrorEnabled)
        binding!!.buttonSecondary.isEnabled = originalEnabledValue
    }

    override fun onClick(view: View) {
        // Ignore clicks within two seconds of the previous accepted one
        val now = System.currentTimeMillis()
        // Example: with a stored 10000, a click at 11500 is dropped and leaves the timestamp
        // unchanged, while a click at 12000 passes. A stored time later than now, as after a clock
        // change, never blocks.
        if (prN_2.catch_ + 2000 > now && prN_2.catch_ <= now) return
        prN_2.catch_ = now

        // With code true, the label card stays checked and the option card may be switched on;
        // with code false, it is the other way round.
        val code = adConfig!!.isCooperationAuth
        val id = (view as MaterialCardView).id

        if (id == R.id.card_view) {
            val checkedCard = binding!!.checkedLabel
            checkedCard.isChecked = !checkedCard.isChecked
            val value = checkedCard.isChecked
            if (value) {
                if (!code) {
                    // The check is kept only if startSync reports success; otherwise the card is
                    // unchecked again.
                    val apply = (parentFragment as DeviceSettingsFragment).startSync(true)
                    if (!apply) {
                        checkedCard.isChecked = false
                    }
                }
            } else if (code) {
                checkedCard.isChecked = true
            }
        } else if (id == R.id.card_option) {
            val checkedOption = binding!!.checkedOption
            checkedOption.isChecked = !checkedOption.isChecked
            val value = checkedOption.isChecked
            if (value) {
                if (code) {
                    // Without the notification listener enabled, the option is unchecked and
                    // PRn.G(requireActivity()).switch_() runs instead of a sync.
                    val isListenerEnabled = AndroidNotificationListenerService.isListenerEnabled()
                    if (!isListenerEnabled) {
                        checkedOption.isChecked = false
                        PRn.G(requireActivity()).switch_()
                    } else {
                        val apply = (parentFragment as DeviceSettingsFragment).startSync(false)
                        if (!apply) {
                            checkedOption.isChecked = false
                        }
                    }
                }
            } else if (!code) {
                checkedOption.isChecked = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Obtain ViewModel from parent (DeviceSettingsFragment)
        viewModel = ViewModelProvider(parentFragment!!)[SettingsViewModel::class.java]
        binding = DataBindingUtil.inflate<SettingsBinding5>(
            inflater,
            R.layout.form_card,
            container,
            false,
            null
        ).apply {
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@SettingsFragment2.viewModel
        }

        // The binding gets adConfig and two string resources directly rather than through the view
        // model.
        binding!!.setPresenter(adConfig)
        binding!!.setPrivateName(getString(R.string.app_name))
        binding!!.setPackageName(getString(R.string.app_type))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here ties the receiver's lifetime to the view rather than to the fragment.
        unregisterAuthReceiver()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        // Click Listeners
        binding!!.cardView.setOnClickListener(this)
        binding!!.cardOption.setOnClickListener(this)

        binding!!.buttonPrimary.setOnClickListener(SettingsClickListener(this, 0))
        binding!!.buttonTertiary.setOnClickListener(SettingsClickListener(this, 1))
        binding!!.buttonSecondary.setOnClickListener(SettingsClickListener(this, 2))
        binding!!.buttonOption.setOnClickListener(SettingsClickListener(this, 3))

        // Observers
        val manager = viewModel.deviceConnected
        // Each observer is added only when its LiveData has no observer at all. Any existing
        // observer, from this or another fragment sharing the view model, prevents adding this
        // one.
        if (!manager.hasObservers()) {
            manager.observe(viewLifecycleOwner, AuthKeyUpdater(this, 0))
        }
        if (!viewModel.deviceId.hasObservers()) {
            viewModel.deviceId.observe(viewLifecycleOwner, AuthKeyUpdater(this, 1))
        }

        binding!!.buttonReset.setOnClickListener(SettingsClickListener(this, 4))
    }
}
