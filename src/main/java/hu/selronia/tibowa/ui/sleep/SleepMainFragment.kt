/*
 * Runs the sleep screen: a ViewPager2 of chart pages tied to tabs, a pull-to-refresh layout, and a
 * status row whose icon, progress bar and label most ResultCallback events update. onViewCreated
 * builds DetailsPagerAdapter, hands it any restored child pages, and disables refresh when the
 * mode flag is off. The observer holder is released from onDestroy, onDestroyView and onImport,
 * and each of them nulls it afterwards. scheduleDelayedUpdate posts SleepMainUpdater when the
 * divider is visible.
 */
package hu.selronia.tibowa.ui.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import com.google.android.material.tabs.TabLayoutMediator
import core.AppContainer
import app.binding.MainActivityBinding
import hu.selronia.tibowa.R
import app.bloodoxygen.DetailsPagerAdapter
import app.sleep.chart.DayFragment
import app.sleep.chart.MonthlyFragment
import app.sleep.chart.RecordsFragment
import app.sleep.chart.SleepMainUpdater
import app.sleep.chart.SleepViewModel
import app.sleep.chart.WeekFragment
import app.watch.DataType
import app.watch.ReceiverHolder
import app.watch.ResultCallback
import callbacks.TaskCallback
import tabs.TabConfigurator
import app.support.MultiCallback
import java.lang.ref.WeakReference

/**
 * Sleep main screen with tabbed pages.
 */
class SleepMainFragment : AdFragment(), ResultCallback {
    @JvmField
    var binding: MainActivityBinding? = null
    @JvmField
    var viewModel: SleepViewModel? = null
    @JvmField
    var pagerAdapter: DetailsPagerAdapter? = null

    @JvmField
    var observer: ReceiverHolder? = null

