/*
 * Declares an empty marker interface in the crash package, with no members.
 */
package crash;

public interface CrashMarker {
}
