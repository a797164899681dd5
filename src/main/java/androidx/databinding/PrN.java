/*
 * Keeps one shared mapper, created when this class is first used.
 */
package androidx.databinding;

/**
 * Holder of the app's binder mapper, read before a binding is inflated.
 */
public final class PrN {

    public static final DataBinderMapperImpl catch_ = new DataBinderMapperImpl();
}
