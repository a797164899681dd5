/*
 * Wraps PagingConfig. The library constructor takes placeholders before the initial load size, so
 * the last two arguments swap places when passed on.
 */
package androidx.paging;

/**
 * The app's paging settings: page size, prefetch distance, first load size and placeholders.
 */
public final class CoM2_2 {

    public final PagingConfig config;

    public CoM2_2(int pageSize, int prefetchDistance, int initialLoadSize, boolean enablePlaceholders) {
        this.config = new PagingConfig(pageSize, prefetchDistance, enablePlaceholders, initialLoadSize);
    }
}
