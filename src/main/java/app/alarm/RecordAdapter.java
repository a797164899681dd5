/*
 * Binds rows for one of three lists, picked once by the constructor's viewType: alarms for 0,
 * do-not-disturb ranges for 1, reminders for any other value. onCreateViewHolder inflates either a
 * placeholder row, for item type -9999, or a data-binding card whose holder keeps a link back to
 * this adapter. onBindViewHolder then reads the entity at the position, pushes it into the
 * binding, and writes a title of time plus name, seven day toggles and a next-occurrence line. The
 * public fragmentRef, calendar and dateFormat fields are not set here, yet creating and binding
 * dereference them, so the owner must assign them before the list shows rows.
 */
package app.alarm;

import app.binding.BaseFilterToggleBinding;
import app.binding.FilterToggleBinding;
import app.binding.ToggleCardBinding;
import app.binding.ToggleGroupBinding;
import app.binding.ToggleGroupBinding2;
import app.binding.WeekdayPickerBinding;

import app.dnd.DndViewHolder;
import app.reminder.ReminderViewHolder;
import app.ui.support.DensityUtils;
import app.util2.CalendarDateUtils;

import android.content.Context;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.cOM1_2;
import androidx.databinding.DataBinderMapperImpl;
import androidx.paging.cOm3_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Paged adapter for alarm, do-not-disturb and reminder rows; viewType picks the kind of row.
 */
public final class RecordAdapter extends cOm3_2 {

	/**
	 * Weak link to the owning fragment, cast to AlarmFragment, DndFragment or ReminderFragment to
	 * match viewType. get() is used without a null check for contexts, resources and the view
	 * lifecycle owner, so the fragment must still be reachable while rows are created or bound.
	 */
	public WeakReference fragmentRef;

	/**
	 * Shared by every row: passed to CalendarDateUtils both to turn a time-of-day value into a
	 * Date for formatting and to compute the next occurrence.
	 */
	public Calendar calendar;

	/**
	 * Formats the Date built from each stored time of day; its pattern decides the text that comes
	 * before the name in every title.
	 */
	public DateFormat dateFormat;

	/**
	 * Fixed per adapter, so all rows are the same kind. Both onCreateViewHolder and
	 * onBindViewHolder switch on it, and their branches must stay paired, since each bind branch
	 * casts the holder to the class its create branch made.
	 */
	public final int viewType;

	public RecordAdapter(DiffUtil.ItemCallback<Object> diffCallback, int viewType) {
		super(diffCallback);
		this.viewType = viewType;
	}

