/*
 * Runnable that hands its captured RolloutsState to its RolloutReporter's syncRollouts when run.
 * Both kind branches make the same call, so kind does not change the behaviour. Owner and value
 * are fixed at construction.
 */
package app.task;

import app.diagnostics.RolloutReporter;
import app.rollout.RolloutsState;

public final class TaskRunnable implements Runnable
{
    public final int kind;
    public final RolloutReporter owner;
    public final RolloutsState value;

    public TaskRunnable(RolloutReporter owner, RolloutsState value, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
            {
                this.owner.syncRollouts(this.value);
                break;
            }
            default:
            {
                this.owner.syncRollouts(this.value);
            }
        }
    }
}
