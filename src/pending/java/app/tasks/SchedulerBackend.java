/*
 * Bundles an executor, a backend registry, a TaskWorker, a config provider and a dispatcher
 * holder, all fixed at construction as public final fields. It defines no behavior of its own, so
 * its users read the fields directly.
 */
package app.tasks;

import app.backends.BackendRegistry;

import app.dispatch.ConfigProvider;

import app.sync.DispatcherHolder;

import app.workers.TaskWorker;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.events.CallSettingsFragment;

public final class SchedulerBackend implements TaskMarker {

    public final Executor executor;
    public final BackendRegistry backend;
    public final TaskWorker transport;
    public final ConfigProvider config;
    public final DispatcherHolder settings;
    /**
     * The shared static logger takes CallSettingsFragment's class name, so its records appear
     * under that logger's name.
     */
    public static final Logger logger = Logger.getLogger(CallSettingsFragment.class.getName());

    public SchedulerBackend(
            Executor executor,
            BackendRegistry backend,
            TaskWorker transport,
            ConfigProvider config,
            DispatcherHolder settings) {
        this.executor = executor;
        this.backend = backend;
        this.transport = transport;
        this.config = config;
        this.settings = settings;
    }

}
