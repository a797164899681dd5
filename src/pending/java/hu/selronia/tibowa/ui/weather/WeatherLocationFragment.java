/*
 * Lets the user pick a location on a map page inside the weather screen. The map view is created
 * in onCreateView with any saved map state, and the overrides here forward start, resume, pause,
 * stop, low memory, save state and destroy to it by hand. When the map becomes ready, it is
 * configured once and a draggable marker is placed at the settings' coordinates; long presses or
 * drags then move that marker. updateMapPosition re-centres the marker and camera on the settings'
 * coordinates. animateDiscoverFab2 plays a FAB animation only when a location exists and no search
 * result is present. Button listeners are set in onViewCreated and cleared again in onDestroyView.
 */
package hu.selronia.tibowa.ui.weather;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import unnamed.AnimatorResources;
import unnamed.BoolResources;
import unnamed.ConfirmClickListener;
import unnamed.Defaults;
import unnamed.DefaultsHolder;
import unnamed.FragmentWeatherLocationBinding;
import unnamed.LayoutResources;
import unnamed.LiveDataObserver;
import unnamed.Permissions;
import unnamed.RawResources;
import unnamed.SearchClickListener;
import unnamed.ViewClickListener;
import unnamed.ViewUtils;
import unnamed.WeatherViewModel;

/**
 * A {@link Fragment} for choosing your city from map.
 */
public final class WeatherLocationFragment extends BaseFragmentAbstract implements OnMapReadyCallback {

    public static final int DEFAULT_INDEX = 0;

    public WeatherViewModel viewModel;
    public FragmentWeatherLocationBinding binding;
    /**
     * Set by the first onMapReady and nulled in onDestroy; updateMapPosition checks it before
     * moving the camera.
     */
    public GoogleMap map;
    /**
     * The single location marker added in onMapReady; it is the point the user moves by dragging
     * or long-pressing.
     */
    public Marker marker;

    @Override
    public boolean showsActivityToolbar() {
        return false;
    }

    @Override
    public boolean showsActivityFab() {
        return false;
    }

    @Override
    public boolean showsActivityBottomBar() {
        return false;
    }

    @Override
    public boolean showsNativeAd() {
        return false;
    }

    public final WeatherMainFragment getMainFragment() {
        // The cast assumes the parent is a WeatherMainFragment; any other parent type throws
        // ClassCastException here.
        return (WeatherMainFragment) getParentFragment();
    }

    public void updateMapPosition() {
        // Runs only while the view is attached, the fragment is resumed and not being removed, and
        // an activity exists; otherwise the call is ignored.
        if (getView() != null && isResumed() && !isRemoving() && getActivity() != null) {
            if (binding != null && binding.mapContainer != null) {
                binding.mapContainer.setVisibility(View.VISIBLE);
                // The coordinates come from settings, so marker and camera show whatever location
                // was last saved there.
                LatLng latLng = new LatLng(getSettings().getLatitude(), getSettings().getLongitude());
                if (marker != null) {
                    marker.setPosition(latLng);
                }
                if (map != null) {
                    // Uses the same zoom level 11 as onMapReady, so re-centring keeps the initial
                    // framing.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));
                    // Second page of the parent pager is this map; keep it from swiping away
                    if (getMainFragment().binding.pager.getCurrentItem() == 1) {
                        getMainFragment().binding.pager.setUserInputEnabled(false);
                    }
                }
            }
        }
    }

