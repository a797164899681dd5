package app.threadlocal;

public abstract class ThreadLocalHolder {

    static {
        // SLOT_COUNT is a blank final, so the static block must assign it before anything else in
        // the class reads it.
        SLOT_COUNT = 0;
        // Four per-thread slots, created once when the class loads.
        ThreadLocal<Object>[] locals = new ThreadLocal[4];
        for (int slot = 0; slot < locals.length; slot++) {
            locals[slot] = new ThreadLocal<>();
        }
    }

    public static final int SLOT_COUNT;

}
