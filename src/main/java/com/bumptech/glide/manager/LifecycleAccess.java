/*
 * Wraps an AndroidX Lifecycle in Glide's package-private LifecycleLifecycle; this factory sits in
 * the same package so that it can construct one.
 */
package com.bumptech.glide.manager;

/**
 * The app's reach into Glide's package-private LifecycleLifecycle, as its request-manager
 * retriever makes one per AndroidX lifecycle.
 */
public final class LifecycleAccess {

    private LifecycleAccess() {
    }

    public static Lifecycle of(androidx.lifecycle.Lifecycle lifecycle) {
        return new LifecycleLifecycle(lifecycle);
    }
}
