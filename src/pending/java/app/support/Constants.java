/*
 * Holds one shared IndexedCallback created with the argument 2.
 */
package app.support;

public abstract class Constants {
    public static final common.IndexedCallback defaultInstance = new common.IndexedCallback(2);
}
