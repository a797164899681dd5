/*
 * Provider2 whose get returns one service chosen by kind. Kinds 0 to 3 and 6 cast owner to
 * DbHolder. Kinds 4 and 5 return the RemoteConfigManager or SessionManager singleton and never
 * touch owner. Every other kind delegates to owner as a ProviderHolder. Every value from kinds 0
 * to 6 is passed to prN_2.native_ before it is returned.
 */
package providers;

import binding.ProviderBinder;
import inject.Provider2;
import lazy.ProviderHolder;
import app.runner.ServiceHolder;
import session.SessionHolder;
import timing.TimerProvider;

import com.bumptech.glide.prN_2;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import hu.selronia.tibowa.db.DbHolder;

public final class ServiceProvider implements Provider2 {

    /**
     * Fixed at construction; it must match owner's type, or the cast in get throws
     * ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public ServiceProvider(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ((DbHolder) this.owner).getClass();
                // Kind 0 still casts owner to DbHolder just above, so a wrong owner fails here
                // even though the timer comes from TimerProvider.getInstance.
                TimerProvider timerProvider = TimerProvider.getInstance();
                prN_2.native_(timerProvider);
                return timerProvider;
            case 1:
                SessionHolder session = (SessionHolder) ((DbHolder) this.owner).sessionHolder;
                prN_2.native_(session);
                return session;
            case 2:
                ServiceHolder serviceHolder = (ServiceHolder) ((DbHolder) this.owner).serviceHolder;
                prN_2.native_(serviceHolder);
                return serviceHolder;
            case 3:
                ProviderBinder serviceBinder = (ProviderBinder) ((DbHolder) this.owner).binder;
                prN_2.native_(serviceBinder);
                return serviceBinder;
            case 4:
                RemoteConfigManager rcInstance = RemoteConfigManager.getInstance();
                prN_2.native_(rcInstance);
                return rcInstance;
            case 5:
                SessionManager sessionManager = SessionManager.getInstance();
                prN_2.native_(sessionManager);
                return sessionManager;
            case 6:
                ProviderBinder secondaryBinder = (ProviderBinder) ((DbHolder) this.owner).secondaryBinder;
                prN_2.native_(secondaryBinder);
                return secondaryBinder;
            // Any kind outside 0 to 6 lands here, and its value skips the prN_2.native_ call.
            default:
                return ((ProviderHolder) this.owner).get();
        }
    }
}
