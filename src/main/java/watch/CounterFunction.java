/*
 * Used as a map's remapping function: a null count means the key is new and gives 1, and a count
 * of 4 gives 5.
 */
package watch;

import java.util.function.BiFunction;

/**
 * Remapping function for a map of counters: counts one more for the key, starting at 1.
 */
public final class CounterFunction implements BiFunction<Object, Integer, Integer> {
    public final int mode;

    public CounterFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public Integer apply(Object key, Integer count) {
        return count == null ? 1 : count + 1;
    }
}
