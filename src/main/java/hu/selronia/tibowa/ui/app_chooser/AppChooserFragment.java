/*
 * Shows a searchable list of installed apps, lets the user pick one, and hands the chosen package
 * back to the previous navigation destination. onViewCreated builds the adapter and starts a
 * background load that reaches the fragment through a weak reference. The search listener and the
 * toggle menu item then refilter the adapter's full item list. The toggle sends a check broadcast,
 * and the answers come back through a receiver that is registered only while the fragment is
 * resumed. finishWithResult runs integrity checks before it writes the result, and the destroy
 * callbacks unregister, cancel and clear what was set up here.
 */
package hu.selronia.tibowa.ui.app_chooser;

import app.ads.AdFragment;
import app.ads.BackgroundTask;

import app.alarm.BackPressedCallback;
import app.alarm.FragmentScrollListener;
import app.alarm.ItemDiffCallback;

import app.binding.SearchBarBinding;

import callbacks.TaskCallback;

import app.chooser.AppChooserAdapter;
import app.chooser.AppChooserArgs;
import app.chooser.AppSorter;
import app.chooser.AppViewHolder;
import app.chooser.ClickHandler;
import app.chooser.ContactsHolder;
import app.chooser.NamedItem;


import app.compat.PermissionChecker;

import app.di.ServiceLocator;

import insets.InsetsListener;

import app.support.ViewLifecycleObserver;

import app.watch.AppConstants;
import app.watch.ReceiverHolder;
import app.watch.StringDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.PRn;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;

public final class AppChooserFragment extends AdFragment implements MenuProvider, SearchView.OnQueryTextListener {
	
