/*
 * Runs the main weather screen: a tabbed pager with a refresh page and a map page, a one-shot
 * location request with permission handling and a one-minute timeout, and a receiver for
 * refresh-result broadcasts. onCreateView builds the pager, reconnects restored child pages, and
 * creates the location manager and listener. onStart registers the receiver. saveCoordinates
 * stores a position and passes it to refreshWeather. onStop, onDestroyView and onDestroy each
 * release the receiver, location listener, timeout handler and weak page references. Every release
 * is guarded by a null check, so it does nothing when an earlier callback has already run.
 */
package hu.selronia.tibowa.ui.weather

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.session.PRN_2
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.pRN
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.Con_2
import androidx.databinding.AUX_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import com.google.android.material.snackbar.BaseTransientBottomBar
import actions.ClickAction
import app.ads.AdFragment
import app.binding.AppBarTabPagerBinding
import app.bloodoxygen.FragmentObserver
import app.di.ServiceLocator
import app.dialog.AlertDialogBuilder
import hu.selronia.tibowa.R
import app.settings.CallPagerAdapter
import app.settings.MultiPageCallback
import app.stats.DispatchRunnable
import tabs.TabConfigurator
import app.support.DialogClickListener
import app.support.DialogShowAnimator
import app.support.MultiCallback
import com.google.android.material.tabs.TabLayoutMediator as TabMediator
import app.watch.AppComponent
import app.watch.AppConstants
import app.watch.Interpolation
import app.watch.PreferenceStore
import app.watch.ReceiverHolder
import app.weather.RefreshFragment
import app.weather.WeatherFragmentAction
import weather.WeatherLocationListener
import app.weather.WeatherMainViewModel
import app.weather.WeatherMapFragment
import java.lang.ref.WeakReference
import java.util.Locale

class WeatherMainFragment : AdFragment(), Con_2 {

    /**
     * Null outside the view's lifetime. The loading-indicator methods check it because they can be
     * called after onDestroyView has cleared it.
     */
    @JvmField
    var binding: AppBarTabPagerBinding? = null
    @JvmField
    var viewModel: WeatherMainViewModel? = null

    /**
     * Holds weak references to the refresh page (pageDefault) and the map page (pageExtended).
     * Several methods cast these to RefreshFragment and WeatherMapFragment.
     */
    @JvmField
    var pagerAdapter: CallPagerAdapter? = null
    /**
     * Registered on the pager in onCreateView and unregistered in onDestroyView, which must happen
     * while binding is still set.
     */
    @JvmField
    var pageChangeCallback: MultiPageCallback? = null

    /**
     * Non-null only while registered, so onStart uses it to avoid registering twice.
     */
    @JvmField
    var refreshReceiver: ReceiverHolder? = null

    /**
     * Obtained from the application context held by the service locator, so the manager itself
     * does not reference this fragment.
     */
    @JvmField
    var locationManager: LocationManager? = null
    @JvmField
    var locationListener: WeatherLocationListener? = null

    /**
     * Reset to false at the start of every location request.
     */
    @JvmField
    var locationReceived = false
    /**
     * Created fresh for each location request. Teardown cancels pending work only when both this
     * and timeoutRunnable are set.
     */
    @JvmField
    var handler: Handler? = null
    @JvmField
    var timeoutRunnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[WeatherMainViewModel::class.java]

        binding = AUX_2.public_(inflater, 2131558566, container, false, null) as AppBarTabPagerBinding
        binding!!.throw_(viewLifecycleOwner)

        pagerAdapter = CallPagerAdapter(4, this)
        // After recreation the child fragment manager already holds the restored pages. Their
        // references are put back on the adapter so refreshWeather and requestLocation can reach
        // those instances.
        for (frag in childFragmentManager.fragments) {
            if (frag is RefreshFragment) {
                pagerAdapter!!.pageDefault = WeakReference(frag)
            } else if (frag is WeatherMapFragment) {
                pagerAdapter!!.pageExtended = WeakReference(frag)
            }
        }

