/*
 * Concrete subclass of FirebaseAuth that adds nothing; it passes the session, both provider
 * binders and the four executors straight to the superclass constructor.
 */
package auth;

import provider.ProviderBinder;
import session.SessionHolder;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class FirebaseAuthImpl
        extends FirebaseAuth {
    public FirebaseAuthImpl(SessionHolder app, ProviderBinder token, ProviderBinder otherProvider, Executor executor, Executor executor1, ScheduledExecutorService scheduledExecutorService, Executor executor2) {
        super(app, token, otherProvider, executor, executor1, scheduledExecutorService, executor2);
    }

}
