/*
 * Shows the user profile page: gender, birthday, height and weight, held as LiveData in the parent
 * fragment's SettingsViewModel. onViewCreated reattaches a restored date picker, observes the four
 * values, and gives each of the four input rows a click listener. Results come back through
 * onActivityResult with request codes 2 to 5. Each one updates the view model, saves the value in
 * adConfig, and calls sendUserInfo, so any single change resends the same user-info action.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ads.AdFragment
import app.binding.QuadInputBinding
import com.google.android.material.datepicker.MaterialDatePicker
import app.di.ServiceLocator
import app.dialog2.DatePickerObserver
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R

class UserInfoFragment : AdFragment() {
    lateinit var viewModel: SettingsViewModel

    @JvmField
    var binding: QuadInputBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // parentFragment!! throws when this fragment is not nested inside another.
        viewModel = ViewModelProvider(parentFragment!!).get(SettingsViewModel::class.java)

        binding = DataBindingUtil
                .inflate(inflater, R.layout.items_user_form, container, false)
        // No view model is bound into this layout; values reach the views only through the
        // observers set in onViewCreated.
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        val fm = parentFragmentManager
        // Only after recreation can a picker already exist in the parent fragment manager.
        if (savedInstanceState != null) {
            // A date picker restored after recreation needs its observer attached again
            val picker = fm.findFragmentByTag("Aux")
            if (picker != null) {
                // The cast throws ClassCastException if another fragment type sits under the tag
                // "Aux".
                picker.lifecycle.addObserver(DatePickerObserver(picker as MaterialDatePicker<*>))
            }
        }


        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // observers never touch a null binding.
        viewModel.userGender.observe(viewLifecycleOwner, TextObserver(this, 0))
        viewModel.userBirthday.observe(viewLifecycleOwner, TextObserver(this, 1))
        viewModel.userHeight.observe(viewLifecycleOwner, TextObserver(this, 2))
        viewModel.userWeight.observe(viewLifecycleOwner, TextObserver(this, 3))

        binding!!.inputOne.setOnClickListener(SettingsRowClickListener(this, 0))

        binding!!.inputTwo.setOnClickListener(SettingsRowClickListener(this, 1))

        binding!!.inputThree.setOnClickListener(SettingsRowClickListener(this, 2))
        binding!!.inputFour.setOnClickListener(SettingsRowClickListener(this, 3))
    }

    override val isNativeAdEnabled: Boolean
        get() = false

    override val isBannerAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = false

    /**
     * Each call sends only the action with no extras, whichever field changed.
     */
    fun sendUserInfo() {
        val newInfoIntent = Intent(context, MiBandIntentService::class.java)
        newInfoIntent.action = "hu.selronia.tibowa.action.SET_USER_INFO"
        MiBandIntentService.enqueue(context, newInfoIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result changes nothing. Codes other than 2 to 5 are ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            2 -> {
                // The LiveData is set before saving because the put reads the value back from it.
                viewModel.userGender.value = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                adConfig!!.putString("pref_user_gender", viewModel.userGender.value)
                sendUserInfo()
            }
            3 -> {
                val extras = data!!.extras
                // A missing extra makes getLong return 0, which is then stored as the birthday.
                viewModel.userBirthday.value = extras!!.getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE")
                adConfig!!.putLong("pref_user_birthday", viewModel.userBirthday.value!!)
                sendUserInfo()
            }
            4 -> {
                // The editor returns text, for example "175", which becomes 175. A non-numeric or
                // missing string makes Integer.parseInt throw NumberFormatException before
                // anything is saved.
                viewModel.userHeight.value = Integer.parseInt(data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"))
                adConfig!!.putInt("pref_user_height", viewModel.userHeight.value!!)
                sendUserInfo()
            }
            5 -> {
                viewModel.userWeight.value = Integer.parseInt(data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"))
                adConfig!!.putInt("pref_user_weight", viewModel.userWeight.value!!)
                sendUserInfo()
            }
        }
    }
}
