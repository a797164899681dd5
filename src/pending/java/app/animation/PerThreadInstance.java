package app.animation;

import java.util.ArrayList;

import common.OwnerCounter;

/**
 * Per-thread instance holding a list of entries, an in-use flag and a callback.
 */
public final class PerThreadInstance {
    
    public boolean inUse = false;
    public final OwnerCounter counter;
    public final ArrayList entries;

    public PerThreadInstance() {
        this.entries = new ArrayList();
        this.counter = new OwnerCounter(this, 2);
    }
    
    /**
     * Each thread sees only its own value, which lives until the thread ends or the value is
     * removed.
     */
    public static final ThreadLocal instance = new ThreadLocal();
    
    /**
     * Returns this thread's instance, creating it on first use.
     */ 
    public static PerThreadInstance getInstance() {
        PerThreadInstance instance;
        final ThreadLocal threadLocal = PerThreadInstance.instance;
        // The check and set act only on the calling thread's slot, so no other thread can race
        // between them.
        if (threadLocal.get() == null) {
            instance = new PerThreadInstance();
            threadLocal.set(instance);
        }
        return (PerThreadInstance)threadLocal.get();
    }
    
}
