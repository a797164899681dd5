/*
 * Shows notification groups in a RecyclerView with a floating action button, swipe-to-delete and a
 * hook for the app chooser's result, and opens the editor for a group through the navigation
 * graph. onCreateView observes the chooser result stored on the current back stack entry.
 * onViewCreated wires up the list and adapter and submits a task to the database executor. A
 * receiver for the listener-service check result is registered in onResume and released in
 * onPause, onDestroy or onDestroyView, whichever runs first. onDestroyView takes the list apart by
 * hand, clearing holders, adapter data and references before it drops the binding.
 */
package hu.selronia.tibowa.ui.notifications;

import app.di.ServiceLocator;

import app.ads.AdFragment;
import app.alarm.ClickActionListener;
import app.alarm.FragmentScrollListener;
import app.alarm.SwipeDeleteCallback;
import app.binding.ListScreenBinding2;
import app.chart.paint.Utils;
import app.compat.PermissionChecker;
import app.dispatch2.TaskDispatcher;
import app.filter.ui.EditorArgs;
import app.filter.ui.NotificationAdapter;
import app.filter.ui.NotificationAppChips;
import app.filter.ui.NotificationViewHolder;
import app.filter.ui.PlaceholderViewHolder;
import app.settings.SettingsObserver;
import app.watch.ReceiverHolder;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.AUX_2;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationDatabase;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public final class NotificationFragment extends AdFragment {
	
	public ListScreenBinding2 binding;
	public NotificationAdapter adapter;
	public boolean updatesPaused;
	public ReceiverHolder chooserReceiver;
	public ItemTouchHelper itemTouchHelper;
	
	/**
	 * Of the three ad kinds, only interstitials are turned on for this screen.
	 */
	@Override
	public boolean isBannerAdEnabled() {
		return false;
	}
	@Override
	public boolean isInterstitialEnabled() {
		return true;
	}
	@Override
	public boolean isNativeAdEnabled() {
		return false;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = (ListScreenBinding2) AUX_2.public_(inflater, R.layout.list_screen_fab, container, false, null);
		binding.setLifecycleOwner(getViewLifecycleOwner());
		NavController controller = NavHostFragment.findNavController(this);
		// A result written under this key into the current entry's saved state handle arrives
		// through this LiveData; observing with the view lifecycle owner stops delivery once the
		// view is destroyed.
		androidx.lifecycle.MutableLiveData response = controller.getCurrentBackStackEntry().getSavedStateHandle().getLiveData("APP_CHOOSER_RESULT_PACKAGE");
		response.observe(
				getViewLifecycleOwner(),
				new SettingsObserver(this, controller, response, 2)
		);
		binding.actionButton.setOnClickListener(new ClickActionListener(this, 11));
		return binding.getRoot();
	}
	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		// The null check stops repeated resumes from registering a second receiver; each teardown
		// method unregisters it and resets the field to null, so the next resume registers a new
		// one.
		if (chooserReceiver == null) {
			ReceiverHolder receiver = new ReceiverHolder(10);
			receiver.fragmentRef = new WeakReference<>(this);
			chooserReceiver = receiver;
			// 4: receiver is not exported
			PermissionChecker.registerReceiver(
					getContext(),
					chooserReceiver,
					new IntentFilter("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT"),
					4
			);
		}
		if (Utils.isReady()) {
			AndroidNotificationListenerService.sendCheckBroadcast(getContext());
		}
	}
	@Override
	public void onStart(@NonNull LifecycleOwner owner) {
		// Requires the adapter created in onViewCreated; onDestroyView sets it to null.
		adapter.observeNotifications();
	}
	@Override
	public void onPause(@NonNull LifecycleOwner owner) {
		// All three teardown paths share the same guarded sequence, so whichever runs first
		// unregisters the receiver and the others find null and do nothing; unregistering twice
		// would throw IllegalArgumentException.
		if (chooserReceiver != null) {
			getContext().unregisterReceiver(chooserReceiver);
			chooserReceiver.release(this, false);
			chooserReceiver = null;
		}
	}
	@Override
	public void onDestroy(@NonNull LifecycleOwner owner) {
		if (chooserReceiver != null) {
			getContext().unregisterReceiver(chooserReceiver);
			chooserReceiver.release(this, false);
			chooserReceiver = null;
		}
	}
	@Override
	public void onDestroyView() {
		if (chooserReceiver != null) {
			getContext().unregisterReceiver(chooserReceiver);
			chooserReceiver.release(this, false);
			chooserReceiver = null;
		}
		binding.actionButton.setOnClickListener(null);
		if (itemTouchHelper != null) {
			itemTouchHelper.attachToRecyclerView(null);
			itemTouchHelper = null;
		}
		super.onDestroyView();
		if (adapter != null) {
			if (binding != null) {
				RecyclerView itemList = binding.itemList;
				if (itemList != null) {
					itemList.clearOnScrollListeners();
					// Only children currently attached to the list are visited, so holders in the
					// view cache or recycled pool are not cleared here.
					int childCount = binding.itemList.getChildCount();
					// release the views still held by the visible holders
					for (int i = 0; i < childCount; i++) {
						RecyclerView list = binding.itemList;
						RecyclerView.ViewHolder childViewHolder = list.getChildViewHolder(list.getChildAt(i));
						if (childViewHolder instanceof PlaceholderViewHolder) {
							PlaceholderViewHolder placeholder = (PlaceholderViewHolder) childViewHolder;
							ViewGroup placeholderContainer = placeholder.container;
							if (placeholderContainer != null) {
								placeholderContainer.removeAllViews();
								placeholder.container = null;
							}
						} else if (childViewHolder instanceof NotificationViewHolder) {
							NotificationViewHolder holder = (NotificationViewHolder) childViewHolder;
							holder.binding.card.setOnClickListener(null);
							holder.binding.chip.setOnClickListener(null);
							NotificationAppChips locator = holder.locator;
							if (locator != null) {
								ArrayList entries = locator.apps;
								if (entries != null) {
									entries.clear();
									locator.apps = null;
									locator.adapter = null;
								}
								holder.locator = null;
							}
							holder.binding = null;
						}
					}
					// The adapter is removed only after the holder loop, because removing it takes
					// the child views out of the list and getChildCount and getChildViewHolder
					// would no longer reach them.
					binding.itemList.setAdapter(null);
				}
			}
			NotificationAdapter adapter = this.adapter;
			// The data list is emptied and trimmed so its backing array is released, together with
			// the adapter's settings, LiveData and fragment reference.
			ArrayList items = adapter.items;
			if (items != null) {
				items.clear();
				adapter.items.trimToSize();
				adapter.items = null;
			}
			adapter.settings = null;
			adapter.liveData = null;
			Reference fragmentRef = adapter.fragmentRef;
			if (fragmentRef != null) {
				fragmentRef.clear();
				adapter.fragmentRef = null;
			}
			this.adapter = null;
		}
		binding = null;
	}
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		setupViews(view, savedInstanceState, true, true);
		ServiceLocator.getSettings().getViewModel();
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		binding.itemList.setLayoutManager(layoutManager);
		// With no item animator, changes appear at once; setHasFixedSize tells the list that its
		// size does not depend on adapter contents, and up to 20 off-screen views are cached
		// before recycling.
		binding.itemList.setItemAnimator(null);
		binding.itemList.setPreserveFocusAfterLayout(true);
		binding.itemList.setItemViewCacheSize(20);
		binding.itemList.setHasFixedSize(true);
		binding.itemList.addOnScrollListener(new FragmentScrollListener(this, 5));
		adapter = new NotificationAdapter(this);
		// PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the adapter has
		// items; stable ids are turned on before the adapter is attached, since RecyclerView
		// rejects that change once observers are registered.
		adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
		adapter.setHasStableIds(true);
		binding.itemList.setAdapter(adapter);
		itemTouchHelper = new ItemTouchHelper(new SwipeDeleteCallback(this, 2));
		itemTouchHelper.attachToRecyclerView(binding.itemList);
		NotificationDatabase database = ServiceLocator.getAppComponent().getNotificationDatabase();
		((ExecutorService) NotificationDatabase.notificationExecutors.if__2).execute(new TaskDispatcher(20, this, database));
	}
	/** Before the app chooser opens over the list: the list leaves as it does for the editor. */
	public void prepareForNavigation() {
		setupExitTransition();
	}
	/**
	 * A non-negative id navigates with the plain exit transition; a negative id, for example -1,
	 * instead shares root under the name transition_coordinator and fades the list out. Nothing
	 * happens when root is null or prN_2.else_() returns false.
	 */
	public void openEditor(final View root, final long clearedNotificationGroupId) {
		if (prN_2.else_() && root != null) {
			NavController controller = NavHostFragment.findNavController(this);
			EditorArgs args = new EditorArgs();
			args.arguments.put("notificationGroupEntityId", clearedNotificationGroupId);
			// Any exception from navigation is logged under this method's name instead of reaching
			// the caller.
			try {
				if (clearedNotificationGroupId >= 0L) {
					setupExitTransition();
					controller.navigate(args);
				}
				else {
					LinkedHashMap<View, String> sharedElements = new LinkedHashMap<>();
					sharedElements.put(root, "transition_coordinator");
					FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder().addSharedElements(sharedElements).build();
					// root gets the same transition name that serves as its key in the map,
					// because shared element transitions find views by that name.
					ViewCompat.setTransitionName(root, "transition_coordinator");
					setupFadeOutTransition();
					controller.navigate(args, extras);
				}
			} catch (Exception e) {
				ServiceLocator.getAppComponent().logError("NotificationFragment.openEditor", e);
			}
		}
	}
}
