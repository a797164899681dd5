/*
 * Passes the outcome of a Play services task on to a TaskCompletionSource, then resets
 * WeatherUpdater state for the stored context. Every mode behaves the same way: a failure sets the
 * exception, and a success sets the result after casting it to AuthResult. The mode only decides
 * which switch branch does the work.
 */
package auth;

import weather.WeatherUpdater;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

public final class CompletionListener
  implements OnFailureListener, OnSuccessListener
{
    public final Context context;
    public final int mode;
    public final TaskCompletionSource taskSource;

    public CompletionListener(TaskCompletionSource taskCompletionSource, Context context, int mode) {
        this.mode = mode;
        this.taskSource = taskCompletionSource;
        this.context = context;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Mode 0, mode 1 and any other value all set the exception and then reset, so the mode
        // never changes the result.
        switch (mode) {
            default:
                // TaskCompletionSource.setException throws IllegalStateException if the source has
                // already been completed, and in that case the reset is skipped.
                this.taskSource.setException(exception);
                WeatherUpdater.reset(this.context);
                return;
            case 1:
                this.taskSource.setException(exception);
                WeatherUpdater.reset(this.context);
                return;
            case 0:
                break;
        }
        // Mode 0 breaks out of the switch and reaches this tail, which does the same thing as the
        // other branches.
        this.taskSource.setException(exception);
        WeatherUpdater.reset(this.context);
    }

    @Override
    public final void onSuccess(Object object) {
        switch (mode) {
            default:
                // A success value that is not an AuthResult throws ClassCastException here, before
                // setResult, so the source stays incomplete and no reset happens.
                object = (AuthResult)object;
                this.taskSource.setResult(object);
                WeatherUpdater.reset(this.context);
                return;
            case 2:
                object = (AuthResult)object;
                this.taskSource.setResult(object);
                WeatherUpdater.reset(this.context);
                return;
            case 4:
                break;
        }
        object = (AuthResult)object;
        this.taskSource.setResult(object);
        WeatherUpdater.reset(this.context);
    }
}
