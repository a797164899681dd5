package androidx.databinding;

/**
 * Listener told when a two-way bound view changed its value: {@link InverseBindingListener} under
 * the app's name, so the binding adapters take it.
 */
public interface pRN extends InverseBindingListener {

    void class_();

    @Override
    default void onChange() {
        class_();
    }
}
