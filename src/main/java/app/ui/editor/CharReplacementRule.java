/*
 * Immutable find-and-replace pair of strings; equality compares only find, so rules with the same
 * find string but different replacements count as equal.
 */
package app.ui.editor;

public final class CharReplacementRule {
    public final String find;
    public final String replace;

    public CharReplacementRule(String find, String replace) {
        this.find = find;
        this.replace = replace;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CharReplacementRule that = (CharReplacementRule) o;

        return find.equals(that.find);
    }
}
