/*
 * Raw IntFunction that returns an int's decimal string, e.g. 42 gives "42".
 */
package app.ui.editor;

import java.util.function.IntFunction;

public final class IntToStringFunction implements IntFunction {

    @Override
    public final Object apply(int value) {
        return Integer.valueOf(value).toString();
    }
}
