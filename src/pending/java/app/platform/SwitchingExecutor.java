package app.platform;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {
    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        // Mode 0 runs the command on the calling thread before returning; any other value passes
        // it to the shared disk-IO executor (ArchTaskExecutor's).
        switch (mode) {
            case 0:
                command.run();
                break;
            default:
                ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                break;
        }
    }
}
