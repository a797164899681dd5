/*
 * Checks that a page from a future-returning source travels through LpT8_2 and lpT5.catch_ into a
 * cOm3_2 adapter. The source answers at once with two strings, the observer hands each emitted
 * PagingData to the adapter together with the owner's lifecycle, and the test pumps the main
 * looper until the adapter reports both items.
 */
package androidx.paging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.lpT5;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paged chart lists: a future-based source, through the pager, into the adapter. */
@RunWith(RobolectricTestRunner.class)
public class PagedListBridgeTest {

    @Test
    public void pagesFromAFutureSourceReachTheAdapter() throws Exception {
        // The owner is already RESUMED, so observe() delivers values at once instead of waiting
        // for a lifecycle event.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            { registry.setCurrentState(Lifecycle.State.RESUMED); }
            @Override public Lifecycle getLifecycle() { return registry; }
        };
        // Items are compared by equals for both identity and contents, so "a" and "b" count as
        // distinct rows. View holders are blank views because only the item count and the item
        // lookup are asserted.
        cOm3_2 adapter = new cOm3_2(new DiffUtil.ItemCallback<Object>() {
            @Override public boolean areItemsTheSame(Object a, Object b) { return a.equals(b); }
            @Override public boolean areContentsTheSame(Object a, Object b) { return a.equals(b); }
        }) {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return new RecyclerView.ViewHolder(new View(parent.getContext())) { }; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        };
        // final_ always returns an already-completed future holding "a" and "b", with nulls and
        // zeros for the other arguments. catch_ returns the state's class_ field.
        LpT8_2 pager = new LpT8_2(new coM2_2(() -> new LPt4() {
            @Override public Integer catch_(cOm5_2 state) { return state.class_; }
            @Override public ListenableFuture final_(CoM4_2 params) {
                return Futures.immediateFuture(new COM4_2(Arrays.asList("a", "b"), null, null, 0, 0));
            }
        }, null), null, new CoM2_2(3, 2, 6, true));
        // Observing this MediatorLiveData from the resumed owner is what starts collecting
        // pager.public_.
        MediatorLiveData<Object> pages = lpT5.catch_(pager.public_);
        pages.observe(owner, data -> adapter.const_(owner.getLifecycle(), (PagingData) data));
        // Loading finishes off the main thread and is delivered through the main looper. Each
        // round therefore idles the looper by 50 ms and then sleeps 5 ms of real time. The loop
        // stops once two items are in, or after 6000 rounds, which is about 30 s of sleeping.
        for (int i = 0; i < 6000 && adapter.getItemCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertEquals(2, adapter.getItemCount());
        // Position 1 holding "b", the second element of the returned list, shows that order is
        // kept.
        assertEquals("b", adapter.catch_(1));
    }
}
