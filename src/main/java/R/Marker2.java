package R;

/**
 * Marker interface.
 */
public interface Marker2 {
}
