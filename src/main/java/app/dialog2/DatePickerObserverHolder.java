/*
 * Delivers the date chosen in a MaterialDatePicker to the fragment that opened it. The owning
 * DatePickerObserver registers it once. On a positive click it reads the request code and id that
 * DatePickerHelper stored in the picker's arguments, and sends them with the selection as an
 * onActivityResult call.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/**
 * Wraps a DatePickerObserver so it can be added to the picker's listener list: the picked date
 * goes to the target fragment (RESULT_OK with RESULT_DATE_PICKER_VALUE).
 */
public final class DatePickerObserverHolder implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final DatePickerObserver observer;

    public DatePickerObserverHolder(DatePickerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onPositiveButtonClick(Long selection) {
        // The observer holds the picker weakly. If it has been collected, or has no target, the
        // click is dropped silently.
        MaterialDatePicker dialog = (MaterialDatePicker) observer.ownerRef.get();
        Fragment fragment = dialog != null ? dialog.getTargetFragment() : null;
        if (fragment != null) {
            Bundle arguments = dialog.getArguments();
            Intent intent = new Intent();
            intent.putExtra("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_ID", arguments.getSerializable("hu.selronia.tibowa.extra.ARGUMENT_DATE_PICKER_ID"));
            // The selection is the UTC start-of-day milliseconds for the chosen date, boxed as a
            // Long.
            intent.putExtra("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE", selection);
            fragment.onActivityResult(arguments.getInt("hu.selronia.tibowa.action.REQUEST_CODE"), Activity.RESULT_OK, intent);
        }
    }
}
