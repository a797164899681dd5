/*
 * Implements NativeComponent on top of a SessionStore. Path and data queries look up each
 * session's files in the store by session id. prepareSession records the id as the current session
 * and builds a session object from the arguments. That object is started only when the reporter
 * was created enabled.
 */
package crash;

import adapters.DiagnosticPathsAdapter;

import app.diagnostics.DiagnosticPaths;
import diagnostics.NativeComponent;

import reports.Callback;

import java.io.File;

import app.support.SessionRecord;

public final class NativeCrashReporter implements NativeComponent {
    public final boolean enabled;
    public final SessionStore source;
    /**
     * Stays null until prepareSession runs, so hasCurrentSessionData returns false before the
     * first prepareSession call.
     */
    public String sessionId;

    public NativeCrashReporter(SessionStore sessionFiles, boolean enabled) {
        this.source = sessionFiles;
        this.enabled = enabled;
    }

    @Override
    public DiagnosticPaths getSessionPaths(String sessionId) {
        return new DiagnosticPathsAdapter(source.getSessionFiles(sessionId), 12);
    }

    @Override
    public boolean hasCurrentSessionData() {
        if (sessionId != null) {
            return hasSessionData(sessionId);
        }
        return false;
    }

    @Override
    public boolean hasSessionData(String sessionId) {
        // Reports data when the record's data is a File that exists on disk, or else when the
        // record holds in-memory bytes. A missing record means no data.
        SessionRecord sessionData = source.getSessionFiles(sessionId).sessionData;
        if (sessionData == null) {
            return false;
        }
        File data = (File) sessionData.data;
        if (data != null && data.exists()) {
            return true;
        }
        return sessionData.bytes != null;
    }

    @Override
    public synchronized void prepareSession(String sessionId, String info, long timestamp, Callback callback) {
        this.sessionId = sessionId;
        com.google.firebase.crashlytics.ndk.pRn_2 session = new com.google.firebase.crashlytics.ndk.pRn_2(
                this, sessionId, info, timestamp, callback);
        // When disabled, the session object is still constructed, but catch_ is never invoked on
        // it.
        if (enabled) {
            session.catch_();
        }
    }
}
