/*
 * Hosts the touch screen: it owns the MainViewModel, puts its pages in a ViewPager2 whose tabs
 * come from a TabLayoutMediator, and adds an info action to the app bar menu. TouchPagerAdapter
 * creates the page fragments and holds weak references to them. Those pages read the same
 * MainViewModel through getParentFragment(). releaseChildFragments clears those references and
 * drops the adapter once the transition that ends this screen fires.
 */
package hu.selronia.tibowa.ui.touch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;

import unnamed.EnterFinishedRunnable;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.MainViewModel;
import unnamed.MenuResources;
import unnamed.NavActions;
import unnamed.PageTransformers;
import unnamed.StringResources;
import unnamed.TabStrategies;
import unnamed.TouchMainBinding;
import unnamed.TransitionEvent;

public final class TouchMainFragment extends BaseFragmentAbstract {

    public MainViewModel viewModel;
    public TouchMainBinding binding;
    public TouchPagerAdapter pagerAdapter;

    @Override
    public void onEnterFinished(TransitionEvent event) {
        final View view = getView();
        // The runnable is posted on the view and waits config_shortAnimTime milliseconds, so it
        // runs after the enter animation has settled rather than during it.
        view.postDelayed(new EnterFinishedRunnable(this, 14), getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never invokes onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuResources.menu_app_bar_dnd, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoping the view model to this fragment, not the activity, makes it the instance the
        // child pages get when they pass getParentFragment() to ViewModelProvider.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        binding = (TouchMainBinding) ViewDataBinding.inflateInternal(inflater, LayoutResources.fragment_touch_main, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        // The adapter is built before attaching it to the pager, so its constructor can collect
        // child fragments the child FragmentManager has already restored.
        pagerAdapter = new TouchPagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        // ViewPager2 holds its pages in an internal RecyclerView as its first child; a cache size
        // equal to the item count keeps every page's view cached instead of rebinding it.
        final View child = binding.viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).setItemViewCacheSize(pagerAdapter.getItemCount());
        }
        // A limit of 1 keeps the pages next to the current one created and laid out.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setPageTransformer(new PageTransformers.Default());

        // The false argument turns off auto refresh, so tabs are built once at attach time and are
        // not rebuilt on adapter data changes.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, false, TabStrategies.DEFAULT).attach();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == IdResources.action_info) {
            // The info dialog is opened through the navigation graph with the touch info text, and
            // true marks the item as handled.
            NavHostFragment.findNavController(this).p(NavActions.actionInfoDialog(StringResources.info_dialog_touch));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        setUpView(view, savedInstanceState, true, false);
    }

    @Override
    public void releaseChildFragments(TransitionEvent event) {
        // The adapter may already be null if this method runs twice; each weak reference is
        // cleared and nulled so nothing keeps the page fragments reachable.
        if (pagerAdapter != null) {
            if (pagerAdapter.functionFragmentRef != null) {
                pagerAdapter.functionFragmentRef.clear();
                pagerAdapter.functionFragmentRef = null;
            }
            if (pagerAdapter.controlFragmentRef != null) {
                pagerAdapter.controlFragmentRef.clear();
                pagerAdapter.controlFragmentRef = null;
            }
            if (pagerAdapter.settingFragmentRef != null) {
                pagerAdapter.settingFragmentRef.clear();
                pagerAdapter.settingFragmentRef = null;
            }
            pagerAdapter = null;
        }
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomBar() {
        return false;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    /**
     * Supplies the pager's pages and keeps a weak reference to each page fragment it creates or
     * finds, so the adapter never keeps those fragments alive by itself.
     */
    public static class TouchPagerAdapter extends FragmentStateAdapter {

        public WeakReference<TouchFunctionFragment> functionFragmentRef;
        public WeakReference<TouchControlFragment> controlFragmentRef;
        public WeakReference<TouchSettingFragment> settingFragmentRef;

        public TouchPagerAdapter(Fragment fragment) {
            super(fragment);

            // After a configuration change FragmentStateAdapter restores the page fragments
            // without calling createFragment, so the references are rebuilt from the fragments
            // already present.
            final FragmentManager fragmentManager = fragment.getChildFragmentManager();
            for (Fragment child : fragmentManager.getFragments()) {
                if (child instanceof TouchFunctionFragment) {
                    functionFragmentRef = new WeakReference<>(((TouchFunctionFragment) child));
                } else if (child instanceof TouchControlFragment) {
                    controlFragmentRef = new WeakReference<>(((TouchControlFragment) child));
                } else if (child instanceof TouchSettingFragment) {
                    settingFragmentRef = new WeakReference<>(((TouchSettingFragment) child));
                }
            }
        }

        @Override
        public int getItemCount() {
            // The pager asks createFragment for positions from 0 up to this count minus one.
            return 1;
        }

        @Override
        public Fragment createFragment(int position) {
            // Each call creates a new fragment and replaces the stored reference for that
            // position; the fragment is read back through the reference right away, while it is
            // still strongly reachable.
            switch (position) {
                case 0:
                    functionFragmentRef = new WeakReference<>(new TouchFunctionFragment());
                    return functionFragmentRef.get();
                case 1:
                    controlFragmentRef = new WeakReference<>(new TouchControlFragment());
                    return controlFragmentRef.get();
                case 2:
                    settingFragmentRef = new WeakReference<>(new TouchSettingFragment());
                    return settingFragmentRef.get();
            }
            // A position outside 0 to 2 yields null.
            return null;
        }
    }
}
