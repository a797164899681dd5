/*
 * The main blood pressure screen: a tabbed pager of chart pages, pull-to-refresh, and a header in
 * includedLayout whose icon, label and progress reflect measurement events received through
 * ResultCallback. showMeasurement starts a measurement by creating a ReceiverHolder for a data
 * type. Every path that replaces or discards the holder first calls release(this, true) and then
 * nulls it, so only one holder is kept. onViewCreated builds the DetailsPagerAdapter and
 * reattaches weak references to existing chart fragments, and onDestroyView clears them along with
 * the binding. Event callbacks do nothing while there is no binding or no progress bar.
 */
package hu.selronia.tibowa.ui.blood_pressure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.binding.MainActivityBinding
import app.bloodoxygen.DetailsPagerAdapter
import app.bloodpressure.chart.BloodPressureChartFragment2
import app.bloodpressure.chart.BloodPressurePeriodsViewModel
import app.bloodpressure.chart.BloodPressureEmptyStateUpdater
import app.dispatch.SwitchDispatcher
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import app.di.ServiceLocator
import com.google.android.material.tabs.TabLayoutMediator
import app.pulse.PulseDailyChartFragment
import app.pulse.PulseHourlyChartFragment
import app.pulse.PulseMonthlyMenuFragment
import app.support.MultiCallback
import callbacks.TaskCallback
import app.chart.paint.Utils
import app.watch.DataType
import app.watch.ReceiverHolder
import app.watch.ResultCallback
import java.lang.ref.WeakReference

/**
 * Blood pressure screen main fragment
 */
