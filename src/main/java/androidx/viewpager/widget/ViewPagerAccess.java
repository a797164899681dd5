/*
 * Sits in ViewPager's package so the two package-private calls are reachable. Each forwards
 * unchanged, and the caller decides their order.
 */
package androidx.viewpager.widget;

/**
 * The app's reach into ViewPager's package-private scroll end (setScrollState, populate), as its
 * end-of-scroll runnable uses them.
 */
public final class ViewPagerAccess {

    private ViewPagerAccess() {
    }

    public static void setScrollState(ViewPager pager, int state) {
        pager.setScrollState(state);
    }

    public static void populate(ViewPager pager) {
        pager.populate();
    }
}
