/*
 * Builds a tabbed export screen whose pages come from CallPagerAdapter, with banner and native ads
 * off and only interstitial ads on. onCreateView creates the adapter and first hands it weak
 * references to any ExportDataFragment or SummaryFragment that the child fragment manager
 * restored. It then ties the tab layout to the pager. onDestroyView drops those references before
 * the view goes, and onStart schedules a deferred RunnableDispatcher on the view.
 */
package hu.selronia.tibowa.ui.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.binding.TabPagerBinding
import app.dispatch.SwitchDispatcher
import app.export.ExportDataFragment
import app.export.ExportViewModel
import app.export.SummaryFragment
import app.settings.CallPagerAdapter
import app.runner.RunnableDispatcher
import app.support.MultiCallback
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import java.lang.ref.WeakReference

class ExportMainFragment : AdFragment() {

    var binding: TabPagerBinding? = null
    var pagerAdapter: CallPagerAdapter? = null
    var viewModel: ExportViewModel? = null

    override val isBannerAdEnabled: Boolean
        get() = false

    override val isNativeAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewModel = ViewModelProvider(this).get(
            ExportViewModel::class.java
        )

        binding = TabPagerBinding.inflate(inflater, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner

        // Any restored child fragment of another type is ignored, and with none restored both
        // adapter references stay unset.
        binding!!.pager.adapter = CallPagerAdapter(1, this).also { adapter ->
            // Re-attach the pages that the fragment manager restored
            childFragmentManager.fragments.forEach { fragment ->
                if (fragment is ExportDataFragment) {
                    adapter.pageDefault = WeakReference(fragment)
                } else if (fragment is SummaryFragment) {
                    adapter.pageExtended = WeakReference(fragment)
                }
            }

            this.pagerAdapter = adapter
        }

        // ViewPager2's first child is its internal RecyclerView, so caching as many item views as
        // the adapter has pages keeps every page's view instead of rebinding it on swipe.
        val pagerChild = binding!!.pager.getChildAt(0)
        if (pagerChild is RecyclerView) {
            pagerChild.setItemViewCacheSize(pagerAdapter!!.itemCount)
        }

        binding!!.pager.offscreenPageLimit = 1
        binding!!.pager.setPageTransformer(MultiCallback(0))
        // With autoRefresh false, the tabs are built once at attach and are not rebuilt when the
        // adapter's data changes; SwitchDispatcher(22) sets up each tab.
        val layoutMediator = TabMediator(
            binding!!.tabs, binding!!.pager,
            false, SwitchDispatcher(22)
        )

        layoutMediator.attach()

        return binding!!.root
    }

    override fun onDestroyView() {

        // The weak references are cleared and dropped before super.onDestroyView, so the adapter
        // no longer points at page fragments once the view is gone; binding is nulled last.
        pagerAdapter?.let { adapter ->
            adapter.pageDefault?.let {
                it.clear()
                adapter.pageDefault = null
            }
            adapter.pageExtended?.let {
                it.clear()
                adapter.pageExtended = null
            }
            pagerAdapter = null
        }

        super.onDestroyView()

        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {

        // This requires the view to exist and throws otherwise; the runnable is delayed by the
        // platform's short animation duration.
        view!!.postDelayed(
            RunnableDispatcher(this, 20),
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
