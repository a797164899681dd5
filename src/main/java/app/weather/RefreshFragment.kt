/*
 * Shows the weather detail cards inside a swipe-to-refresh layout, bound to the
 * WeatherMainViewModel owned by the parent fragment. onCreateView inflates the binding, sets the
 * spinner colours and the refresh listener. onViewCreated watches forecastSource and wires the
 * back button. onDestroyView releases the listener, any running animator and the binding. Ads are
 * switched off for this fragment.
 */
package app.weather

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.ads.AdFragment
import app.alarm.ClickActionListener
import app.alarm.ObserverCallback
import app.binding.DetailCardsBinding

import com.bumptech.glide.prN_2

import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.watch_face.WatchFaceDispatcher

class RefreshFragment: AdFragment() {

    // UTILS

    lateinit var viewModel: WeatherMainViewModel
    @JvmField
    var binding: DetailCardsBinding? = null
    @JvmField
    var refreshAnimator: AnimatorSet? = null

    /**
     * Only hides the spinner while the fragment is attached, resumed and not being removed, and
     * its activity is alive. Otherwise the call does nothing. It also does nothing when the
     * binding is already null.
     */
    fun stopRefreshing() {
        
        if (activity == null || requireActivity().isDestroyed || requireActivity().isFinishing
            || view == null || !isResumed || isRemoving) return
        
        else binding?.refreshLayout?.isRefreshing = false
    }


    // LIFECYCLE

    override val isNativeAdEnabled get() = false
    override val isBannerAdEnabled get() = false
    override val isInterstitialEnabled get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The scope is the parent fragment, so this fragment shares one view-model instance with
        // WeatherMapFragment, which is scoped the same way.
        viewModel = ViewModelProvider(requireParentFragment())[WeatherMainViewModel::class.java]

        binding = DataBindingUtil.inflate<DetailCardsBinding>(
            inflater,
            R.layout.fragment_ww_details,
            container,
            false)

        // Ties the layout's bound expressions to the view lifecycle, so they stop updating once
        // the view is destroyed.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.viewModel = viewModel

        binding!!.refreshLayout.setColorSchemeColors(prN_2.instanceof_(context))
        binding!!.refreshLayout.setOnRefreshListener(WatchFaceDispatcher(this, 3))

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupViews(view, savedInstanceState, false, false)

        viewModel.forecastSource.observe(viewLifecycleOwner, ObserverCallback(this, 12))

        binding?.backButton?.setOnClickListener(ClickActionListener(this, 22))
    }

    override fun onDestroyView() {

        // The listener is detached before the binding is dropped, so a late refresh gesture can't
        // reach this fragment.
        binding?.refreshLayout?.setOnRefreshListener(null)

        // The animator is cancelled and released only if it has started. An unstarted animator
        // keeps its reference.
        refreshAnimator?.let { if (it.isStarted) {
            it.cancel()
            refreshAnimator = null
        }}

        super.onDestroyView()

        // The binding is cleared after super so the destroyed view is not kept alive while the
        // fragment instance survives.
        binding = null
    }
}
