/*
 * Finishes setting up a MaterialDatePicker each time it reaches ON_START. It recolors one button
 * of the picker's view and, once only, registers positive, cancel and negative listeners that
 * carry the result back. It also creates an orientation listener for the dialog window and posts a
 * RunnableDispatcher to the decor view. The picker is held weakly, and the listeners reach it
 * again through ownerRef.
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
import com.google.android.material.datepicker.MaterialDatePicker;

import java.lang.ref.WeakReference;

public final class DatePickerObserver implements LifecycleObserver {
    /**
     * Weak, so the observer and its listeners do not keep the picker alive. Readers such as
     * DatePickerObserverHolder must handle get() returning null.
     */
    public final WeakReference ownerRef;
    public OrientationListener orientationListener;
    private boolean listenersAdded;

    public DatePickerObserver(MaterialDatePicker dialog) {
        this.ownerRef = new WeakReference<>(dialog);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart() {
        MaterialDatePicker thisRef = (MaterialDatePicker) this.ownerRef.get();
        // Nothing is done until the fragment has its dialog. getView() is then used without a null
        // check.
        Dialog dialog = thisRef.getDialog();
        if (dialog != null) {

            Context context = thisRef.getContext();
            View view = thisRef.getView();
            MaterialButton btn = view.findViewById(2131362165);

            btn.setTextColor(com.bumptech.glide.prN_2.implements_(context));
            btn.setRippleColor(PermissionChecker.getColorStateList(context, 2131101805));

            // ON_START repeats whenever the picker restarts. Without this flag, each restart would
            // add another set of listeners and results would be sent several times.
            if (!listenersAdded) {
                listenersAdded = true;
                DatePickerObserverHolder holder = new DatePickerObserverHolder(this);
                thisRef.addOnPositiveButtonClickListener(holder);
                thisRef.addOnCancelListener(new DialogCancelListener(this, 0));
                thisRef.addOnNegativeButtonClickListener(new ClickActionListener(this, 3));
            }
            View decor = dialog.getWindow().getDecorView();
            // This is replaced on every start, not only the first one, because the window and
            // display may differ after a restart.
            orientationListener = DisplayUtils.createOrientationListener(dialog.getWindow().getWindowManager().getDefaultDisplay(), decor);
            Runnable runner = new RunnableDispatcher(this, 17);
            // Posting to the decor view defers the runnable until the queued view work ahead of it
            // has run.
            decor.post(runner);
        }

    }

}
