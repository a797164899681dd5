/*
 * Background task that compares a JSON payload with the one held in a session record, then updates
 * the visibility of tracked view entries on completion. Mode 0 returns the payload text without
 * storing it. Any other mode stores the payload only if it differs and returns null when nothing
 * changed. In notifyListener, matching entries come from ChartDefaults, filtered by allowedIds and
 * the task timestamp. They are marked not visible or visible, and each change is logged through
 * ChartLogger.
 */
package tasks;

import android.text.TextUtils;

import app.util.ViewEntry;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import app.detect.JsonUtils;

import tracking.ChartDefaults;
import tracking.ChartLogger;

import app.support.SessionRecord;

import visibility.AudioDevice;
import visibility.VisibilityState;

import org.json.JSONObject;

public final class JsonPersistTask extends BaseTask {

    public final HashSet allowedIds;
    public final JSONObject payload;
    public final long timestamp;
    public final int mode;
    // 0 = mark matching entries not visible,
    // otherwise store the payload if it changed and mark matching entries visible.

    public JsonPersistTask(SessionRecord sessionData, HashSet allowedIds, JSONObject json, long timestamp, int mode) {
        super(sessionData);
        this.mode = mode;
        // Copies the caller's set, so later changes to that set do not alter which entries this
        // task updates.
        this.allowedIds = new HashSet(allowedIds);
        this.payload = json;
        this.timestamp = timestamp;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        switch (mode) {
            case 0:
                return payload.toString();
            default:
                // A null return tells notifyListener that the payload is unchanged, so no entry is
                // marked visible. Example: storing an equal payload twice yields text first and
                // null second.
                if (!JsonUtils.isEqual(payload, (JSONObject) super.session.data)) {
                    super.session.data = payload;
                    return payload.toString();
                }
                return null;
        }
    }

    @Override
    public void notifyListener(String data) {
        ChartLogger logger = ChartLogger.instance;
        long ts = this.timestamp;
        HashSet ids = this.allowedIds;
        switch (mode) {
            case 0: {
                ChartDefaults manager = ChartDefaults.instance;
                if (manager != null) {
                    Collection viewState = manager.entries;
                    // Iterates through an unmodifiable view, so the loop cannot remove entries.
                    // The entry states themselves are still mutated.
                    for (Iterator it = Collections.unmodifiableCollection(viewState).iterator(); it.hasNext(); ) {
                        ViewEntry entry = (ViewEntry) it.next();
                        if (ids.contains(entry.id)) {
                            AudioDevice state = entry.state;
                            // Entries newer than this task are skipped. For example, with ts 100,
                            // a state stamped 120 is left alone and one stamped 100 is changed.
                            // Entries already not visible are not logged again.
                            if (ts >= state.timestamp && state.visibility != VisibilityState.AD_STATE_NOTVISIBLE) {
                                state.visibility = VisibilityState.AD_STATE_NOTVISIBLE;
                                logger.log(state.getTarget(), "setNativeViewHierarchy", data, state.key);
                            }
                        }
                    }
                }
                super.notifyListener(data);
                break;
            }
            default: {
                // Empty or null data means the payload was unchanged, so the visibility pass is
                // skipped. The listener is still notified.
                if (!TextUtils.isEmpty(data)) {
                    ChartDefaults manager = ChartDefaults.instance;
                    if (manager != null) {
                        Collection viewState = manager.entries;
                        for (Iterator it = Collections.unmodifiableCollection(viewState).iterator(); it.hasNext(); ) {
                            ViewEntry entry = (ViewEntry) it.next();
                            if (ids.contains(entry.id)) {
                                AudioDevice state = entry.state;
                                // Unlike mode 0, current visibility is not checked, so every
                                // matching, not-newer entry is logged even if it was already
                                // visible.
                                if (ts >= state.timestamp) {
                                    state.visibility = VisibilityState.AD_STATE_VISIBLE;
                                    logger.log(state.getTarget(), "setNativeViewHierarchy", data, state.key);
                                }
                            }
                        }
                    }
                }
                super.notifyListener(data);
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                notifyListener((String) result);
                break;
            default:
                notifyListener((String) result);
                break;
        }
    }
}
