/*
 * Sits in the adapter's package so the package-private placement call compiles. The method
 * forwards the holder unchanged to the adapter.
 */
package androidx.viewpager2.adapter;

/**
 * Reaches FragmentStateAdapter's package-private placeFragmentInViewHolder for the app's deferred
 * page placement (app.ui.EventObserver kind 5).
 */
public final class FragmentStateAdapterAccess {

    public static void placeFragment(FragmentStateAdapter adapter, FragmentViewHolder holder) {
        adapter.placeFragmentInViewHolder(holder);
    }
}
