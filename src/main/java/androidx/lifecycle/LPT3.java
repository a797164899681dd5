package androidx.lifecycle;

/**
 * The app's value observer: an {@link Observer} of any value.
 */
public interface LPT3 extends Observer<Object> {
}
