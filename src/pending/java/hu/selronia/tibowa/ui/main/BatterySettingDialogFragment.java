/*
 * Builds a modal alert dialog for battery settings. Its body is a data-bound layout with a
 * percentage slider and an hours slider, both backed by a view model scoped to this fragment.
 * Slider labels are formatted here, while value changes go to listener objects given this
 * fragment. The binding follows the view lifecycle of the primary navigation fragment inside the
 * activity's nav host, and the view model is told each time the dialog is shown. The premium flag
 * is read once, when the dialog is created.
 */
package hu.selronia.tibowa.ui.main;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import unnamed.AlertDialogBuilder;
import unnamed.BaseDialogFragment;
import unnamed.BatterySettingDialogBinding;
import unnamed.BatterySettingViewModel;
import unnamed.DialogHandle;
import unnamed.DialogShowCallback;
import unnamed.DialogUtils;
import unnamed.DrawableResources;
import unnamed.HoursChangeListener;
import unnamed.IdResources;
import unnamed.NegativeButtonListener;
import unnamed.PercentChangeListener;
import unnamed.PluralResources;
import unnamed.PositiveButtonListener;
import unnamed.PremiumProvider;
import unnamed.ResourceCompat;
import unnamed.SliderLabelFormatter;
import unnamed.StringResources;

public class BatterySettingDialogFragment extends BaseDialogFragment {
    public BatterySettingViewModel viewModel;

    /**
     * Stays false until the last step of onCreateDialog reads it from the activity's premium
     * manager; a later change in premium state is not seen by this dialog.
     */
    public boolean premiumMode;

    /**
     * Set in onCreateDialog and set to null in onDestroyView, so code that reads it after the view
     * is destroyed gets null.
     */
    public BatterySettingDialogBinding binding;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(BatterySettingViewModel.class);

        final LayoutInflater inflater =
                LayoutInflater.from(getContext());

        // Inflated without a parent because the alert dialog supplies the container through
        // setView.
        binding = BatterySettingDialogBinding.inflate(inflater, null, false);
        // The cast chain expects a MainActivity whose nav_host_fragment is a NavHostFragment with
        // a primary navigation fragment; otherwise it throws a ClassCastException or
        // NullPointerException. Bound data then updates with that fragment's view lifecycle, not
        // with this dialog's.
        binding.setLifecycleOwner(((NavHostFragment) ((MainActivity) requireActivity()).getSupportFragmentManager()
                .findFragmentById(IdResources.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment()
                .getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        binding.percentSlider.setLabelFormatter(new SliderLabelFormatter() {
            @Override
            public String formatLabel(float value) {
                // Casting truncates, so a value of 42.9 is labelled "42%".
                int percent = (int) value;
                return percent + "%";
            }
        });
        binding.percentSlider.addOnChangeListener(new PercentChangeListener(this, 1));

        binding.hoursSlider.setLabelFormatter(new SliderLabelFormatter() {
            @Override
            public String formatLabel(float value) {
                int hours = (int) value;
                // The truncated count picks the plural form and is also filled into the text, so
                // in English 1.0 gives the singular form of plural_time_hour and 3.0 the plural
                // form.
                return getResources().getQuantityString(PluralResources.plural_time_hour, hours, hours);
            }
        });
        binding.hoursSlider.addOnChangeListener(new HoursChangeListener(this, 0));

        Drawable dialogIcon = ResourceCompat.getDrawable(getContext(), DrawableResources.ic_battery_full);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getContext());
        ((alertDialogBuilder))
                .setIcon(dialogIcon)
                .setTitle(getString(StringResources.mi_band_battery_settings))
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, new PositiveButtonListener(this))
                .setNegativeButton(android.R.string.cancel, new NegativeButtonListener(this, 0));

        final AlertDialog dialog = alertDialogBuilder.create();

        // Only outside taps are blocked; the cancelable state is left as the builder set it.
        dialog.setCanceledOnTouchOutside(false);

        DialogUtils.setOnShowCallback(dialog, new DialogShowCallback() {
            @Override
            public void onShow(DialogHandle dialogHandle) {
                if (viewModel != null) {
                    viewModel.onDialogShown();
                }
            }
        });

        // The activity must implement PremiumProvider or this cast throws; the flag is read after
        // the dialog is built and before it is returned.
        premiumMode = ((PremiumProvider) requireActivity()).getPremiumManager().isPremium();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public final void showPremiumModeMessage() {
        CoordinatorLayout mainCoordinator = ((MainActivity) requireActivity()).getCoordinatorLayout();

        // If the activity has no coordinator layout, no message is shown.
        if (mainCoordinator != null) {
            Snackbar.make(mainCoordinator,
                    getString(StringResources.message_premium_mode_only), Snackbar.LENGTH_LONG).show();
        }
    }
}
