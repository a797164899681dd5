/*
 * Edits the daily step goal in a bottom sheet and, when the settings view model reports distance
 * goals enabled, the distance, calories and duration goals too. onViewCreated fills the inputs
 * from the activity's PreferenceStore and records the distance text and unit it displayed.
 * canDismiss then validates the inputs top to bottom and writes only the values that differ from
 * the stored ones. When any goal changed it flags the previous back stack entry, and it then sends
 * a SET_GOAL intent to MiBandIntentService. The binding exists only between onCreateView and
 * onDestroyView, so onViewCreated and canDismiss rely on the view being alive.
 */
package hu.selronia.tibowa.ui.step;

import app.di.ServiceLocator;

import app.watch.PreferenceStore;
import app.watch.SettingsViewModel;

import app.binding.SliderInputBinding;
import app.binding.SliderFormBinding2;

import app.ads.BaseBottomSheetDialog;
import app.ads.BaseAdActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.AUX_2;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.Aux_2;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;

import java.text.NumberFormat;
import java.util.Locale;

public class BottomSheetStepSettingDialogFragment extends BaseBottomSheetDialog {

    /**
     * Null after onDestroyView; every use in this class dereferences it directly.
     */
    public SliderInputBinding binding;

    /**
     * Distance as shown when the sheet opened, with one decimal in the user's unit. It is set only
     * when distance goals are enabled, which is also the only branch of canDismiss that reads it.
     */
    public String initialDistanceText;
    public String unitSystem;

