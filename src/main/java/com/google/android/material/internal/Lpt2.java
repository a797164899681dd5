/*
 * A plain mutable holder of four public int fields, all starting at zero; it has no methods, so
 * each user gives the fields their meaning.
 */
package com.google.android.material.internal;

/**
 * Four whole numbers kept together: a view's relative padding (start, top, end, bottom) for the
 * insets listener, and the day's step and distance sums (activity steps, activity distance,
 * workout steps, workout distance) for the home summary.
 */
public final class Lpt2 {
    public int catch_;
    public int class_;
    public int const_;
    public int final_;
}
