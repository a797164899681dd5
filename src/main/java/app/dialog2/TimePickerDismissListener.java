/*
 * Hands the time picker result on to ActionDispatcher.sendTimePickerResult whenever the picker is
 * dismissed.
 */
package app.dialog2;

import android.content.DialogInterface;

import app.dispatch3.ActionDispatcher;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class TimePickerDismissListener implements DialogInterface.OnDismissListener {
    public final TimePickerObserver owner;

    public TimePickerDismissListener(TimePickerObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal. After a cancel, the same method has already been called once
        // through DialogCancelListener mode 1, so it runs twice in that case.
        ActionDispatcher.sendTimePickerResult((MaterialTimePicker) owner.dialogRef.get());
    }

}
