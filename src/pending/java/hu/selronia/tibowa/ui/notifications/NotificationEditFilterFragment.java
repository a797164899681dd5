/*
 * Edits the two keyword filters of a notification settings object: words a notification must
 * contain and words it must not contain. Each list is a SortedList ordered by a locale Collator.
 * Its callbacks keep a ChipGroup in step, so chip index i always shows list item i. Text typed in
 * an edit field, or a contact name placed there by the picker, is added to a list on submit. The
 * list is then joined with newlines and written back into the settings held by the view model
 * shared with the parent fragment. loadFilterChips does the reverse and splits the stored text
 * into chips.
 */
package hu.selronia.tibowa.ui.notifications;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.reflect.Array;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collection;

import unnamed.ContainsChipClickListener;
import unnamed.ContextCompat;
import unnamed.FragmentNotificationEditFilterBinding;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.NotContainsChipClickListener;
import unnamed.NotificationEditText;
import unnamed.NotificationSettings;
import unnamed.NotificationViewModel;
import unnamed.SettingsObserver;
import unnamed.SortedList;
import unnamed.StringResources;
import unnamed.StyleResources;

/**
 * A simple {@link Fragment} subclass.
 */
public final class NotificationEditFilterFragment extends BaseFragmentAbstract implements View.OnClickListener, TextView.OnEditorActionListener
{
	public static final int DEFAULT_VALUE      = 0;

	/**
	 * Generated binding for this screen; onCreateView sets the shared view model on it, and
	 * refreshFilterState sets the monitoring and filter flags on it.
	 */
	public FragmentNotificationEditFilterBinding binding;

	/**
	 * Scoped to the parent fragment, so this screen reads and writes the same settings instance as
	 * the parent.
	 */
	public NotificationViewModel viewModel;
	/**
	 * Default-locale collator used by both list comparators, so chips follow locale alphabetical
	 * order rather than code-point order.
	 */
	public Collator              collator;

	public ChipGroup         containsChipGroup;
	/**
	 * Created in the constructor, so it outlives each view of the fragment; entries are mirrored
	 * into containsChipGroup.
	 */
	public SortedList<String> containsItems;
	public NotificationEditText containsEditText;

	public ChipGroup         notContainsChipGroup;
	public SortedList<String> notContainsItems;
	public NotificationEditText notContainsEditText;

	/**
	 * Casts every child to Chip, so the group must hold only chips. Disabling also hides the close
	 * icon, which leaves no way to remove an entry.
	 */
	public static void setChipsEnabled(ViewGroup chipGroup, boolean enabled)
	{
		for(int i = 0; i < chipGroup.getChildCount(); i++)
		{
			Chip chip = (Chip)chipGroup.getChildAt(i);
			chip.setEnabled(enabled);
			chip.setCloseIconVisible(enabled);
		}
	}

