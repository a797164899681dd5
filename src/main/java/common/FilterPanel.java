/*
 * Adding a package already present returns false and keeps its first position; the capacity only
 * sizes the initial storage.
 */
package common;

import java.util.LinkedHashSet;

/**
 * The package names that have active notifications, each once, in the order they are found.
 */
public final class FilterPanel extends LinkedHashSet<String> {

    public FilterPanel(int capacity) {
        super(capacity);
    }
}
