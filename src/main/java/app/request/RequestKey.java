/*
 * Holds an immutable name, request code, flags and priority, all fixed at construction.
 */
package app.request;

public final class RequestKey {
    public final String name;

    public final int requestCode;

    public final int flags;

    public final int priority;

    public RequestKey(String name, int requestCode, int flags) {
        this.name = name;
        this.requestCode = requestCode;
        this.flags = flags;
        // Without a priority argument the key gets -1, the same value an explicit -1 would give.
        this.priority = -1;
    }

    public RequestKey(String name, int requestCode, int flags, int priority) {
        this.name = name;
        this.requestCode = requestCode;
        this.flags = flags;
        this.priority = priority;
    }
}
