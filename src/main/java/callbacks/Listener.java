/*
 * Empty interface with no methods, so implementers need to provide nothing.
 */
package callbacks;

public interface Listener {
}
