/*
 * Hosts a MapView that shows a draggable marker at the weather location saved as latitude and
 * longitude floats in adConfig. The fragment forwards each lifecycle step to the MapView, and
 * nests the map's saved state under MAPVIEW_BUNDLE_KEY. onMapReady sets up the map and marker once
 * per view, and updateLocation later moves both to the stored coordinates. The view model comes
 * from the parent fragment, which must be a WeatherMainFragment. onDestroyView clears the map,
 * marker and listeners, so a new view starts from scratch.
 */
package app.weather

import android.Manifest
import android.animation.AnimatorInflater
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.ads.AdFragment
import app.alarm.ObserverCallback
import app.binding.MapBinding
import app.watch.StringDecoder

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.weather.WeatherMainFragment

class WeatherMapFragment : AdFragment(), OnMapReadyCallback {

    // UTILS

    lateinit var viewModel : WeatherMainViewModel
    @JvmField
    var binding : MapBinding? = null
    @JvmField
    var map : GoogleMap? = null
    @JvmField
    var marker : Marker? = null

    /**
     * Shows the card, then re-reads the stored coordinates and widens them from Float to Double.
     * If onMapReady has not run yet, marker and map are null and only the card visibility changes.
     */
    fun updateLocation() {

        if (view == null || !isResumed || isRemoving || activity == null || binding?.cardView == null) return

        binding!!.cardView.visibility = View.VISIBLE

        val lng = LatLng(adConfig!!.getFloat("pref_weather_latitude").toDouble(),
            adConfig!!.getFloat("pref_weather_longitude").toDouble())

        marker?.position = lng
        map?.let {

            // Zoom level 11 matches the initial camera set in onMapReady.
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(lng,11f))

            // When the pager shows page 1, paging by swipe is turned off so drags go to the map.
            // Any parent other than WeatherMainFragment makes the cast throw.
            if ((parentFragment as WeatherMainFragment).binding!!.pager.currentItem == 1)
                (parentFragment as WeatherMainFragment).binding!!.pager.isUserInputEnabled = false
        }
    }

    fun animateDiscoverFab2() {

        // The pulse runs only when needsRefresh is true, useMetric has no value yet, and the API
        // level is 23 or higher. Any failure while loading or starting the animator is logged and
        // ignored.
        if (viewModel.needsRefresh?.value == true
            && viewModel.useMetric.value == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) try {

            AnimatorInflater.loadAnimator(requireContext(), R.animator.scale_animation)
                .apply {
                    setTarget(binding!!.locateFab)
                    start()
                }
        } catch (e : Exception) {
            Log.e("TiBoWa", ".animateDiscoverFab() ", e)
        }
    }


    // LIFECYCLE

    override val isNativeAdEnabled get() = false
    override val isBannerAdEnabled get() = false
    override val isInterstitialEnabled get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        viewModel = ViewModelProvider(requireParentFragment())[WeatherMainViewModel::class.java]

        binding = DataBindingUtil.inflate<MapBinding>(
            inflater,
            R.layout.fragment_ww_location,
            container,
            false)

        binding!!.lifecycleOwner = viewLifecycleOwner
        // The view model also serves as the layout's event handler.
        binding!!.handler = viewModel

        var mapViewBundle : Bundle? = null
        // Null on first creation. In that case the MapView starts without restored state.
        if (savedInstanceState != null) mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY)
        binding!!.mapView.onCreate(mapViewBundle)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupViews(view, savedInstanceState, false, false)

        // The map's page reacts to needsRefresh through the same view model the details page uses.
        viewModel.needsRefresh.observe(viewLifecycleOwner, ObserverCallback(this, 13))


        // All four buttons share one listener class and are told apart by the index 0 to 3.
        binding?.locateFab?.setOnClickListener(LocationMapClickListener(this, 0))
        binding?.zoomInButton?.setOnClickListener(LocationMapClickListener(this, 1))
        binding?.zoomOutButton?.setOnClickListener(LocationMapClickListener(this, 2))
        binding?.actionButton?.setOnClickListener(LocationMapClickListener(this, 3))
    }

    override fun onDestroyView() {

        binding?.let {

            // The MapView is destroyed while the binding still exists, before super runs.
            it.mapView.onDestroy()
            it.locateFab.setOnClickListener(null)
            it.zoomInButton.setOnClickListener(null)
            it.zoomOutButton.setOnClickListener(null)
            it.actionButton.setOnClickListener(null)
        }

        // Resetting map to null lets the guard in onMapReady set up the next view's map again.
        if (marker != null) marker = null
        if (map != null) {

            map!!.setOnMapLongClickListener(null)
            map!!.setOnMarkerDragListener(null)
            map = null
        }

        super.onDestroyView()

        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // The nested bundle is reused if already present, or created and attached first. The
        // MapView then writes into the same bundle that onCreateView reads back.
        var mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        }

        // After onDestroyView the binding is null, and the map state is not saved.
        binding?.mapView?.onSaveInstanceState(mapViewBundle)

        super.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()

        binding?.mapView?.onLowMemory()
    }


    override fun onMapReady(googleMap: GoogleMap) {

        // Repeat callbacks for the same view are ignored, so only one marker and one set of
        // listeners are added.
        if (map == null) {

            map = googleMap

            googleMap.run {

                mapType = GoogleMap.MAP_TYPE_NORMAL
                uiSettings.isZoomControlsEnabled = true
                uiSettings.isMapToolbarEnabled = false

                // The my-location layer is enabled only when coarse or fine location is granted.
                // Without either permission the platform rejects the setting with a
                // SecurityException.
                if (ActivityCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    ||
                    ActivityCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
                    isMyLocationEnabled = true

                setOnMarkerDragListener(FilterPanel(this@WeatherMapFragment))
                setOnMapLongClickListener(LocationMapLongClickListener(this@WeatherMapFragment))

                val lng = LatLng(adConfig!!.getFloat("pref_weather_latitude").toDouble(),
                    adConfig!!.getFloat("pref_weather_longitude").toDouble())

                // The marker is draggable. Drag events go to FilterPanel and long-presses to
                // LocationMapLongClickListener, both given this fragment.
                marker = addMarker(MarkerOptions().position(lng).draggable(true))
                moveCamera(CameraUpdateFactory.newLatLngZoom(lng,11f))

                // A dark theme also loads the dark map style. Both branches give the marker the
                // same 210-degree hue.
                if (requireContext().resources.getBoolean(R.bool.is_dark_theme)) {

                    setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(requireContext(),
                            R.raw.maps_theme_dark
                        )
                    )

                    marker?.setIcon(BitmapDescriptorFactory.defaultMarker(210f))

                } else
                    marker?.setIcon(BitmapDescriptorFactory.defaultMarker(210f))
            }
        }

    }


    // MapView LIFECYCLE

    override fun onStart() {
        super.onStart()

        // onStart follows onCreateView, so the binding is expected to be present here.
        binding!!.mapView.onStart()

        try {

            // In debuggable builds, invokes an encoded no-argument method on the activity
            if ((requireActivity().packageManager.getApplicationInfo(requireActivity().packageName, 0).flags
                        and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                requireActivity().javaClass
                    .getMethod(StringDecoder.decodeString(2, byteArrayOf(104, 107, 112, 107, 117, 106)))
                    .invoke(requireActivity())

        } catch (ignored: Exception) {}
    }

    override fun onStop() {

        // The MapView is stopped before super, mirroring onStart, which starts it after super.
        binding!!.mapView.onStop()

        super.onStop()
    }

    override fun onResume() {

        super.onResume()

        // The MapView resumes after the fragment and pauses before it, keeping the calls in
        // reverse order.
        binding!!.mapView.onResume()
    }

    override fun onPause() {

        binding!!.mapView.onPause()

        super.onPause()
    }


    companion object {

        /**
         * Key of the nested bundle that holds the MapView's own saved state inside the fragment's
         * state.
         */
        private const val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"
    }
}
