/*
 * Shows a Material time picker for a target fragment and returns the chosen time of day, in
 * milliseconds since midnight, as an activity result. showTimePicker splits the given milliseconds
 * into hours and minutes, falling back to the current time when the value is negative. It builds
 * the picker's argument bundle by hand, adds the request code, title and position flag, sets the
 * target fragment and attaches a MaterialTimePickerObserver before showing it under a fixed tag.
 * On ON_START the observer restyles the cancel button and, once per observer, registers a callback
 * that calls deliverResult; restoreTimePicker reattaches an observer after the host is recreated.
 */
package hu.selronia.tibowa.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.ColorIds;
import unnamed.ColorResources;
import unnamed.IdResources;
import unnamed.LayoutListeners;
import unnamed.LifecycleListener;
import unnamed.ViewUtils;
import unnamed.WindowLayoutListener;

/**
 * Instances exist only inside showTimePicker, to hold the picker while it is configured.
 */
public final class MiBandTimePickerDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Fragment tag used by both showTimePicker and restoreTimePicker to find a picker that is
     * already shown.
     */
    private static final String TAG = "MiBandTimePickerDialogFragment";

    public MaterialTimePicker picker;

    /**
     * Sends the picker id, the selected time (milliseconds since midnight) and request code to the
     * target fragment; with no target fragment nothing is sent.
     */
    public static void deliverResult(MaterialTimePicker picker) {
        Intent result = new Intent();
        // For example, 14:05 gives 14 * 3600000 + 5 * 60000 = 50,700,000. Even the largest value,
        // 23:59, stays well inside int range before the cast to long.
        result.putExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE", (long) (picker.getHour() * 3600000 + picker.getMinute() * 60000));

        // showTimePicker stores null under this key, so the result's id extra is null.
        Serializable uniqueId = picker.getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_ID");
        result.putExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_ID", uniqueId);

        // Defaults to 0 if the argument is missing.
        int requestCode = picker.getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE");

        Fragment targetFragment = picker.getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        }
    }

    public static void showTimePicker(FragmentManager fragmentManager,
                                      Fragment fragment,
                                      int requestCode,
                                      final String title,
                                      long selectedTime,
                                      boolean bottomPosition) {
        // Only one picker under TAG can exist at a time; further calls while it is shown do
        // nothing.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            MiBandTimePickerDialogFragment self = new MiBandTimePickerDialogFragment();

            int hours;
            int minutes;

            // A negative selectedTime means no time was given, so the current hour and minute are
            // used instead.
            if (selectedTime < 0) {
                Calendar now = GregorianCalendar.getInstance();
                hours = now.get(Calendar.HOUR_OF_DAY);
                minutes = now.get(Calendar.MINUTE);
                selectedTime = hours*60*60*1000 + minutes*60*1000;
            }
            // Splits milliseconds into hours and minutes. For example, 34,200,000 ms gives 9
            // hours, a remainder of 1,800,000 ms and 30 minutes, so the picker opens at 09:30.
            hours = (int) (selectedTime / (60*60*1000));
            long milliSecRemainder = selectedTime - (hours*60*60*1000);
            minutes = (int) (milliSecRemainder / (60*1000L));

            // validate values and replace them if they are in wrong range
            if (hours >= 24) hours = 0;
            if (minutes > 59) minutes = 59;

            boolean use24Hours = DateFormat.is24HourFormat(fragment.getContext()); // Device system setting

            MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
            // 1 is the 24-hour clock format, 0 the 12-hour one
            builder.c(use24Hours ? 1 : 0);
            builder.a(hours);
            builder.b(minutes);
            builder.a = title;

            // build the picker from the builder's values
            MaterialTimePicker picker = new MaterialTimePicker();
            Bundle bundle = new Bundle();
            bundle.putParcelable("TIME_PICKER_TIME_MODEL", builder.a_5);
            bundle.putInt("TIME_PICKER_INPUT_MODE", 0);
            bundle.putInt("TIME_PICKER_TITLE_RES", 0);
            CharSequence titleText = builder.a;
            // A null title is simply left out of the bundle.
            if (titleText != null) {
                bundle.putCharSequence("TIME_PICKER_TITLE_TEXT", titleText);
            }
            bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
            bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
            bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
            picker.setArguments(bundle);
            self.picker = picker;

            // give the picker its arguments
            Bundle args = self.picker.getArguments();
            if (args == null) args = new Bundle();
            args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
            args.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_ID", null);
            args.putString("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_TITLE", title);
            args.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_BOTTOM_POSITION", bottomPosition);
            // This is the same bundle that was set just above, now also carrying the request code,
            // id, title and position flag.
            self.picker.setArguments(args);
            self.picker.setTargetFragment(fragment, requestCode);
            // bind events
            self.picker.getLifecycle().a(new MaterialTimePickerObserver(self.picker));
            // show
            self.picker.show(fragmentManager, TAG);
        }
    }

    /**
     * Called with the saved-state bundle; only when it is non-null can a picker from before
     * recreation exist. That picker lacks the observer from showTimePicker, so a new one is
     * attached.
     */
    public static void restoreTimePicker(Bundle statuses, FragmentManager fragmentManager) {
        if (statuses != null) {
            MaterialTimePicker picker = (MaterialTimePicker) fragmentManager.findFragmentByTag(TAG);
            if (picker != null) {
                // bind events
                picker.getLifecycle().a(new MaterialTimePickerObserver(picker));
            }
        }
    }

    /**
     * Lifecycle observer that styles the cancel button on every start and registers the result
     * callback on the first start only.
     */
    public static class MaterialTimePickerObserver implements LifecycleListener {
        public WindowLayoutListener layoutListener = null;

        /**
         * Weakly held, so the observer does not keep a dismissed picker in memory.
         */
        public WeakReference<MaterialTimePicker> pickerRef = null;

        /**
         * Stops repeated ON_START events from adding duplicate callbacks, which would deliver the
         * same result more than once.
         */
        private boolean listenersAdded = false;

        public MaterialTimePickerObserver(MaterialTimePicker picker) {
            this.pickerRef = new WeakReference<>(picker);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onStart() {
            MaterialTimePicker picker = pickerRef.get();

            // Nothing is done unless the picker currently has a dialog.
            Dialog dialog = picker.getDialog();
            if (dialog != null) {
                Context context = picker.getContext();
                View rootFrameLayout = picker.getView();

                // find the cancel button
                MaterialButton cancelButton = rootFrameLayout.findViewById(IdResources.material_timepicker_cancel_button);
                // override text and ripple colors
                cancelButton.setTextColor(ViewUtils.getTextColor(context));
                cancelButton.setRippleColor(ColorResources.getColorStateList(context, ColorIds.mtrl_secondary_ripple_color_low));

                if (!listenersAdded) {
                    listenersAdded = true;
                    // The callback ignores its argument and reads the hour and minute from the
                    // picker itself inside deliverResult.
                    picker.a_13.add(ignored -> deliverResult(picker));

                    picker.c_5.add(ignored -> { });

                    picker.d_2.add(ignored -> { });
                }

                View container = dialog.getWindow().getDecorView();
                // Replaced on every start with a listener built from the window's display and
                // decor view.
                layoutListener = LayoutListeners.get(dialog.getWindow().getWindowManager().getDefaultDisplay(), container);
            }
        }

    }
}
