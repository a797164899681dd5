/*
 * Holds a replaceable shared FilterPanel and a fixed EMPTY one.
 */
package coroutines;

public abstract class Continuations
{
    public static FilterPanel instance;
    public static final FilterPanel EMPTY = new FilterPanel(null, null, null);
}
