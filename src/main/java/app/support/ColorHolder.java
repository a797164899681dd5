/*
 * Keeps a single shared SessionRecord, created with 0, as a static default.
 */
package app.support;

public abstract class ColorHolder {
    public static final SessionRecord DEFAULT = new SessionRecord(0);
}
