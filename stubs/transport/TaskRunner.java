// Stand-in for Firebase DataTransport (transport-runtime is not served here): the executor its
// uploads run on.
package transport;

import java.util.concurrent.Executor;

public interface TaskRunner extends Executor {
}
