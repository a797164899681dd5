/*
 * Ties a request manager's lifetime to an androidx lifecycle. Only the destroy event acts: it
 * removes that lifecycle's entry from the retriever's shared map.
 */
package StartupLangAdapter;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.HashMap;

import app.support.SessionRecord;

/**
 * Drops a lifecycle's request manager from the retriever's map once that lifecycle is destroyed.
 */
public final class RemovalListener implements LifecycleListener {
    private final SessionRecord retriever;
    private final androidx.lifecycle.Lifecycle lifecycle;

    public RemovalListener(SessionRecord retriever, androidx.lifecycle.Lifecycle lifecycle) {
        this.retriever = retriever;
        this.lifecycle = lifecycle;
    }

    /**
     * Start and stop need no work, because the map entry stays until destroy.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        ((HashMap) retriever.secondary).remove(lifecycle);
    }
}
