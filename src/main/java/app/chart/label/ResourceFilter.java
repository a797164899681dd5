/*
 * Predicate that picks resources by path prefix. Mode 1 tests a resource map entry's key against
 * the font directory; modes 0 and 2, and any other mode, test a path string against the
 * resourceCharacter folder prefix.
 */
package app.chart.label;

import java.util.Map;
import java.util.function.Predicate;

import app.support.WatchFaceRenderer;

/**
 * Filter resources
 */
public final class ResourceFilter implements Predicate<Object> {

    public final int mode;

    public ResourceFilter(int mode) {
        this.mode = mode;
    }

    /**
     * @param item a resource path, or a resource map entry in mode 1
     * @return test positive
     */
    @Override
    public final boolean test(Object item) {
        switch (mode) {
            case 0:
                return ((String) item).startsWith(ResourceDirectory.resourceCharacter.getDirectoryName());
            case 1:
                // Mode 1 expects a Map.Entry with a String key, while the other modes expect a
                // String; any other input type throws ClassCastException.
                return ((String) ((Map.Entry) item).getKey()).startsWith(WatchFaceRenderer.FONT_DIRECTORY);
            case 2:
                return ((String) item).startsWith(ResourceDirectory.resourceCharacter.getDirectoryName());
            default:
                return ((String) item).startsWith(ResourceDirectory.resourceCharacter.getDirectoryName());
        }
    }

}
