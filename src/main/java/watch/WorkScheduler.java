/*
 * A single shared instance with a private constructor, so INSTANCE is the only WorkScheduler.
 */
package watch;

/**
 * The scheduler of the periodic watch worker; the receiver that creates and destroys the work
 * reads INSTANCE before it calls the work manager.
 */
public final class WorkScheduler {
    public static final WorkScheduler INSTANCE = new WorkScheduler();

    private WorkScheduler() {
    }
}
