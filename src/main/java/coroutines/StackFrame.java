/*
 * Each frame can return another StackFrame, forming a caller chain.
 */
package coroutines;

public interface StackFrame
{
    StackFrame getCallerFrame();
}
