/*
 * Sets up the machinery for refreshing tokens: a dedicated background HandlerThread, a Handler on
 * its looper, and one task object tied to the session's name. BackgroundStateListener uses the
 * public handler and task fields to remove queued posts of the task. The two timestamp fields are
 * volatile, so a write on one thread is seen by reads on other threads.
 */
package auth;

import app.ui.WatchFacePreviewGestureListener;
import session.SessionHolder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;

public final class TokenRefresher {

    public static final Logger LOGGER = new Logger("TokenRefresher", "FirebaseAuth:");
    public final Handler handler;
    public final WatchFacePreviewGestureListener refreshTask;
    public volatile long lastRefreshMillis;
    public volatile long expiryMillis;

    public TokenRefresher(SessionHolder sessionHolder) {
        LOGGER.v("Initializing TokenRefresher");
        SessionHolder sessionHolder2 = Preconditions.checkNotNull(sessionHolder);
        // Priority 10 is THREAD_PRIORITY_BACKGROUND; the thread must be started first because
        // getLooper blocks until that thread has prepared its looper.
        HandlerThread handlerThread = new HandlerThread("TokenRefresher", 10);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);
        sessionHolder2.ensureActive();
        // The task receives this refresher and the session name, which is read only after
        // ensureActive has run on the session.
        refreshTask = new WatchFacePreviewGestureListener(this, sessionHolder2.name);
    }
}
