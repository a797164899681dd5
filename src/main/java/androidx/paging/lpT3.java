/*
 * Caches the page-set LiveData in the lifecycle's scope through PagingLiveData.cachedIn, then
 * passes the cached result to lpT5.of, which returns a MediatorLiveData.
 */
package androidx.paging;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.lpT5;

/**
 * Keeps loaded page sets while a lifecycle lasts, so a new observer gets them without a reload.
 */
public final class lpT3 {

    private lpT3() {
    }

    public static MediatorLiveData<Object> class_(LiveData pagingData, Lifecycle lifecycle) {
        return lpT5.of(PagingLiveData.cachedIn(pagingData, lifecycle));
    }
}
