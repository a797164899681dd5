/*
 * Turns a picker cancel into a result for the opener. The mode picks the owner type and the
 * sender: mode 0 expects a DatePickerObserver, and any other mode expects a TimePickerObserver. A
 * mode that does not match the owner's real type fails with ClassCastException.
 */
package app.dialog2;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleObserver;

import app.dispatch3.ActionDispatcher;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final LifecycleObserver owner;

    public DialogCancelListener(LifecycleObserver owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // mode 0 belongs to the date picker, any other mode to the time picker
    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0:
                // DatePickerHelper.sendResult sends result code 0 with the picker's stored id. It
                // requires the weak reference to still resolve.
                DatePickerHelper.sendResult((MaterialDatePicker) ((DatePickerObserver) owner).ownerRef.get());
                break;
            default:
                ActionDispatcher.sendTimePickerResult((MaterialTimePicker) ((TimePickerObserver) owner).dialogRef.get());
        }
    }


}
