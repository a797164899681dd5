/*
 * Runs the blood-oxygen screen: a tabbed ViewPager of chart and list pages, a pull-to-refresh, a
 * settings menu, and an on-screen measurement flow. startMeasuring creates the single
 * ReceiverHolder in measurementCallback, and the ResultCallback methods that this fragment
 * implements then update the included progress layout. onImport releases that holder when data
 * arrives, and either starts a new measurement with BLOOD_OXYGEN_MEASURED or stops measuring. The
 * holder is released in both onDestroyView and onDestroy; each nulls the field, so only the first
 * one acts.
 */
package hu.selronia.tibowa.ui.blood_oxygen

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.binding.MainActivityBinding
import app.bloodoxygen.BloodOxygenViewUpdater
import app.bloodoxygen.BloodOxygenChartFragment
import app.bloodoxygen.BloodOxygenChartViewModel
import app.bloodoxygen.DetailsPagerAdapter
import app.bloodoxygen.FragmentObserver
import app.dispatch.SwitchDispatcher
import app.support.MultiCallback
import app.bloodoxygen.BloodOxygenChartFragment2
import app.bloodoxygen.ChartListFragment
import app.bloodoxygen.DayChartFragment
import callbacks.TaskCallback
import app.di.ServiceLocator
import app.chart.paint.Utils
import app.watch.DataType
import app.watch.ReceiverHolder
import app.watch.ResultCallback
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import com.google.android.material.progressindicator.LinearProgressIndicator
import hu.selronia.tibowa.R
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.ref.WeakReference

