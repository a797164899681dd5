/*
 * Overrides clone with a covariant return, so callers get a RuleMap without casting; the cast
 * inside relies on super.clone keeping the runtime class.
 */
package common;

import androidx.collection.LongSparseArray;

/**
 * The notification rules (or their corrections) by rule id: a {@link LongSparseArray} whose clone
 * keeps the type, so a pass can add its own rules to a copy.
 */
public class RuleMap extends LongSparseArray<Object> {

    @Override
    public RuleMap clone() {
        return (RuleMap) super.clone();
    }
}
