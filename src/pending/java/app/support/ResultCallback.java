package app.support;

import ads.LoadCallback;
import ads.LoadRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import weather.AdHelper;

/**
 * Marks the ad as loaded on the first result and then unregisters itself; every kind behaves the
 * same.
 */
public final class ResultCallback extends LoadCallback {
    public final int kind;
    public final AdHelper holder;

    public ResultCallback(final AdHelper adHelper, final int i) {
        super();

        this.kind = i;
        this.holder = adHelper;
    }

    @Override
    public final void onResult(final LoadRequest request) {
        switch (this.kind) {
            case 0:
            case 1:
            default: {
                ((AtomicBoolean) this.holder.loaded).set(true);
                // Removing the callback stops repeat results from setting the flag again.
                request.removeCallback(this);
            }
        }
    }
}