class BloodOxygenMainFragment :
    AdFragment(), MenuProvider, ResultCallback {
    @JvmField
    var binding: MainActivityBinding? = null
    lateinit var viewModel: BloodOxygenChartViewModel
    @JvmField
    var adapter: DetailsPagerAdapter? = null
    /**
     * At most one is live: each path that replaces or drops it calls release(this, true) first.
     */
    var measurementCallback: ReceiverHolder? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[BloodOxygenChartViewModel::class.java]
        binding = MainActivityBinding.inflate(inflater, container).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.icon.setImageResource(R.drawable.chart_data_spo2)
            // Watches the Boolean under this key in the current back-stack entry's saved-state
            // handle. FragmentObserver also receives the LiveData itself.
            val settingMetric = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle
                .getLiveData<Boolean>("blood_oxygen_setting_values_changed")
            settingMetric.observe(
                viewLifecycleOwner,
                FragmentObserver(this, settingMetric, 0)
            )
        }
        return binding!!.root
    }

    override val isNativeAdEnabled: Boolean
        get() = false

    override val isBannerAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = true


    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // Checked only when the menu is built, so the settings action appears only when blood
        // oxygen is enabled at that moment.
        if (ServiceLocator.getInstance()!!.settingsViewModel.isBloodOxygenEnabled()) inflater.inflate(
            R.menu.item_bloodoxygen_main_menu,
            menu
        )
    }

    override fun onPrepareMenu(menu: Menu) {}

    override fun onMenuClosed(menu: Menu) {}
    private fun setupMenu(view: View) {
        requireActivity().addMenuProvider(
            this,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Both conditions must hold; otherwise false is returned so other providers can handle the
        // item.
        if (prN_2.else_() && item.itemId == R.id.action_settings) {
            NavHostFragment.findNavController(this)
                .navigate(ActionOnlyNavDirections(R.id.bloodoxygen_settings_fragment))
            return true
        }
        return false
    }
    /**
     * Child fragments that already exist in childFragmentManager are handed to the new adapter by
     * their type, as weak references, so it can reach pages it did not create itself.
     */
    private fun setupViewPager() {
        val fragmentManager = childFragmentManager
        adapter = DetailsPagerAdapter(0, this)
        for (fragment in fragmentManager.getFragments()) {
            if (fragment is BloodOxygenChartFragment) {
                adapter!!.firstFragmentRef = WeakReference(fragment)
            } else if (fragment is ChartListFragment) {
                adapter!!.secondFragmentRef = WeakReference(fragment)
            } else if (fragment is BloodOxygenChartFragment2) {
                adapter!!.thirdFragmentRef = WeakReference(fragment)
            } else if (fragment is DayChartFragment) {
                adapter!!.fourthFragmentRef = WeakReference(fragment)
            }
        }
        binding!!.pager.setAdapter(adapter)
        // ViewPager2 keeps its pages in an internal RecyclerView as child 0; the cache size is
        // raised on that RecyclerView.
        val pagerChild: View? = binding!!.pager.getChildAt(0)
        if (pagerChild is RecyclerView) {
            pagerChild.setItemViewCacheSize(4)
        }
        // Keeps one page on each side of the current page alive.
        binding!!.pager.setOffscreenPageLimit(1)
        binding!!.pager.setPageTransformer(MultiCallback(0))

        TabLayoutMediator(
            binding!!.tabs,
            binding!!.pager,
            false,
            SwitchDispatcher(13)
        ).attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, true)
        setupMenu(view)
        setupViewPager()
        binding!!.refreshLayout.setColorSchemeColors(prN_2.instanceof_(context))
        binding!!.refreshLayout.setOnRefreshListener(TaskCallback(this, 4))
        // Connection state is read once per view creation, so refresh stays disabled until the
        // view is recreated.
        if (!ServiceLocator.getInstance()!!.settingsViewModel.isConnected()) binding!!.refreshLayout.setEnabled(false)
        // Null arguments are passed, unlike the alarm screen, which forwards the fragment
        // arguments.
        viewModel.onCreate(null)
    }

    override fun onDestroyView() {
        // Runs first because stopMeasuring reads binding, which is nulled at the end of this
        // method.
        stopMeasuring()
        if (measurementCallback != null) {
            measurementCallback!!.release(this, true)
            measurementCallback = null
        }
        if (binding != null) {
            binding!!.refreshLayout.setOnRefreshListener(null)
        }
        if (adapter != null) {
            // Each weak reference is cleared and dropped so the adapter no longer points at page
            // fragments.
            if (adapter!!.firstFragmentRef != null) {
                adapter!!.firstFragmentRef!!.clear()
                adapter!!.firstFragmentRef = null
            }
            if (adapter!!.secondFragmentRef != null) {
                adapter!!.secondFragmentRef!!.clear()
                adapter!!.secondFragmentRef = null
            }
            if (adapter!!.thirdFragmentRef != null) {
                adapter!!.thirdFragmentRef!!.clear()
                adapter!!.thirdFragmentRef = null
            }
            if (adapter!!.fourthFragmentRef != null) {
                adapter!!.fourthFragmentRef!!.clear()
                adapter!!.fourthFragmentRef = null
            }
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // The not-connected message is shown only when the fragment is resumed and the device is
        // not connected.
        if (resumed && !ServiceLocator.getInstance()!!.settingsViewModel.isConnected()) {
            val infoBar = PRn.D(
                view, R.string.message_device_not_connected,
                10000
            )
            infoBar.applyStyle()
            infoBar.show()
        }
    }

    /**
     * Also releases the holder here; if onDestroyView already did so, the field is null and this
     * is skipped.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (measurementCallback != null) {
            measurementCallback!!.release(this, true)
            measurementCallback = null
        }
    }

    /**
     * Does nothing unless Utils.isReady(). Any previous callback is released
     * before the new one, so at most one ReceiverHolder is live.
     */
    fun startMeasuring(dataType: DataType?) {
        if (Utils.isReady()) {
            prN_2.this_(activity, true)
            if (binding != null) {
                binding!!.appBar.setExpanded(true, true)
                // Posted after the platform's short animation time, so the updater runs after the
                // app bar has started expanding.
                binding!!.appBar.postDelayed(
                    BloodOxygenViewUpdater(this, 0),
                    resources.getInteger(android.R.integer.config_shortAnimTime)
                            .toLong()
                )
            }
            if (measurementCallback != null) {
                measurementCallback!!.release(this, true)
                measurementCallback = null
            }
            measurementCallback = ReceiverHolder(this, dataType)
        }
    }

    /**
     * The layout update is posted only when the coordinator is visible; prN_2.goto_(activity) runs
     * either way.
     */
    fun stopMeasuring() {
        prN_2.goto_(activity)
        if (binding != null && binding!!.coordinator.getVisibility() == View.VISIBLE) {
            binding!!.appBar.postDelayed(
                BloodOxygenViewUpdater(this, 1),
                resources.getInteger(android.R.integer.config_shortAnimTime)
                    .toLong()
            )
        }
    }

    /**
     * Shows the reported progress and sets the label to the measuring text. It does nothing when
     * the view is gone or the included layout has no progress bar.
     */
    override fun onNative(progress: Int) {
        if (binding != null && binding!!.includedLayout.progressBar != null) {
            binding!!.includedLayout.progressBar.setProgress(progress)
            val labelTextEditable: Editable = binding!!.includedLayout.labelText.getEditableText()
            // Replacing the whole Editable range swaps the label text in place.
            labelTextEditable.replace(
                0, labelTextEditable.length, getString(R.string.message_measuring)
            )
        }
    }

    override fun onClassEvent() {
        if (binding != null) {
            val progressBar: LinearProgressIndicator? = binding!!.includedLayout.progressBar
        }
    }

    /**
     * Resets the label to the idle measure text and leaves the progress bar value as it is.
     */
    override fun onDefaultEvent() {
        if (binding != null && binding!!.includedLayout.progressBar != null) {
            val labelTextEditable: Editable = binding!!.includedLayout.labelText.getEditableText()
            labelTextEditable.replace(
                0, labelTextEditable.length, getString(R.string.message_measure)
            )
        }
    }

    /**
     * Data arrival ends the current holder. For example, BLOOD_OXYGEN with the feature enabled
     * restarts with BLOOD_OXYGEN_MEASURED, while BLOOD_OXYGEN with the feature disabled, or any
     * other type, stops measuring.
     */
    override fun onImport(dataType: DataType?) {
        if (binding != null && binding!!.includedLayout.progressBar != null) {
            if (measurementCallback != null) {
                measurementCallback!!.release(this, true)
                measurementCallback = null
            }
            if (dataType === DataType.BLOOD_OXYGEN) {
                if (ServiceLocator.getInstance()!!.settingsViewModel.isBloodOxygenEnabled()
                ) {
                    startMeasuring(DataType.BLOOD_OXYGEN_MEASURED)
                } else {
                    stopMeasuring()
                }
            } else {
                stopMeasuring()
            }
        }
    }

    override fun onAbstractEvent() {
        if (binding != null) {
            val progressBar: LinearProgressIndicator? = binding!!.includedLayout.progressBar
            if (progressBar != null) {
                // Swaps the icon and shows the measuring text together.
                binding!!.includedLayout.iconView.setImageResource(R.drawable.sort_variant_check)
                val labelTextEditable: Editable = binding!!.includedLayout.labelText.getEditableText()
                labelTextEditable.replace(
                    0, labelTextEditable.length, getString(R.string.message_measuring)
                )
            }
        }
    }

    /**
     * Restores the idle icon and label; unlike the other callbacks, it uses setText instead of
     * editing the Editable.
     */
    override fun onFinally() {
        if (binding != null && binding!!.includedLayout.progressBar != null) {
            binding!!.includedLayout.iconView.setImageResource(R.drawable.heart_pulse)
            binding!!.includedLayout.labelText.setText(getString(R.string.message_measure))
        }
    }
}
