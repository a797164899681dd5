package task;

/**
 * Final class with no fields or methods; it cannot be subclassed.
 */
public final class Placeholder {
}
