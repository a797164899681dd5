// Stand-in for Firebase DataTransport (transport-runtime is not served here): its event store.
// Nothing is stored here.
package transport;

public final class EventBuffer {
}
