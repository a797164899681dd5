/*
 * Adds Kotlin function modifier checks, such as inline, suspend and operator, to a callable.
 */
package app.contracts;

import kotlin.Function;

public interface FunctionModifiers extends CallableInfo, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
