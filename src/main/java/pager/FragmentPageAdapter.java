/*
 * Base for fragment pager adapters that keeps the owning fragment's child fragment manager, the
 * same manager FragmentStateAdapter places its pages in when it is built from a fragment.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The app's adapter of fragment pages in a ViewPager2, held by the fragment that shows them:
 * {@link FragmentStateAdapter} with the fragment manager its pages live in.
 */
public abstract class FragmentPageAdapter extends FragmentStateAdapter {

    public final FragmentManager fragmentManager;

    public FragmentPageAdapter(Fragment fragment) {
        super(fragment);
        this.fragmentManager = fragment.getChildFragmentManager();
    }
}
