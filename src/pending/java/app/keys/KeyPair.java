/*
 * Pairs a key string built from a set of tags with the holder those tags describe.
 */
package app.keys;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class KeyPair {

    public final String key;
    public final KeyHolder item;

    public KeyPair(Set<KeyTag> tags, KeyHolder item) {
        // The key is fixed at construction, so later changes to the tags do not alter it.
        this.key = joinKeys(tags);
        this.item = item;
    }

    // Joins the tags as "tag/value" entries separated by spaces.
    public static String joinKeys(Set<KeyTag> tags) {
        StringBuilder builder = new StringBuilder();
        Iterator<KeyTag> iterator = tags.iterator();
        while (iterator.hasNext()) {
            KeyTag tag = iterator.next();
            builder.append(tag.tag).append('/')
                    .append(tag.value);
            if (iterator.hasNext())
                builder.append(' ');
        }
        return builder.toString();
    }

    public final String describe() {
        KeyHolder item = this.item;
        Set<KeyTag> set;
        synchronized (item.registered) {
            set = Collections.unmodifiableSet(item.registered);
        }
        // Returns key alone when the holder has nothing registered; otherwise it returns key, a
        // space, and the holder's keys joined the same way, so key "a/1" with keys {b/2} gives
        // "a/1 b/2".
        return set.isEmpty() ? key : key + " " + joinKeys(item.getKeys());
    }

}