    public void animateDiscoverFab2() {
        // Returns early unless hasLocation holds true and there is no search result. A null
        // LiveData or a null value counts as having no location.
        if (viewModel.hasLocation == null || viewModel.hasLocation.getValue() == null || !viewModel.hasLocation.getValue() || viewModel.searchResult.getValue() != null) {
            return;
        }
        // The animation runs only above API level 22 (Lollipop MR1); older devices skip it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Failures while loading or starting the animator are logged and swallowed, so they do
            // not crash the screen.
            try {
                Animator anim = AnimatorInflater.loadAnimator(getContext(), AnimatorResources.animator_button_fab);
                anim.setTarget(binding.fab);
                anim.start();
            } catch (Exception e) {
                Log.e("TiBoWa", ".animateDiscoverFab() ", e);
            }
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getParentFragment()).get(WeatherViewModel.class);
        // Unused reads left by the inlined binding inflation
        int defaultIndex = FragmentWeatherLocationBinding.DEFAULT_INDEX;
        Defaults defaults = DefaultsHolder.defaults;
        binding = (FragmentWeatherLocationBinding) ViewDataBinding.inflateInternal(inflater, LayoutResources.fragment_weather_location, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        ViewUtils.applyTheme(binding.toolbar);

        // Map state sits under its own key, matching the nested bundle written in
        // onSaveInstanceState; on a first start it is null.
        Bundle mapViewSavedInstanceState = savedInstanceState != null ? savedInstanceState.getBundle("MapViewBundleKey") : null;
        // MapView must receive onCreate before any of the other lifecycle calls forwarded below.
        binding.mapView.onCreate(mapViewSavedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Drops the map reference so it is not retained after the fragment is destroyed.
        map = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            if (binding.mapView != null) {
                // The map view's destroy is tied to the view's end rather than the fragment's,
                // since the map view belongs to this view tree.
                binding.mapView.onDestroy();
            }
            // The listeners reference this fragment, so they are detached before the binding is
            // dropped.
            binding.fab.setOnClickListener(null);
            binding.searchButton.setOnClickListener(null);
            binding.confirmButton.setOnClickListener(null);
            binding.currentLocationButton.setOnClickListener(null);
        }
        binding = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (binding != null) {
            if (binding.mapView != null) {
                binding.mapView.onLowMemory();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // This guard makes configuration run only once; a repeated callback while map is already
        // set is ignored.
        if (map == null) {
            map = googleMap;
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);

            // The my-location layer is enabled only if coarse or fine location permission is
            // already granted; no permission request is made here.
            if (Permissions.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || Permissions.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }

            map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                }

                @Override
                public void onMarkerDrag(Marker marker) {
                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    // Copies the final drag position onto the stored marker field.
                    WeatherLocationFragment.this.marker.setPosition(marker.getPosition());
                }
            });

            map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng latLng) {
                    // A long press moves the marker to the pressed point and animates the camera
                    // to centre on it. For example, pressing near an edge pans the view so the
                    // marker ends up in the middle.
                    WeatherLocationFragment.this.marker.setPosition(latLng);
                    WeatherLocationFragment.this.map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            });

            LatLng latLng = new LatLng(getSettings().getLatitude(), getSettings().getLongitude());
            marker = map.addMarker(new MarkerOptions().position(latLng).draggable(true));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));

            // In night mode the map also gets a dark style from a raw JSON resource; the marker is
            // azure in either mode.
            if (getContext().getResources().getBoolean(BoolResources.night_mode)) {
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), RawResources.map_style_json));
                marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
            } else {
                marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
            }
        }
    }

    @Override
    public void onPause() {
        // Pause and stop are forwarded before super, while start and resume are forwarded after
        // it, so the map's state follows the fragment's own transitions.
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Reuses an existing bundle under the key or creates one, so the map always has somewhere
        // to write its state, which onCreateView reads back.
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }
        if (binding != null && binding.mapView != null) {
            binding.mapView.onSaveInstanceState(mapViewBundle);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.mapView.onStart();
    }

    @Override
    public void onStop() {
        binding.mapView.onStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.setupView(view, savedInstanceState, false, false);

        // The observer is tied to the view lifecycle, so it is dropped with the view and not
        // duplicated when the view is recreated.
        viewModel.hasLocation.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 23));

        // The same listener class serves the FAB and the current-location button, told apart by
        // its second argument.
        binding.fab.setOnClickListener(new ViewClickListener(this, 0));

        binding.searchButton.setOnClickListener(new SearchClickListener(this, 15));
        binding.confirmButton.setOnClickListener(new ConfirmClickListener(this, 18));
        binding.currentLocationButton.setOnClickListener(new ViewClickListener(this, 1));
    }
}
