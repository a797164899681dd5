package app.trace;

/**
 * Transforms stack trace elements.
 */
public interface StackTraceFilter {

    /**
     * @param traceElements array of StackTraceElement to filter
     * @return the resulting stack trace elements
     */
    StackTraceElement[] filterStackTrace(StackTraceElement[] traceElements);
}
