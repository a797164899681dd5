package androidx.lifecycle;

/**
 * LifecycleEventObserver under its minified name: final_ is onStateChanged.
 */
public interface LPT1 extends LifecycleEventObserver {

    void final_(LifecycleOwner source, Lifecycle.Event event);

    @Override
    default void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        final_(source, event);
    }
}
