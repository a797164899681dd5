package worker;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes the handler the notification listener posts its main-thread work to.
 */
public final class KClassHelper {

    private KClassHelper() {
    }

    public static Handler createHandler(Looper looper) {
        return new Handler(looper);
    }
}
