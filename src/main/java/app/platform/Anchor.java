/*
 * Declares an empty abstract class that can only be subclassed, never instantiated.
 */
package app.platform;

public abstract class Anchor {
}
