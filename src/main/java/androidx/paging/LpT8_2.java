/*
 * Builds a Pager from the wrapped config, the initial key and the factory at construction, and
 * keeps only its flow.
 */
package androidx.paging;

import kotlinx.coroutines.flow.Flow;

/**
 * The app's pager: {@code public_} is the flow of page sets that {@link Pager} loads from the
 * factory's sources with the given settings.
 */
public final class LpT8_2 {

    public final Flow<PagingData<Object>> public_;

    public LpT8_2(coM2_2 factory, Object initialKey, CoM2_2 config) {
        this.public_ = new Pager<>(config.config, initialKey, factory).getFlow();
    }
}
