/*
 * Shows one page of the touch screen: it inflates a data-bound layout and gives it the
 * MainViewModel scoped to the parent fragment, plus the app-wide UiSettings. Because the view
 * model comes from the parent's scope, this page shares state with its host and any sibling pages.
 * The binding exists only between onCreateView and onDestroyView.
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
import unnamed.TouchControlBinding;
import unnamed.UiSettings;

public final class TouchControlFragment extends BaseFragmentAbstract {

    public MainViewModel viewModel;
    public TouchControlBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProvider needs a non-null owner, so this fragment must be created as a child
        // fragment, such as a pager page of TouchMainFragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(MainViewModel.class);

        binding = (TouchControlBinding) ViewDataBinding.inflateInternal(inflater, LayoutResources.fragment_touch_control, container, false, null);
        // Tying the binding to the view lifecycle stops its LiveData observation when the view is
        // destroyed, even if this fragment instance lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        final UiSettings settings = AppComponent.getInstance().dependencies.settings;
        binding.setSettings(settings);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the reference releases the destroyed view hierarchy, and any later access sees
        // null.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        setUpView(view, savedInstanceState, false, false);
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
