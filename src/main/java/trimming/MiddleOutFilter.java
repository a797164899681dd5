/*
 * Caps a stack trace at 1024 frames by keeping its head and tail and dropping the middle. A trace
 * that is already short enough is returned as the same array.
 */
package trimming;

import app.trace.StackTraceFilter;

/**
 * Trims a stack trace to its first and last frames, dropping the middle, so that at most 1024
 * frames are left.
 */
public final class MiddleOutFilter implements StackTraceFilter {
    private static final int MAX_FRAMES = 1024;

    @Override
    public StackTraceElement[] filterStackTrace(StackTraceElement[] traceElements) {
        if (traceElements.length <= MAX_FRAMES) {
            return traceElements;
        }
        // With 1024 frames, back and front are both 512, so a 3000-frame trace keeps frames 0 to
        // 511 and 2488 to 2999.
        int back = MAX_FRAMES / 2;
        int front = MAX_FRAMES - back;
        StackTraceElement[] trimmed = new StackTraceElement[MAX_FRAMES];
        System.arraycopy(traceElements, 0, trimmed, 0, front);
        System.arraycopy(traceElements, traceElements.length - back, trimmed, front, back);
        return trimmed;
    }
}
