/*
 * Gives code in other packages the reference queue and the reference cleanup of ActiveResources.
 * Callers pass plain Objects, and the casts here require them to be the matching Glide types.
 */
package com.bumptech.glide.load.engine;

import java.lang.ref.ReferenceQueue;

/**
 * The app's reach into Glide's package-private ActiveResources (its private reference queue, read
 * by reflection, and its cleanup of a dequeued reference), as its queue-cleaning runnable uses them.
 */
public final class ActiveResourcesAccess {

    private ActiveResourcesAccess() {
    }

    public static ReferenceQueue<?> referenceQueue(Object activeResources) {
        try {
            // The field is looked up by name on every call; if the name is missing or the field
            // can't be read, the reflective exception is rethrown as IllegalStateException.
            java.lang.reflect.Field field = ActiveResources.class.getDeclaredField("resourceReferenceQueue");
            field.setAccessible(true);
            return (ReferenceQueue<?>) field.get(activeResources);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void cleanupActiveReference(Object activeResources, Object reference) {
        ((ActiveResources) activeResources).cleanupActiveReference((ActiveResources.ResourceWeakReference) reference);
    }
}
