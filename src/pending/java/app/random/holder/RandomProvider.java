/*
 * Abstract source of a java.util.Random, chosen once by RandomProviders.
 */
package app.random.holder;

import java.util.Random;

public abstract class RandomProvider extends RandomProviders {
    public abstract Random getRandom();
}
