/*
 * A unit of work whose execute method runs it and returns its result.
 */
package lpt8;

/**
 * The app's minified event-store work unit (DataTransport's synchronization-guard critical
 * section): {@code execute} runs the work and gives its result.
 */
public interface Prn {

    Object execute();
}