    override val isBannerAdEnabled: Boolean = false
    override val isNativeAdEnabled: Boolean = false
    override val isInterstitialEnabled: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[SleepViewModel::class.java]
        binding = MainActivityBinding.inflate(inflater, container)
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.icon?.setImageResource(R.drawable.ic_weather_night_partly_cloudy)
        return binding!!.root
    }

    /**
     * Releases the observer if onDestroyView has not already done so; both null it afterwards, so
     * release runs once.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (observer != null) {
            observer?.release(this, true)
            observer = null
        }
    }

    override fun onDestroyView() {
        // This runs while binding is still set, because scheduleDelayedUpdate posts nothing once
        // binding is null.
        scheduleDelayedUpdate()

        if (observer != null) {
            observer?.release(this, true)
            observer = null
        }
        binding?.refreshLayout?.setOnRefreshListener(null)

        // Clears all four page references, so the adapter keeps no child fragment after the view
        // goes.
        if (pagerAdapter != null) {
            pagerAdapter?.firstFragmentRef?.clear()
            pagerAdapter?.firstFragmentRef = null
            pagerAdapter?.secondFragmentRef?.clear()
            pagerAdapter?.secondFragmentRef = null
            pagerAdapter?.thirdFragmentRef?.clear()
            pagerAdapter?.thirdFragmentRef = null
            pagerAdapter?.fourthFragmentRef?.clear()
            pagerAdapter?.fourthFragmentRef = null
            pagerAdapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // The message shows only when resumed and the mode flag is off, the same flag state under
        // which onViewCreated disables pull-to-refresh.
        if (resumed && !AppContainer.getInstance().preferences.isModeFlagEnabled()) {
            val messageBar = PRn.D(view, R.string.errorNoFeature, 10000)
            messageBar.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, true)
        val pagerAdapter: DetailsPagerAdapter = DetailsPagerAdapter(3, this)
        // Child fragments already restored by the child fragment manager are matched by type to
        // the adapter's four slots. On a first creation the list is empty and every slot stays
        // null.
        for (fragment: Fragment in childFragmentManager.fragments) {
            if (fragment is RecordsFragment) {
                pagerAdapter.firstFragmentRef = WeakReference<Fragment>(fragment)
            } else if (fragment is WeekFragment) {
                pagerAdapter.secondFragmentRef = WeakReference<Fragment>(fragment)
            } else if (fragment is MonthlyFragment) {
                pagerAdapter.thirdFragmentRef = WeakReference<Fragment>(fragment)
            } else if (fragment is DayFragment) {
                pagerAdapter.fourthFragmentRef = WeakReference<Fragment>(fragment)
            }
        }
        this.pagerAdapter = pagerAdapter
        binding!!.pager.adapter = pagerAdapter
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; this lets
        // that RecyclerView cache as many views as there are pages.
        val recyclerView: View? = binding!!.pager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            recyclerView.setItemViewCacheSize(pagerAdapter.itemCount)
        }
        // One page on each side of the current one stays laid out.
        binding!!.pager.setOffscreenPageLimit(1)
        binding!!.pager.setPageTransformer(MultiCallback(0))
        // With autoRefresh false, the tabs are not rebuilt when the adapter's data changes.
        TabLayoutMediator(
            binding!!.tabs, binding!!.pager,  /*autoRefresh=*/false,
            TabConfigurator(28)
        ).attach()
        binding!!.refreshLayout.setColorSchemeColors(prN_2.instanceof_(context))
        binding!!.refreshLayout.setOnRefreshListener(TaskCallback(this, 25))
        if (!AppContainer.getInstance().preferences.isModeFlagEnabled()) {
            binding!!.refreshLayout.isEnabled = false
        }
        viewModel!!.onCreate(null)
    }

    /**
     * Calls prN_2.goto_ with the activity every time. Then, only when the binding exists and the
     * divider is VISIBLE, it posts SleepMainUpdater on the app bar after the platform's short
     * animation time in milliseconds.
     */
    fun scheduleDelayedUpdate() {
        prN_2.goto_(activity)
        val binding = binding
        if (binding != null && binding.divider.visibility == View.VISIBLE) {
            binding.appBar.postDelayed(
                SleepMainUpdater(this, 0),
                resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            )
        }
    }

    override fun onClassEvent() {
        val binding = binding
        if (binding != null) {
            val progressBar = binding.includedLayout.progressBar
        }
    }

    /**
     * Switches the status row to the orange watch icon and the syncing label, but only when the
     * included layout has a progress bar.
     */
    override fun onAbstractEvent() {
        binding?.includedLayout?.apply {
            this.progressBar?.let {
                iconView.setImageResource(R.drawable.ic_watch_orange)
                // The label is replaced through its editable text, which relies on the view
                // holding editable text; onFinally sets its text directly.
                val editableText = labelText.editableText
                editableText.replace(0, editableText.length, getString(R.string.syncing))
            }
        }
    }

    /**
     * Sets the bar's progress to the given value and the label to syncing; the icon is left as it
     * is.
     */
    override fun onNative(progress: Int) {
        binding?.let { b ->
            b.includedLayout?.let { ml ->
                val progressIndicator =
                    ml.progressBar
                progressIndicator?.let { pg ->
                    pg.progress = progress
                    val editableText = ml.labelText.editableText
                    editableText.replace(
                        0,
                        editableText.length,
                        getString(R.string.syncing)
                    )
                }
            }
        }
    }

    /**
     * Only the label changes to not_syncing; the icon and progress stay as they were.
     */
    override fun onDefaultEvent() {
        binding?.includedLayout?.progressBar?.let {
            binding?.includedLayout?.labelText?.editableText?.apply {
                this.replace(
                    0,
                    this.length,
                    getString(R.string.not_syncing)
                )
            }
        }
    }

    /**
     * Resets the icon to ic_watch_off along with the not_syncing label, again only when a progress
     * bar exists.
     */
    override fun onFinally() {
        binding?.includedLayout?.progressBar?.let {
            binding?.includedLayout?.iconView?.setImageResource(R.drawable.ic_watch_off)
            binding?.includedLayout?.labelText?.text = getString(R.string.not_syncing)
        }
    }

    /**
     * dataType is not read: any import releases the observer and schedules the delayed update,
     * provided the progress bar exists.
     */
    override fun onImport(dataType: DataType) {
        binding?.includedLayout?.progressBar?.let {
            if (observer != null) {
                observer?.release(this, true)
                observer = null
            }
            scheduleDelayedUpdate()
        }
    }
}
