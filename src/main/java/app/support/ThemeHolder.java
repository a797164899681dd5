/*
 * Exposes one shared static instance, created with 29 when the class loads.
 */
package app.support;

public abstract class ThemeHolder {

    public static final androidx.appcompat.app.cON_2 DEFAULT = new androidx.appcompat.app.cON_2(29);
}
