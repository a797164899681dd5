/*
 * Callback interface through which implementers receive a new PerfSession.
 */
package app.perf.session;

import com.google.firebase.perf.session.PerfSession;

public interface SessionUpdater {
    void updateSession(PerfSession perfSession);
}
