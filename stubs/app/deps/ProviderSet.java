// Stand-in for Firebase components (firebase-components is not served here): a set of
// components; the providers are kept until the values are first read.
package app.deps;

import app.inject.ProviderBinder;

import java.util.Set;

public class ProviderSet {
    public volatile Set<Object> values;
    public volatile Set<ProviderBinder> providers;

    public ProviderSet(Set<ProviderBinder> providers) {
        this.providers = providers;
    }
}
