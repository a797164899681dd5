package androidx.lifecycle;

/**
 * DefaultLifecycleObserver under its minified name: onCreate, onResume and onPause are const_,
 * catch_ and static_ (as the app's own adapter, EventObserver kind 2, dispatches them), so the
 * lifecycle's own callbacks reach the app's overrides.
 */
public interface aUx_2 extends DefaultLifecycleObserver {

    default void catch_(LifecycleOwner owner) {
    }

    default void const_(LifecycleOwner owner) {
    }

    default void static_(LifecycleOwner owner) {
    }

    @Override
    default void onCreate(LifecycleOwner owner) {
        const_(owner);
    }

    @Override
    default void onResume(LifecycleOwner owner) {
        catch_(owner);
    }

    @Override
    default void onPause(LifecycleOwner owner) {
        static_(owner);
    }
}
