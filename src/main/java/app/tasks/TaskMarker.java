/*
 * Empty marker interface: implementers share a type but gain no methods.
 */
package app.tasks;

public interface TaskMarker {
}
