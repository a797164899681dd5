// Stand-in for firebase-functions' steps before a call (not served here). Kind 17 is the step that
// gathers the request context (nothing to gather here: it passes on); kind 16 calls the function
// with the given data once the app's init task is done, which fails as unavailable like every call.
package app.tasks;

import app.calls.CallContinuation;
import app.remote.CallOptions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.functions.FirebaseFunctions;

import java.util.Map;

public class ContinuationStep implements Continuation {
    public final int kind;
    public final FirebaseFunctions client;
    public final Object arg;

    public ContinuationStep(int kind, FirebaseFunctions client, Object arg) {
        this.kind = kind;
        this.client = client;
        this.arg = arg;
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (kind) {
            case 16:
                return new CallContinuation(client, null, (Map) arg, new CallOptions()).then(task);
            default:
                return Tasks.forResult(null);
        }
    }
}
