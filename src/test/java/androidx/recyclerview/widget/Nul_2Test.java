/*
 * Exercises Nul_2 with an Integer comparator and a callback whose notifications do nothing. The
 * test checks its public static_ field and switch_ lookup after the class_, native_, const_ and
 * return_ calls, and that public_ brings static_ back to zero.
 */
package androidx.recyclerview.widget;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class Nul_2Test {

    /** Callers loop to static_ and read switch_(i), so the size must follow every change. */
    @Test
    public void sizeFieldFollowsAddsBatchesAndClear() {
        // The equality hooks use equals, and compare orders Integers by value; the assertion that
        // switch_(0) is 1 depends on this ordering.
        Nul_2 list = new Nul_2(Integer.class, new nul_2() {
            @Override public void class_(int position, int count) { }
            @Override public void const_(int position, int count) { }
            @Override public void catch_(int fromPosition, int toPosition) { }
            @Override public void static_(int position, int count) { }
            @Override public boolean native_(Object a, Object b) { return a.equals(b); }
            @Override public boolean public_(Object a, Object b) { return a.equals(b); }
            @Override public int compare(Object a, Object b) { return ((Integer) a).compareTo((Integer) b); }
        });
        list.class_(3);
        list.native_();
        list.const_(Arrays.asList(1, 2));
        list.return_();
        assertEquals(3, list.static_);
        assertEquals(1, list.switch_(0));
        list.public_();
        assertEquals(0, list.static_);
    }
}
