/*
 * Executor that runs each task synchronously on the calling thread, shared through one instance.
 */
package executor;

import java.util.concurrent.Executor;

public final class DirectExecutor
  implements Executor
{
  public static final DirectExecutor INSTANCE = new DirectExecutor();
  
  public final void execute(Runnable runnable)
  {
    runnable.run();
  }
}
