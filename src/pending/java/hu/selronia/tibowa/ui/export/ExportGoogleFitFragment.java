/*
 * Shows a screen bound to ExportGoogleFitViewModel and the current preferences, with no listeners
 * or observers of its own. onCreateView takes the view model from the parent fragment, inflates
 * the binding and gives it the view lifecycle owner, view model and preferences. onViewCreated
 * only runs the base setup with hideMenu and hideBottomBar both false, and onDestroyView drops the
 * binding.
 */
package hu.selronia.tibowa.ui.export;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import unnamed.AppServices;
import unnamed.ExportGoogleFitBinding;
import unnamed.ExportGoogleFitViewModel;
import unnamed.LayoutResources;
import unnamed.Preferences;

public final class ExportGoogleFitFragment extends BaseFragmentAbstract {
    public ExportGoogleFitViewModel viewModel;
    public ExportGoogleFitBinding binding;

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {

        // Scoped to the parent fragment, so this fragment must be nested inside one and shares the
        // instance with any other fragment asking that parent.
        this.viewModel = new ViewModelProvider(getParentFragment()).get(ExportGoogleFitViewModel.class);

        // Inflates this screen's own layout through its generated binding class.
        this.binding = ExportGoogleFitBinding.inflate(inflater, container, false);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding.setViewModel(this.viewModel);

        final Preferences p = AppServices.getSettingsManager().settings.preferences;
        this.binding.setPreferences(p);

        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // After this the binding is null, so any later access throws NullPointerException.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.setupView(view, savedInstanceState,
                this.hideMenu(), this.hideBottomBar()
        );
    }

    @Override
    public final boolean hideMenu() {
        return false;
    }

    @Override
    public final boolean hideBottomBar() {
        return false;
    }

    @Override
    public final boolean noPaddingBottom() {
        return false;
    }

    @Override
    public final boolean noPaddingTop() {
        return false;
    }
}
