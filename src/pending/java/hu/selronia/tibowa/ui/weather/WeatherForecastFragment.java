/*
 * Shows the weather forecast inside a parent fragment, sharing the weather view model at the
 * parent's scope. The layout is data-bound to that model. A swipe-to-refresh control hands
 * refreshes to a listener, and forecast LiveData is observed for the view's lifetime.
 * stopRefreshing turns the spinner off, but only when the fragment and its activity are still in a
 * usable state. Listeners set on the view are removed in onDestroyView along with the binding.
 */
package hu.selronia.tibowa.ui.weather;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import unnamed.Defaults;
import unnamed.DefaultsHolder;
import unnamed.FragmentWeatherForecastBinding;
import unnamed.ForecastClickListener;
import unnamed.LayoutResources;
import unnamed.LiveDataObserver;
import unnamed.RefreshListener;
import unnamed.ViewUtils;
import unnamed.WeatherViewModel;

/**
 * A {@link Fragment} for showing the forecast.
 */
public final class WeatherForecastFragment extends BaseFragmentAbstract {

    public static final int DEFAULT_INDEX = 0;

    public WeatherViewModel viewModel;
    public FragmentWeatherForecastBinding binding;
    /**
     * Cancelled in onDestroy if it has started, so a running animation does not outlive the
     * fragment.
     */
    public AnimatorSet animatorSet;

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

    public void stopRefreshing() {
        // Every condition must hold: the activity exists and is neither destroyed nor finishing,
        // the view exists, and the fragment is resumed and not being removed. Otherwise the call
        // does nothing.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing() && getView() != null && isResumed() && !isRemoving()) {
            if (binding != null && binding.swipeRefresh != null) {
                binding.swipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(getParentFragment()).get(WeatherViewModel.class);

        // Unused reads left by the inlined binding inflation
        int defaultIndex = FragmentWeatherForecastBinding.DEFAULT_INDEX;
        Defaults defaults = DefaultsHolder.defaults;
        binding = (FragmentWeatherForecastBinding) ViewDataBinding.inflateInternal(inflater, LayoutResources.fragment_weather_forecast, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        // The spinner colours follow the theme's accent colours.
        binding.swipeRefresh.setColorSchemeColors(ViewUtils.getAccentColors(getContext()));
        binding.swipeRefresh.setOnRefreshListener(new RefreshListener(this, 15));

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Only a started set is cancelled and cleared; a set that was never started stays in the
        // field.
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null && binding.swipeRefresh != null) {
            // Removing the listener before dropping the binding stops the refresh control from
            // keeping a reference to this fragment through it.
            binding.swipeRefresh.setOnRefreshListener(null);
        }
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.setupView(view, savedInstanceState, false, false);

        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so a recreated view does not stack duplicate observers.
        viewModel.forecastData.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 22));

        binding.fab.setOnClickListener(new ForecastClickListener(this, 14));
    }
}
