/*
 * Shows a Material date picker for a target fragment and hands the chosen day back to it as an
 * activity result. showDatePicker builds the picker for the day of the given epoch-millisecond
 * time, stores the request code in its arguments, sets the target fragment and attaches a
 * MaterialDatePickerObserver before showing it under a fixed tag. On ON_START the observer
 * restyles the cancel button and, once per observer, registers a callback that calls
 * deliverResult. restoreDatePicker reattaches an observer to a picker found under the same tag
 * after the host is recreated.
 */
package hu.selronia.tibowa.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;

import j$.time.Instant;
import j$.time.ZoneId;
import j$.time.ZoneOffset;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import unnamed.ColorIds;
import unnamed.ColorResources;
import unnamed.IdResources;
import unnamed.LayoutListeners;
import unnamed.LifecycleListener;
import unnamed.ViewUtils;
import unnamed.WindowLayoutListener;

/**
 * Instances exist only inside showDatePicker, to hold the picker while it is configured.
 */
public final class MiBandDatePickerDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Fragment tag shared by showDatePicker and restoreDatePicker; it is how an already shown
     * picker is found.
     */
    private static final String TAG = "MiBandDatePickerDialogFragment";

    public MaterialDatePicker<Long> picker;

    /**
     * Sends the picker id, the selected date and request code to the target fragment; with no
     * target fragment nothing is sent.
     */
    public static void deliverResult(MaterialDatePicker picker) {
        Intent result = new Intent();
        // The selection is cast to Serializable so it is stored as a serializable extra and not
        // through a typed putExtra overload.
        result.putExtra("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE", (Serializable) picker.getSelection());

        // The id comes from the picker's arguments; showDatePicker stores null under this key, so
        // the result carries a null id.
        Serializable uniqueId = picker.getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_DATE_PICKER_ID");
        result.putExtra("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_ID", uniqueId);

        // Bundle.getInt returns 0 when the key is absent, so a picker without this argument
        // reports request code 0.
        int requestCode = picker.getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE");

        // No result is sent unless setTargetFragment was called, as showDatePicker does.
        Fragment targetFragment = picker.getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        }
    }

    public static void showDatePicker(FragmentManager fragmentManager,
                                      Fragment fragment,
                                      int requestCode,
                                      String title,
                                      long initialSelection) {
        // Boolean.FALSE is a non-null object, so the null test further down passes and the
        // constraint block runs on every call.
        Boolean allowPreviousDates = Boolean.FALSE;
        // A picker already registered under TAG blocks a second one, so repeated calls show only
        // one dialog.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            MiBandDatePickerDialogFragment self = new MiBandDatePickerDialogFragment();

            SingleDateSelector daySelection;
            long selectedDateInUtc;
            Instant selectedJavaLocalInstant = Instant.ofEpochMilli(initialSelection);
            // Takes the calendar day the instant falls on in the device zone and returns that
            // day's midnight in UTC. For example, 23:30 UTC seen from a zone at UTC+2 is already
            // the next local day, so the result is the next day's UTC midnight.
            selectedDateInUtc = selectedJavaLocalInstant.atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            daySelection = new SingleDateSelector();

            MaterialDatePicker.Builder<Long> builder = new MaterialDatePicker.Builder(daySelection);
            builder.a_7 = selectedDateInUtc;
            builder.a_6 = title;

            int themeResId = 0;

            builder.a_5 = themeResId;
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
            constraintsBuilder.a_6 = selectedDateInUtc;
            if (allowPreviousDates != null) {
                constraintsBuilder.b = MaterialDatePicker.D();
                constraintsBuilder.a_5 = DateValidatorPointBackward.now();
            }
            builder.a = constraintsBuilder.build();

            self.picker = builder.build();

            // give the picker its arguments
            Bundle args = self.picker.getArguments();
            if (args == null) args = new Bundle();
            args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
            args.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_DATE_PICKER_ID", null);
            args.putString("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_TITLLE", title);
            self.picker.setArguments(args);
            // The request code is stored both here and in the arguments; deliverResult reads it
            // from the arguments.
            self.picker.setTargetFragment(fragment, requestCode);
            // bind events
            self.picker.getLifecycle().a(new MaterialDatePickerObserver(self.picker));
            // show
            self.picker.show(fragmentManager, TAG);
        }
    }

    /**
     * statuses is the saved-state bundle; when it is null the host is starting fresh and no picker
     * can survive from before. A recreated picker no longer has the observer added by
     * showDatePicker, so one is added here.
     */
    public static void restoreDatePicker(Bundle statuses, FragmentManager fragmentManager) {
        if (statuses != null) {
            MaterialDatePicker picker = (MaterialDatePicker) fragmentManager.findFragmentByTag(TAG);
            if (picker != null) {
                // bind events
                picker.getLifecycle().a(new MaterialDatePickerObserver(picker));
            }
        }
    }

    /**
     * Lifecycle observer that restyles the picker's cancel button on each start and wires the
     * result callback once.
     */
    public static class MaterialDatePickerObserver implements LifecycleListener {
        /**
         * Set on each ON_START from the dialog window's display and decor view.
         */
        public WindowLayoutListener layoutListener = null;

        /**
         * A weak reference, so this observer does not keep the picker alive once it has been
         * dismissed.
         */
        public WeakReference<MaterialDatePicker> pickerRef = null;

        /**
         * Guards the callback registration, because ON_START can fire again after the dialog is
         * stopped and restarted.
         */
        private boolean listenersAdded = false;

        public MaterialDatePickerObserver(MaterialDatePicker picker) {
            this.pickerRef = new WeakReference<>(picker);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onStart() {
            MaterialDatePicker<?> picker = pickerRef.get();

            // getDialog can be null for a fragment that is not shown as a dialog; in that case
            // nothing is styled or registered.
            Dialog dialog = picker.getDialog();
            if (dialog != null) {
                Context context = picker.getContext();
                View rootFrameLayout = picker.getView();

                // find the cancel button
                MaterialButton cancelButton = rootFrameLayout.findViewById(IdResources.cancel_button);
                // override text and ripple colors
                cancelButton.setTextColor(ViewUtils.getTextColor(context));
                cancelButton.setRippleColor(ColorResources.getColorStateList(context, ColorIds.mtrl_secondary_ripple_color_low));

                // Without this flag every restart would add another callback and deliverResult
                // would run several times for one selection.
                if (!listenersAdded) {
                    listenersAdded = true;
                    picker.a_13.add(selection -> deliverResult(picker));

                    picker.c_5.add(ignored -> { });

                    picker.b_5.add(selection -> { });
                }

                View container = dialog.getWindow().getDecorView();
                layoutListener = LayoutListeners.get(dialog.getWindow().getWindowManager().getDefaultDisplay(), container);
            }
        }

    }
}
