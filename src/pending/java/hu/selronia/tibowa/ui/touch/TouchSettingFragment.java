/*
 * Shows the settings page of the touch screen by inflating a data-bound layout and binding the
 * parent fragment's MainViewModel and the global UiSettings to it. Sharing the parent's view model
 * lets changes made here reach the other touch pages. The binding is created in onCreateView and
 * released in onDestroyView.
 */
package hu.selronia.tibowa.ui.touch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import unnamed.AppComponent;
import unnamed.LayoutResources;
import unnamed.MainViewModel;
import unnamed.TouchSettingBinding;
import unnamed.UiSettings;

public final class TouchSettingFragment extends BaseFragmentAbstract {

    public MainViewModel viewModel;
    public TouchSettingBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent fragment owns the shared view model, so this page only works when it is
        // created as a child fragment, for example by the touch pager adapter.
        viewModel = new ViewModelProvider(getParentFragment()).get(MainViewModel.class);

        binding = (TouchSettingBinding) ViewDataBinding.inflateInternal(inflater, LayoutResources.fragment_touch_settings, container, false, null);
        // Binding expressions are observed with the view's lifecycle, so updates stop once the
        // view is torn down, while the fragment may still exist.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        final UiSettings settings = AppComponent.getInstance().dependencies.settings;
        binding.setSettings(settings);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The binding points into the destroyed views; dropping it lets them be collected.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        setUpView(view, savedInstanceState, true, false);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    @Override
    public boolean isRootScreen() {
        return false;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }
}
