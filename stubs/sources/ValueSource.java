// Stand-in for Firebase DataTransport (transport-runtime is not served here): a provider of one
// injected part.
package sources;

public interface ValueSource {
    Object get();
}
