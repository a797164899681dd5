/*
 * Provides a base fragment that sets up each screen's toolbar, title, Material motion transitions
 * and app-bar image offset, and owns the native, banner and rewarded ads shown in subclass
 * layouts. Subclasses choose ad kinds through three abstract flags, and onStart reads those flags
 * to start native and banner loads or to ask the host activity for an interstitial. Ad views are
 * held in fields and their containers in weak references, each load replaces any earlier ad, and
 * onDestroyView releases them all. Native ads load asynchronously: loadNativeAd inserts a hidden
 * NativeAdView and asks MainActivity to fetch, and the result is later handed to populateNativeAd.
 * The host activity is cast to both MainActivity and BaseAdActivity, so it must be both.
 */
package app.ads

import android.support.v4.media.session.PRN_2
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.alarm.ClickActionListener
import app.di.ServiceLocator
import com.google.android.material.motion.MotionUtils
import app.support.PostponedEnterListener
import app.support.ResultCallback
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.Fade
import androidx.transition.Transition
import com.google.android.material.transition.MaterialArcMotion
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialElevationScale
import com.google.android.material.transition.MaterialFadeThrough
import app.transition.factory.TransitionFactory
import app.watch.AppComponent
import app.watch.PreferenceStore
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import display.insets.WindowInsetsProvider
import display.metrics.WindowBoundsHelper
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.main.MainActivity
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.UUID
import weather.AdHelper

abstract class AdFragment : Fragment(), DefaultLifecycleObserver {
    @JvmField
    var transitionListener: TransitionListener? = null
    @JvmField
    var offsetListener: ToolbarOffsetHandler? = null
    @JvmField
    var rewardedAd: RewardedAd? = null
    @JvmField
    var requestId: String? = null
    @JvmField
    var nativeAdView: NativeAdView? = null
    @JvmField
    var nativeAd: NativeAd? = null
    @JvmField
    var lastNativeLoadTime: Long = 0
    @JvmField
    var adPending = false
    @JvmField
    var nativeContainer: WeakReference<ViewGroup>? = null
    @JvmField
    var bannerAdView: AdView? = null
    @JvmField
    var adHelper: AdHelper? = null
    @JvmField
    var bannerContainer: WeakReference<ViewGroup>? = null

    @JvmField
    var resumed = true

    /**
     * Read in onStart to decide whether loadNativeAd runs.
     */
    abstract val isNativeAdEnabled: Boolean

    abstract val isBannerAdEnabled: Boolean

    /**
     * Read in onStart; when true, the activity is asked to show an interstitial and adPending
     * takes the result.
     */
    abstract val isInterstitialEnabled: Boolean

    /**
     * Null when the fragment is detached, because activity is then null.
     */
    val adConfig: PreferenceStore?
        get() = (activity as BaseAdActivity?)?.adPrefs

    val preferences: SharedPreferences?
        get() = (activity as BaseAdActivity?)?.preferences

    /**
     * Uses this fragment's helper first, then the parent AdFragment's helper; does nothing if
     * neither exists.
     */
    fun attachRecyclerView(builder: RecyclerView) {
        if (adHelper != null) {
            adHelper!!.attachRecyclerView(builder)
        } else if (parentFragment is AdFragment) {
            val helper = (parentFragment as AdFragment).adHelper
            helper?.attachRecyclerView(builder)
        }
    }

    /**
     * Always requests a collapsible banner on the primary banner unit and discards the returned
     * AdView.
     */
    fun loadCollapsibleBanner(
        trackingProvider: ViewGroup?,
        withAnalytics: Boolean
    ) {
        loadBannerAd(
            withAnalytics,
            true,
            R.string.ad_unit_banner,
            trackingProvider
        )
    }

