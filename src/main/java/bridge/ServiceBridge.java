/*
 * Pairs a lock object with a raw HashSet; since HashSet is not thread-safe, code that touches
 * pendingTasks must synchronize on lock.
 */
package bridge;

import java.util.HashSet;
import java.util.Set;

/**
 * A service bridge's pending task sources; a finished task's source is removed under the lock.
 */
public class ServiceBridge {
    public final Object lock = new Object();
    public final Set pendingTasks = new HashSet();
}
