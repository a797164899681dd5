// Stand-in for Firebase DataTransport (transport-runtime is not served here): the scheduler's
// configuration. Nothing is scheduled here.
package transport;

public final class ServiceConfig {
}
