package tasks;

import app.support.SessionRecord;

public final class ClearTask extends BaseTask {

    /**
     * Task that drops the session record's data in the background.
     */
    public ClearTask(SessionRecord sessionData) {
        super(sessionData);
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // The record keeps its listener in primary (kind 13) and its data in secondary.
        super.session.secondary = null;
        // A null result still reaches notifyListener through BaseTask.onPostExecute.
        return null;
    }
}
