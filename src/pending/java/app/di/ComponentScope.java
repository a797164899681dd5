/*
 * A scope object that creates three wrapped IndexedProviders for the indexes 0 to 2. The
 * application reads these providers in onCreate to get its config source and two helpers.
 */
package app.di;

import provision.Provider;
import provision.ProviderHelper;

public final class ComponentScope implements component.SingletonScope, contract.ComponentAware, ComponentRoot {
	public final ComponentScope self;
	public final Provider firstProvider;
	public final Provider secondProvider;
	public final Provider thirdProvider;

	public ComponentScope() {
		this.self = this;
		// Index 0 resolves the current config, index 1 a device callback adapter, and index 2 a
		// fetch service helper; IndexedProvider handles each case.
		this.firstProvider = ProviderHelper.wrap(new IndexedProvider(0));
		this.secondProvider = ProviderHelper.wrap(new IndexedProvider(1));
		this.thirdProvider = ProviderHelper.wrap(new IndexedProvider(2));
	}

}
