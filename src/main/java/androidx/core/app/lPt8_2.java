/*
 * Reads the person's name once in the constructor. toString returns that name, or "null" when
 * there is none.
 */
package androidx.core.app;

/**
 * The app's minified person of a message ({@link Person}): catch_ is its name.
 */
public final class lPt8_2 {
    public final CharSequence catch_;

    public lPt8_2(Person person) {
        this.catch_ = person.getName();
    }

    @Override
    public String toString() {
        return String.valueOf(catch_);
    }
}
