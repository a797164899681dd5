/*
 * Enum of content kinds; toString yields the lowercase label passed to each constant, such as
 * "html" for HTML.
 */
package app.util;

public enum ContentType {
    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");


    private final String typeString;

    ContentType(final String typeString) {
        this.typeString = typeString;
    }

    @Override
    public final String toString() {
        return typeString;
    }
}
