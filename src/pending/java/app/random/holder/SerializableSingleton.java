/*
 * Serializable singleton whose readResolve substitutes RandomProviders.EMPTY, so deserializing it
 * yields that holder instead of INSTANCE.
 */
package app.random.holder;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {
    public static final SerializableSingleton INSTANCE = new SerializableSingleton();
    private static final long serialVersionUID = 0L;

    private SerializableSingleton() {
    }

    private final Object readResolve() {
        return RandomProviders.EMPTY;
    }
}