        binding!!.pager.adapter = pagerAdapter
        // ViewPager2's first child is its internal RecyclerView. A cache of two views plus an
        // offscreen limit of one keeps both pages built while swiping.
        val pagerChild = binding!!.pager.getChildAt(0)
        if (pagerChild is RecyclerView) {
            pagerChild.setItemViewCacheSize(2)
        }
        binding!!.pager.offscreenPageLimit = 1
        binding!!.pager.setPageTransformer(MultiCallback(0))

        // Passing false for autoRefresh means the tabs are not rebuilt when the adapter's data
        // changes.
        val tabLayoutMediator = TabMediator(binding!!.tabLayout, binding!!.pager, false, TabConfigurator(6))
        tabLayoutMediator.attach()
        pageChangeCallback = MultiPageCallback(this, 4)
        binding!!.pager.registerOnPageChangeCallback(pageChangeCallback!!)

        locationManager = (ServiceLocator.get() as AppComponent).context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The listener holds only a weak reference back to this fragment, and teardown clears it.
        // A late location update therefore cannot keep a destroyed fragment alive.
        locationListener = WeatherLocationListener().apply {
            fragmentRef = WeakReference(this@WeatherMainFragment)
        }

        // Receives the flag that the settings bottom sheet sets on this entry when it is
        // dismissed, since the keys match.
        val weatherSettingLiveEvent = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle.getLiveData<Any>("weather_setting_value_changed")
        weatherSettingLiveEvent.observe(
            viewLifecycleOwner,
            FragmentObserver(this, weatherSettingLiveEvent, 5)
        )

