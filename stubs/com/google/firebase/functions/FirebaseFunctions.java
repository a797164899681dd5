// Stand-in for firebase-functions' FirebaseFunctions (not served here): the serializer its
// response callback reads, the executor its calls run on and the source that tells when the
// security provider is ready (here at once).
package com.google.firebase.functions;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class FirebaseFunctions {
    public static final TaskCompletionSource readySource = new TaskCompletionSource();

    static {
        readySource.setResult(null);
    }

    public final kotlin.text.PrN serializer = new kotlin.text.PrN();
    public final Executor executor = TaskExecutors.MAIN_THREAD;
}
