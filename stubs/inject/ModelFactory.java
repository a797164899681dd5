// Stand-in for Firebase DataTransport (transport-runtime is not served here): the factory
// shape of its injected parts, which makes one new instance per call.
package inject;

public interface ModelFactory {
    Object createModel();
}
