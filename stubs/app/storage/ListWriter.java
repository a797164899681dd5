// Stand-in for Firebase Crashlytics' rollouts file writer (the service is not served here).
package app.storage;

import java.util.List;

/**
 * Writes a list under a session's key.
 */
public interface ListWriter {
    void putList(String key, List list);
}
