/*
 * Shows the parent's CallSettingsViewModel.contactsObserver data as a vertical list through an
 * AppChooserAdapter. The adapter holds the fragment only through a WeakReference, so it cannot
 * keep a destroyed fragment alive. onDestroyView undoes onViewCreated: it removes scroll
 * listeners, clears each visible holder's callButton, detaches the adapter and drops the
 * reference. On each start, a RunnableDispatcher is posted to the view after the system's short
 * animation time. All ad types are disabled.
 */
package app.settings

import app.alarm.FragmentScrollListener
import app.alarm.ItemDiffCallback
import app.ads.AdFragment
import app.binding.RecyclerBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.ObserverCallback
import app.runner.RunnableDispatcher
import java.lang.ref.WeakReference

open class ListChartFragment : AdFragment() {

    @JvmField
    var viewModel: CallSettingsViewModel? = null

    @JvmField
    var binding: RecyclerBinding? = null
    @JvmField
    var adapter: AppChooserAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val parentFragment = parentFragment!!
        viewModel = ViewModelProvider(parentFragment)[CallSettingsViewModel::class.java]
        binding = RecyclerBinding.inflate(inflater, container, false)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        val binding = binding
        // Listeners are removed first, so no scroll callback reaches the fragment while the view
        // is being torn down.
        binding?.recyclerView?.clearOnScrollListeners()
        super.onDestroyView()
        val adapter = adapter
        if (adapter != null) {
            val binding = this.binding
            if (binding != null) {
                val recyclerView = binding.recyclerView
                if (recyclerView != null) {
                    // Only views currently attached are visited, and each one's holder must be a
                    // CallButtonHolder or the cast throws. Clearing callButton stops a holder from
                    // keeping its button after the view is gone.
                    val count = recyclerView.getChildCount()
                    var i = 0
                    while (i < count) {
                        val view = recyclerView.getChildAt(i)
                        val holder = recyclerView.getChildViewHolder(view) as CallButtonHolder
                        holder.callButton = null
                        i++
                    }
                }
                binding.recyclerView.setAdapter(null)
            }
            // The reference is cleared and nulled only while it still points at a fragment; a
            // reference whose target is already gone is left in place.
            if (adapter.fragmentRef != null) {
                val reference = adapter.fragmentRef
                if (reference!!.get() != null) {
                    reference.clear()
                    adapter.fragmentRef = null
                }
            }
            this.adapter = null
        }
        // Released last, after the RecyclerView and adapter no longer need it.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, true)
        val manager = LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false)
        binding!!.recyclerView.layoutManager = manager
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(20)
        binding!!.recyclerView.setHasFixedSize(true)
        // The scroll listener gets this fragment, and onDestroyView removes it again with
        // clearOnScrollListeners.
        binding!!.recyclerView.addOnScrollListener(FragmentScrollListener(this, 3))
        val callAdapter = AppChooserAdapter(ItemDiffCallback(11))
        // A weak reference, so the adapter's link back to the fragment does not keep the fragment
        // alive.
        callAdapter.fragmentRef = WeakReference(this)
        adapter = callAdapter
        binding!!.recyclerView.adapter = callAdapter
        // Observed with the view lifecycle, so updates stop when the view is destroyed and start
        // again with the next view.
        viewModel!!.contactsObserver!!.observe(viewLifecycleOwner, ObserverCallback(this, 4))
    }

    override fun onStart(owner: LifecycleOwner) {
        // The work is posted on the view, so it runs on the main thread after the system's short
        // animation time. This requires a live view, since getView()!! throws without one.
        getView()!!.postDelayed(
            RunnableDispatcher(this, 14),
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }

    override val isNativeAdEnabled = false

    override val isBannerAdEnabled = false

    override val isInterstitialEnabled = false
}
