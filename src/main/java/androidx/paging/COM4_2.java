/*
 * Builds a library Page from plain values so app code can complete a future with it. LPt4.load
 * unwraps page.
 */
package androidx.paging;

import java.util.List;

/**
 * One loaded page: its rows, the keys of the pages before and after it (null at either end) and
 * the counts of rows outside it (Integer.MIN_VALUE when unknown).
 */
public final class COM4_2 {

    public final PagingSource.LoadResult.Page<Object, Object> page;

    public COM4_2(List data, Object prevKey, Object nextKey, int itemsBefore, int itemsAfter) {
        this.page = new PagingSource.LoadResult.Page<>(data, prevKey, nextKey, itemsBefore, itemsAfter);
    }
}
