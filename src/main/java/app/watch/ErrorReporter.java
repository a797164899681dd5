/*
 * Four reporting entry points that app code calls without knowing the backend; each implementation
 * decides where the calls go.
 */
package app.watch;

import android.os.Bundle;

/**
 * Where the app reports its errors and analytics events; the application implements it.
 */
public interface ErrorReporter {

    void report(String message, Throwable e);

    void reportError(String message, Throwable e);

    void logException(String message, Throwable e);

    void logEvent(Bundle params, String name);
}
