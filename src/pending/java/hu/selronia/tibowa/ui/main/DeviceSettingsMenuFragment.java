/*
 * Lets the user arrange device-setting entries in two lists, a shortcut list and a list of the
 * remaining menu items. Both lists are held in the DeviceSettingsViewModel shared with the parent
 * fragment. Each row's move button takes its item out of one list and appends it to the other, and
 * the shortcut list can also be reordered by vertical drag. After every move and at the end of
 * every drag, saveShortcuts writes the shortcut codes as one comma-separated preference and
 * enqueues a SET_SHORTCUT request to MiBandIntentService. Adapters and the touch callback reach
 * the view model through a weak reference to the fragment and edit its lists in place.
 */
package hu.selronia.tibowa.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import j$.util.Collection$_EL;
import j$.util.stream.Collectors;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppHolder;
import unnamed.DataObserver;
import unnamed.DeviceMenuItem;
import unnamed.DeviceSettingsMenuBinding;
import unnamed.DeviceSettingsViewModel;
import unnamed.DeviceType;
import unnamed.FragmentObserver;
import unnamed.ListDividerDecoration;
import unnamed.RowDeviceSettingMenuBinding;

public final class DeviceSettingsMenuFragment extends BaseFragmentAbstract {

    public DeviceSettingsMenuBinding binding;
    /**
     * Both adapters are MenuItemAdapter instances; the isShortcutList flag given at construction
     * decides which list a row's move button takes from.
     */
    public MenuItemAdapter menuAdapter;
    public MenuItemAdapter shortcutAdapter;
    public DeviceSettingsViewModel viewModel;

    @Override
    public boolean showsBottomNav() {
        return false;
    }

