/*
 * Builds and shows a MaterialDatePicker limited to today and earlier. It stores a request code, an
 * id and a title in the picker's arguments and sets the target fragment. It also attaches a
 * DatePickerObserver that wires the button and cancel listeners once the picker starts. sendResult
 * is the cancel path: it sends result code 0 with the stored id to the target fragment.
 */
package app.dialog2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Objects;

public final class DatePickerHelper {
    /**
     * Used both as the result code in sendResult (0, RESULT_CANCELED) and as the picker input
     * mode.
     */
    public static final int defaultValue = 0;
    public MaterialDatePicker dialog;

    /**
     * The picker must carry arguments from show, or getArguments() is null. The target fragment is
     * optional; without one, nothing is sent.
     */
    public static void sendResult(MaterialDatePicker dialog) {
        Intent intent = (new Intent());
        intent.putExtra(
                "hu.selronia.tibowa.extra.RESULT_DATE_PICKER_ID",
                dialog.getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_DATE_PICKER_ID")
        );

        Fragment fragment = dialog.getTargetFragment();
        if (fragment != null) {
            Bundle bundle = dialog.getArguments();
            fragment.onActivityResult(bundle.getInt("hu.selronia.tibowa.action.REQUEST_CODE"), defaultValue, intent);
        }
    }

    public static void show(FragmentManager manager, Fragment fragment, int requestCode, String title, long millis) {
        // The "Aux" tag is also passed to show below, so a second call while a picker is showing
        // does nothing.
        if (manager.findFragmentByTag("Aux") == null) {
            DatePickerHelper component = new DatePickerHelper();
            // the picker works with the start of the local day expressed in UTC
            long startOfDay = Instant.ofEpochMilli(millis)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                    .atStartOfDay(ZoneOffset.UTC)
                    .toInstant()
                    .toEpochMilli();

            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            // For example, 01:30 local time in a UTC+02:00 zone is still the previous UTC day. The
            // conversion keeps the local date and selects its 00:00 UTC, which is how the picker
            // keys days.
            builder.setSelection(startOfDay);
            builder.setTitleText(title);
            // Input mode 0 is the picker's calendar mode.
            builder.setInputMode(defaultValue);
            CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
            constraints.setOpenAt(startOfDay);
            // setEnd stops paging past the current month. DateValidatorPointBackward.now()
            // disables days after today, so only today or earlier can be chosen.
            constraints.setEnd(MaterialDatePicker.todayInUtcMilliseconds());
            DateValidatorPointBackward validator = DateValidatorPointBackward.now();
            Objects.requireNonNull(validator, "validator cannot be null");
            constraints.setValidator(validator);
            builder.setCalendarConstraints(constraints.build());
            MaterialDatePicker datePicker = builder.build();
            component.dialog = datePicker;
            // The picker's own arguments are kept and extended, because replacing them would drop
            // the selection and constraints that build() stored there.
            Bundle args = datePicker.getArguments();
            if (args == null) {
                args = new Bundle();
            }

            args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
            // The id stored is null, so both result paths send a null RESULT_DATE_PICKER_ID.
            args.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_DATE_PICKER_ID", null);
            args.putString("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_TITLLE", title);
            component.dialog.setArguments(args);

            component.dialog.setTargetFragment(fragment, requestCode);

            // The observer is registered before show, so it sees ON_START once the dialog exists.
            component.dialog.getLifecycle().addObserver(new DatePickerObserver(component.dialog));
            component.dialog.show(manager, "Aux");
        }
    }

}
