/*
 * Mutable holder of an int order value that serves as a sort key.
 */
package ui;

/**
 * An item with its place in an ordering; app.watch.SortComparator kind 12 sorts by it.
 */
public class OrderedItem {

    public int order;
}
