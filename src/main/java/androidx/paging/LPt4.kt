/*
 * Bridges a future-based page loader into the suspending load the paging library calls. load
 * suspends until the future completes, then unwraps a COM4_2 or reports an error page. Refresh
 * keys come from the subclass, which gets the state wrapped in a cOm5_2.
 */
package androidx.paging

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The app's paging source whose pages come as futures: [final_] loads a page as a [COM4_2],
 * [catch_] gives the key to reload from.
 */
abstract class LPt4 : PagingSource<Any, Any>() {

    abstract fun catch_(state: cOm5_2): Int?

    abstract fun final_(params: CoM4_2): ListenableFuture<*>

    override fun getRefreshKey(state: PagingState<Any, Any>): Any? = catch_(cOm5_2(state))

    override suspend fun load(params: LoadParams<Any>): LoadResult<Any, Any> {
        val future = final_(CoM4_2(params))
        val result = suspendCancellableCoroutine<Any?> { continuation ->
            future.addListener({
                try {
                    continuation.resume(future.get())
                } catch (e: ExecutionException) {
                    // The future wraps the loader's own failure in ExecutionException, so the
                    // cause is rethrown whenever there is one.
                    continuation.resumeWithException(e.cause ?: e)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }, MoreExecutors.directExecutor())
            // Cancelling the coroutine cancels the future without interrupting a task already
            // running.
            continuation.invokeOnCancellation { future.cancel(false) }
        }
        // Any other result, null included, becomes an error page rather than a thrown exception.
        return if (result is COM4_2) result.page else LoadResult.Error(IllegalStateException("No page: $result"))
    }
}
