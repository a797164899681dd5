// Stand-in for Firebase DataTransport (transport-runtime is not served here): its clock.
package timing;

public interface TimeSource {
    long getTime();
}
