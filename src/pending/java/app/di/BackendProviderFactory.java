/*
 * A provider whose get builds a fresh Backend on every call, with no caching of its own.
 */
package app.di;

import binding.Backend;

public final class BackendProviderFactory implements provision.Provider {
    @Override
    public final Object get() {
        return new Backend();
    }
}
