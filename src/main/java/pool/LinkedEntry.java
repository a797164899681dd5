/*
 * A node of a circular doubly linked list of keys, each holding the values stored under its key;
 * values stays null until a list is assigned to it.
 */
package pool;

import java.util.ArrayList;

/**
 * One key's node in the grouped linked map: the values kept under the key, linked in a circle.
 */
public final class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    /** A new entry is linked to itself until it is put in the circle. */
    public LinkedEntry(Object key) {
        this.next = this;
        this.prev = this;
        this.key = key;
    }
}
