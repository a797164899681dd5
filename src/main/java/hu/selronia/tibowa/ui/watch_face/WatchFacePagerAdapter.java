/*
 * Builds the watch face pager's pages on demand: positions 0 to 3 each create a new fragment and
 * keep a weak reference to it, and any other position yields null. The page count comes from
 * itemCount, which callers set and which must stay at most 4 so that no null page is requested.
 */
package hu.selronia.tibowa.ui.watch_face;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class WatchFacePagerAdapter extends lPta.pRn_2 {

    public int itemCount;

    public WeakReference mainFragmentRef;
    public WeakReference thirdFragmentRef;
    public WeakReference sixthFragmentRef;
    /**
     * The fourth, fifth, seventh and eighth references are filled by the tab configuration
     * callback with tab objects, not by page creation.
     */
    public WeakReference fifthFragmentRef;
    public WeakReference fourthFragmentRef;
    public WeakReference eighthFragmentRef;
    public WeakReference seventhFragmentRef;
    public WeakReference secondFragmentRef;

    public WatchFacePagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public final Fragment const_(int position) {
        if (position == 0) {
            mainFragmentRef = new WeakReference(new WatchFaceListFragment());
            return (Fragment) mainFragmentRef.get();
        }
        if (position == 1) {
            secondFragmentRef = new WeakReference(new WatchFaceCustomFragment());
            return (Fragment) secondFragmentRef.get();
        }
        if (position == 2) {
            thirdFragmentRef = new WeakReference(new WatchFaceDetailFragment());
            return (Fragment) thirdFragmentRef.get();
        }
        if (position == 3) {
            sixthFragmentRef = new WeakReference(new WatchFaceInfoFragment());
            return (Fragment) sixthFragmentRef.get();
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }
}
