/*
 * Exposes a RequestManager's lifecycle field to code in other packages; this class sits in Glide's
 * package so that it can read the package-private field.
 */
package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

/**
 * The app's reach into RequestManager's package-private lifecycle, as its add-self-to-lifecycle
 * runnable uses it.
 */
public final class RequestManagerAccess {

    private RequestManagerAccess() {
    }

    public static Lifecycle lifecycle(RequestManager requestManager) {
        return requestManager.lifecycle;
    }
}
