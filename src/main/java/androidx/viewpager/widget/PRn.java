/*
 * Carries only a mutable position field, which is 0 until set.
 */
package androidx.viewpager.widget;

/**
 * A pager page record with its position ({@code class_}); app.watch.SortComparator kind 10 sorts
 * pages by it.
 */
public class PRn {

    public int class_;
}
