/*
 * Takes the scroller as Object so callers outside the package need not name the package-private
 * type. Anything else fails the cast with ClassCastException.
 */
package androidx.recyclerview.widget;

/**
 * The app's reach into RecyclerView's package-private FastScroller (updateScrollPosition), as its
 * scroll listener uses it.
 */
public final class FastScrollerAccess {

    private FastScrollerAccess() {
    }

    public static void updateScrollPosition(Object scroller, int offsetX, int offsetY) {
        ((FastScroller) scroller).updateScrollPosition(offsetX, offsetY);
    }
}
