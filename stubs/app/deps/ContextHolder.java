// Stand-in for Firebase components (firebase-components is not served here): an optional
// component that is provided once, telling the callback that waits for it.
package app.deps;

import app.inject.ProviderBinder;

public class ContextHolder {
    public static final ProviderBinder EMPTY_PROVIDER = () -> null;

    public volatile ProviderBinder provider = EMPTY_PROVIDER;
    public ReadyCallback pendingCallback;

    /** Told when the component is provided. */
    public interface ReadyCallback {
        void onProviderReady(ProviderBinder provider);
    }
}
