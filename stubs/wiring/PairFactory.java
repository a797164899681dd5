// Stand-in for Firebase DataTransport (transport-runtime is not served here): the pair of
// providers its scheduling part is made from.
package wiring;

public final class PairFactory {
    public Object first;
    public Object second;
}
