/*
 * Wraps a single mutable value in a public field that callers read and replace directly.
 */
package androidx.core.view;

/**
 * The app's holder of one value (not a class of AndroidX's own): do__2 is the value it carries, as
 * a pending result or a checkable's state.
 */
public class Lpt2 {
    public Object do__2;

    public Lpt2(Object value) {
        this.do__2 = value;
    }
}