class BloodPressureMainFragment :
    AdFragment(), ResultCallback {

    @JvmField
    var binding: MainActivityBinding? = null
    @JvmField
    var viewModel: BloodPressurePeriodsViewModel? = null
    @JvmField
    var adapter: DetailsPagerAdapter? = null
    @JvmField
    var receiver: ReceiverHolder? = null

    /**
     * Swaps the header icon and replaces the label's whole text in place through its Editable,
     * without assigning a new text object.
     */
    override fun onAbstractEvent() {
        binding?.let { binding ->
            if (null != binding.includedLayout.progressBar) {
                binding.includedLayout.iconView.setImageResource(2131231367)
                val editableText = binding.includedLayout.labelText.editableText
                editableText.replace(0, editableText.length, getString(2132017256))
            }
        }
    }

    /**
     * Calls prN_2.goto_ with the activity. If the divider is visible, it schedules updater case 1
     * after the platform's short animation time.
     */
    fun resetLoading() {
        prN_2.goto_(activity)
        val bnd = binding
        if (null != bnd && bnd.divider.visibility == View.VISIBLE) {
            bnd.appBar.postDelayed(
                BloodPressureEmptyStateUpdater(this, 1),
                resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            )
        }
    }

    /**
     * Acts only when Utils.isReady() holds. It expands the app bar with animation, schedules
     * updater case 0 after the short animation time, and replaces the receiver. For example,
     * calling it twice leaves only the second holder alive, because the first is released before
     * the second is created.
     */
    fun showMeasurement(dataType: DataType) {
        if (Utils.isReady()) {
            prN_2.this_(
                activity,
                true
            )
            val bnd = binding
            if (null != bnd) {
                bnd.appBar.setExpanded(true, true)
                bnd.appBar.postDelayed(
                    BloodPressureEmptyStateUpdater(this, 0),
                    resources.getInteger(android.R.integer.config_shortAnimTime)
                        .toLong()
                )
            }
            if (null != receiver) {
                receiver!!.release(this, true)
                receiver = null
            }
            receiver = ReceiverHolder(
                this,
                dataType
            )
        }
    }

    override fun onClassEvent() {
        val bnd = binding
        if (null != bnd) {
            val progressBar = bnd.includedLayout.progressBar
        }
    }

    /**
     * Only the label is replaced here; the icon and progress stay as they were.
     */
    override fun onDefaultEvent() {
        binding?.let { binding ->
            if (null != binding.includedLayout.progressBar) {
                val editableText = binding.includedLayout.labelText.editableText
                editableText.replace(0, editableText.length, getString(2132017257))
            }
        }
    }

    /**
     * Unlike the other events, this sets the label through setText and resets the icon.
     */
    override fun onFinally() {
        binding?.let { binding ->
            if (null != binding.includedLayout.progressBar) {
                binding.includedLayout.iconView.setImageResource(2131231134)
                binding.includedLayout.labelText.setText(getString(2132017257))
            }
        }
    }

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    /**
     * Releases the current receiver first. A BLOOD_PRESSURE import with blood pressure enabled in
     * settings starts a follow-up BLOOD_PRESSURE_MEASURED measurement. Anything else, such as
     * BLOOD_PRESSURE with the setting off, goes to resetLoading.
     */
    override fun onImport(dataType: DataType) {
        val bnd = binding
        if (null != bnd) {
            if (null != bnd.includedLayout.progressBar) {
                if (null != receiver) {
                    receiver!!.release(this, true)
                    receiver = null
                }
                if (DataType.BLOOD_PRESSURE == dataType && ServiceLocator.getInstance()!!.settingsViewModel.isBloodPressureEnabled()
                ) {
                    showMeasurement(DataType.BLOOD_PRESSURE_MEASURED)
                } else {
                    resetLoading()
                }
            }
        }
    }

    /**
     * Passes the progress straight to the bar, with no range check, and refreshes the label.
     */
    override fun onNative(progress: Int) {
        val bnd = binding
        if (null != bnd) {
            val progressBar = bnd.includedLayout.progressBar
            if (null != progressBar) {
                progressBar.progress = progress
                val editableText = bnd.includedLayout.labelText.editableText
                editableText.replace(0, editableText.length, getString(2132017256))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Fragment-scoped, so it survives view recreation.
        viewModel = ViewModelProvider(this)[BloodPressurePeriodsViewModel::class.java]
        binding = MainActivityBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.icon.setImageResource(2131231127)
        NavHostFragment.findNavController(this)
        return binding!!.root
    }

    /**
     * Lifecycle-owner callback, separate from the Fragment's own onDestroy. It releases any
     * receiver that is still held.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (null != receiver) {
            receiver!!.release(this, true)
            receiver = null
        }
    }

    /**
     * resetLoading runs first, while binding is still set, so its divider check can still schedule
     * work. binding is nulled only after super.onDestroyView.
     */
    override fun onDestroyView() {
        resetLoading()
        if (null != receiver) {
            receiver!!.release(this, true)
            receiver = null
        }
        binding?.refreshLayout?.setOnRefreshListener(null)
        // Clears each weak page reference, then drops the adapter, so nothing here keeps the chart
        // fragments reachable.
        if (null != adapter) {
            if (null != adapter!!.firstFragmentRef) {
                adapter!!.firstFragmentRef!!.clear()
                adapter!!.firstFragmentRef = null
            }
            if (null != adapter!!.secondFragmentRef) {
                adapter!!.secondFragmentRef!!.clear()
                adapter!!.secondFragmentRef = null
            }
            if (null != adapter!!.thirdFragmentRef) {
                adapter!!.thirdFragmentRef!!.clear()
                adapter!!.thirdFragmentRef = null
            }
            if (null != adapter!!.fourthFragmentRef) {
                adapter!!.fourthFragmentRef!!.clear()
                adapter!!.fourthFragmentRef = null
            }
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * Shows the snack bar only while resumed and disconnected. It is built from the view, a string
     * resource and 10000, then styled and shown.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (resumed && !ServiceLocator.getInstance()!!.settingsViewModel.isConnected()) {
            val snackBar = PRn.D(
                view, 2132017729, 10000
            )
            snackBar.applyStyle()
            snackBar.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, true)

        val adapter = DetailsPagerAdapter(1, this)
        // After recreation the child fragment manager may still hold chart pages, so they are
        // matched by type and re-linked to the new adapter.
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is BloodPressureChartFragment2) {
                adapter.firstFragmentRef = WeakReference(fragment)
            } else if (fragment is PulseDailyChartFragment) {
                adapter.secondFragmentRef = WeakReference(fragment)
            } else if (fragment is PulseMonthlyMenuFragment) {
                adapter.thirdFragmentRef = WeakReference(fragment)
            } else if (fragment is PulseHourlyChartFragment) {
                adapter.fourthFragmentRef = WeakReference(fragment)
            }
        }
        this.adapter = adapter

        val bnd = binding!!
        bnd.pager.setAdapter(adapter)

        // Cache the pager's item views
        val child = bnd.pager.getChildAt(0)
        if (child is RecyclerView) {
            child.setItemViewCacheSize(4)
        }

        // Keep one page retained on each side of the visible one
        bnd.pager.setOffscreenPageLimit(1)

        bnd.pager.setPageTransformer(MultiCallback(0))

        // Passing false for auto-refresh means the tabs are not rebuilt when the adapter's data
        // changes. SwitchDispatcher(14) configures each tab.
        TabLayoutMediator(
            bnd.tabs,
            bnd.pager,
            false,
            SwitchDispatcher(14)
        ).attach()

        bnd.refreshLayout.setColorSchemeColors(prN_2.instanceof_(context))
        bnd.refreshLayout.setOnRefreshListener(
            TaskCallback(
                this, 5
            )
        )
        // Refresh is only ever disabled here and is never re-enabled in this method.
        if (!ServiceLocator.getInstance()!!.settingsViewModel.isConnected()) {
            bnd.refreshLayout.isEnabled = false
        }
        // Called last, once the pager and refresh layout are in place.
        viewModel!!.onCreate(null)
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    /**
     * Of the three ad flags, only interstitials are enabled on this screen.
     */
    override val isInterstitialEnabled: Boolean get() {
        return true
    }
}
