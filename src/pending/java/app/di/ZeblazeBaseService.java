/*
 * A base application that gets its dependency component through a holder. On the first onCreate,
 * it fills the concrete application subclass's fields from that component before running the base
 * startup. The first provider is kept as a provider for the config, while the second and third are
 * called at once to get a firmware helper and a fetch helper. It also passes two one-entry
 * key/value arrays, both using the same string key, to e_2, and wraps each result in a MapHolder.
 */
package app.di;

import component.ComponentHolder;

import hu.selronia.zeblaze.hello.HelloZeblazeApp;

import java.util.Objects;

import provision.MapHolder;
import provision.Provider;
import provision.ProviderHelper;
import watch.BaseApplication;
import app.watch.DialDataSender;
import app.watch.FetchServiceHelper;
import app.watch.FetchServiceHelper2;
import app.watch.FirmwareServiceHelper;

public abstract class ZeblazeBaseService extends BaseApplication implements contract.ServiceComponent {
	public final ComponentHolder componentHolder;
	/**
	 * This flag guards onCreate so that injection runs only once, even if onCreate is called
	 * again.
	 */
	public boolean initialized = false;

	public ZeblazeBaseService() {
		this.componentHolder = new ComponentHolder(new kotlin.text.PrN());
	}

	@Override
	public final Object getComponent() {
		return this.componentHolder.get();
	}

	@Override
	public final void onCreate() {
		// Injects the application fields once, before the base onCreate runs.
		if (!this.initialized) {
			this.initialized = true;
			// These casts assume the holder yields a ComponentScope and that this instance is the
			// concrete application subclass; otherwise a ClassCastException is thrown.
			ComponentRoot componentScope = (ComponentRoot) this.componentHolder.get();
			HelloZeblazeApp helloZeblazeApp = (HelloZeblazeApp) this;
			ComponentScope componentScope2 = (ComponentScope) componentScope;

			Provider provider = componentScope2.firstProvider;
			ProviderHelper configProvider;
			// An existing ProviderHelper is reused as it is. Any other provider is wrapped, and
			// requireNonNull makes a null provider fail here with a NullPointerException.
			if (provider instanceof ProviderHelper) {
				configProvider = (ProviderHelper) provider;
			} else {
				configProvider = new ProviderHelper(Objects.requireNonNull(provider));
			}
			helloZeblazeApp.configProvider = configProvider;

			// Unlike the config, this helper is fetched once now, so the application holds a fixed
			// instance.
			Object firmwareServiceHelper = componentScope2.secondProvider.get();
			helloZeblazeApp.firmwareServiceHelper = (FirmwareServiceHelper) firmwareServiceHelper;
			DialDataSender dialDataSender = new DialDataSender();
			// The sender is stored with protocol version -1 and with both the block limit and the
			// header offset set to zero.
			dialDataSender.protocolVersion = -1;
			dialDataSender.blockLimit = 0;
			dialDataSender.headerOffset = 0;
			// The count of 1 matches the single key/value pair in the array that follows.
			com.google.common.collect.e_2 pskFinder = com.google.common.collect.e_2.native_(1,
					new Object[]{"F1.lpt8", dialDataSender}, null);
			helloZeblazeApp.dialDataSenders = new MapHolder(pskFinder);

			Object _fetchServiceHelper2 = componentScope2.thirdProvider.get();
			helloZeblazeApp.fetchServiceHelper = (FetchServiceHelper2) _fetchServiceHelper2;
			com.google.common.collect.e_2 _pskFinder = com.google.common.collect.e_2.native_(1, new Object[]{"F1.lpt8", new FetchServiceHelper()} , null);
			helloZeblazeApp.fetchServiceHelpers = new MapHolder(_pskFinder);
		}
		// The base onCreate runs on every call, and on the first call it runs after injection.
		super.onCreate();
	}
}
