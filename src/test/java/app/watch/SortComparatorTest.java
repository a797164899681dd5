/*
 * Sorts two activity records with a SortComparator built with kind 7 and expects the record whose
 * time argument is larger (9 against 5) first.
 */
package app.watch;

import static org.junit.Assert.assertArrayEquals;

import hu.selronia.tibowa.db.ActivityEntity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SortComparatorTest {

    @Test
    public void exportKindPutsTheNewestActivityFirst() {
        ActivityEntity older = new ActivityEntity(5L, 2026, 1, 1, 1, 0, 0, 10, 0, 0);
        ActivityEntity newer = new ActivityEntity(9L, 2026, 1, 1, 1, 0, 0, 20, 0, 0);
        List<ActivityEntity> records = Arrays.asList(older, newer);
        // Arrays.asList allows sorting in place. The list starts oldest first, so the swap shows
        // the comparator puts newer records first.
        records.sort(new SortComparator(7));
        assertArrayEquals(new Object[]{newer, older}, records.toArray());
    }
}
