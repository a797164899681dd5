/*
 * Converts one value to another according to a fixed mode. It can parse a string through
 * AppConstants, take a map entry's key or byte-array value, cut a path down to its directory, or
 * return an enum's name.
 */
package app.chart.label;

import app.watch.AppConstants;
import app.watch.WatchShortcutType;

import java.io.File;
import java.util.Map;
import java.util.function.Function;

/**
 * Key mapper function
 */
public final class KeyMapper implements Function<Object, Object> {

    public final int mode;

    public KeyMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                return AppConstants.parse((String) input);
            case 1:
                return (String) ((Map.Entry) input).getKey();
            case 2:
                return (byte[]) ((Map.Entry) input).getValue();
            case 3: {
                // parent directory of the path, trailing separator kept
                String string = (String) input;
                int index = string.lastIndexOf(File.separator);
                // With "/" as separator, "/a/b/c.png" gives "/a/b/"; a path with no separator is
                // returned unchanged.
                return index > -1 ? string.substring(0, index + 1) : string;
            }
            case 4:
                return ((WatchShortcutType) input).name();
            default:
                return ((Enum) input).name();
        }
    }

}
