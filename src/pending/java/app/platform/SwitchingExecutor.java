package app.platform;

import tasks.ExecutorHolder;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {
    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        // Mode 0 runs the command on the calling thread before returning; any other value passes
        // it to the shared executor.
        switch (mode) {
            case 0:
                command.run();
                break;
            default:
                ExecutorHolder.getInstance().delegate.executor.execute(command);
                break;
        }
    }
}
