/*
 * Plain mutable slots with no checks or synchronization; each slot stays null until a user writes
 * it.
 */
package androidx.appcompat.widget;

/**
 * The app's shared holder of up to seven values; each user reads the slots it filled.
 */
public final class COm4_2 {
    public Object catch_;
    public Object class_;
    public Object const_;
    public Object final_;
    public Object native_;
    public Object public_;
    public Object return_;
}
