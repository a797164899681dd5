/*
 * Exposes one shared static instance, created with 21 when the class loads.
 */
package app.support;

public abstract class ViewHolderHolder {
    public static final com.google.android.material.navigation.Aux_2 DEFAULT = new com.google.android.material.navigation.Aux_2(21);
}