    @Override
    public boolean showsFab() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public boolean hasAppBar() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             final Bundle savedInstanceState) {
        // Scoped to the parent fragment, so the lists shown here are the same ones sibling pages
        // see.
        viewModel = new ViewModelProvider(getParentFragment()).get(DeviceSettingsViewModel.class);

        binding = DeviceSettingsMenuBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        final DeviceType log = AppHolder.getInstance().deviceState.deviceType;
        binding.setDevice(log);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        setUpView(view, savedInstanceState, false, false);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager cannot be
        // attached to two RecyclerViews at once, hence the new instance for the menu list below.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        binding.shortcutRecycler.setLayoutManager(lm);
        binding.shortcutRecycler.setHasFixedSize(false);
        binding.shortcutRecycler.setItemAnimator(new DefaultItemAnimator());
        ListDividerDecoration dividerItemDecoration = new ListDividerDecoration(getContext(), lm.f_3);
        binding.shortcutRecycler.g(dividerItemDecoration);
        binding.shortcutRecycler.setItemViewCacheSize(12);

        // Only the shortcut list gets drag handling; the menu list changes only through move
        // buttons.
        var itemTouchHelper = new ItemTouchHelper(new ShortcutItemTouchCallback());
        itemTouchHelper.attachToRecyclerView(binding.shortcutRecycler);

        lm = new LinearLayoutManager(getActivity());
        binding.menuRecycler.setLayoutManager(lm);
        binding.menuRecycler.setHasFixedSize(false);
        binding.menuRecycler.setItemAnimator(new DefaultItemAnimator());
        dividerItemDecoration = new ListDividerDecoration(getContext(), lm.f_3);
        binding.menuRecycler.g(dividerItemDecoration);
        binding.menuRecycler.setItemViewCacheSize(12);

        viewModel.shortcutItems.observe(getViewLifecycleOwner(), new FragmentObserver(this, 6));

        viewModel.menuItems.observe(getViewLifecycleOwner(), new DataObserver(this, 4));
    }

    public static class MenuItemAdapter
            extends ListAdapter {

        /**
         * Weak so the adapter does not on its own keep the fragment reachable.
         */
        public WeakReference<DeviceSettingsMenuFragment> fragmentRef;
        /**
         * When true, a move takes the item from the shortcuts and appends it to the menu list;
         * when false, the reverse.
         */
        public final boolean isShortcutList;

        public MenuItemAdapter(DeviceSettingsMenuFragment fragment, boolean isShortcutList) {
            // ListAdapter diffs each submitted list against the previous one using
            // MenuItemDiffCallback.
            super(new MenuItemDiffCallback());
            fragmentRef = new WeakReference<>(fragment);
            this.isShortcutList = isShortcutList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            RowDeviceSettingMenuBinding binding = RowDeviceSettingMenuBinding.inflate(inflater, viewGroup, false);
            // Row bindings follow the fragment's view lifecycle, so the fragment must still be
            // referenced when a row is created.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            return new MenuItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
            // Rows are left unbound when the fragment is gone or the position is negative.
            if (fragmentRef != null && fragmentRef.get() != null && i > -1) {
                DeviceMenuItem item = (DeviceMenuItem) getItem(i);
                menuItemViewHolder.binding.setShortcutList(isShortcutList);
                menuItemViewHolder.binding.setItem(item);
                menuItemViewHolder.binding.e();
            }
        }

        /**
         * A fresh ArrayList is submitted because ListAdapter ignores a submission of the list
         * instance it already holds. The drag callback swaps items inside the view model's own
         * list, so without the copy no change would be diffed. Nothing is submitted once the
         * fragment is gone.
         */
        public void submitItems(List<DeviceMenuItem> newItems) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                submitList(new ArrayList<>(newItems));
            }
        }

        /**
         * An inner class, so it can read the adapter's isShortcutList and fragmentRef.
         */
        public class MenuItemViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener {

            public final RowDeviceSettingMenuBinding binding;

            public MenuItemViewHolder(RowDeviceSettingMenuBinding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;
                binding.moveButton.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (f() > -1 && v.getId() == binding.moveButton.getId()) {
                    if (MenuItemAdapter.this.isShortcutList) {
                        // The list from getValue is edited in place and handed back as the same
                        // instance through m. Trace with shortcuts [A, B, C], menu [D] and f()
                        // giving 1: B is removed, shortcuts becomes [A, C], menu becomes [D, B],
                        // and the shortcuts are then saved.
                        int updateIdx = f();
                        List<DeviceMenuItem> shortcuts = fragmentRef.get().viewModel.shortcutItems.getValue();
                        DeviceMenuItem item = shortcuts.remove(updateIdx);
                        fragmentRef.get().viewModel.shortcutItems.m(shortcuts);

                        List<DeviceMenuItem> menuItems = fragmentRef.get().viewModel.menuItems.getValue();
                        menuItems.add(item);
                        fragmentRef.get().viewModel.menuItems.m(menuItems);
                        MenuItemAdapter.this.saveShortcuts();
                    } else {
                        // In the mirror case the item leaves the menu list and is appended to the
                        // shortcuts, so a new shortcut always starts last.
                        int updateIdx = f();
                        List<DeviceMenuItem> menuItems = fragmentRef.get().viewModel.menuItems.getValue();
                        DeviceMenuItem item = menuItems.remove(updateIdx);
                        fragmentRef.get().viewModel.menuItems.m(menuItems);

                        List<DeviceMenuItem> shortcuts = fragmentRef.get().viewModel.shortcutItems.getValue();
                        shortcuts.add(item);
                        fragmentRef.get().viewModel.shortcutItems.m(shortcuts);
                        // Saving runs in both branches because the shortcut list changes either
                        // way.
                        MenuItemAdapter.this.saveShortcuts();
                    }
                }
            }
        }

        /**
         * Reads the shortcuts from the view model, not from the adapter's submitted copy, so it
         * must run after the view model has been updated.
         */
        public void saveShortcuts() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                DeviceSettingsMenuFragment fragment = fragmentRef.get();
                List<DeviceMenuItem> shortcuts = fragment.viewModel.shortcutItems.getValue();
                if (shortcuts != null && !shortcuts.isEmpty()) {
                    // Codes are joined in list order, so shortcuts with codes x, y and z give
                    // "x,y,z"; a null or empty list stores an empty string instead.
                    String shortcutsValue = Collection$_EL.stream(shortcuts)
                            .map(DeviceMenuItem::getCode)
                            .collect(Collectors.joining(","));
                    fragment.getPreferences().putString("pref_device_shortcut", shortcutsValue);
                } else {
                    fragment.getPreferences().putString("pref_device_shortcut", "");
                }

                // The SET_SHORTCUT work is enqueued after every save, including when no shortcuts
                // remain.
                Intent shortcutIntent = new Intent(fragment.getContext(), MiBandIntentService.class);
                shortcutIntent.setAction("hu.selronia.tibowa.action.SET_SHORTCUT");
                MiBandIntentService.enqueueWork(fragment.getContext(), shortcutIntent);
            }
        }

        /**
         * a compares two items with equals and b compares them by reference; both cast their
         * arguments to DeviceMenuItem.
         */
        public static class MenuItemDiffCallback
                extends DiffUtil.ItemCallback {

            @Override
            public boolean a(Object oldItem,
                             Object newItem) {

                return ((DeviceMenuItem) oldItem).equals((DeviceMenuItem) newItem);
            }

            @Override
            public boolean b(Object oldItem,
                             Object newItem) {

                return (DeviceMenuItem) oldItem == (DeviceMenuItem) newItem;
            }
        }
    }

    public static class ShortcutItemTouchCallback
            extends ItemTouchHelper.SimpleCallback {

        public ShortcutItemTouchCallback() {
            // Drag is allowed up and down, and swipe in no direction because the swipe flags are
            // 0.
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        /**
         * Moves the item from from to to by swapping neighbours one step at a time. Trace with [A,
         * B, C, D], from 0 to 2: swapping 0,1 gives [B, A, C, D], then swapping 1,2 gives [B, C,
         * A, D]. From 3 to 1 gives [A, B, D, C], then [A, D, B, C]. The view model's list is
         * changed in place and not saved here; saving waits for clearView.
         */
        @Override
        public boolean g(@NonNull RecyclerView recyclerView,
                         @NonNull RecyclerView.ViewHolder viewHolder,
                         @NonNull RecyclerView.ViewHolder target) {
            MenuItemAdapter adapter = (MenuItemAdapter) recyclerView.getAdapter();
            int from = viewHolder.f();
            int to = target.f();

            List<DeviceMenuItem> list = adapter.fragmentRef.get().viewModel.shortcutItems.getValue();
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }

            // submitItems copies the list, so the adapter diffs it against the previous copy and
            // dispatches the move.
            adapter.submitItems(list);

            return true;
        }

        /**
         * Left empty; with swipe flags of 0 no swipe is expected.
         */
        @Override
        public void j(@NonNull RecyclerView.ViewHolder viewHolder,
                      int direction) {
        }

        /**
         * Marks the row being held as selected; a null holder is skipped.
         */
        @Override
        public void i(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                viewHolder.itemView.setSelected(true);
            }
        }

        @Override
        public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        }

        /**
         * Runs when a drag ends: the row is unselected and the shortcut order is saved once, not
         * on each intermediate swap.
         */
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setSelected(false);
            MenuItemAdapter adapter = (MenuItemAdapter) recyclerView.getAdapter();
            adapter.saveShortcuts();
        }
    }
}
