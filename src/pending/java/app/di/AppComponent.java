/*
 * A component that keeps references to itself and its scope, and builds a provider for Backend
 * objects wrapped by ProviderHelper.
 */
package app.di;

import provision.Provider;
import provision.ProviderHelper;

public final class AppComponent implements component.ComponentCallbacks, component.ComponentLifecycle, contract.ComponentAware {
	public final AppComponent self;
	public final ComponentScope scope;
	public final Provider backendProvider;

	public AppComponent(ComponentScope componentScope) {
		this.self = this;
		this.scope = componentScope;
		this.backendProvider = ProviderHelper.wrap(new BackendProviderFactory());
	}

}
