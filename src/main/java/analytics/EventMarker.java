/*
 * Empty marker interface with no methods, implemented by AnalyticsBridge.
 */
package analytics;

public interface EventMarker {
}
