/*
 * Maps an int level to its decimal text, so 15 becomes "15" and -3 becomes "-3".
 */
package textsettings;

import java.util.function.IntFunction;

/**
 * Turns one of the text settings' level values into the value string its picker stores and hands
 * back ("15" for 15).
 */
public final class LevelLabelMapper implements IntFunction<String> {

    @Override
    public String apply(int value) {
        return String.valueOf(value);
    }
}