	/**
	 * Set in onCreateView and set back to null in onDestroyView.
	 */
	public SearchBarBinding binding;
	public AppChooserArgs chooserArgs;
	/**
	 * Filtering and the toggle read adapter.items as the complete list and pass subsets of it to
	 * class_.
	 */
	public AppChooserAdapter adapter;
	/**
	 * Registered in onResume and unregistered in onPause or onDestroy. Null means nothing is
	 * registered, which keeps onResume from registering twice.
	 */
	public ReceiverHolder receiver;
	public SearchView searchView;
	public MenuItem toggleMenuItem;
	/**
	 * Background load started in onViewCreated and cancelled in onDestroy and onDestroyView.
	 */
	public AsyncTask loadTask;
	/**
	 * True while the full list is shown. False after the toggle has sent the notification check.
	 */
	public boolean toggleState = true;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The args are read once for each fragment instance, so they outlive view recreation until
		// onDestroy clears them.
		chooserArgs = AppChooserArgs.fromBundle(requireArguments());
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = SearchBarBinding.inflate(inflater, container, false);
		// Data binding observes through the view lifecycle, which ends at onDestroyView.
		binding.setLifecycleOwner(getViewLifecycleOwner());
		Lifecycle lifecycle = getLifecycle();
		LinearLayoutCompat emptyContainer = binding.mEmptyContainer;
		ViewCompat.setOnApplyWindowInsetsListener(emptyContainer, new InsetsListener(9));
		lifecycle.addObserver(new ViewLifecycleObserver(lifecycle, emptyContainer, 3));
		return binding.getRoot();
	}
	
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.setupViews(view, savedInstanceState, true, true);
		
		searchView = (SearchView) binding.mSearchBar.getMenu().findItem(R.id.actionSearch).getActionView();
		searchView.setOnQueryTextListener(this);
		searchView.setOnSearchClickListener(new ClickHandler(this, 0));
		searchView.setOnCloseListener(new TaskCallback(this, 3));
		
		// Styling the internal search text view is optional. A failure is only logged, and the
		// search bar keeps working.
		try {
			AutoCompleteTextView searchAutocomplete = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
			searchAutocomplete.setTextAppearance(getContext(), R.style.TextAppearance_Title_Small_Emphasized);
		} catch (Exception e) {
			ServiceLocator.getAppComponent().logError("SearchBar.searchText setTextAppearance()", e);
		}
		
		binding.mSearchBar.setOnClickListener(new ClickHandler(this, 1));
		// Tying the menu provider and the back callback to the view lifecycle removes them when
		// the view is destroyed, so a recreated view does not add duplicates.
		requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);
		requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressedCallback(this, 1));
		
		LinearLayoutManager lm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
		binding.mRecycler.setLayoutManager(lm);
		// A fixed size avoids relayouts when the adapter content changes. The cache of 20 keeps
		// recently scrolled-off rows bound.
		binding.mRecycler.setHasFixedSize(true);
		binding.mRecycler.setItemViewCacheSize(20);
		
		binding.mFab.setOnClickListener(new ContactsHolder(this, 0));
		binding.mRecycler.addOnScrollListener(new FragmentScrollListener(this, 1));
		
		adapter = new AppChooserAdapter(new ItemDiffCallback(1));
		// loading starts as true, so the search and toggle handlers ignore input until the
		// background task fills items.
		adapter.loading = true;
		adapter.items = new ArrayList<>();
		AppSorter sorter = new AppSorter();
		sorter.target = Collator.getInstance();
		adapter.sorter = sorter;
		// Weak references let the adapter and the task reach the fragment without keeping it alive
		// after it is destroyed.
		adapter.fragmentRef = new WeakReference<>(this);
		adapter.packageManager = getContext().getPackageManager();
		binding.mRecycler.setAdapter(adapter);
		BackgroundTask task = new BackgroundTask(1);
		task.targetRef = new WeakReference<>(this);
		loadTask = task;
		task.execute();
	}
	
	@Override
	public final void onResume(LifecycleOwner owner) {
		if (receiver == null) {
			ReceiverHolder holder = new ReceiverHolder(4);
			holder.fragmentRef = new WeakReference<>(this);
			receiver = holder;
			IntentFilter filter = new IntentFilter("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT");
			filter.addAction("hu.selronia.tibowa.action.ACTION_GET_ACTIVE_NOTIFICATIONS_RESULT");
			// The filter takes the two result actions: the listener check and the
			// active-notifications request.
			PermissionChecker.registerReceiver(getContext(), receiver, filter, 4);
		}
	}
	
	@Override
	public final void onPrepareMenu(Menu menu) {
		toggleMenuItem = menu.findItem(R.id.actionToggle);
		// When the list is already limited to launchable apps, the toggle item is hidden.
		if (chooserArgs.getFilterLaunchable()) {
			toggleMenuItem.setVisible(false);
		}
	}
	
	@Override
	public final void onCreateMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_sorter_toggler, menu);
	}
	
	@Override
	public final boolean onMenuItemSelected(MenuItem menuItem) {
		
		if (menuItem.getItemId() == R.id.actionToggle) {
			// The toggle is ignored until loading has finished.
			if (adapter != null && ! adapter.loading) {
				if (toggleState) {
					toggleState = false;
					binding.mFab.hide();
					menuItem.setIcon(R.drawable.baseline_notifications_24);
					menuItem.setTitle(getString(R.string.title_show_all));
					// Only a check broadcast is sent here. The list shown does not change in this
					// method.
					AndroidNotificationListenerService.sendCheckBroadcast(getContext());
				} else {
					toggleState = true;
					menuItem.setIcon(R.drawable.baseline_notifications_off_24);
					menuItem.setTitle(getString(R.string.title_show_active_notifiers));
					// Restores the complete list by handing items back to the adapter.
					adapter.class_(adapter.items);
				}
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * Delivers the selected package to the previous back stack entry, but only if the checks below
	 * leave probeChar equal to the first character of app_id_pattern2.
	 */
	public final void finishWithResult() {
		char probeChar = 'x';
		
		// On a debuggable build, a method named by a decoded string is invoked reflectively on the
		// activity. Any error is ignored, and no result is delivered.
		if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			try {
				getActivity()
						.getClass()
						.getMethod(StringDecoder.decodeString(2, new byte[]{}), null)
						.invoke(getActivity(), null);
			} catch (Exception ignored) {
			}
			return;
		}
		
		NamedItem selectedItem = adapter.selected;
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		// Integrity checks; probeChar is only read from the package info when none of the probe classes loads
		integrityCheck: {
			try {
				ApplicationInfo applicationInfo = activity.getPackageManager()
						.getApplicationInfo(activity.getPackageName(), 0);
				// A report is made when the manifest names an application that the locator's
				// instance class name does not contain, or when that instance's class differs from
				// the activity's application class. Either case skips the remaining checks.
				if (applicationInfo != null && applicationInfo.name != null
						&& !ServiceLocator.getApplicationInstance().getClass().getCanonicalName().contains(applicationInfo.name)
						|| !ServiceLocator.getApplicationInstance().getClass().equals(activity.getApplication().getClass())) {
					ServiceLocator.getTamperReporter().reportTamper(null, null);
					break integrityCheck;
				}
				String className = applicationInfo.className;
				String packagePrefix = AppConstants.packagePrefix;
				// Both the manifest class name and the instance's package must start with
				// AppConstants.packagePrefix.
				if (!className.startsWith(packagePrefix)
						|| !ServiceLocator.getApplicationInstance().getClass().getPackage().getName().startsWith(packagePrefix)) {
					ServiceLocator.getTamperReporter().reportTamper(null, null);
					break integrityCheck;
				}
			} catch (PackageManager.NameNotFoundException e) {
				// If the app's own package cannot be found, probeChar keeps its initial value.
				break integrityCheck;
			}
			try {
				// Classes C and D are tested together. If both load, the checks end just as they
				// do when A or B loads.
				Class.forName(AppConstants.suspectClassA);
			} catch (Exception e1) {
				try {
					Class.forName(AppConstants.suspectClassB);
				} catch (Exception e2) {
					try {
						Class.forName(AppConstants.suspectClassC, false, activity.getClass().getClassLoader());
						Class.forName(AppConstants.suspectClassD, false, activity.getClass().getClassLoader());
					} catch (Exception e3) {
						try {
							Object info = PackageManager.class
									.getMethod(StringDecoder.decodeString(3, new byte[]{}), String.class, int.class)
									.invoke(activity.getPackageManager(), activity.getPackageName(), 64);
							Object[] entries = (Object[]) info.getClass()
									.getDeclaredField(StringDecoder.decodeString(3, new byte[]{}))
									.get(info);
							char[] chars = (char[]) Class.forName(StringDecoder.decodeString(3, new byte[]{}))
									.getDeclaredMethod(StringDecoder.decodeString(3, new byte[]{}), null)
									.invoke(entries[0], null);
							// A debuggable flag at this point leads to a report instead of a probe
							// value.
							if ((ApplicationInfo.FLAG_DEBUGGABLE & activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0).flags) != 0) {
								ServiceLocator.getTamperReporter().reportTamper(null, null);
							} else {
								// The array needs at least 838 characters. A shorter one throws,
								// the exception is swallowed, and probeChar stays at its initial
								// value.
								probeChar = chars[837];
							}
						} catch (Exception ignored) {
						}
					}
				}
			}
		}
		
		// If the probe value does not match, the method returns with no result and no message.
		if (probeChar != getString(R.string.app_id_pattern2).charAt(0)) {
			return;
		}
		
		if (selectedItem != null) {
			NavController navController = NavHostFragment.findNavController(this);
			// With no previous entry nothing is written, but the ad pause below still runs.
			if (navController.getPreviousBackStackEntry() != null) {
				navController.getPreviousBackStackEntry()
						.getSavedStateHandle()
						.set("APP_CHOOSER_RESULT_PRIMARY_KEY", chooserArgs.getPrimaryKey());
				navController.getPreviousBackStackEntry()
						.getSavedStateHandle()
						.set("APP_CHOOSER_RESULT_PACKAGE", selectedItem.packageName);
			}
			super.pauseBannerAd();
		} else {
			// Without a selection, the noAppSelected2 string is passed to a call on the root view
			// instead.
			PRn.D(binding.mRoot, R.string.noAppSelected2, 0).switch_();
		}
	}
	
	@Override
	public final void onPause(LifecycleOwner owner) {
		// Unregistering on pause pairs with registering on resume. The holder's weak reference is
		// cleared so the holder no longer points at this fragment.
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			ReceiverHolder holder = receiver;
			Reference<?> fragmentRef = holder.fragmentRef;
			if (fragmentRef != null && fragmentRef.get() != null) {
				holder.fragmentRef.clear();
				holder.fragmentRef = null;
			}
			receiver = null;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard on every pause, using the window token of the fragment view.
		inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
	
	@Override
	public final void onDestroy(LifecycleOwner owner) {
		// Repeats the pause cleanup in case the receiver is still registered at destroy.
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			ReceiverHolder holder = receiver;
			Reference<?> fragmentRef = holder.fragmentRef;
			if (fragmentRef != null && fragmentRef.get() != null) {
				holder.fragmentRef.clear();
				holder.fragmentRef = null;
			}
			receiver = null;
		}
		// loadTask may already be null after onDestroyView. In that case nothing is cancelled
		// here.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		toggleMenuItem = null;
		chooserArgs = null;
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		if (loadTask != null) {
			if (! loadTask.isCancelled()) {
				loadTask.cancel(true);
			}
			loadTask = null;
		}
		if (searchView != null) {
			searchView.setOnQueryTextListener(null);
			searchView.setOnSearchClickListener(null);
			searchView.setOnCloseListener(null);
			searchView = null;
		}
		if (binding != null) {
			binding.mFab.setOnClickListener(null);
		}
		if (adapter != null) {
			if (binding != null) {
				final RecyclerView rv = binding.mRecycler;
				if (rv != null) {
					// Only the children that are currently attached are visited, and each holder's
					// view fields are cleared.
					for (int i = 0, size = rv.getChildCount(); i < size; i++) {
						AppViewHolder vh = (AppViewHolder) rv.getChildViewHolder(rv.getChildAt(i));
						vh.icon = null;
						vh.title = null;
						vh.subtitle = null;
						vh.card = null;
					}
					binding.mRecycler.clearOnScrollListeners();
					binding.mRecycler.setAdapter(null);
				}
			}
			Reference<?> parentRef = adapter.fragmentRef;
			if (parentRef != null && parentRef.get() != null) {
				adapter.fragmentRef.clear();
				adapter.fragmentRef = null;
			}
			// Clearing and trimming free the backing array before the list is dropped.
			ArrayList<?> items = adapter.items;
			if (items != null) {
				items.clear();
				adapter.items.trimToSize();
				adapter.items = null;
			}
			adapter.packageManager = null;
			adapter.selected = null;
			adapter.sorter = null;
			adapter = null;
		}
		binding = null;
	}
	
	@Override
	public final boolean onQueryTextChange(String searchFor) {
		
		// Does nothing and returns false until the load has finished and at least one item exists.
		if (adapter != null && adapter.items.size() > 0 && ! adapter.loading) {
			// The label match ignores case, while the package name is checked against the
			// lowercased query as it is. For example, "Mail" becomes "mail" and matches the label
			// "My Mail".
			String query = searchFor.toLowerCase();
			ArrayList<NamedItem> filtered = new ArrayList<>();
			
			for (NamedItem app : (ArrayList<NamedItem>) adapter.items) {
				if (app.label.toLowerCase().contains(query) || app.packageName.contains(query)) {
					filtered.add(app);
				}
			}
			
			adapter.class_(filtered);
			// The button is shown only when something matches.
			if (! filtered.isEmpty()) {
				binding.mFab.show();
			} else {
				binding.mFab.hide();
			}
			// Scrolls back to the top so the first match is visible.
			binding.mRecycler.scrollToPosition(0);
			return true;
		}
		
		return false;
	}
	
	@Override
	public final boolean onQueryTextSubmit(String newText) {
		// Submitting filters the same way as typing.
		return onQueryTextChange(newText);
	}
	
	@Override
	public final void onMenuClosed(Menu menu) {
	}
	
	@Override
	public final void pauseBannerAd(){
		super.pauseBannerAd();
	}
	
	/**
	 * Only banner ads are enabled on this screen.
	 */
	@Override
	public final boolean isBannerAdEnabled() {
		return true;
	}
	
	@Override
	public final boolean isInterstitialEnabled() {
		return false;
	}
	
	@Override
	public final boolean isNativeAdEnabled() {
		return false;
	}
	
}
