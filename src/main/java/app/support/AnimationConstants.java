/*
 * Holds one shared cON_2 instance built with the argument 28.
 */
package app.support;

public abstract class AnimationConstants {
    public static final androidx.appcompat.app.cON_2 defaultSpec =
            new androidx.appcompat.app.cON_2(28);
}
