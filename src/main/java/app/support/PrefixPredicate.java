/*
 * Raw Predicate that accepts strings beginning with a fixed prefix, plus hand-written and, or and
 * negate combinators; the kind value never changes the outcome.
 */
package app.support;

import java.util.function.Predicate;

public final class PrefixPredicate implements Predicate {

    public PrefixPredicate(String str, int i) {

        this.kind = i;
        this.prefix = str;
    }

    public final Predicate and(Predicate predicate) {
        switch (this.kind) {
            case 0:
                if (predicate != null) {
                    // Short-circuits: the other predicate runs only when this one returns true. A
                    // null argument throws NullPointerException when and is called, not later.
                    return e -> test(e) && predicate.test(e);
                }
                throw null;
            default:
                if (predicate != null) {
                    return e -> test(e) && predicate.test(e);
                }
                throw null;
        }
    }

    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                return e -> !test(e);
            default:
                return e -> !test(e);
        }
    }

    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 0:
                if (predicate != null) {
                    // The other predicate runs only when this one returns false.
                    return e -> test(e) || predicate.test(e);
                }
                throw null;
            default:
                if (predicate != null) {
                    return e -> test(e) || predicate.test(e);
                }
                throw null;
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // Any non-String argument throws ClassCastException and null throws
                // NullPointerException; with prefix "ab", "abc" passes and "xab" does not.
                return ((String) obj).startsWith(this.prefix);
            default:
                return ((String) obj).startsWith(this.prefix);
        }
    }

    public final String prefix;
    public final int kind;
}