    /**
     * Calls super.onViewCreated itself, so it stands in for that call and must run from
     * onViewCreated. The toolbar, title and transition block runs only when _title is true and the
     * activity is neither finishing nor destroyed. The app-bar offset wiring and the screen_view
     * event run in every case.
     */
    fun setupViews(
        view: View,
        savedInstanceState: Bundle?,
        _title: Boolean,
        withAdHelper: Boolean
    ) {
        super.onViewCreated(view, savedInstanceState)
        adPending = false
        // Observes the view lifecycle rather than the fragment lifecycle, so the
        // DefaultLifecycleObserver callbacks follow each view instance.
        viewLifecycleOwner.lifecycle.addObserver(this)
        if (_title && !(requireActivity() as MainActivity).isFinishing && !(requireActivity() as MainActivity)
                .isDestroyed
        ) {
            val main = requireActivity() as MainActivity
            // The label argument is a string resource id, and 0 means no title. requireArguments
            // throws if the fragment has no arguments.
            val label = requireArguments().getInt("label")
            val collapsingLayout = view.findViewById<CollapsingToolbarLayout?>(R.id.collapsing_toolbar)
            val toolbar = view.findViewById<Toolbar?>(R.id.app_toolbar)
            // A collapsing layout takes the title instead of the toolbar, and its app bar is
            // expanded without animation so every screen opens fully expanded.
            if (collapsingLayout != null) {
                main.setSupportActionBar(toolbar)
                if (label != 0) {
                    collapsingLayout.title = main.getString(label)
                }
                val appBar = view.findViewById<AppBarLayout?>(R.id.app_bar_layout)
                appBar?.setExpanded(true, false)
            } else if (toolbar != null) {
                main.setSupportActionBar(toolbar)
                if (label != 0) {
                    toolbar.title = main.getString(label)
                }
            }
            val destinationId = main.navController!!.currentDestination!!.id
            // Destinations that are not top-level get a navigation icon and click handler. The
            // toolbar!! assumes a toolbar exists on those screens.
            if (!main.navFilter!!.topLevelDestinations.contains(destinationId)) {
                toolbar!!.setNavigationIcon(main.progressDrawable)
                toolbar.setNavigationOnClickListener(ClickActionListener(main, 7))
            }
            // The enter transition waits until first layout. PostponedEnterListener is registered
            // as a global layout listener with this fragment and view, and only while the observer
            // is alive.
            postponeEnterTransition()
            System.currentTimeMillis()
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.addOnGlobalLayoutListener(PostponedEnterListener(this, view))
            }
            val current = requireActivity() as MainActivity
            val currentId = current.navController!!.currentDestination!!.id
            // Top-level destinations fade through on enter and exit and use the shared-axis
            // transition when returning or reentering. Other destinations use one elevation-scale
            // transition for both enter and exit. Durations come from the theme, with 500 ms when
            // the attribute is missing.
            if (current.navFilter!!.topLevelDestinations.contains(currentId)) {
                val enterContext = context
                val enterDuration = MotionUtils.resolveThemeDuration(enterContext!!, R.attr.motionDurationLong1, 500)
                val enterInterpolator =
                    MotionUtils.resolveThemeInterpolator(enterContext!!, R.attr.motionEasingStandardInterpolator, FastOutSlowInInterpolator())
                val enter: Transition = MaterialFadeThrough()
                enter.setDuration(enterDuration.toLong())
                if (enterInterpolator != null) {
                    enter.setInterpolator(enterInterpolator)
                }
                enterTransition = enter
                val exitContext = context
                val exitDuration = MotionUtils.resolveThemeDuration(exitContext!!, R.attr.motionDurationLong1, 500)
                val exitInterpolator =
                    MotionUtils.resolveThemeInterpolator(exitContext!!, R.attr.motionEasingStandardInterpolator, FastOutSlowInInterpolator())
                val exit: Transition = MaterialFadeThrough()
                exit.setDuration(exitDuration.toLong())
                if (exitInterpolator != null) {
                    exit.setInterpolator(exitInterpolator)
                }
                exitTransition = exit
                val axis = TransitionFactory.sharedAxis(context, false)
                returnTransition = axis
                reenterTransition = axis
            } else {
                val transitionContext = context
                val duration = MotionUtils.resolveThemeDuration(transitionContext!!, R.attr.motionDurationLong1, 500)
                val interpolator =
                    MotionUtils.resolveThemeInterpolator(transitionContext!!, R.attr.motionEasingStandardInterpolator, FastOutSlowInInterpolator())
                // A growing scale between 0.85 and 1 with a fade-through.
                val transition: Transition = MaterialElevationScale(true)
                transition.setDuration(duration.toLong())
                if (interpolator != null) {
                    transition.setInterpolator(interpolator)
                }
                enterTransition = transition
                exitTransition = transition
            }
            // The casts require enterTransition and reenterTransition to already be Transitions
            // when the marker view exists.
            if (view.findViewById<View>(R.id.transition_listener_marker) != null) {
                transitionListener = TransitionListener(this, 0)
                (enterTransition as Transition).addListener(transitionListener!!)
                (reenterTransition as Transition).addListener(transitionListener!!)
            }
            if (withAdHelper) {
                adHelper = AdHelper(this)
            }
        }
        // Runs whatever the value of _title, so any layout with an app bar and toolbar image gets
        // the offset handler.
        val layout =
            view.findViewById<AppBarLayout?>(R.id.app_bar_layout)
        if (layout != null) {
            val img =
                layout.findViewById<AppCompatImageView?>(R.id.toolbar_image)
            if (img != null) {
                val handler = ToolbarOffsetHandler()
                handler.target = WeakReference(img)
                offsetListener = handler
                layout.addOnOffsetChangedListener(handler)
            }
        }
        // Logs a screen_view event with the concrete subclass's simple name each time a view is
        // created.
        val par = Bundle()
        par.putString("screen_class", this.javaClass.getSimpleName())
        (ServiceLocator.component() as AppComponent).logEvent(par, "screen_view")
    }

    /**
     * Replaces the enter animation with a container transform for the shared element.
     * enterTransition is cleared so only the shared element animates, and the transform uses arc
     * motion with no scrim and no elevation shadow. The container colour comes from the
     * pref_theme_window_background preference when it is set, otherwise from the theme's
     * colorBackground. When an adHelper exists, a ResultCallback is added to the shared element
     * enter transition of the fragment the helper references.
     */
    fun setupSharedElementTransition() {
        enterTransition = null
        val transitionContext = this.context
        val duration = MotionUtils.resolveThemeDuration(transitionContext!!, R.attr.motionDurationLong1, 500)
        MotionUtils.resolveThemeInterpolator(transitionContext!!, R.attr.motionEasingEmphasizedInterpolator, FastOutSlowInInterpolator())
        val transform = MaterialContainerTransform()
        transform.setDuration(duration.toLong())
        transform.scrimColor = 0
        transform.setPathMotion(MaterialArcMotion())
        transform.isElevationShadowEnabled = false
        val colorContext = this.context
        // preferences!! throws if the fragment is not attached to a BaseAdActivity.
        val background = preferences!!.getString("pref_theme_window_background", null)
        transform.containerColor = if (background != null) androidx.appcompat.app.cON_2.default__2(background)
        else PRN_2.abstract_(colorContext, android.R.attr.colorBackground, 0)
        sharedElementEnterTransition = transform
        val helper = adHelper
        if (helper != null && sharedElementEnterTransition != null) {
            val fragmentRef = helper.fragmentRef!!
            if (fragmentRef.get() != null) {
                val shared = (fragmentRef.get() as Fragment).sharedElementEnterTransition as Transition?
                if (shared != null) {
                    System.currentTimeMillis()
                    shared.addListener(ResultCallback(helper, 2))
                }
            }
        }
    }

    /**
     * Returns at once when consent has not been given or withAnalytics is true. With no container
     * passed, it uses native_ad_container, or else native_ad_stub, inflating the latter when it is
     * a ViewStub. container!! throws if neither is found.
     */
    fun loadNativeAd(
        container: ViewGroup?,
        withAnalytics: Boolean
    ) {
        if (!(requireActivity() as MainActivity).consentGiven.get() || withAnalytics) {
            return
        }
        var container = container
        if (container == null) {
            val stub =
                requireView().findViewById<View?>(R.id.native_ad_container)
                    ?: requireView().findViewById<View?>(
                    R.id.native_ad_stub
                )
            if (stub is ViewStub) {
                container = stub.inflate() as ViewGroup
            } else {
                container = stub as ViewGroup?
            }
        }
        container!!.setVisibility(View.VISIBLE)
        nativeContainer = WeakReference<ViewGroup>(container)
        // Finds the index of the last NativeAdView child, or -1 if there is none.
        var index = -1
        var i = 0
        while (i < nativeContainer!!.get()!!.getChildCount()) {
            if (nativeContainer!!.get()!!.getChildAt(i) is NativeAdView) {
                index = i
            }
            i++
        }
        // Reloads when no ad view is present or at least 20 s have passed. Example: a load at t=0
        // followed by a return at t=15 s with the view still there does nothing; at t=25 s the old
        // view and ad are destroyed and replaced.
        if (index <= -1 || System.currentTimeMillis() - lastNativeLoadTime >= 20000L) {
            if (index > -1) {
                nativeContainer!!.get()!!.removeViewAt(index)
            }
            if (nativeAdView != null) {
                nativeAdView!!.destroy()
                nativeAdView = null
            }
            if (nativeAd != null) {
                nativeAd!!.destroy()
                nativeAd = null
            }
            // The time is stamped before the request, so a request that fails also starts the 20 s
            // wait.
            lastNativeLoadTime = System.currentTimeMillis()
            nativeAdView = getLayoutInflater().inflate(
                R.layout.native_ad_page_announcement, null
            ) as NativeAdView
            // Stays invisible until populateNativeAd has an ad to show.
            nativeAdView!!.setVisibility(View.INVISIBLE)
            nativeContainer!!.get()!!.addView(nativeAdView)
            (requireActivity() as MainActivity).loadNativeAd(this, R.string.dtm_name)
        }
    }

    /**
     * Called with a loaded ad. If the activity is gone or destroyed, the fragment is being
     * removed, or the lifecycle is below CREATED, the ad and placeholder view are destroyed and
     * nothing is shown. The ad is also destroyed when the placeholder or container no longer
     * exists.
     */
    fun populateNativeAd(ad: NativeAd) {
        if (getActivity() == null || requireActivity().isDestroyed || isRemoving()
            || !(lifecycle as LifecycleRegistry).currentState
                .isAtLeast(Lifecycle.State.CREATED)
        ) {
            ad.destroy()
            if (nativeAdView != null) {
                nativeAdView!!.destroy()
                nativeAdView = null
            }
            return
        }
        nativeAd = ad
        if (nativeAdView == null || nativeContainer == null || nativeContainer!!.get() == null) {
            nativeAd!!.destroy()
            return
        }
        val container = nativeContainer!!.get()
        // More than two children means the layout's loading and placeholder views still sit beside
        // the ad view, so they are removed.
        if (container!!.getChildCount() > 2) {
            container.removeView(container.findViewById<View?>(R.id.native_ad_loading))
            container.removeView(container.findViewById<View?>(R.id.native_ad_placeholder))
        }
        nativeAdView!!.setVisibility(View.VISIBLE)
        val adView: NativeAdView = nativeAdView!!
        // Each asset view is registered with the NativeAdView before it is filled, and setNativeAd
        // comes last so the SDK sees the completed view.
        adView.setMediaView(adView.findViewById<MediaView?>(R.id.ad_media))
        adView.setHeadlineView(adView.findViewById<View?>(R.id.ad_headline))
        adView.setBodyView(adView.findViewById<View?>(R.id.ad_body))
        adView.setCallToActionView(adView.findViewById<View?>(R.id.ad_call_to_action))
        adView.setIconView(adView.findViewById<View?>(R.id.ad_icon))
        adView.setPriceView(adView.findViewById<View?>(R.id.ad_price))
        adView.setStarRatingView(adView.findViewById<View?>(R.id.ad_stars))
        adView.setStoreView(adView.findViewById<View?>(R.id.ad_store))
        adView.setAdvertiserView(adView.findViewById<View?>(R.id.ad_advertiser))

        (adView.getHeadlineView() as TextView).text = ad.headline
        adView.getMediaView()!!.setMediaContent(ad.mediaContent)
        // Missing optional assets are hidden. INVISIBLE keeps their space in the layout, while a
        // missing icon uses GONE and frees its space.
        if (ad.body == null) {
            adView.getBodyView()!!.visibility = View.INVISIBLE
        } else {
            adView.getBodyView()!!.visibility = View.VISIBLE
            (adView.getBodyView() as TextView).text = ad.body
        }
        if (ad.callToAction == null) {
            adView.getCallToActionView()!!.visibility = View.INVISIBLE
        } else {
            adView.getCallToActionView()!!.visibility = View.VISIBLE
            (adView.getCallToActionView() as Button).text = ad.callToAction
        }
        if (ad.icon == null) {
            adView.getIconView()!!.visibility = View.GONE
        } else {
            (adView.getIconView() as ImageView).setImageDrawable(
                ad.icon!!.drawable
            )
            adView.getIconView()!!.visibility = View.VISIBLE
        }
        if (ad.price == null) {
            adView.getPriceView()!!.visibility = View.INVISIBLE
        } else {
            adView.getPriceView()!!.visibility = View.VISIBLE
            (adView.getPriceView() as TextView).text = ad.price
        }
        if (ad.store == null) {
            adView.getStoreView()!!.visibility = View.INVISIBLE
        } else {
            adView.getStoreView()!!.visibility = View.VISIBLE
            (adView.getStoreView() as TextView).text = ad.store
        }
        if (ad.starRating == null) {
            adView.getStarRatingView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getStarRatingView() as RatingBar).setRating(ad.starRating!!.toFloat())
            adView.getStarRatingView()!!.visibility = View.VISIBLE
        }
        if (ad.advertiser == null) {
            adView.getAdvertiserView()!!.visibility = View.INVISIBLE
        } else {
            (adView.getAdvertiserView() as TextView).text = ad.advertiser
            adView.getAdvertiserView()!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(ad)
    }

    /**
     * Uses the same factory as the return and reenter transitions in setupViews, but with true as
     * the second argument.
     */
    fun setupExitTransition() {
        setExitTransition(TransitionFactory.sharedAxis(context, true))
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    /**
     * Final, so subclasses cannot override this observer overload; the Bundle overload below does
     * the real work.
     */
    final override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    /**
     * The request id is created once per fragment instance, so every banner reload of that
     * instance reuses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super<Fragment>.onCreate(savedInstanceState)
        if (isBannerAdEnabled) {
            requestId = UUID.randomUUID().toString()
        }
    }

    /**
     * Default setup: title and transitions on, no AdHelper. Subclasses that need a helper call
     * setupViews with withAdHelper true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, false)
    }

    /**
     * Runs on every start. isAnyFlagEnabled is passed on as withAnalytics, and a true value stops
     * the native and banner loads before any request is made. Native reloads are throttled, but a
     * new banner is built on every start.
     */
    override fun onStart() {
        super<Fragment>.onStart()
        val withAnalytics = ServiceLocator.instance().getPreferenceStore().isAnyFlagEnabled()
        if (isNativeAdEnabled) {
            loadNativeAd(null, withAnalytics)
        }
        if (isBannerAdEnabled) {
            loadCollapsibleBanner(null, withAnalytics)
        }
        if (isInterstitialEnabled) {
            adPending = (activity as BaseAdActivity).showInterstitial(
                withAnalytics, this
            )
        }
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    /**
     * The banner is paused before the fragment pauses, and resumed below only after it resumes.
     */
    override fun onPause() {
        if (bannerAdView != null) {
            bannerAdView!!.pause()
        }
        super<Fragment>.onPause()
        resumed = false
    }

    override fun onResume() {
        super<Fragment>.onResume()
        if (bannerAdView != null) {
            bannerAdView!!.resume()
        }
    }

    /**
     * Drops the transition objects so they do not outlive the fragment.
     */
    override fun onDestroy() {
        super<Fragment>.onDestroy()
        enterTransition = null
        exitTransition = null
        returnTransition = null
        reenterTransition = null
    }

    /**
     * Navigates back first, popping the back stack and falling back to navigateUp. The banner and
     * its container are paused and hidden only when one of them navigates. Example: on a start
     * destination where both return false, the banner stays visible and running.
     */
    open fun pauseBannerAd() {
        val navController = NavHostFragment.findNavController(this)
        val popped = navController.popBackStack()
        if (popped || navController.navigateUp()) {
            if (isBannerAdEnabled && bannerAdView != null) {
                bannerAdView!!.pause()
                bannerAdView!!.setVisibility(View.INVISIBLE)
                if (bannerContainer != null && bannerContainer!!.get() != null) {
                    bannerContainer!!.get()!!.setVisibility(View.INVISIBLE)
                }
            }
        }
    }

    /**
     * Teardown order: the native view is detached and destroyed, then the native ad, then the
     * container is emptied. The banner listener is removed before the banner is destroyed so no
     * callback reaches this fragment. After that come the transition listener, the app-bar offset
     * listener, the toolbar via MainActivity, and finally the AdHelper, which is marked destroyed,
     * has its thread interrupted and its references cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (nativeAdView != null) {
            // Resetting the timestamp means the 20 s limit does not delay the next view's native
            // load.
            lastNativeLoadTime = 0
            val adParent = nativeAdView!!.getParent()
            if (adParent != null) {
                (adParent as ViewGroup).removeView(nativeAdView)
            }
            nativeAdView!!.destroy()
            nativeAdView = null
        }
        if (nativeAd != null) {
            nativeAd!!.destroy()
            nativeAd = null
        }
        if (nativeContainer != null && nativeContainer!!.get() != null) {
            nativeContainer!!.get()!!.removeAllViews()
            nativeContainer!!.clear()
            nativeContainer = null
        }
        if (bannerAdView != null) {
            bannerAdView!!.setAdListener(null)
            bannerAdView!!.destroy()
            bannerAdView = null
        }
        if (bannerContainer != null) {
            bannerContainer!!.clear()
            bannerContainer = null
        }
        if (rewardedAd != null) {
            rewardedAd = null
        }
        if (transitionListener != null) {
            if (getEnterTransition() != null) {
                (getEnterTransition() as Transition).removeListener(transitionListener!!)
            }
            if (getReenterTransition() != null) {
                (getReenterTransition() as Transition).removeListener(
                    transitionListener!!
                )
            }
            transitionListener = null
        }
        // The offset listener is removed only while the view still exists and contains the app
        // bar. Otherwise the field is left set.
        if (offsetListener != null && getView() != null) {
            val bar =
                requireView().findViewById<AppBarLayout?>(R.id.app_bar_layout)
            if (bar != null) {
                bar.removeOnOffsetChangedListener(offsetListener)
                if (offsetListener!!.target != null) {
                    (offsetListener!!.target as WeakReference<*>).clear()
                    offsetListener!!.target = null
                }
                offsetListener = null
            }
        }
        if (activity as MainActivity? != null) {
            if (getView() != null) {
                (activity as MainActivity).destroyToolbar(requireView())
            }
        }
        val helper = adHelper
        if (helper != null) {
            helper.destroyed = true
            val thread = helper.thread
            if (thread != null && thread.isAlive()) {
                helper.thread!!.interrupt()
            }
            val fragmentRef = helper.fragmentRef
            if (fragmentRef != null) {
                fragmentRef.clear()
            }
            val viewRef = helper.viewRef
            if (viewRef != null) {
                viewRef.clear()
            }
            this.adHelper = null
        }
    }

    /**
     * Builds, sizes and loads a new banner, then returns it, or returns null when consent is
     * missing, withAnalytics is true or no container is found. The primary unit switches to the
     * backup unit when an interstitial failed in the last 90 s. Example: a failure at now − 60 000
     * ms satisfies ≥ now − 90 000, so the backup unit is used.
     */
    fun loadBannerAd(
        withAnalytics: Boolean, collapsible: Boolean,
        adUnitId: Int, container: ViewGroup?
    ): AdView? {
        var stub: View? = null
        var container = container
        var adUnitId = adUnitId
        if (adUnitId == R.string.ad_unit_banner) {
            val now = System.currentTimeMillis()
            if (BaseAdActivity.lastInterstitialFailTime >= now - 90000L) {
                adUnitId = R.string.ad_unit_banner_backup
            }
        }
        if (!(requireActivity() as MainActivity).consentGiven.get() || withAnalytics) {
            return null
        }
        // Collapsible banners look only at banner_ad_collapsible_stub. Other banners use
        // banner_ad_container, falling back to banner_ad_stub, and a ViewStub is inflated before
        // use.
        if (container == null) {
            if (collapsible) {
                stub = requireView().findViewById<View?>(R.id.banner_ad_collapsible_stub)
            } else {
                stub = requireView().findViewById<View?>(R.id.banner_ad_container)
                if (stub == null) {
                    stub = requireView().findViewById<View?>(R.id.banner_ad_stub)
                }
            }
            if (stub is ViewStub) {
                container = stub.inflate() as ViewGroup
            } else {
                container = stub as ViewGroup?
            }
        }
        if (container == null) {
            return null
        }
        container.setVisibility(View.VISIBLE)
        bannerContainer = WeakReference<ViewGroup>(container)
        // Any AdView already in the container is removed and the previous banner is destroyed with
        // its listener detached, so each fragment has only one live banner.
        var index = -1
        var i = 0
        while (i < container.getChildCount()) {
            if (container.getChildAt(i) is AdView) {
                index = i
            }
            i++
        }
        if (index > -1) {
            container.removeViewAt(index)
        }
        if (bannerAdView != null) {
            bannerAdView!!.setAdListener(null)
            bannerAdView!!.destroy()
        }
        val activity = requireActivity()
        // Added without explicit layout params, so the container's default params are used; the
        // collapsible branch below casts them to FrameLayout.LayoutParams.
        val newAd = AdView(activity)
        newAd.setAdUnitId(getString(adUnitId))
        this.bannerAdView = newAd
        container.addView(newAd)
        val adWidth: Int
        val density: Float
        val sdk = Build.VERSION.SDK_INT
        // On API 30 and above, the width comes from the window's current metrics bounds. An empty
        // or inverted rectangle makes the checks below throw IllegalArgumentException.
        if (sdk >= 30) {
            val windowActivity = requireActivity()
            val bounds: Rect
            if (sdk >= 30) {
                bounds = windowActivity.getSystemService(WindowManager::class.java)
                    .currentWindowMetrics.bounds
            } else if (sdk >= 29) {
                val configuration = windowActivity.resources.configuration
                bounds = try {
                    val declaredField = Configuration::class.java.getDeclaredField("windowConfiguration")
                    declaredField.isAccessible = true
                    val windowConfiguration = declaredField.get(configuration)
                    val windowBounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                        .invoke(windowConfiguration)
                    Rect(windowBounds as Rect)
                } catch (e: NoSuchFieldException) {
                    Log.w("PrN", e)
                    WindowBoundsHelper.computeLegacyBounds(windowActivity)
                } catch (e: NoSuchMethodException) {
                    Log.w("PrN", e)
                    WindowBoundsHelper.computeLegacyBounds(windowActivity)
                } catch (e: IllegalAccessException) {
                    Log.w("PrN", e)
                    WindowBoundsHelper.computeLegacyBounds(windowActivity)
                } catch (e: InvocationTargetException) {
                    Log.w("PrN", e)
                    WindowBoundsHelper.computeLegacyBounds(windowActivity)
                }
            } else if (sdk >= 28) {
                bounds = WindowBoundsHelper.computeLegacyBounds(windowActivity)
            } else if (sdk >= 24) {
                bounds = Rect()
                val defaultDisplay = windowActivity.windowManager.defaultDisplay
                defaultDisplay.getRectSize(bounds)
                if (!windowActivity.isInMultiWindowMode) {
                    val point = Point()
                    defaultDisplay.getRealSize(point)
                    val activityResources = windowActivity.resources
                    var navBarHeight = 0
                    val identifier = activityResources.getIdentifier("navigation_bar_height", "dimen", "android")
                    if (identifier > 0) {
                        navBarHeight = activityResources.getDimensionPixelSize(identifier)
                    }
                    val extendedBottom = bounds.bottom + navBarHeight
                    if (extendedBottom == point.y) {
                        bounds.bottom = extendedBottom
                    } else {
                        val extendedRight = bounds.right + navBarHeight
                        if (extendedRight == point.x) {
                            bounds.right = extendedRight
                        }
                    }
                }
            } else {
                val defaultDisplay = windowActivity.windowManager.defaultDisplay
                val point = Point()
                defaultDisplay.getRealSize(point)
                bounds = Rect()
                if (point.x != 0 && point.y != 0) {
                    bounds.right = point.x
                    bounds.bottom = point.y
                } else {
                    defaultDisplay.getRectSize(bounds)
                }
            }
            val insetsSdk = Build.VERSION.SDK_INT
            val insets: WindowInsetsCompat
            if (insetsSdk >= 30) {
                if (insetsSdk < 30) {
                    throw Exception("Incompatible SDK version")
                }
                insets = WindowInsetsProvider.currentInsets(windowActivity)
            } else {
                insets = WindowInsetsCompat.Builder().build()
            }
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            if (left > right) {
                throw IllegalArgumentException("Left must be less than or equal to right, left: $left, right: $right")
            }
            if (top > bottom) {
                throw IllegalArgumentException("top must be less than or equal to bottom, top: $top, bottom: $bottom")
            }
            adWidth = Rect(left, top, right, bottom).width()
            density = getResources().getDisplayMetrics().density
        } else {
            val display = requireActivity().getWindowManager().getDefaultDisplay()
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            adWidth = outMetrics.widthPixels
            density = outMetrics.density
        }
        // The adaptive size needs a width in dp: the container's width minus its padding, divided
        // by density. If the container has not been laid out (width 0), the width is estimated
        // from the window width minus the parent's start/end margins and the container padding.
        // Example: 1080 px, 16+16 px margins, no padding, density 2.75 gives 1048 / 2.75 = 381 dp.
        var adWidthDp = container.getWidth()
        if (adWidthDp == 0) {
            if (adWidthDp <= 0) {
                val parent = container.getParent() as ViewGroup
                val parentParams = parent.getLayoutParams() as ViewGroup.MarginLayoutParams
                val marginStart = parentParams.getMarginStart()
                val availableWidth = adWidth - (parentParams.getMarginEnd() + marginStart)
                val paddingStart = container.getPaddingStart()
                val contentWidth = (availableWidth - (container.getPaddingEnd() + paddingStart)).toFloat()
                adWidthDp = (contentWidth / density).toInt()
            }
        } else {
            val contentWidth = (adWidthDp - container.getPaddingStart() - container.getPaddingEnd()).toFloat()
            adWidthDp = (contentWidth / density).toInt()
        }
        if (collapsible) {
            val params = newAd.getLayoutParams() as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER
            newAd.setLayoutParams(params)
        }
        // Orientation 2 is landscape in the system configuration. A collapsible banner gets an
        // anchored adaptive size in portrait and a fixed FULL_BANNER in landscape, while
        // non-collapsible banners get an inline adaptive size.
        if (collapsible && Resources.getSystem().getConfiguration().orientation != 2) {
            newAd.setAdSize(
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    requireContext(), adWidthDp
                )
            )
        } else if (collapsible) {
            newAd.setAdSize(AdSize.FULL_BANNER)
        } else {
            newAd.setAdSize(
                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                    requireContext(), adWidthDp
                )
            )
        }
        newAd.setAdListener(AdLoadListener(this, collapsible, withAnalytics))
        // AppLovin mediation is asked to mute audio, and the request allows a 40 s HTTP timeout.
        val extras = AppLovinExtras.Builder().setMuteAudio(true).build()
        val bundle = AdRequest.Builder()
        bundle.addNetworkExtrasBundle(ApplovinAdapter::class.java, extras)
        bundle.setHttpTimeoutMillis(40 * 1000)
        // The collapsible extras go out only on some portrait requests, paced by the shared static
        // counter adShowFrequency. Example: with adLoadRetries 3 and the counter at 3, this
        // request is collapsible and the counter resets to 0; the next three loads raise it to 3,
        // and the one after that is collapsible again. A negative counter jumps to
        // adLoadRetries+1, so the following request is collapsible.
        if (collapsible && Resources.getSystem().getConfiguration().orientation != 2) {
            if (BaseAdActivity.adShowFrequency >= BaseAdActivity.adLoadRetries) {
                BaseAdActivity.adShowFrequency = 0
                val collapsibleExtras = Bundle()
                collapsibleExtras.putString("collapsible", "bottom")
                collapsibleExtras.putString("collapsible_request_id", requestId)
                bundle.addNetworkExtrasBundle(AdMobAdapter::class.java, collapsibleExtras)
            } else {
                if (BaseAdActivity.adShowFrequency < 0) {
                    BaseAdActivity.adShowFrequency = BaseAdActivity.adLoadRetries
                }
                BaseAdActivity.adShowFrequency++
            }
        }
        newAd.loadAd(bundle.build())
        return bannerAdView
    }

    /**
     * Loads only when consent was given, withAnalytics is false and no rewarded ad is held. Ads
     * are unmuted before the request, and the result goes to RewardedAdLoader along with the unit
     * id and flag.
     */
    fun loadRewardedAd(adUnitId: Int, withAnalytics: Boolean) {
        if ((requireActivity() as MainActivity).consentGiven.get() && !withAnalytics && rewardedAd == null) {
            val adRequest = AdRequest.Builder()
            context
            BaseAdActivity.setAdMuted(false)
            RewardedAd.load(
                requireContext(), getString(adUnitId), adRequest.build(),
                RewardedAdLoader(
                    this,
                    adUnitId, withAnalytics
                )
            )
        }
    }

    /**
     * Empty hook that subclasses can override to react to a reward.
     */
    open fun onUserEarnedReward(rewardItem: RewardItem?) {
    }

    /**
     * Sets the exit transition to a Fade that runs for the theme's long motion duration, or 500 ms
     * when the attribute is not set.
     */
    fun setupFadeOutTransition() {
        val duration = MotionUtils.resolveThemeDuration(requireContext(), R.attr.motionDurationLong1, 500)

        val fade: Transition = Fade(Fade.IN)
        fade.setDuration(duration.toLong())
        exitTransition = fade
    }
}
