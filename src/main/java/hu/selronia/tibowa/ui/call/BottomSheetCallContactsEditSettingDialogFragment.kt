/*
 * Shows a bottom sheet where the user picks a contacts name order through a toggle group bound to
 * ContactsNameOrderViewModel. When the sheet is dismissed, canDismiss saves the chosen order to
 * the activity's ad preferences. It then passes a changed flag to the previous back-stack entry,
 * which CallContactsEditFragment observes under the same key. onCreateView must run before
 * onViewCreated and canDismiss, because both dereference viewModel with !!.
 */
package hu.selronia.tibowa.ui.call

import app.ads.BaseAdActivity
import app.ads.BaseBottomSheetDialog
import app.alarm.ObserverCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.binding.ToggleGroupBaseBinding
import app.settings.ContactsNameOrderViewModel

open class BottomSheetCallContactsEditSettingDialogFragment : BaseBottomSheetDialog() {
	@JvmField
	var binding: ToggleGroupBaseBinding? = null

	@JvmField
	var viewModel: ContactsNameOrderViewModel? = null

	final override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		this.viewModel = ViewModelProvider(this).get(ContactsNameOrderViewModel::class.java)
		this.binding = ToggleGroupBaseBinding.inflate(inflater, container, false)
		this.binding!!.lifecycleOwner = this.viewLifecycleOwner
		this.binding!!.presenter = this.viewModel
		return this.binding!!.root
	}

	final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.setupViews(view, savedInstanceState, this.viewModel!!)
		this.viewModel!!.labelResLiveData.observe(this.viewLifecycleOwner, ObserverCallback(this, 1))
	}

	final override fun onDestroyView() {
		super.onDestroyView()
		// Only the binding is dropped here; the view model stays, since it is scoped to the
		// fragment and not to the view.
		this.binding = null
	}

	public final override fun canDismiss(): Boolean {
		val sp = (this.requireActivity() as BaseAdActivity).adPrefs
		// The old value is read before the write below. If nothing was stored, "DEFAULT" stands
		// in, so saving "DEFAULT" the first time reports no change.
		val old = sp.getString("pref_call_contacts_name_order", "DEFAULT")
		sp.putString("pref_call_contacts_name_order", this.viewModel!!.nameOrderLiveData.value)
		val nameOrderChanged = old != this.viewModel!!.nameOrderLiveData.value
		NavHostFragment.findNavController(this).previousBackStackEntry!!
			.savedStateHandle.set("call_contacts_edit_setting_values_changed", nameOrderChanged)
		// Returning true means dismissal is never blocked.
		return true
	}
}
