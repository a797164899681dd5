/*
 * Hosts a ViewPager2 of call pages with tabs and a fab, backed by CallSettingsViewModel.
 * onViewCreated first links any page fragments the child fragment manager restored to the pager
 * adapter through weak references, and only then attaches the adapter. onStart asks
 * MiBandIntentService for contacts, passing a PendingIntent for the GET_CONTACTS_RESULT broadcast.
 * onDestroyView unregisters the page callback and clears the adapter's page references before
 * dropping the binding.
 */
package hu.selronia.tibowa.ui.call

import app.ads.AdFragment
import app.alarm.ClickActionListener
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.cOM1_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainPagerBinding
import com.google.android.material.tabs.TabLayoutMediator
import app.dispatch.SwitchDispatcher
import hu.selronia.tibowa.MiBandIntentService
import app.settings.CallPagerAdapter
import app.settings.CallSettingsFragment
import app.settings.CallSettingsViewModel
import app.settings.ListChartFragment
import app.settings.MultiPageCallback
import app.support.MultiCallback
import java.lang.ref.WeakReference

class CallMainFragment : AdFragment() {
	@JvmField
	var binding: MainPagerBinding? = null

	@JvmField
	var viewModel: CallSettingsViewModel? = null

	@JvmField
	var pagerAdapter: CallPagerAdapter? = null

	@JvmField
	var pageChangeCallback: MultiPageCallback? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		this.viewModel = ViewModelProvider(this).get(CallSettingsViewModel::class.java)
		this.binding = MainPagerBinding.inflate(inflater, container, false)
		this.binding!!.lifecycleOwner = this.viewLifecycleOwner
		this.binding!!.fab.setOnClickListener(ClickActionListener(this, 2))
		return this.binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		this.pagerAdapter = CallPagerAdapter(0, this@CallMainFragment)
		// After recreation, the child fragment manager already holds the restored page fragments,
		// so the adapter is given references to those instances.
		for (childFragment in childFragmentManager.fragments) {
			if (childFragment is CallSettingsFragment) {
				this.pagerAdapter!!.pageDefault = WeakReference(childFragment)
				continue
			}
			if (childFragment is ListChartFragment) {
				this.pagerAdapter!!.pageExtended = WeakReference(childFragment)
			}
		}
		this.binding!!.pager.adapter = this.pagerAdapter
		// ViewPager2's first child is its internal RecyclerView. Sizing its view cache to the item
		// count keeps page views from being dropped when they go off-screen.
		val childView = this.binding!!.pager.getChildAt(0)
		if (childView is RecyclerView) {
			childView.setItemViewCacheSize(this.pagerAdapter!!.itemCount)
		}
		// Keeps one page on each side of the current page created.
		this.binding!!.pager.setOffscreenPageLimit(1)
		this.binding!!.pager.setPageTransformer(MultiCallback(0))
		this.pageChangeCallback = MultiPageCallback(this, 0)
		this.binding!!.pager.registerOnPageChangeCallback(this.pageChangeCallback!!)
		// With autoRefresh set to false, the tabs are not rebuilt when the adapter's data changes.
		TabLayoutMediator(
			this.binding!!.tabs,
			this.binding!!.pager,
			false,
			SwitchDispatcher(16)
		).attach()
		this.viewModel!!.onCreate(arguments)
	}

	override fun onDestroyView() {
		// The page callback is unregistered while the binding still exists, before the base
		// teardown runs.
		if (this.binding != null) {
			if (this.pageChangeCallback != null) {
				this.binding!!.pager.unregisterOnPageChangeCallback(this.pageChangeCallback!!)
				this.pageChangeCallback = null
			}
			this.binding!!.fab.setOnClickListener(null)
		}
		super.onDestroyView()
		if (this.pagerAdapter != null) {
			if (this.pagerAdapter!!.pageDefault != null) {
				this.pagerAdapter!!.pageDefault!!.clear()
				this.pagerAdapter!!.pageDefault = null
			}
			if (this.pagerAdapter!!.pageExtended != null) {
				this.pagerAdapter!!.pageExtended!!.clear()
				this.pagerAdapter!!.pageExtended = null
			}
			this.pagerAdapter = null
		}
		// Detaching the adapter stops the pager from referencing it after the view is destroyed.
		this.binding!!.pager.adapter = null
		this.binding = null
	}

	override fun onStart(owner: LifecycleOwner) {
		// The contacts request is sent only while resumed and when a watch is paired (the original
		// asked for a connection whose device id is positive; here the stored watch address).
		if (this.resumed && app.AppHolder.getDeviceHolder().device.address != null) {
			val context = this.context!!
			val intent = cOM1_2.const_(
				context, MiBandIntentService::class.java, "hu.selronia.tibowa.action.GET_CONTACTS"
			)
			// Restricting both intents to this app's package keeps the request and its result
			// broadcast within the app.
			intent.setPackage(context.packageName)
			val callback = Intent("hu.selronia.tibowa.action.GET_CONTACTS_RESULT")
			callback.setPackage(context.packageName)
			// From Android 12 (S), a PendingIntent must declare its mutability. FLAG_MUTABLE lets
			// the sender add extras, and FLAG_UPDATE_CURRENT replaces the extras of an existing
			// matching intent.
			intent.putExtra(
				"hu.selronia.tibowa.extra.PENDING_INTENT",
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(context, 0, callback, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
				else PendingIntent.getBroadcast(context, 0, callback, PendingIntent.FLAG_UPDATE_CURRENT)
			)
			MiBandIntentService.start(context, intent)
		}
	}

	/**
	 * Of the three ad kinds, only interstitials are enabled on this screen.
	 */
	override val isBannerAdEnabled = false

	override val isInterstitialEnabled = true

	override val isNativeAdEnabled = false
}