	/**
	 * Dispatches by viewType; the reminder branch is written inline, while alarm and
	 * do-not-disturb rows go to private helpers that follow the same sequence.
	 */
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (viewType) {
			case 0:
				this.bindAlarm(holder, position);
				break;

			case 1:
				this.bindDnd(holder, position);
				break;

			default:
				ReminderViewHolder reminderHolder = (ReminderViewHolder) holder;
				ReminderEntity reminder = (ReminderEntity) catch_(position);
				// The holder's binding field is cast to the generated ToggleGroupBinding to reach
				// its mReminder variable and its dirty flags.
				ToggleGroupBinding binding = (ToggleGroupBinding) reminderHolder.binding;
				binding.mReminder = reminder;
				// The bit is OR-ed in under the binding's lock; afterwards property id 1 is
				// notified, and executePendingBindings applies the new reminder at once instead of
				// on a later frame.
				synchronized (binding) {
					binding.mDirtyFlags |= 1L;
				}
				binding.notifyPropertyChanged(1);
				binding.executePendingBindings();
				// setProgress receives the disabled alpha that DensityUtils reads from the
				// fragment's resources.
				reminderHolder.binding.setProgress(DensityUtils.getDisabledAlpha(
						((ReminderFragment) reminderHolder.fragmentRef.fragmentRef.get()).getContext().getResources()
				));
				SpannableString string;
				// Reminders with a repeat interval show start and end, others only the start. The
				// 18-dip AbsoluteSizeSpan runs from the length of the time text to the end of the
				// string: with a time text of 11 characters, characters 0 to 10 keep normal size
				// and everything from index 11 on is enlarged. Flag 33 is
				// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
				if (reminder.hasRepeatInterval()) {
					String str = reminderHolder.fragmentRef.dateFormat.format(
							CalendarDateUtils.timeOfDayToDate(reminderHolder.fragmentRef.calendar, reminder.getTimeStart())
					);
					String append = cOM1_2.throws_(str, "\u2013", reminderHolder.fragmentRef.dateFormat.format(
							CalendarDateUtils.timeOfDayToDate(reminderHolder.fragmentRef.calendar, reminder.getTimeEnd())
					));
					string = new SpannableString(cOM1_2.continue_(append, "  ").append(reminder.getName()).toString());
					string.setSpan(new AbsoluteSizeSpan(18, true), append.length(), string.length(), 33);
				} else {
					String str = reminderHolder.fragmentRef.dateFormat.format(
							CalendarDateUtils.timeOfDayToDate(reminderHolder.fragmentRef.calendar, reminder.getTimeStart())
					);
					string = new SpannableString(cOM1_2.continue_(str, "  ").append(reminder.getName()).toString());
					string.setSpan(new AbsoluteSizeSpan(18, true), str.length(), string.length(), 33);
				}

				reminderHolder.binding.weekdaySelectorText.setText(string);
				// Each of the seven weekday toggles gets the drawable from its own prN_2.private_
				// call with the fragment's context, before bindDayToggles applies the reminder's
				// day flags.
				reminderHolder.binding.mondayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
						((ReminderFragment) reminderHolder.fragmentRef.fragmentRef.get()).getContext()));
				reminderHolder.binding.tuesdayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
						((ReminderFragment) reminderHolder.fragmentRef.fragmentRef.get()).getContext()));
				reminderHolder.binding.wednesdayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
						((ReminderFragment) reminderHolder.fragmentRef.fragmentRef.get()).getContext()));
				reminderHolder.binding.thursdayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
						((ReminderFragment) reminderHolder.fragmentRef.fragmentRef.get()).getContext()));
				reminderHolder.binding.fridayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
						((ReminderFragment) reminderHolder.fragmentRef.fragmentRef.get()).getContext()));
				reminderHolder.binding.saturdayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
						((ReminderFragment) reminderHolder.fragmentRef.fragmentRef.get()).getContext()));
				reminderHolder.binding.sundayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
						((ReminderFragment) reminderHolder.fragmentRef.fragmentRef.get()).getContext()));
				WeekdayPickerBinding card = reminderHolder.binding;
				// bindDayToggles takes the day flags Sunday first, while nextAllowedTime below
				// takes them Monday first; keep each call's argument order matching its own
				// parameter list.
				CalendarDateUtils.bindDayToggles(
						card.mondayToggle, card.tuesdayToggle, card.wednesdayToggle,
						card.thursdayToggle, card.fridayToggle, card.saturdayToggle, card.sundayToggle,
						reminderHolder.fragmentRef.calendar,
						reminder.isDaySunday(), reminder.isDayMonday(), reminder.isDayTuesday(), reminder.isDayWednesday(),
						reminder.isDayThursday(), reminder.isDayFriday(), reminder.isDaySaturday());
				// Only enabled reminders get a next-occurrence line; disabled ones have dayText
				// cleared.
				if (reminder.isEnabled()) {
					long nextReminderTime = CalendarDateUtils.nextAllowedTime(
							reminderHolder.fragmentRef.calendar,
							reminder.getTimeStart(),
							reminder.getTimeEnd(),
							reminder.getRepeatInterval(),
							reminder.isDayMonday(),
							reminder.isDayTuesday(),
							reminder.isDayWednesday(),
							reminder.isDayThursday(),
							reminder.isDayFriday(),
							reminder.isDaySaturday(),
							reminder.isDaySunday());
					// Only results of 0 or above are shown; for lower values dayText is left as it
					// is.
					if (nextReminderTime > -1L) {
						// A time later today shows only the relative span; any other day appends
						// the formatDateTime text in parentheses, giving relative text, a space,
						// then the date text inside brackets.
						if (DateUtils.isToday(nextReminderTime)) {
							reminderHolder.binding.dayText.setText(DateUtils.getRelativeTimeSpanString(nextReminderTime));
						} else {
							StringBuilder append4 = new StringBuilder().append(DateUtils.getRelativeTimeSpanString(nextReminderTime)).append(" (");
							Context context = ((ReminderFragment) reminderHolder.fragmentRef.fragmentRef.get()).getContext();
							reminderHolder.binding.dayText.setText(
									append4.append(DateUtils.formatDateTime(
											context, nextReminderTime, 524306)).append(')').toString()
							);
						}
					}
				} else {
					reminderHolder.binding.dayText.setText(null);
				}
				// A second executePendingBindings, after the direct view updates, runs any binding
				// expressions that are still pending.
				reminderHolder.binding.executePendingBindings();
		}

	}

	/**
	 * Same sequence as the reminder branch, for alarms: dirty bit 2L on mViewModel, property id 1,
	 * a single-time title in titleText, and summaryText for the next ring.
	 */
	private final void bindAlarm(RecyclerView.ViewHolder holder, int position) {
		AlarmCardHolder alarmHolder = (AlarmCardHolder) holder;
		AlarmEntity alarm = (AlarmEntity) catch_(position);
		ToggleGroupBinding2 binding = (ToggleGroupBinding2) alarmHolder.binding;
		binding.mViewModel = alarm;
		synchronized (binding) {
			binding.mDirtyFlags |= 2L;
		}
		binding.notifyPropertyChanged(1);
		binding.executePendingBindings();
		// setAlpha takes the same disabled alpha, read from the fragment's resources.
		alarmHolder.binding.setAlpha(DensityUtils.getDisabledAlpha(
				((AlarmFragment) alarmHolder.adapter.fragmentRef.get()).getContext().getResources()
		));
		String str = alarmHolder.adapter.dateFormat.format(
				CalendarDateUtils.timeOfDayToDate(alarmHolder.adapter.calendar, alarm.getTime())
		);
		// The 18-dip span starts at str.length(), the length of the formatted time, so with a
		// 5-character time the enlarged part begins at index 5.
		String append = cOM1_2.continue_(str, "  ").append(alarm.getName()).toString();
		SpannableString text = new SpannableString(append);
		text.setSpan(new AbsoluteSizeSpan(18, true), str.length(), text.length(), 33);
		alarmHolder.binding.titleText.setText(text);
		alarmHolder.binding.mondayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((AlarmFragment) alarmHolder.adapter.fragmentRef.get()).getContext()));
		alarmHolder.binding.tuesdayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((AlarmFragment) alarmHolder.adapter.fragmentRef.get()).getContext()));
		alarmHolder.binding.wednesdayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((AlarmFragment) alarmHolder.adapter.fragmentRef.get()).getContext()));
		alarmHolder.binding.thursdayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((AlarmFragment) alarmHolder.adapter.fragmentRef.get()).getContext()));
		alarmHolder.binding.fridayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((AlarmFragment) alarmHolder.adapter.fragmentRef.get()).getContext()));
		alarmHolder.binding.saturdayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((AlarmFragment) alarmHolder.adapter.fragmentRef.get()).getContext()));
		alarmHolder.binding.sundayToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((AlarmFragment) alarmHolder.adapter.fragmentRef.get()).getContext()));
		ToggleCardBinding card = alarmHolder.binding;
		// Day flags go in Sunday first here but Monday first to nextEnabledTime; both calls follow
		// their own parameter lists.
		CalendarDateUtils.bindDayToggles(
				card.mondayToggle, card.tuesdayToggle, card.wednesdayToggle, card.thursdayToggle,
				card.fridayToggle, card.saturdayToggle, card.sundayToggle,
				alarmHolder.adapter.calendar,
				alarm.isDaySunday(), alarm.isDayMonday(),
				alarm.isDayTuesday(), alarm.isDayWednesday(), alarm.isDayThursday(),
				alarm.isDayFriday(), alarm.isDaySaturday());
		if (alarm.isEnabled()) {
			// nextEnabledTime gets a single time of day and the seven flags, Monday first; its
			// result feeds both the isToday test and the formatted text.
			long nextAlarmTime = CalendarDateUtils.nextEnabledTime(
					alarmHolder.adapter.calendar,
					alarm.getTime(),
					alarm.isDayMonday(),
					alarm.isDayTuesday(),
					alarm.isDayWednesday(),
					alarm.isDayThursday(),
					alarm.isDayFriday(),
					alarm.isDaySaturday(),
					alarm.isDaySunday()
			);
			// Today yields only the relative span; another day adds the formatDateTime text in
			// parentheses.
			if (DateUtils.isToday(nextAlarmTime)) {
				alarmHolder.binding.summaryText.setText(DateUtils.getRelativeTimeSpanString(nextAlarmTime));
			} else {
				CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(nextAlarmTime);
				StringBuilder append2 = new StringBuilder().append(relativeTimeSpanString).append(" (");
				Context context = ((AlarmFragment) alarmHolder.adapter.fragmentRef.get()).getContext();
				alarmHolder.binding.summaryText.setText(
						append2.append(DateUtils.formatDateTime(
								context, nextAlarmTime, 524306)).append(')').toString()
				);
			}
		} else {
			// Disabled alarms clear summaryText, so a recycled row keeps no old date.
			alarmHolder.binding.summaryText.setText(null);
		}
		alarmHolder.binding.executePendingBindings();
	}

	/**
	 * Do-not-disturb rows: the entity goes into filterState with dirty bit 2L and property id 6,
	 * the title shows a start–end range, and titleLabel shows element 0 of the array from
	 * computeRangeBounds.
	 */
	private final void bindDnd(RecyclerView.ViewHolder holder, int position) {
		DndViewHolder dndHolder = (DndViewHolder) holder;
		DndEntity dnd = (DndEntity) catch_(position);
		FilterToggleBinding filterBinding = (FilterToggleBinding) dndHolder.binding;
		filterBinding.filterState = dnd;
		synchronized (filterBinding) {
			filterBinding.mDirtyFlags |= 2L;
		}
		filterBinding.notifyPropertyChanged(6);
		filterBinding.executePendingBindings();
		dndHolder.binding.setAlpha(DensityUtils.getDisabledAlpha(
				((DndFragment) dndHolder.fragmentRef.fragmentRef.get()).getContext().getResources()
		));
		String str = dndHolder.fragmentRef.dateFormat.format(
				CalendarDateUtils.timeOfDayToDate(dndHolder.fragmentRef.calendar, dnd.getTimeStart())
		);
		// The span later starts at str2.length(), that is after both formatted times and the
		// separator passed to throws_.
		String str2 = cOM1_2.throws_(str, "\u2013", dndHolder.fragmentRef.dateFormat.format(
				CalendarDateUtils.timeOfDayToDate(dndHolder.fragmentRef.calendar, dnd.getTimeEnd())
		));
		SpannableString text = new SpannableString(cOM1_2.continue_(str2, "  ").append(dnd.getName()).toString());
		text.setSpan(new AbsoluteSizeSpan(18, true), str2.length(), text.length(), 33);
		dndHolder.binding.countLabel.setText(text);
		dndHolder.binding.firstToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((DndFragment) dndHolder.fragmentRef.fragmentRef.get()).getContext()));
		dndHolder.binding.secondToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((DndFragment) dndHolder.fragmentRef.fragmentRef.get()).getContext()));
		dndHolder.binding.thirdToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((DndFragment) dndHolder.fragmentRef.fragmentRef.get()).getContext()));
		dndHolder.binding.fourthToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((DndFragment) dndHolder.fragmentRef.fragmentRef.get()).getContext()));
		dndHolder.binding.fifthToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((DndFragment) dndHolder.fragmentRef.fragmentRef.get()).getContext()));
		dndHolder.binding.sixthToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((DndFragment) dndHolder.fragmentRef.fragmentRef.get()).getContext()));
		dndHolder.binding.seventhToggle.setBackgroundDrawable(com.bumptech.glide.prN_2.private_(
				((DndFragment) dndHolder.fragmentRef.fragmentRef.get()).getContext()));
		BaseFilterToggleBinding card = dndHolder.binding;
		// The generically named toggles go first to seventh into the slots where the other
		// branches pass Monday to Sunday toggles; the day flags again go Sunday first.
		CalendarDateUtils.bindDayToggles(
				card.firstToggle, card.secondToggle, card.thirdToggle, card.fourthToggle,
				card.fifthToggle, card.sixthToggle, card.seventhToggle,
				dndHolder.fragmentRef.calendar,
				dnd.isDaySunday(), dnd.isDayMonday(),
				dnd.isDayTuesday(), dnd.isDayWednesday(), dnd.isDayThursday(),
				dnd.isDayFriday(), dnd.isDaySaturday());
		if (dnd.isEnabled()) {
			// Only index 0 of the returned array is read, both for the isToday test and for the
			// formatted date.
			long[] nextDndTimes = CalendarDateUtils.computeRangeBounds(
					dndHolder.fragmentRef.calendar,
					dnd.getTimeStart(),
					dnd.getTimeEnd(),
					dnd.isDayMonday(),
					dnd.isDayTuesday(),
					dnd.isDayWednesday(),
					dnd.isDayThursday(),
					dnd.isDayFriday(),
					dnd.isDaySaturday(),
					dnd.isDaySunday()
			);
			if (DateUtils.isToday(nextDndTimes[0])) {
				dndHolder.binding.titleLabel.setText(DateUtils.getRelativeTimeSpanString(nextDndTimes[0]));
			} else {
				CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(nextDndTimes[0]);
				StringBuilder append3 = new StringBuilder().append(relativeTimeSpanString).append(" (");
				Context context = ((DndFragment) dndHolder.fragmentRef.fragmentRef.get()).getContext();
				long millis = nextDndTimes[0];
				dndHolder.binding.titleLabel.setText(
						append3.append(DateUtils.formatDateTime(
								context, millis, 524306)).append(')').toString()
				);
			}
		} else {
			// Disabled ranges clear titleLabel.
			dndHolder.binding.titleLabel.setText(null);
		}
		dndHolder.binding.executePendingBindings();
	}

	/**
	 * The row kind comes from viewType; itemType is consulted only to pick the placeholder layout
	 * when it equals -9999.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
		RecyclerView.ViewHolder holder;

		switch (viewType) {
			case 0:
				if (itemType == -9999) {
					// Inflating with attachToRoot false uses parent only for layout parameters;
					// the RecyclerView attaches the view itself.
					View placeholderView = LayoutInflater.from(parent.getContext()).inflate(2131558432, parent, false);
					placeholderView.setVisibility(View.VISIBLE);
					holder = new PlaceholderViewHolder(placeholderView);
					PlaceholderViewHolder placeholderHolder = (PlaceholderViewHolder) holder;
					placeholderHolder.container = (ViewGroup) placeholderView.findViewById(2131361950);
				} else {
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					int defaultFlag = ToggleCardBinding.NONE;
					DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
					// The card binding is inflated without attaching, then tied to the fragment's
					// view lifecycle owner, so LiveData expressions in the layout follow the
					// fragment's view.
					ToggleCardBinding binding = (ToggleCardBinding) androidx.databinding.AUX_2.public_(
							inflater, 2131558736, parent, false, null);
					binding.setLifecycleOwner(((AlarmFragment) this.fragmentRef.get()).getViewLifecycleOwner());
					// The holder receives this adapter, which is how bindAlarm later reaches
					// calendar, dateFormat and fragmentRef.
					holder = new AlarmCardHolder(this, binding);
				}

				return holder;

			case 1:
				if (itemType == -9999) {
					View placeholderView = LayoutInflater.from(parent.getContext()).inflate(2131558432, parent, false);
					placeholderView.setVisibility(View.VISIBLE);
					holder = new PlaceholderViewHolder(placeholderView);
					PlaceholderViewHolder placeholderHolder = (PlaceholderViewHolder) holder;
					placeholderHolder.container = (ViewGroup) placeholderView.findViewById(2131361950);
				} else {
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					int filterFlag = BaseFilterToggleBinding.DEFAULT_VALUE;
					DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
					BaseFilterToggleBinding binding = (BaseFilterToggleBinding) androidx.databinding.AUX_2.public_(
							inflater, 2131558754, parent, false, null);
					binding.setLifecycleOwner(((DndFragment) this.fragmentRef.get()).getViewLifecycleOwner());
					// DndViewHolder gets this adapter too, and bindDnd reads dateFormat, calendar
					// and the fragment through its fragmentRef field.
					holder = new DndViewHolder(this, binding);
				}

				return holder;

			default:
				if (itemType == -9999) {
					View placeholderView = LayoutInflater.from(parent.getContext()).inflate(2131558432, parent, false);
					placeholderView.setVisibility(View.VISIBLE);
					holder = new PlaceholderViewHolder(placeholderView);
					PlaceholderViewHolder placeholderHolder = (PlaceholderViewHolder) holder;
					placeholderHolder.container = (ViewGroup) placeholderView.findViewById(2131361950);
				} else {
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					int bindingVersion = WeekdayPickerBinding.bindingVersion;
					DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
					WeekdayPickerBinding binding = (WeekdayPickerBinding) androidx.databinding.AUX_2.public_(
							inflater, 2131558764, parent, false, null);
					binding.setLifecycleOwner(((ReminderFragment) this.fragmentRef.get()).getViewLifecycleOwner());
					// ReminderViewHolder likewise receives this adapter, read back through its
					// fragmentRef field.
					holder = new ReminderViewHolder(this, binding);
				}

				return holder;
		}
	}

	/**
	 * Returns 0 for every position, whatever viewType is; the per-adapter viewType, not this
	 * value, decides the row layout.
	 */
	@Override
	public final int getItemViewType(int position) {
		return switch (viewType) {
			case 0, 1 -> 0;
			default -> 0;
		};
	}
}
