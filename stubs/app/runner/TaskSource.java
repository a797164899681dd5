// Stand-in for firebase-installations' FirebaseInstallationsApi (not served here): the two task
// loads (installation token and id) the app's realtime stream runnable starts.
package app.runner;

import com.google.android.gms.tasks.Task;

public interface TaskSource {
    Task<Object> loadPrimary();

    Task<Object> loadSecondary();
}
