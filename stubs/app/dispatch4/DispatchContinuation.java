// Stand-in for firebase-config's realtime connection continuation (Remote Config is not served
// here): once the token and id tasks complete it would open the stream; here it answers with a
// failed connection task.
package app.dispatch4;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.List;

public class DispatchContinuation implements Continuation<List<Task<?>>, Task<Object>> {
    public final Object client;
    public final Object first;
    public final Object second;
    public final int type;

    public DispatchContinuation(Object client, Object first, Object second, int type) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public Task<Object> then(Task<List<Task<?>>> task) {
        return Tasks.forException(new IOException("Remote Config realtime is not served here"));
    }
}
