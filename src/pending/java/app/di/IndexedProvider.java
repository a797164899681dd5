/*
 * One provider class that chooses what to build by a fixed index set at construction, so a single
 * type can serve several bindings.
 */
package app.di;

import config.ConfigHolder;
import config.ConfigSource;

import watch.DefaultFetchServiceHelper;
import app.watch.DeviceCallbackAdapter;

public final class IndexedProvider implements provision.Provider {

	public final int index;

	public IndexedProvider(int i) {
		this.index = i;
	}

	@Override
	public final Object get() {
		switch (index) {
			case 0:
				// The shared ConfigHolder is read on each call, so the result follows whatever
				// config is current at that moment.
				ConfigSource source = (ConfigSource) ConfigHolder.current.config;
				if (source == null) {
					throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
				}
				return source;
			case 1:
				return new DeviceCallbackAdapter();
			case 2:
				return new DefaultFetchServiceHelper();
			default:
				// Any index other than 0, 1 or 2 fails with an AssertionError that carries the
				// index.
				throw new AssertionError(index);
		}
	}
}
