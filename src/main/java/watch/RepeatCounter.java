/*
 * Pairs a fixed start time with a mutable count, which starts at 0.
 */
package watch;

/**
 * How often one notification id has been alerted, and since when; a rule's repeat limit is checked
 * against the count.
 */
public final class RepeatCounter {
    public final long time;
    public int count;

    public RepeatCounter(long time) {
        this.time = time;
    }
}