	/**
	 * Builds both sorted lists up front. Their callbacks touch the chip group fields, which are
	 * set only in onViewCreated, so a list must not change in a way that needs a chip before a
	 * view exists.
	 */
	public NotificationEditFilterFragment()
	{
		this.collator = Collator.getInstance();
		this.containsItems = new SortedList<>(String.class, new SortedList.Callback()
		{
			// Null entries sort after non-null ones. For example, compare("b", null) returns -1,
			// so "b" comes first. Two nulls also return -1.
			@Override
			public int compare(Object o1, Object o2)
			{
				String left = (String)o1;
				String right = (String)o2;
				if(left == null && right == null)
					return -1;
				else if(left == null && right != null) return 1;
				else if(left != null && right == null) return -1;
				return collator.compare(left, right);
			}

			// Decides whether an item that matches an existing one still needs an onChanged call
			// to refresh its chip text.
			@Override
			public boolean areContentsTheSame(Object o1, Object o2)
			{
				String left = (String)o1;
				String right = (String)o2;
				if(left == null && right == null)
					return true;
				else if(left == null && right != null) return false;
				else if(left != null && right == null) return false;
				return left.equals(right);
			}

			// Plain string equality identifies an item; left is dereferenced, so it must not be
			// null here.
			@Override
			public boolean areItemsTheSame(Object o1, Object o2)
			{
				String left = (String)o1;
				String right = (String)o2;
				return left.equals(right);
			}

			// Rewrites the text of the existing chips in place; chips are neither added nor
			// removed.
			@Override
			public void onChanged(int position, int count)
			{
				for(int i = position; i < (position + count); i++)
				{
					Chip chip = (Chip)containsChipGroup.getChildAt(i);
					chip.setText(containsItems.get(i));
				}
			}

			// Inflates one chip per new index and inserts it at that same index, so chip order
			// matches list order. The "CONTAINS" tag is how onClick tells which list a chip
			// belongs to. Close-icon clicks go to this fragment's onClick.
			@Override
			public void onInserted(int position, int count)
			{
				for(int i = position; i < (position + count); i++)
				{
					Chip chip = (Chip)Chip.inflate(getContext(), LayoutResources.chip_entry, null);
					chip.setTag("CONTAINS");
					chip.setText(containsItems.get(i));
					chip.setOnClickListener(new ContainsChipClickListener(this, 6));
					chip.setOnCloseIconClickListener(NotificationEditFilterFragment.this);
					containsChipGroup.addView(chip, i);
				}
			}

			// Each index is checked for a child first, so an index past the end of the group
			// removes nothing.
			@Override
			public void onRemoved(int position, int count)
			{
				for(int i = position; i < (position + count); i++)
				{
					if(containsChipGroup.getChildAt(i) != null)
						containsChipGroup.removeViewAt(i);
				}
			}

			// Detaches the chip and reinserts it at its new sorted position, keeping the chip and
			// list indices aligned.
			@Override
			public void onMoved(int fromPosition, int toPosition)
			{
				View temp = containsChipGroup.getChildAt(fromPosition);
				containsChipGroup.removeViewAt(fromPosition);
				containsChipGroup.addView(temp, toPosition);
			}
		});
		// Mirror of containsItems for the not-contains group; its chips carry the "NOT_CONTAINS"
		// tag.
		this.notContainsItems = new SortedList<>(String.class, new SortedList.Callback()
		{
			@Override
			public int compare(Object o1, Object o2)
			{
				String left = (String)o1;
				String right = (String)o2;
				if(left == null && right == null)
					return -1;
				else if(left == null && right != null) return 1;
				else if(left != null && right == null) return -1;
				return collator.compare(left, right);
			}

			@Override
			public boolean areContentsTheSame(Object o1, Object o2)
			{
				String left = (String)o1;
				String right = (String)o2;
				if(left == null && right == null)
					return true;
				else if(left == null && right != null) return false;
				else if(left != null && right == null) return false;
				return left.equals(right);
			}

			@Override
			public boolean areItemsTheSame(Object o1, Object o2)
			{
				String left = (String)o1;
				String right = (String)o2;
				return left.equals(right);
			}

			@Override
			public void onChanged(int position, int count)
			{
				for(int i = position; i < (position + count); i++)
				{
					Chip chip = (Chip)notContainsChipGroup.getChildAt(i);
					chip.setText(notContainsItems.get(i));
				}
			}

			@Override
			public void onInserted(int position, int count)
			{
				for(int i = position; i < (position + count); i++)
				{
					Chip chip = (Chip)Chip.inflate(getContext(), LayoutResources.chip_entry, null);
					chip.setTag("NOT_CONTAINS");
					chip.setText(notContainsItems.get(i));
					chip.setOnClickListener(new NotContainsChipClickListener(this, 7));
					chip.setOnCloseIconClickListener(NotificationEditFilterFragment.this);
					notContainsChipGroup.addView(chip, i);
				}
			}

			@Override
			public void onRemoved(int position, int count)
			{
				for(int i = position; i < (position + count); i++)
				{
					if(notContainsChipGroup.getChildAt(i) != null)
						notContainsChipGroup.removeViewAt(i);
				}
			}

			@Override
			public void onMoved(int fromPosition, int toPosition)
			{
				View temp = notContainsChipGroup.getChildAt(fromPosition);
				notContainsChipGroup.removeViewAt(fromPosition);
				notContainsChipGroup.addView(temp, toPosition);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// Obtained from the parent fragment's provider rather than this fragment's, so the
		// instance is shared.
		viewModel = new ViewModelProvider(getParentFragment()).get(NotificationViewModel.class);
		binding = FragmentNotificationEditFilterBinding.inflate(inflater, container, false);
		// Lets binding expressions follow LiveData only while the view is alive.
		binding.setLifecycleOwner(getViewLifecycleOwner());
		binding.setViewModel(viewModel);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		initViews(view, savedInstanceState, false, false);
		viewModel.settings.observe(getViewLifecycleOwner(), new SettingsObserver(this, 6));
		// Appends " (" + hint string + ")" to the label's current text. The span runs from the old
		// text's length to the end, so only the appended part gets the Caption style. For example,
		// if the label has 10 characters, characters 10 through hint.length() are styled.
		String hint = binding.regexHintView.getText() + " (" +
				getString(StringResources.notification_regex_hint) + ")";
		SpannableString spannable = new SpannableString(hint);
		spannable.setSpan(
				new TextAppearanceSpan(getContext(), StyleResources.TextAppearance_MaterialComponents_Caption),
				binding.regexHintView.getText().length(),
				hint.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE
		);
		binding.regexHintView.setText(spannable);

		// The lists outlive the view, so entries left from an earlier view are cleared from the
		// last index down. On a freshly inflated view the group has no children, so onRemoved's
		// null check makes these removals touch no views.
		containsChipGroup = (ChipGroup)getView().findViewById(IdResources.notification_group_filter_contain_text_chip_group_view);
		while(containsItems.mSize > 0) containsItems.removeItemAt(containsItems.mSize - 1);
		containsEditText = getView().findViewById(IdResources.notification_group_filter_contain_text_text);
		containsEditText.setOnEditorActionListener(this);
		MaterialButton containsButtonContacts = (MaterialButton)getView().findViewById(IdResources.notification_group_filter_contain_button_contacts);
		containsButtonContacts.setOnClickListener(this);
		MaterialButton containsButtonDone = (MaterialButton)getView().findViewById(IdResources.notification_group_filter_contain_button_done);
		containsButtonDone.setOnClickListener(this);

		notContainsChipGroup = (ChipGroup)getView().findViewById(IdResources.notification_group_filter_not_contain_text_chip_group_view);
		while(notContainsItems.mSize > 0) notContainsItems.removeItemAt(notContainsItems.mSize - 1);
		notContainsEditText = getView().findViewById(IdResources.notification_group_filter_not_contain_text_text);
		notContainsEditText.setOnEditorActionListener(this);
		MaterialButton notContainsButtonContacts = (MaterialButton)getView().findViewById(IdResources.notification_group_filter_not_contain_button_contacts);
		notContainsButtonContacts.setOnClickListener(this);
		MaterialButton notContainsButtonDone = (MaterialButton)getView().findViewById(IdResources.notification_group_filter_not_contain_button_done);
		notContainsButtonDone.setOnClickListener(this);

		binding.helpButton.setOnClickListener(this);
	}

	/**
	 * This screen returns false from each of these four base-class hooks: toolbar, bottom
	 * navigation, search and floating action button.
	 */
	@Override
	public boolean isToolbarVisible()
	{
		return false;
	}

	@Override
	public boolean isBottomNavVisible()
	{
		return false;
	}

	@Override
	public boolean isSearchEnabled()
	{
		return false;
	}

	@Override
	public boolean isFabVisible()
	{
		return false;
	}

	/**
	 * Drops the collator, lists, groups and fields. After this, any callback or click handler that
	 * reaches them would fail, so nothing may call them once the fragment is destroyed.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		collator = null;
		containsChipGroup = null;
		if(containsItems != null) containsItems = null;
		containsItems = null;
		containsEditText = null;
		notContainsChipGroup = null;
		if(notContainsItems != null) notContainsItems = null;
		notContainsItems = null;
		notContainsEditText = null;
	}

	/**
	 * Reads the stored text, splits it on "\n" and adds all parts in one batch, so the chip
	 * callbacks fire when endBatchedUpdates runs. For example, "foo\nbar" becomes chips "bar",
	 * "foo" after collator sorting. The list is not cleared first, so entries are added to
	 * whatever it already holds. Null or empty text adds nothing.
	 */
	public void loadFilterChips(boolean contains)
	{
		NotificationSettings settings = viewModel.settings.getValue();
		SortedList<String> tempList;
		String filterText;
		if(contains)
		{
			tempList = containsItems;
			filterText = settings.getFilterContainsText();
		}
		else
		{
			tempList = notContainsItems;
			filterText = settings.getFilterNotContainsText();
		}
		tempList.beginBatchedUpdates();
		if(filterText != null && !filterText.isEmpty())
		{
			// "a\n\nb" yields an empty middle entry, which is added too; buildFilterText skips
			// empty entries when writing back.
			String[] split = filterText.split("\n");
			if(split.length > 0)
			{
				Collection<String> list = Arrays.asList(split);
				// addAllInternal takes an array typed by the list's element class, so the array is
				// created by reflection from mTClass.
				String[] asArray = (String[])list.toArray((String[])Array.newInstance(
						tempList.mTClass,
						list.size()
				));
				tempList.throwIfInMutationOperation();
				tempList.addAllInternal(asArray);
			}
		}
		tempList.endBatchedUpdates();
	}

	/**
	 * Always pushes the monitoring and filter flags to the binding. Chips are reloaded and
	 * re-enabled only when justChips is true, and they are enabled only when monitoring and
	 * filtering are both on.
	 */
	public void refreshFilterState(boolean justChips)
	{
		NotificationSettings settings = viewModel.settings.getValue();
		binding.setMonitoring(settings.isMonitoring());
		binding.setFilter(settings.isFilter());
		if(justChips)
		{
			loadFilterChips(true);
			loadFilterChips(false);
			setChipsEnabled(containsChipGroup, settings.isMonitoring() && settings.isFilter());
			setChipsEnabled(notContainsChipGroup, settings.isMonitoring() && settings.isFilter());
		}
	}

	/**
	 * Joins the non-empty entries in list order with "\n" and no trailing separator. For example,
	 * ["bar", "foo"] gives "bar\nfoo", and ["", "a"] gives "a". An empty list gives "".
	 */
	public String buildFilterText(boolean contains)
	{
		SortedList<String> tempList = contains ? containsItems : notContainsItems;
		StringBuilder filterText = new StringBuilder();
		boolean first = true;
		for(int i = 0; i < tempList.mSize; i++)
		{
			String filterEntry = tempList.get(i);
			if(filterEntry != null && !filterEntry.isEmpty())
			{
				if(first)
				{
					first = false;
				}
				else
				{
					filterText.append("\n");
				}
				filterText.append(filterEntry);
			}
		}
		return filterText.toString();
	}

	/**
	 * Non-premium users may add only while the list is empty, so they are limited to one entry.
	 * Empty input adds nothing but still rewrites the stored text from the list. When the limit is
	 * reached, a snackbar is shown and nothing is added.
	 */
	public final void submitContainsText()
	{
		if(getPremiumState().isPremium() || containsItems.mSize < 1)
		{
			String text = containsEditText.getText().toString();
			if(!text.isEmpty())
			{
				containsItems.throwIfInMutationOperation();
				// Adds the typed text to the list, which inserts a chip through the callbacks; the
				// field is cleared only after the add.
				containsItems.add(text, true);
				containsEditText.getText().clear();
			}
			NotificationSettings settings = viewModel.settings.getValue();
			settings.setFilterContainsText(buildFilterText(true));
		}
		else
		{
			Snackbar.make(getView(), StringResources.message_notification_free_text, Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Same rules as submitContainsText, applied to the not-contains list and its stored text.
	 */
	public final void submitNotContainsText()
	{
		if(getPremiumState().isPremium() || notContainsItems.mSize < 1)
		{
			String text = notContainsEditText.getText().toString();
			if(!text.isEmpty())
			{
				notContainsItems.throwIfInMutationOperation();
				notContainsItems.add(text, true);
				notContainsEditText.getText().clear();
			}
			NotificationSettings settings = viewModel.settings.getValue();
			settings.setFilterNotContainsText(buildFilterText(false));
		}
		else
		{
			Snackbar.make(getView(), StringResources.message_notification_free_text, Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Only the Done action submits, and the field's id picks the list. Returns false, so the event
	 * is never consumed here.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if(EditorInfo.IME_ACTION_DONE == actionId)
		{
			int viewId = v.getId();
			if(viewId == IdResources.notification_group_filter_contain_text_text)
			{
				submitContainsText();
			}
			else if(viewId == IdResources.notification_group_filter_not_contain_text_text)
			{
				submitNotContainsText();
			}
		}
		return false;
	}

	/**
	 * Routes clicks by view id. The standalone_chip branch is reached through chip close icons,
	 * because every inflated chip registers this fragment as its close-icon listener.
	 */
	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		final NotificationSettings settings;
		final Snackbar snackbar;
		if(viewId == IdResources.notification_group_filter)
		{
			// The filter group's id reloads both chip lists and re-applies their enabled state.
			refreshFilterState(true);
		}
		else if(viewId == IdResources.standalone_chip)
		{
			Chip chip = (Chip)v;
			if(chip.getTag().equals("CONTAINS"))
			{
				// The chip's position in its group equals its list index, because the callbacks
				// insert and move chips at list positions.
				int chipIndex = containsChipGroup.indexOfChild(chip);
				final String removed = containsItems.get(chipIndex);
				containsItems.removeItemAt(chipIndex);
				settings = viewModel.settings.getValue();
				settings.setFilterContainsText(buildFilterText(true));
				snackbar = Snackbar.make(getView(), StringResources.message_deleted, Snackbar.LENGTH_LONG);
				// Undo re-adds the removed string, which lands in its sorted place. It then
				// rewrites the text through the settings object captured at deletion time.
				snackbar.setAction(StringResources.message_undo, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						snackbar.dismiss();
						containsItems.add(removed);
						settings.setFilterContainsText(buildFilterText(true));
					}
				});
				snackbar.show();
			}
			else if(chip.getTag().equals("NOT_CONTAINS"))
			{
				int chipIndex = notContainsChipGroup.indexOfChild(chip);
				final String removed = notContainsItems.get(chipIndex);
				notContainsItems.removeItemAt(chipIndex);
				settings = viewModel.settings.getValue();
				settings.setFilterNotContainsText(buildFilterText(false));
				snackbar = Snackbar.make(getView(), StringResources.message_deleted, Snackbar.LENGTH_LONG);
				snackbar.setAction(StringResources.message_undo, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						snackbar.dismiss();
						notContainsItems.add(removed);
						settings.setFilterNotContainsText(buildFilterText(false));
					}
				});
				snackbar.show();
			}
		}
		else if(viewId == IdResources.notification_group_filter_contain_button_contacts)
		{
			// Without contacts permission the click only requests it, using request code 4. The
			// picker is not launched in this branch.
			if(ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
			{
				requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 4);
			}
			else
			{
				// Clears focus and hides the keyboard before the contact picker opens.
				View focus = getActivity().getCurrentFocus();
				if(focus != null) focus.clearFocus();
				IBinder token = getActivity().getWindow().getDecorView().getRootView().getWindowToken();
				InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(token, 0);
				Intent pickContactIntent = new Intent(Intent.ACTION_PICK);
				pickContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE); // Show results from all Contacts
				// If no activity can handle the pick intent, the click does nothing.
				if(pickContactIntent.resolveActivity(getContext().getPackageManager()) != null)
				{
					// Request code 2 sends the result to the contains field; code 3 sends it to
					// the not-contains field.
					startActivityForResult(pickContactIntent, 2);
				}
			}
		}
		else if(viewId == IdResources.notification_group_filter_contain_button_done)
		{
			submitContainsText();
		}
		else if(viewId == IdResources.notification_group_filter_not_contain_button_contacts)
		{
			if(ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
			{
				requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 4);
			}
			else
			{
				View focus = getActivity().getCurrentFocus();
				if(focus != null) focus.clearFocus();
				IBinder token = getActivity().getWindow().getDecorView().getRootView().getWindowToken();
				InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(token, 0);
				Intent pickContactIntent = new Intent(Intent.ACTION_PICK);
				pickContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE); // Show results from all Contacts
				if(pickContactIntent.resolveActivity(getContext().getPackageManager()) != null)
				{
					startActivityForResult(pickContactIntent, 3);
				}
			}
		}
		else if(viewId == IdResources.notification_group_filter_not_contain_button_done)
		{
			submitNotContainsText();
		}
	}

	/**
	 * Ignores canceled results. Otherwise reads the picked contact's display name and puts it into
	 * the matching field, replacing the current selection. With no selection, the name is inserted
	 * at the cursor. The name is not added to any list until the user submits it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode != Activity.RESULT_CANCELED)
		{
			String name = "";
			switch(requestCode)
			{
				case 2:
					if(data != null && data.getData() != null)
					{
						String[] projection = { ContactsContract.Contacts.DISPLAY_NAME };
						try(Cursor cursor = getContext().getContentResolver().query(data.getData(), projection, null, null, null))
						{
							if(cursor != null && cursor.moveToFirst())
							{
								int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
								name = cursor.getString(nameIndex);
								cursor.close();
							}
							if(name != null && !name.isEmpty())
							{
								containsEditText.getEditableText().replace(containsEditText.getSelectionStart(), containsEditText.getSelectionEnd(), name);
							}
							// Focus and the keyboard are deferred by the system's short animation
							// duration. The runnable checks getActivity because the fragment may
							// have been detached by the time it runs.
							new Handler().postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									if(containsEditText.requestFocus())
									{
										if(getActivity() != null)
										{
											InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
											imm.showSoftInput(containsEditText, InputMethodManager.SHOW_IMPLICIT);
										}
									}
								}
							}, getResources().getInteger(android.R.integer.config_shortAnimTime));
						}
					}
					break;
				// Same steps as case 2, aimed at the not-contains field.
				case 3:
					if(data != null && data.getData() != null)
					{
						String[] projection = { ContactsContract.Contacts.DISPLAY_NAME };
						try(Cursor cursor = getContext().getContentResolver().query(data.getData(), projection, null, null, null))
						{
							if(cursor != null && cursor.moveToFirst())
							{
								int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
								name = cursor.getString(nameIndex);
								cursor.close();
							}
							if(name != null && !name.isEmpty())
							{
								notContainsEditText.getEditableText().replace(notContainsEditText.getSelectionStart(), notContainsEditText.getSelectionEnd(), name);
							}
							new Handler().postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									if(notContainsEditText.requestFocus())
									{
										if(getActivity() != null)
										{
											InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
											imm.showSoftInput(notContainsEditText, InputMethodManager.SHOW_IMPLICIT);
										}
									}
								}
							}, getResources().getInteger(android.R.integer.config_shortAnimTime));
						}
					}
					break;
			}
		}
	}
}