        binding!!.chartSummary.iconView.setImageResource(R.drawable.ic_map_location_48)
        binding!!.chartSummary.labelText.setText(R.string.weather_title)
        return binding!!.for_
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu provider is bound to the view lifecycle and is active from STARTED.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)

        // The stored location flag is switched off only when both coarse and fine permissions are
        // missing; either grant keeps it.
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            adConfig!!.putBoolean(PreferenceStore.KEY_WEATHER_LOCATION, false)
            PRN_2.n()
        }
        // Background location permission exists only from Android 10 (API 29), so older versions
        // skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            adConfig!!.putBoolean(PreferenceStore.KEY_WEATHER_BACKGROUND_LOCATION, false)
            PRN_2.n()
        }

        (ServiceLocator.get() as AppComponent).handler.post(Interpolation(9))
    }

    override fun onStart(owner: LifecycleOwner) {
        // Posted after the system's short animation time, so it runs once the start transition has
        // had time to play.
        requireView().postDelayed(WeatherFragmentAction(this, 0), resources.getInteger(android.R.integer.config_shortAnimTime).toLong())

        // Registers only when no receiver exists. onStop and onDestroy reset the field to null, so
        // a later onStart registers a fresh one.
        if (refreshReceiver == null) {
            refreshReceiver = ReceiverHolder(16)
            refreshReceiver!!.ownerRef = WeakReference(this)

            val intentFilter = IntentFilter()
            intentFilter.addAction("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT")
            // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver.
            ContextCompat.registerReceiver(
                requireContext(),
                refreshReceiver!!,
                intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    fun hideLoadingIndicator() {
        prN_2.goto_(activity)
        // The delayed action is posted only while the divider is visible. It uses the same
        // short-animation delay as showLoadingIndicator.
        if (binding != null && binding!!.divider.visibility == View.VISIBLE) {
            binding!!.appBar.postDelayed(WeatherFragmentAction(this, 2), resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        }
    }

    fun showLoadingIndicator() {
        prN_2.this_(activity, true)

        if (binding != null) {
            // The app bar is expanded with animation before the delayed action runs, so the
            // indicator area is on screen.
            binding!!.appBar.setExpanded(true, true)
            binding!!.appBar.postDelayed(WeatherFragmentAction(this, 1), resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Besides unregistering, clears the receiver's weak owner reference so a broadcast already
        // in flight cannot reach this fragment.
        if (refreshReceiver != null) {
            requireContext().unregisterReceiver(refreshReceiver)
            val ownerRef = refreshReceiver!!.ownerRef
            if (ownerRef != null && ownerRef.get() != null) {
                refreshReceiver!!.ownerRef!!.clear()
                refreshReceiver!!.ownerRef = null
            }
            refreshReceiver = null
        }
    }

    override fun onDestroyView() {
        // Runs first, while binding is still set, because the loading indicator and the pager
        // callback both need the view.
        hideLoadingIndicator()

        if (pageChangeCallback != null && binding != null) {
            // The page change callback is unregistered from the pager, so it is not called after
            // this view is gone.
            binding!!.pager.unregisterOnPageChangeCallback(pageChangeCallback!!)
            pageChangeCallback = null
        }

        if (refreshReceiver != null) {
            requireContext().unregisterReceiver(refreshReceiver)
            refreshReceiver = null
        }

        if (locationManager != null && locationListener != null) {
            // Cancels any pending single update before the listener's back-reference is cleared.
            locationManager!!.removeUpdates(locationListener!!)
            locationListener!!.fragmentRef!!.clear()
            locationListener!!.fragmentRef = null
            locationManager = null
            locationListener = null
        }

        if (pagerAdapter != null) {
            if (pagerAdapter!!.pageDefault != null) {
                pagerAdapter!!.pageDefault!!.clear()
                pagerAdapter!!.pageDefault = null
            }
            if (pagerAdapter!!.pageExtended != null) {
                pagerAdapter!!.pageExtended!!.clear()
                pagerAdapter!!.pageExtended = null
            }
            pagerAdapter = null
        }

        if (handler != null && timeoutRunnable != null) {
            // Passing null removes every callback and message on this handler, including the
            // pending one-minute timeout.
            handler!!.removeCallbacksAndMessages(null)
            handler = null
            timeoutRunnable = null
        }

        // binding is cleared only after super.onDestroyView, so every step above could still use
        // it.
        super.onDestroyView()
        binding = null
    }

    /**
     * Repeats the receiver, location and timeout cleanup. Because each block checks for null
     * first, it does nothing for resources onStop or onDestroyView already released.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (refreshReceiver != null) {
            requireContext().unregisterReceiver(refreshReceiver)
            val ownerRef = refreshReceiver!!.ownerRef
            if (ownerRef != null && ownerRef.get() != null) {
                refreshReceiver!!.ownerRef!!.clear()
                refreshReceiver!!.ownerRef = null
            }
            refreshReceiver = null
        }

        if (locationManager != null && locationListener != null) {
            locationManager!!.removeUpdates(locationListener!!)
            locationListener!!.fragmentRef!!.clear()
            locationListener!!.fragmentRef = null
            locationManager = null
            locationListener = null
        }

        if (handler != null && timeoutRunnable != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
            timeoutRunnable = null
        }
    }

    /**
     * Needs either coarse or fine permission; without both it asks for them with request code 1.
     * Each request resets locationReceived, then either shows a snackbar when no provider is on,
     * or starts one update plus a timeout.
     */
    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            val isNetworkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            val isGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            locationReceived = false

            // With both GPS and network providers off, no request is made. The snackbar's action
            // is meant to lead to settings.
            if (!isGPSEnabled && !isNetworkEnabled) {
                val snackbar = PRn.D(view, R.string.location_enable_wireless, BaseTransientBottomBar.LENGTH_LONG)
                snackbar.setAction(R.string.settings, ClickAction(this, 12))
                snackbar.show()
            } else {
                // Hides the map page's overlay if it is showing, before the loading indicator
                // appears.
                val hint = (pagerAdapter!!.pageExtended!!.get() as WeatherMapFragment).binding!!.overlay
                if (hint != null && hint.visibility == View.VISIBLE) {
                    (pagerAdapter!!.pageExtended!!.get() as WeatherMapFragment).binding!!.overlay.visibility = View.GONE
                }
                showLoadingIndicator()

                // Fine, high-power accuracy is requested, but altitude, speed and bearing are not.
                // This widens the set of providers getBestProvider can pick.
                val criteria = Criteria().apply {
                    accuracy = Criteria.ACCURACY_FINE
                    powerRequirement = Criteria.POWER_HIGH
                    isAltitudeRequired = false
                    isSpeedRequired = false
                    isBearingRequired = false
                    horizontalAccuracy = Criteria.ACCURACY_MEDIUM
                    verticalAccuracy = Criteria.ACCURACY_MEDIUM
                }
                // Passing true limits the choice to providers that are currently enabled.
                val bestProvider = locationManager!!.getBestProvider(criteria, true)
                // A null looper delivers the callback on the calling thread's looper.
                locationManager!!.requestSingleUpdate(bestProvider!!, locationListener!!, null)

                // gives up waiting for a location fix after one minute
                handler = Handler()
                timeoutRunnable = DispatchRunnable(this, 2)
                handler!!.postDelayed(timeoutRunnable!!, 60000L)
            }
        } else {
            // Request code 1 is the code onRequestPermissionsResult checks.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1) {
            // Either permission being granted is enough to start locating. Only when neither is
            // granted does the rationale dialog appear.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                requestLocation()
            } else {
                val context: Context = requireContext()
                var body = ""
                var title = ""
                try {
                    // The title comes first from the location permission group's label resource,
                    // then from its loaded label if that is empty. Its first letter is
                    // upper-cased, so "location" becomes "Location". If any of this throws, the
                    // fine-location permission's own label is used.
                    title = context.resources.getString(context.packageManager.getPermissionGroupInfo(Manifest.permission_group.LOCATION, PackageManager.GET_META_DATA).labelRes)
                    if (title == null || title.isEmpty()) {
                        title = context.packageManager.getPermissionGroupInfo(Manifest.permission_group.LOCATION, PackageManager.GET_META_DATA).loadLabel(context.packageManager).toString()
                    }
                    title = title.substring(0, 1).uppercase(Locale.getDefault()) + title.substring(1)
                } catch (e: Exception) {
                    (ServiceLocator.get() as AppComponent).logException("requestPermissionLocation", e)
                    try {
                        title = context.packageManager.getPermissionInfo(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.GET_META_DATA).loadLabel(context.packageManager).toString()
                        title = title.substring(0, 1).uppercase(Locale.getDefault()) + title.substring(1)
                    } catch (e1: PackageManager.NameNotFoundException) {
                        (ServiceLocator.get() as AppComponent).logException("requestPermissionLocation", e)
                    }
                }
                try {
                    // The body is built the same way from the group description. Its fallback uses
                    // the fine-location permission's description, with the first letter
                    // upper-cased.
                    body = context.resources.getString(context.packageManager.getPermissionGroupInfo(Manifest.permission_group.LOCATION, PackageManager.GET_META_DATA).descriptionRes)
                    if (body == null || body.isEmpty()) {
                        body = context.packageManager.getPermissionInfo(Manifest.permission_group.LOCATION, PackageManager.GET_META_DATA).loadDescription(context.packageManager).toString()
                    }
                    body = body.substring(0, 1).uppercase(Locale.getDefault()) + body.substring(1)
                } catch (e: Exception) {
                    (ServiceLocator.get() as AppComponent).logException("requestPermissionLocation", e)
                    try {
                        body = context.packageManager.getPermissionInfo(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.GET_META_DATA).loadDescription(context.packageManager).toString()
                        body = body.substring(0, 1).uppercase(Locale.getDefault()) + body.substring(1)
                    } catch (e1: PackageManager.NameNotFoundException) {
                        (ServiceLocator.get() as AppComponent).logException("requestPermissionLocation", e)
                    }
                }
                // The message is the title styled as a heading, then a newline, then the body. If
                // both lookups failed, both parts stay empty.
                val message = SpannableStringBuilder(title)
                message.setSpan(TextAppearanceSpan(context, R.style.TextAppearance_Heading6), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                message.append("\n").append(body)
                val dialogBuilder = AlertDialogBuilder(context, 0)
                val icon = AppCompatResources.getDrawable(context, 2131231267)
                val params = dialogBuilder.params as pRN
                params.final_ = icon
                params.native_ = context.getString(R.string.location_details, context.getString(R.string.location_app_name))
                params.return_ = message
                dialogBuilder.setPositiveButton(android.R.string.ok, DialogClickListener(context, 1))
                dialogBuilder.setNegativeButton(android.R.string.cancel, null)
                val permissionRationale = dialogBuilder.create()
                // Touching outside does not close the dialog, but Back does, because it stays
                // cancelable.
                permissionRationale.setCanceledOnTouchOutside(false)
                permissionRationale.setCancelable(true)
                permissionRationale.setOnShowListener(DialogShowAnimator(permissionRationale, null, 0))
                permissionRationale.show()
            }
        }
    }

    /**
     * Checks permission again because it can be called after permissions change, and asks with
     * request code 1 if neither is granted. Coordinates are stored only when canStartSync allows
     * it. They are stored as floats, so 47.497912 is kept to about seven significant digits.
     */
    fun saveCoordinates(latitude: Double, longitude: Double) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            if (AppConstants.canStartSync(requireActivity(), null)) {
                adConfig!!.putFloat("pref_weather_latitude", latitude.toFloat())
                adConfig!!.putFloat("pref_weather_longitude", longitude.toFloat())

                if (pagerAdapter != null && pagerAdapter!!.pageExtended != null && pagerAdapter!!.pageExtended!!.get() != null) {
                    (pagerAdapter!!.pageExtended!!.get() as WeatherMapFragment).javaClass
                }

                showLoadingIndicator()

                // Builds a Location with only latitude and longitude set, so refreshWeather takes
                // its non-null branch.
                val location = Location("")
                location.latitude = latitude
                location.longitude = longitude
                refreshWeather(location)
            }
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
        }
    }

    /**
     * Acts only while the fragment is resumed. A location sends its coordinates on for a refresh.
     * Null instead stops the refresh page's spinner and asks the map page to update its location,
     * each only if that page is still referenced.
     */
    fun refreshWeather(location: Location?) {
        if (isResumed) {
            if (location != null) {
                val context: Context? = getContext()
                adConfig
                PRN_2.q(context, location.latitude, location.longitude)
            } else {
                if (pagerAdapter != null) {
                    if (pagerAdapter!!.pageDefault != null && pagerAdapter!!.pageDefault!!.get() != null) {
                        (pagerAdapter!!.pageDefault!!.get() as RefreshFragment).stopRefreshing()
                    }
                    if (pagerAdapter!!.pageExtended != null && pagerAdapter!!.pageExtended!!.get() != null) {
                        (pagerAdapter!!.pageExtended!!.get() as WeatherMapFragment).updateLocation()
                    }
                }
            }
        }
    }

    override fun return_(menuItem: MenuItem): Boolean {
        // Only the info action is handled, and only when prN_2.else_() is true. Any other item
        // returns false so other menu providers can handle it.
        if (prN_2.else_() && menuItem.itemId == R.id.action_infos) {
            val navController = NavHostFragment.findNavController(this)
            // Navigates to the info destination only if neither info destination is already
            // current. It then follows the settings action from there.
            if (navController.currentDestination!!.id != R.id.nav_info && navController.currentDestination!!.id != R.id.weather_nav_info) {
                navController.navigate(R.id.nav_info, null, null, null)
            }
            navController.navigate(androidx.navigation.ActionOnlyNavDirections(R.id.action_nav_settings))
            return true
        }
        return false
    }

    override fun while_(menu: Menu, inflater: MenuInflater) {
        // Inflates the menu from R.menu.main_fragment; nothing else is done when the menu is
        // created.
        inflater.inflate(R.menu.main_fragment, menu)
    }

    override fun super_(menu: Menu) {
    }

    override fun package_(menu: Menu) {
    }

    /**
     * This screen turns off native and banner ads and allows only interstitials.
     */
    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return true
    }
}
