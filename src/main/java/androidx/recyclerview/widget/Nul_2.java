/*
 * Copies the list's size into a public field after every mutating call, so static_ can be read
 * without calling size(). The short-named final methods only forward to the SortedList operations,
 * whose changes reach the nul_2 callback, and that callback also decides order and item identity.
 */
package androidx.recyclerview.widget;

import java.util.Collection;

/**
 * The app's sorted list: {@link SortedList} with its members under the app's names and
 * {@code static_} holding the current size.
 */
public class Nul_2 extends SortedList<Object> {

    /** The number of items, kept up to date by every change. */
    public int static_;

    public Nul_2(Class klass, nul_2 callback) {
        super(klass, callback);
    }

    private void sized() {
        // Read after the superclass call returns, so the count reflects the finished change.
        static_ = size();
    }

    /** The item at the index. */
    public final Object switch_(int index) {
        return get(index);
    }

    /** Adds an item in its sorted place and returns its index. */
    public final int class_(Object item) {
        return add(item);
    }

    /** Adds all the items. */
    public final void const_(Collection items) {
        // SortedList turns the collection into an array and goes through addAll(Object[],
        // boolean), and the override below refreshes the size there.
        addAll(items);
    }

    /** Removes every item. */
    public final void public_() {
        clear();
    }

    /** Starts a batch of changes, told to the callback together. */
    public final void native_() {
        beginBatchedUpdates();
    }

    /** Ends the batch of changes. */
    public final void return_() {
        endBatchedUpdates();
    }

    /** Removes an item; true when it was in the list. */
    public final boolean default__2(Object item) {
        return remove(item);
    }

    /** The index of an item, or -1. */
    public final int throws_(Object item) {
        return indexOf(item);
    }

    /** Replaces the item at the index and moves it to its sorted place. */
    public final void while_(int index, Object item) {
        // Left without an override: replacing an item keeps the count the same, so static_ needs
        // no refresh.
        updateItemAt(index, item);
    }

    @Override
    public int add(Object item) {
        int index = super.add(item);
        sized();
        return index;
    }

    @Override
    public void addAll(Object[] items, boolean mayModifyInput) {
        super.addAll(items, mayModifyInput);
        sized();
    }

    @Override
    public void replaceAll(Object[] items, boolean mayModifyInput) {
        super.replaceAll(items, mayModifyInput);
        sized();
    }

    @Override
    public boolean remove(Object item) {
        boolean removed = super.remove(item);
        sized();
        return removed;
    }

    @Override
    public Object removeItemAt(int index) {
        Object item = super.removeItemAt(index);
        sized();
        return item;
    }

    /**
     * Each change inside a batch has already refreshed static_; only the callback notices wait for
     * this call.
     */
    @Override
    public void endBatchedUpdates() {
        super.endBatchedUpdates();
        sized();
    }

    @Override
    public void clear() {
        super.clear();
        sized();
    }
}
