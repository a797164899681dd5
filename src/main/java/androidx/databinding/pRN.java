package androidx.databinding;

/**
 * Listener told when a two-way bound view changed its value.
 */
public interface pRN {

    void class_();
}
