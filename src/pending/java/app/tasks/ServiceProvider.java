/*
 * Builds one of two objects on demand from injected providers; each get() call reads its four
 * providers afresh and constructs a new instance, so nothing is cached. The first constructor
 * fixes variant 0 and always takes the default dispatcher provider as its fourth provider. The
 * second fixes variant 1 and accepts another ServiceProvider as the worker source, so a variant-0
 * instance can supply new TaskWorker objects to each PulseFragment built here.
 */
package app.tasks;

import app.defaults.DefaultDispatcher;
import app.defaults.DispatcherDefaults;

import app.dispatch.ConfigProvider;
import app.dispatch.DispatcherProvider;
import app.dispatch.WorkerStoreProvider;

import app.factory.ServiceFactory;

import app.inject.ProviderHolder;

import app.sync.DispatcherHolder;

import android.content.Context;

import java.util.concurrent.Executor;

import app.workers.PulseFragment;
import app.workers.TaskStore;
import app.workers.TaskWorker;

public final class ServiceProvider implements ServiceFactory{
    public final int variant;  // 0 builds a TaskWorker, 1 a PulseFragment
    /**
     * In variant 0 this supplies a Context, in variant 1 an Executor; the other providers likewise
     * change meaning with the variant.
     */
    public final ProviderHolder contextProvider;
    public final ProviderHolder configProvider;
    public final ProviderHolder transportProvider;
    public final ProviderHolder settingsProvider;

    public ServiceProvider(ProviderHolder contextProvider, ProviderHolder configProvider, WorkerStoreProvider transportProvider) {
        this.variant = 0;
        DispatcherProvider settingsProvider = DispatcherDefaults.defaultDispatcher;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.transportProvider = transportProvider;
        this.settingsProvider = settingsProvider;
    }

    public ServiceProvider(ProviderHolder executorProvider, ProviderHolder configProvider, ServiceProvider workerProvider, ProviderHolder dispatcherProvider) {
        this.variant = 1;
        this.contextProvider = executorProvider;
        this.configProvider = configProvider;
        this.transportProvider = workerProvider;
        this.settingsProvider = dispatcherProvider;
    }


    @Override
    public Object get() {
        switch (variant) {
            case 0: {
                Context context = (Context) contextProvider.get();
                ConfigProvider config = (ConfigProvider) configProvider.get();
                TaskStore store = (TaskStore) transportProvider.get();
                // fetched but not passed to the worker
                DefaultDispatcher dispatcher = (DefaultDispatcher) settingsProvider.get();
                return new TaskWorker(context, config, store);
            }
            // Any variant other than 0 takes this branch; each provider's value is cast to the
            // type PulseFragment takes, so a provider of the wrong type fails here with
            // ClassCastException.
            default:
                return new PulseFragment(
                        (Executor) contextProvider.get(),
                        (ConfigProvider) configProvider.get(),
                        (TaskWorker) transportProvider.get(),
                        (DispatcherHolder) settingsProvider.get());
        }
    }
}
