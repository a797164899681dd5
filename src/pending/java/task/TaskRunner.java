/*
 * Holds three shared slots, runner, pending and timer, filled by one of two constructors. One
 * wraps a handle as pending and leaves the volatile slots null. The other builds fresh state and
 * registers a callback with the module host.
 */
package task;

import host.ModuleHost;

import handles.Handle;

import state.RunnerState;

import app.factory.TypedFactory;

import java.util.ArrayList;

public final class TaskRunner {
    public volatile Object runner;
    public final Object pending;
    public volatile Object timer;

    public TaskRunner(Handle handle2) {
        this.pending = handle2;
    }

    public TaskRunner(ModuleHost moduleHost) {
        RunnerState runnerState = new RunnerState();
        TypedFactory map = new TypedFactory(26);
        this.runner = runnerState;
        this.pending = new ArrayList();
        this.timer = map;
        // Registration comes after all three fields are set, so the callback receives a fully
        // initialized runner.
        moduleHost.register(new TaskRunnerCallback(this));
    }
}
