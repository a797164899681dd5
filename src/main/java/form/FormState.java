/*
 * Keys are widened to long on put, so that get, which boxes its long argument to Long, finds them:
 * put(12, label) and then get(12L) returns label. An unknown value gives null, and a second put
 * for the same value replaces the label.
 */
package form;

import java.util.HashMap;

/**
 * The labels a settings form shows for stored values: each value (a text size, a display time, a
 * level) is put with its label, and the form's bindings read the label back for the value now set.
 */
public final class FormState {
    private final HashMap<Long, Object> labels = new HashMap<>();

    public void put(int value, Object label) {
        this.labels.put((long) value, label);
    }

    public Object get(long value) {
        return this.labels.get(value);
    }
}