    /**
     * Checks each field in turn and returns false at the first bad one, with the error shown on
     * that field's layout. Errors are cleared first, so a field fixed since the last attempt loses
     * its message. Each preference is written as soon as its field passes, so a later failing
     * field still leaves earlier changed goals stored.
     */
    @Override
    public final boolean canDismiss() {
        binding.titleLayout.setErrorEnabled(false);
        binding.valueLayout.setErrorEnabled(false);
        binding.nameLayout.setErrorEnabled(false);

        String titleInput = binding.titleInput.getText().toString();
        if (titleInput.isEmpty()) {
            binding.titleLayout.setErrorEnabled(true);
            binding.titleLayout.setError(getString(R.string.required_field));
            return false;
        }
        // Non-numeric or out-of-int-range text leaves the value at 0, so it fails the positive
        // check below and shows the same required-field error as empty input.
        int stepValue = 0;
        try {
            stepValue = Integer.parseInt(titleInput);
        } catch (Exception ignored) {

        }
        if (stepValue <= 0) {
            binding.titleLayout.setErrorEnabled(true);
            binding.titleLayout.setError(getString(R.string.required_field));
            return false;
        }
        // Set whenever a preference is written; only then is the previous screen notified below.
        boolean hasChangeGoal = false;
        int currentGoalValue = ((BaseAdActivity) requireActivity()).getAdPrefs().getStepGoal();
        if (currentGoalValue != stepValue) {
            ((BaseAdActivity) requireActivity()).getAdPrefs().putInt("pref_step_goal_default_value", stepValue);
            hasChangeGoal = true;
        }

        if (ServiceLocator.getInstance().getSettingsViewModel().isDistanceGoalEnabled()) {
            String valueInput = binding.valueInput.getText().toString();
            if (valueInput.isEmpty()) {
                binding.valueLayout.setErrorEnabled(true);
                binding.valueLayout.setError(getString(R.string.required_field));
                return false;
            }

            float distanceValue = 0;
            try {
                // The English locale makes '.' the decimal separator, matching the Locale.ENGLISH
                // format used to display the value. Text that does not parse stays 0 and is
                // rejected.
                distanceValue = NumberFormat.getInstance(Locale.ENGLISH).parse(valueInput).floatValue();
            } catch (Exception ignored) {

            }
            // The distance is only rewritten when its text differs from what was shown. That way,
            // confirming without editing does not replace the stored meters with a value rebuilt
            // from the one-decimal text. Example: 3.5 miles gives 3.5 × 1609.344 = 5632.704,
            // rounded to 5633 m; 5.0 km gives 5000 m.
            if (Float.compare(distanceValue, 0) <= 0) {
                binding.valueLayout.setErrorEnabled(true);
                binding.valueLayout.setError(getString(R.string.required_field));
                return false;
            } else if (!initialDistanceText.equals(valueInput)) {
                // miles are stored as meters
                float distanceMeter = "IMPERIAL".equals(unitSystem) ? Math.round(distanceValue * 1609.344F) : distanceValue * 1000F;
                ((BaseAdActivity) requireActivity()).getAdPrefs().putInt("pref_step_goal_distance_value", Math.round(distanceMeter));
                hasChangeGoal = true;
            }

            String nameInput = binding.nameInput.getText().toString();
            if (nameInput.isEmpty()) {
                binding.nameLayout.setErrorEnabled(true);
                binding.nameLayout.setError(getString(R.string.required_field));
                return false;
            }
            int caloriesValue = 0;
            try {
                caloriesValue = Integer.parseInt(nameInput);
            } catch (Exception ignored) {

            }
            if (caloriesValue <= 0) {
                binding.nameLayout.setErrorEnabled(true);
                binding.nameLayout.setError(getString(R.string.required_field));
                return false;
            }

            int currentCaloriesValue = ((BaseAdActivity) requireActivity()).getAdPrefs().getCaloriesGoal();
            if (currentCaloriesValue != caloriesValue) {
                ((BaseAdActivity) requireActivity()).getAdPrefs().putInt("pref_step_goal_calories_value", caloriesValue);
                hasChangeGoal = true;
            }

            // The slider value is truncated to int before it is compared with the stored duration.
            int durationValue = (int) this.binding.slider.getValue();
            int currentDurationValue = ((BaseAdActivity) requireActivity()).getAdPrefs().getDurationGoal();
            if (currentDurationValue != durationValue) {
                ((BaseAdActivity) requireActivity()).getAdPrefs().putInt("pref_step_goal_duration_value", durationValue);
                hasChangeGoal = true;
            }
        }
        // Passes the change back through the previous destination's SavedStateHandle, so that
        // screen can react after this sheet closes.
        if (hasChangeGoal) {
            NavHostFragment.findNavController(this).getPreviousBackStackEntry().getSavedStateHandle().set("step_setting_goal_value_changed", Boolean.TRUE);
        }
        // Sent on every successful pass, whether or not any goal changed.
        Intent intent = new Intent(getContext(), MiBandIntentService.class);
        intent.setAction("hu.selronia.tibowa.action.SET_GOAL");
        MiBandIntentService.super_(getContext(), intent);
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the binding helper and ties the binding to the view lifecycle owner.
        // The view model is then assigned straight into the binding implementation's field. Its
        // dirty bit is set under the binding's monitor and property 27 is announced before
        // extends_ runs.
        this.binding = (SliderInputBinding) AUX_2.public_(inflater, 2131558471, container, false, null);
        this.binding.throw_(getViewLifecycleOwner());
        // bind the settings view model to the layout
        SettingsViewModel viewModel = ServiceLocator.getInstance().getSettingsViewModel();
        SliderFormBinding2 bindingImpl = (SliderFormBinding2) this.binding;
        bindingImpl.mViewModel = viewModel;
        synchronized (bindingImpl) {
            bindingImpl.dirtyFlags |= 1L;
        }
        bindingImpl.notifyPropertyChanged(27);
        bindingImpl.extends_();
        return this.binding.for_;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so it does not outlive the view; canDismiss and onViewCreated must not
        // run after this.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.setupViews(view, savedInstanceState, null);
        PreferenceStore prefs = ((BaseAdActivity) this.requireActivity()).getAdPrefs();
        this.binding.titleInput.setText(String.valueOf(prefs.getStepGoal()));
        if (ServiceLocator.getInstance().getSettingsViewModel().isDistanceGoalEnabled()) {
            this.unitSystem = prefs.getDistanceUnit();

            // Unit strings other than IMPERIAL take the metric branch. Example: a stored 5000 m
            // shows as "5.0" in metric, and as 5000 × 0.0006213712 = 3.107, shown "3.1", in
            // imperial.
            switch (unitSystem) {
                case "IMPERIAL":
                    this.initialDistanceText = String.format(Locale.ENGLISH, "%.1f", prefs.getStepGoalDistance() * 0.0006213712F);
                    this.binding.valueInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    // imperial
                    break;
                case "METRIC":
                default:
                    this.initialDistanceText = String.format(Locale.ENGLISH, "%.1f", prefs.getStepGoalDistance() / 1000F);
                    this.binding.valueInput.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    // metric
                    break;

            }
            this.binding.valueInput.setText(this.initialDistanceText);
            // Only METRIC gets the kilometre suffix; every other unit string gets the miles
            // suffix.
            this.binding.valueLayout.setSuffixText(getString("METRIC".equals(this.unitSystem) ? R.string.unit_kilometer : R.string.unit_miles));
            this.binding.nameInput.setText(String.valueOf(prefs.getCaloriesGoal()));
            this.binding.slider.setValue(prefs.getDurationGoal());

            binding.slider.setLabelFormatter(
                    new Aux_2(this, 15));
        }
    }


}
