/*
 * Adapts a fragment pager to subclasses that supply each page through const_, and createFragment
 * forwards to it.
 */
package lPta;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The app's pager adapter of fragment pages: {@link FragmentStateAdapter} whose pages come from
 * {@code const_}.
 */
public abstract class pRn_2 extends FragmentStateAdapter {

    public pRn_2(Fragment fragment) {
        super(fragment);
    }

    /** The fragment of the page at the position. */
    public abstract Fragment const_(int position);

    @Override
    public final Fragment createFragment(int position) {
        // FragmentStateAdapter calls this for any page it has no saved fragment for, so const_
        // should return a new instance each time.
        return const_(position);
    }
}
