/*
 * Chooses the shared Random provider at class load: RandomHolder when the SDK level is known and
 * below 34, otherwise ThreadLocalRandomProvider, including when the level is null.
 */
package app.random.holder;

import app.random.threadlocal.ThreadLocalRandomProvider;

import platform.SdkVersion;

public abstract class RandomProviders {
    public static final RandomProvider provider;
    public static final RandomSerializedHolder EMPTY = new RandomSerializedHolder(null);

    static {
        Integer api = SdkVersion.sdkInt;

        provider = (api != null && api < 34) ? new RandomHolder() : new ThreadLocalRandomProvider();
    }
}
