/*
 * Mutable holder for a synced flag, a step starting at 1, and a pending list.
 */
package app.watch;

import java.util.ArrayList;

public final class SyncState {
    public boolean synced = false;
    public int step = 1;
    public final ArrayList pending = new ArrayList();
}
