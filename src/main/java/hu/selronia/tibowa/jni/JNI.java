/*
 * Connects Java to the NativeLib library, which is loaded once when the class initializes, and
 * exposes one native entry point that takes an int signature plus varargs and returns a
 * caller-typed result. The other methods read the application context and the battery-warning
 * preference, and run a header/body check that yields false if it throws.
 */
package hu.selronia.tibowa.jni;

import app.di.ServiceLocator;

import bridge.NativeCall;
import bridge.NativeCallHolder;


import android.content.Context;
import android.support.v4.media.session.PRN_2;

public final class JNI implements NativeCall {

  // Loads the 'NativeLib' library when the class is initialized.
  static {
    System.loadLibrary("NativeLib");
  }

  public static final JNI getInstance() {
    return NativeCallHolder.INSTANCE;
  }

  @Override
  public final native <T> T call(int sig, Object... args);

  public final Context getContext() {
    return ServiceLocator.getApplication();
  }

  public final boolean isPm() {
    return ServiceLocator.getApplication().getPreferenceStore().isBatteryWarnEnabled();
  }

  public final boolean isVJsSig(String header, String body) {
    try {
      ServiceLocator.getComponent();
      return PRN_2.s(header, body);
    } catch (Exception e) {
      ServiceLocator.getComponent().logError("isVJsSig", e);
      return false;
    }
  }
}
