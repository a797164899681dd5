/*
 * Abstract base type with no members; subclasses supply all behaviour.
 */
package task;

public abstract class BaseTask {
}
