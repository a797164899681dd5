/*
 * Creates the JNI object once, when this class is first loaded.
 */
package bridge;

import hu.selronia.tibowa.jni.JNI;

/**
 * Holds the one JNI instance the native code calls back into.
 */
public final class NativeCallHolder {
    public static final JNI INSTANCE = new JNI();
}
