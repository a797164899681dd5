/*
 * Base for background tasks bound to one session record. After the background work, onPostExecute
 * casts the result to String and passes it to notifyListener. notifyListener clears the listener's
 * result and calls onComplete. Subclasses override notifyListener to act on the data before
 * delegating here.
 */
package tasks;

import android.os.AsyncTask;

import app.support.SessionRecord;

public abstract class BaseTask extends AsyncTask {
    public final SessionRecord session;
    public app.queue.Listener listener;

    public BaseTask(SessionRecord sessionData) {
        this.session = sessionData;
    }

    @Override
    public void onPostExecute(Object result) {
        notifyListener((String) result);
    }

    public void notifyListener(String data) {
        if (listener != null) {
            listener.result = null;
            listener.onComplete();
        }
    }
}
