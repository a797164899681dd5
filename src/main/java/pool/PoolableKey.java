/*
 * Calling offer hands the key back to the pool it came from, so the pool can reuse it.
 */
package pool;

/**
 * A pool key that can be handed back to its pool once the map no longer needs it.
 */
public interface PoolableKey {
    void offer();
}
