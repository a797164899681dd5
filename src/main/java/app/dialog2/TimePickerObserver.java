/*
 * Finishes setting up a MaterialTimePicker at each ON_START. It recolors one button and, once
 * only, registers a positive-click listener, a cancel listener (DialogCancelListener mode 1) and a
 * dismiss listener. It then creates an orientation listener for the dialog window and posts a
 * RunnableDispatcher to the decor view. The picker is held through a weak reference that all these
 * listeners read.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.alarm.ClickActionListener;
import app.compat.PermissionChecker;
import display.DisplayUtils;
import app.runner.RunnableDispatcher;
import util.OrientationListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.lang.ref.WeakReference;

public final class TimePickerObserver implements LifecycleObserver {
    /**
     * Weak, so the observer does not keep the picker alive. TimePickerDismissListener and
     * DialogCancelListener read the picker through it.
     */
    public final WeakReference dialogRef;
    public OrientationListener orientationListener;
    private boolean listenersAdded;

    public TimePickerObserver(MaterialTimePicker ref) {
        dialogRef = new WeakReference<>(ref);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart() {
        MaterialTimePicker instance = (MaterialTimePicker) dialogRef.get();
        Dialog dialog = instance.getDialog();
        // Setup waits until the picker has a dialog. The view found here is then assumed to exist.
        if (dialog != null) {
            Context context = instance.getContext();
            View view = instance.getView();
            MaterialButton btn = view.findViewById(2131362604);

            btn.setTextColor(com.bumptech.glide.prN_2.implements_(context));
            btn.setRippleColor(PermissionChecker.getColorStateList(context, 2131101805));

            // ON_START fires again after each restart. This flag keeps the listeners from being
            // added more than once, which would otherwise repeat every result.
            if (!listenersAdded) {
                listenersAdded = true;
                instance.addOnPositiveButtonClickListener(new ClickActionListener(this, 4));
                instance.addOnCancelListener(new DialogCancelListener(this, 1));
                instance.addOnDismissListener(new TimePickerDismissListener(this));
            }

            final View decor = dialog.getWindow().getDecorView();
            // Rebuilt on each start, so it always refers to the current dialog window and its
            // display.
            orientationListener = DisplayUtils.createOrientationListener(dialog.getWindow().getWindowManager().getDefaultDisplay(), decor);
            final Runnable runner = new RunnableDispatcher(this, 18);
            // Posting defers the runnable until the decor view's queued work ahead of it is done.
            decor.post(runner);
        }
    }

}
