/*
 * Lives in ViewDataBinding's package, so it can see WeakListener. The private fields are read by
 * reflection on ViewDataBinding itself, and reflective failures become IllegalStateException.
 */
package androidx.databinding;

import android.view.View;

import java.lang.ref.ReferenceQueue;

/**
 * The app's reach into ViewDataBinding's private rebind state (the pending flag, the reference
 * queue and the re-attach listener, read by reflection) and its package-private WeakListener, as
 * its rebind runnable uses them.
 */
public final class ViewDataBindingAccess {

    private ViewDataBindingAccess() {
    }

    /**
     * Pass null as the owner for static fields. The lookup is on ViewDataBinding alone, so fields
     * declared in subclasses are not found.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = ViewDataBinding.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setPendingRebind(ViewDataBinding binding, boolean pending) {
        try {
            java.lang.reflect.Field field = ViewDataBinding.class.getDeclaredField("mPendingRebind");
            field.setAccessible(true);
            // Writes the given instance's private flag; setBoolean succeeds only because the field
            // is a primitive boolean.
            field.setBoolean(binding, pending);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ReferenceQueue<?> referenceQueue() {
        return (ReferenceQueue<?>) field(null, "sReferenceQueue");
    }

    public static View.OnAttachStateChangeListener reattachedListener() {
        return (View.OnAttachStateChangeListener) field(null, "ROOT_REATTACHED_LISTENER");
    }

    public static boolean isWeakListener(Object ref) {
        return ref instanceof WeakListener;
    }

    /**
     * Casts without checking, so callers should test with isWeakListener first, since any other
     * object throws ClassCastException.
     */
    public static void unregister(Object listener) {
        ((WeakListener<?>) listener).unregister();
    }
}
