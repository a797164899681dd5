package bridge;

/**
 * The call into the native library: the signature number picks the native routine.
 */
public interface NativeCall {
    <T> T call(int sig, Object... args);
}
