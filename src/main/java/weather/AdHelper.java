/*
 * Holds a fragment, its view and its list through weak references, so this helper does not keep
 * them alive. Its flags are shared between threads: loaded is atomic, and the thread and state
 * fields are volatile.
 */
package weather;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.support.PreDrawListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a fragment's list back until its shared element transition has ended (loaded), then
 * reveals it; AdFragment makes one per screen and tears it down with the view.
 */
public final class AdHelper {
    public final WeakReference<Fragment> fragmentRef;
    public WeakReference<View> viewRef;
    public WeakReference<RecyclerView> recyclerViewRef;
    /** Set by ResultCallback when the shared element transition ends. */
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    /** The thread that waits for loaded (DelayedScrollRunnable). */
    public volatile Thread thread;
    public volatile boolean completed;
    public volatile boolean destroyed;

    public AdHelper(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
        // The view is taken at construction time, so the fragment must already have its view;
        // otherwise null is held.
        this.viewRef = new WeakReference<>(fragment.getView());
    }

    /** Hides the list until the next draw decides when it is revealed. */
    public void attachRecyclerView(RecyclerView recyclerView) {
        recyclerViewRef = new WeakReference<>(recyclerView);
        // INVISIBLE, unlike GONE, keeps the list measured and laid out, so it still takes part in
        // the pre-draw pass that reveals it.
        recyclerView.setVisibility(View.INVISIBLE);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, fragmentRef.get()));
    }
}
