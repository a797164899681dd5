package app.contracts;

import core.FunctionMarker;

public interface FunctionModifiers extends CallableInfo, FunctionMarker {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
