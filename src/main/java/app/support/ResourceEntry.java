/*
 * Pairs a ThemeStyle with an integer resource id; both fields are final.
 */
package app.support;

public final class ResourceEntry {

    public final int resId;

    public final ThemeStyle resource;

    public ResourceEntry(ThemeStyle resource, int resId) {
        this.resource = resource;
        this.resId = resId;
    }
}
