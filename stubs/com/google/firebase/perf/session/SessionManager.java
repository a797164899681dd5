// Stand-in for firebase-perf's SessionManager (Performance Monitoring is not served here): one
// instance that accepts session updates and does nothing with them.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public static void catch_(SessionManager sessionManager, Context context, PerfSession perfSession) {
    }
}
