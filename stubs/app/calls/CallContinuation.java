// Stand-in for firebase-functions' call step (not served here): it would post the named function's
// request. No functions backend is reachable, so the call fails as unavailable.
package app.calls;

import app.remote.CallOptions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;

import errors.ErrorCode;

import java.util.Map;

public class CallContinuation implements Continuation {
    public final FirebaseFunctions client;
    public final String name;
    public final Map data;
    public final CallOptions options;

    public CallContinuation(FirebaseFunctions client, String name, Map data, CallOptions options) {
        this.client = client;
        this.name = name;
        this.data = data;
        this.options = options;
    }

    @Override
    public Object then(Task task) {
        return Tasks.forException(new FirebaseFunctionsException("UNAVAILABLE", ErrorCode.UNAVAILABLE, null));
    }
}
