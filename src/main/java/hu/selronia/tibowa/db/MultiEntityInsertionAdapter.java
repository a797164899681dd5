/*
 * Writes entity objects into the tables of a Room database through one insertion adapter, with an
 * integer type code picking the table, the entity class and the conflict policy. Room's
 * EntityInsertionAdapter gets the SQL from createQuery when it prepares its statement, then calls
 * bind for each entity before running the insert. Both methods switch on the same adapterType, so
 * for every code the values bound in bind must match, by 1-based index, the column list and
 * placeholders that createQuery returns. Codes 0 through 18 name specific tables and policies, and
 * any other value falls through to the preference table.
 */
package hu.selronia.tibowa.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Insertion adapter shared by all tables; the adapter type selects the entity class
 * that is bound and the INSERT statement that is used.
 */
public final class MultiEntityInsertionAdapter extends EntityInsertionAdapter {
	/**
	 * Set at construction and never changed, so one instance always prepares one SQL text and one
	 * binding layout. A different table or conflict policy needs its own adapter.
	 */
	public final int adapterType;

	/**
	 * The code is stored as given with no range check, so an out-of-range value is never rejected;
	 * it silently selects the default preference branch of both switches.
	 */
	public MultiEntityInsertionAdapter(RoomDatabase database, int adapterType) {
		super(database);
		this.adapterType = adapterType;
	}

	/**
	 * Room calls this once per entity after the statement is prepared. Each case casts the untyped
	 * entity to the class its table expects, so an entity of another class throws
	 * ClassCastException before anything is bound. Booleans are bound as 1 or 0 longs, and null
	 * strings go through bindNull so the column holds SQL NULL.
	 */
	@Override
	public final void bind(final SupportSQLiteStatement statement, final Object entity) {
		// Each case here must agree with the case of the same number in createQuery. Adding or
		// moving a column means changing both the index sequence here and the column list there.
		switch (this.adapterType) {
		case 0:
			AlarmEntity alarm = (AlarmEntity) entity;
			// In every case except the default, index 1 is the id. createQuery wraps that slot in
			// nullif(?, 0), so an alarm with id 0 is inserted with a NULL id, while any other id
			// is written as given.
			statement.bindLong(1, alarm.getId());
			// An enabled alarm binds 1 here and a disabled one binds 0. The seven day flags at
			// indexes 7 to 13 use the same conversion, from Sunday to Saturday.
			statement.bindLong(2, (long) (alarm.isEnabled() ? 1 : 0));
			statement.bindLong(3, alarm.getTime());
			statement.bindLong(4, alarm.getDeviceId());
			// The name is optional. A null name is stored as SQL NULL instead of being passed to
			// bindString.
			if (alarm.getName() == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, alarm.getName());
			}
			statement.bindLong(6, (long) (alarm.isEnableBluetooth() ? 1 : 0));
			statement.bindLong(7, (long) (alarm.isDaySunday() ? 1 : 0));
			statement.bindLong(8, (long) (alarm.isDayMonday() ? 1 : 0));
			statement.bindLong(9, (long) (alarm.isDayTuesday() ? 1 : 0));
			statement.bindLong(10, (long) (alarm.isDayWednesday() ? 1 : 0));
			statement.bindLong(11, (long) (alarm.isDayThursday() ? 1 : 0));
			statement.bindLong(12, (long) (alarm.isDayFriday() ? 1 : 0));
			statement.bindLong(13, (long) (alarm.isDaySaturday() ? 1 : 0));
			return;
		case 1:
			// Binds exactly as case 0. The only difference is in createQuery, where this code uses
			// INSERT OR REPLACE, so a clashing alarm overwrites the stored row instead of being
			// skipped.
			AlarmEntity replacedAlarm = (AlarmEntity) entity;
			statement.bindLong(1, replacedAlarm.getId());
			statement.bindLong(2, (long) (replacedAlarm.isEnabled() ? 1 : 0));
			statement.bindLong(3, replacedAlarm.getTime());
			statement.bindLong(4, replacedAlarm.getDeviceId());
			if (replacedAlarm.getName() == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, replacedAlarm.getName());
			}
			statement.bindLong(6, (long) (replacedAlarm.isEnableBluetooth() ? 1 : 0));
			statement.bindLong(7, (long) (replacedAlarm.isDaySunday() ? 1 : 0));
			statement.bindLong(8, (long) (replacedAlarm.isDayMonday() ? 1 : 0));
			statement.bindLong(9, (long) (replacedAlarm.isDayTuesday() ? 1 : 0));
			statement.bindLong(10, (long) (replacedAlarm.isDayWednesday() ? 1 : 0));
			statement.bindLong(11, (long) (replacedAlarm.isDayThursday() ? 1 : 0));
			statement.bindLong(12, (long) (replacedAlarm.isDayFriday() ? 1 : 0));
			statement.bindLong(13, (long) (replacedAlarm.isDaySaturday() ? 1 : 0));
			return;
		case 2:
			// Reminders bind 16 values. There are three nullable strings (type, device ids and
			// name) at indexes 3, 7 and 8, and the notification flag at 9. The week days run from
			// Sunday at 10 to Saturday at 16.
			ReminderEntity reminder = (ReminderEntity) entity;
			statement.bindLong(1, reminder.getId());
			statement.bindLong(2, (long) (reminder.isEnabled() ? 1 : 0));
			if (reminder.getType() == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, reminder.getType());
			}
			statement.bindLong(4, reminder.getTimeStart());
			statement.bindLong(5, reminder.getTimeEnd());
			statement.bindLong(6, reminder.getRepeatInterval());
			// Device ids come back as a single string and are bound as text, or as NULL when
			// absent.
			if (reminder.getDeviceIds() == null) {
				statement.bindNull(7);
			} else {
				statement.bindString(7, reminder.getDeviceIds());
			}
			if (reminder.getName() == null) {
				statement.bindNull(8);
			} else {
				statement.bindString(8, reminder.getName());
			}
			statement.bindLong(9, (long) (reminder.isNotification() ? 1 : 0));
			statement.bindLong(10, (long) (reminder.isDaySunday() ? 1 : 0));
			statement.bindLong(11, (long) (reminder.isDayMonday() ? 1 : 0));
			statement.bindLong(12, (long) (reminder.isDayTuesday() ? 1 : 0));
			statement.bindLong(13, (long) (reminder.isDayWednesday() ? 1 : 0));
			statement.bindLong(14, (long) (reminder.isDayThursday() ? 1 : 0));
			statement.bindLong(15, (long) (reminder.isDayFriday() ? 1 : 0));
			statement.bindLong(16, (long) (reminder.isDaySaturday() ? 1 : 0));
			return;
		case 3:
			// Do-not-disturb rows bind 15 values. The three enable flags at 6 to 8 come before the
			// week days, matching the column order in case 3 of createQuery.
			DndEntity dnd = (DndEntity) entity;
			statement.bindLong(1, dnd.getId());
			statement.bindLong(2, (long) (dnd.isEnabled() ? 1 : 0));
			statement.bindLong(3, dnd.getTimeStart());
			statement.bindLong(4, dnd.getTimeEnd());
			if (dnd.getName() == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, dnd.getName());
			}
			statement.bindLong(6, (long) (dnd.isEnableCall() ? 1 : 0));
			statement.bindLong(7, (long) (dnd.isEnableNotification() ? 1 : 0));
			statement.bindLong(8, (long) (dnd.isEnableBluetooth() ? 1 : 0));
			statement.bindLong(9, (long) (dnd.isDaySunday() ? 1 : 0));
			statement.bindLong(10, (long) (dnd.isDayMonday() ? 1 : 0));
			statement.bindLong(11, (long) (dnd.isDayTuesday() ? 1 : 0));
			statement.bindLong(12, (long) (dnd.isDayWednesday() ? 1 : 0));
			statement.bindLong(13, (long) (dnd.isDayThursday() ? 1 : 0));
			statement.bindLong(14, (long) (dnd.isDayFriday() ? 1 : 0));
			statement.bindLong(15, (long) (dnd.isDaySaturday() ? 1 : 0));
			return;
		case 4:
			// Cases 4 and 5 bind contacts identically. They differ only in conflict policy:
			// REPLACE for case 4, and ABORT for case 5, where a constraint clash fails the insert
			// instead of changing stored data.
			ContactEntity contact = (ContactEntity) entity;
			statement.bindLong(1, contact.getId());
			if (contact.getName() == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, contact.getName());
			}
			if (contact.getPhoneNumber() == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, contact.getPhoneNumber());
			}
			if (contact.getLookupKey() == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, contact.getLookupKey());
			}
			// The order value goes to the `_order` column, the fifth and last placeholder.
			statement.bindLong(5, contact.getOrder());
			return;
		case 5:
			ContactEntity newContact = (ContactEntity) entity;
			statement.bindLong(1, newContact.getId());
			if (newContact.getName() == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, newContact.getName());
			}
			if (newContact.getPhoneNumber() == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, newContact.getPhoneNumber());
			}
			if (newContact.getLookupKey() == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, newContact.getLookupKey());
			}
			statement.bindLong(5, newContact.getOrder());
			return;
		case 6:
			// Weather rows bind 33 values that mix longs, doubles and nullable strings. Field
			// names and columns differ in places: temperatureCurrent at index 14 lands in
			// `temperature`, and the rain and snow fields at 25 to 30 land in the precip_ columns.
			WeatherEntry weather = (WeatherEntry) entity;
			statement.bindLong(1, weather.id);
			statement.bindLong(2, weather.time);
			statement.bindLong(3, weather.year);
			statement.bindLong(4, weather.week);
			statement.bindLong(5, weather.month);
			statement.bindLong(6, weather.day);
			statement.bindLong(7, weather.hour);
			statement.bindLong(8, weather.minute);
			String weatherType = weather.type;
			if (weatherType == null) {
				statement.bindNull(9);
			} else {
				statement.bindString(9, weatherType);
			}
			statement.bindLong(10, weather.cityId);
			String cityName = weather.cityName;
			if (cityName == null) {
				statement.bindNull(11);
			} else {
				statement.bindString(11, cityName);
			}
			// Coordinates and temperatures are bound as doubles, so fractional values keep their
			// precision.
			statement.bindDouble(12, weather.locationLatitude);
			statement.bindDouble(13, weather.locationLongitude);
			statement.bindDouble(14, weather.temperatureCurrent);
			statement.bindDouble(15, weather.temperatureMin);
			statement.bindDouble(16, weather.temperatureMax);
			statement.bindLong(17, weather.humidity);
			statement.bindLong(18, weather.weatherId);
			statement.bindLong(19, weather.conditionId);
			// This reads through a fresh cast of entity rather than the weather local. Both refer
			// to the same object, so the bound value is the same.
			String conditionMain = ((WeatherEntry) entity).conditionMain;
			if (conditionMain == null) {
				statement.bindNull(20);
			} else {
				statement.bindString(20, conditionMain);
			}
			String conditionDescription = ((WeatherEntry) entity).conditionDescription;
			if (conditionDescription == null) {
				statement.bindNull(21);
			} else {
				statement.bindString(21, conditionDescription);
			}
			statement.bindLong(22, weather.cloudsAll);
			statement.bindDouble(23, weather.windSpeed);
			statement.bindDouble(24, weather.windDeg);
			statement.bindDouble(25, weather.rainValue);
			String rainUnit = ((WeatherEntry) entity).rainUnit;
			if (rainUnit == null) {
				statement.bindNull(26);
			} else {
				statement.bindString(26, rainUnit);
			}
			statement.bindLong(27, ((WeatherEntry) entity).rainProbability);
			statement.bindDouble(28, ((WeatherEntry) entity).snowValue);
			String snowUnit = ((WeatherEntry) entity).snowUnit;
			if (snowUnit == null) {
				statement.bindNull(29);
			} else {
				statement.bindString(29, snowUnit);
			}
			statement.bindLong(30, ((WeatherEntry) entity).snowProbability);
			statement.bindLong(31, ((WeatherEntry) entity).sunRise);
			statement.bindLong(32, ((WeatherEntry) entity).sunSet);
			statement.bindLong(33, ((WeatherEntry) entity).uvIndex);
			return;
		case 7:
			// Battery rows have four values, so this case and code 7 of createQuery each have
			// exactly four slots.
			BatteryEntity battery = (BatteryEntity) entity;
			statement.bindLong(1, battery.id);
			statement.bindLong(2, battery.state);
			statement.bindLong(3, battery.time);
			statement.bindLong(4, battery.level);
			return;
		case 8:
			// Pulse, blood oxygen and blood pressure share one layout: id, time, the calendar
			// parts year through minute at 3 to 8, then the readings, with the synced flag last as
			// 1 or 0. Blood pressure has two readings, which moves its flag to index 11.
			PulseEntity pulse = (PulseEntity) entity;
			statement.bindLong(1, pulse.id);
			statement.bindLong(2, pulse.time);
			statement.bindLong(3, pulse.year);
			statement.bindLong(4, pulse.week);
			statement.bindLong(5, pulse.month);
			statement.bindLong(6, pulse.day);
			statement.bindLong(7, pulse.hour);
			statement.bindLong(8, pulse.minute);
			statement.bindLong(9, pulse.value);
			statement.bindLong(10, (long) (pulse.synced ? 1 : 0));
			return;
		case 9:
			BloodOxygenEntity bloodOxygen = (BloodOxygenEntity) entity;
			statement.bindLong(1, bloodOxygen.id);
			statement.bindLong(2, bloodOxygen.time);
			statement.bindLong(3, bloodOxygen.year);
			statement.bindLong(4, bloodOxygen.week);
			statement.bindLong(5, bloodOxygen.month);
			statement.bindLong(6, bloodOxygen.day);
			statement.bindLong(7, bloodOxygen.hour);
			statement.bindLong(8, bloodOxygen.minute);
			statement.bindLong(9, bloodOxygen.value);
			statement.bindLong(10, (long) (bloodOxygen.synced ? 1 : 0));
			return;
		case 10:
			BloodPressureEntity bloodPressure = (BloodPressureEntity) entity;
			statement.bindLong(1, bloodPressure.id);
			statement.bindLong(2, bloodPressure.time);
			statement.bindLong(3, bloodPressure.year);
			statement.bindLong(4, bloodPressure.week);
			statement.bindLong(5, bloodPressure.month);
			statement.bindLong(6, bloodPressure.day);
			statement.bindLong(7, bloodPressure.hour);
			statement.bindLong(8, bloodPressure.minute);
			statement.bindLong(9, bloodPressure.valueSystolic);
			statement.bindLong(10, bloodPressure.valueDiastolic);
			statement.bindLong(11, (long) (bloodPressure.synced ? 1 : 0));
			return;
		case 11:
			// Activity rows end with three counts at indexes 9 to 11 and have no synced flag.
			ActivityEntity activity = (ActivityEntity) entity;
			statement.bindLong(1, activity.id);
			statement.bindLong(2, activity.time);
			statement.bindLong(3, activity.year);
			statement.bindLong(4, activity.week);
			statement.bindLong(5, activity.month);
			statement.bindLong(6, activity.day);
			statement.bindLong(7, activity.hour);
			statement.bindLong(8, activity.minute);
			statement.bindLong(9, activity.value);
			statement.bindLong(10, activity.distance);
			statement.bindLong(11, activity.calorie);
			return;
		case 12:
			// Sleep rows have no hour or minute. Indexes 7 and 8 hold the start and end times
			// instead.
			SleepEntity sleep = (SleepEntity) entity;
			statement.bindLong(1, sleep.id);
			statement.bindLong(2, sleep.time);
			statement.bindLong(3, sleep.year);
			statement.bindLong(4, sleep.week);
			statement.bindLong(5, sleep.month);
			statement.bindLong(6, sleep.day);
			statement.bindLong(7, sleep.timeStart);
			statement.bindLong(8, sleep.timeEnd);
			return;
		case 13:
			// A sleep value names its parent through sleepId at index 2, which shifts its calendar
			// parts one place to the right compared with the pulse layout.
			SleepValueEntity sleepValue = (SleepValueEntity) entity;
			statement.bindLong(1, sleepValue.id);
			statement.bindLong(2, sleepValue.sleepId);
			statement.bindLong(3, sleepValue.time);
			statement.bindLong(4, sleepValue.year);
			statement.bindLong(5, sleepValue.week);
			statement.bindLong(6, sleepValue.month);
			statement.bindLong(7, sleepValue.day);
			statement.bindLong(8, sleepValue.hour);
			statement.bindLong(9, sleepValue.minute);
			// The sleep value is text, and it is bound as NULL when absent.
			String sleepValueText = sleepValue.value;
			if (sleepValueText == null) {
				statement.bindNull(10);
			} else {
				statement.bindString(10, sleepValueText);
			}
			statement.bindLong(11, sleepValue.duration);
			return;
		case 14:
			// Workouts bind 15 values. The nullable type at index 9 is followed by six long
			// counts, the last three being heart rate minimum, maximum and average.
			WorkoutEntity workout = (WorkoutEntity) entity;
			statement.bindLong(1, workout.id);
			statement.bindLong(2, workout.time);
			statement.bindLong(3, workout.year);
			statement.bindLong(4, workout.week);
			statement.bindLong(5, workout.month);
			statement.bindLong(6, workout.day);
			statement.bindLong(7, workout.timeStart);
			statement.bindLong(8, workout.timeEnd);
			String workoutType = workout.type;
			if (workoutType == null) {
				statement.bindNull(9);
			} else {
				statement.bindString(9, workoutType);
			}
			statement.bindLong(10, workout.step);
			statement.bindLong(11, workout.distance);
			statement.bindLong(12, workout.calorie);
			statement.bindLong(13, workout.heartRateMin);
			statement.bindLong(14, workout.heartRateMax);
			statement.bindLong(15, workout.heartRateAvg);
			return;
		case 15:
			// Like sleep values, each workout value names its parent by workoutId at index 2, and
			// its nullable type sits at index 10.
			WorkoutValueEntity workoutValue = (WorkoutValueEntity) entity;
			statement.bindLong(1, workoutValue.id);
			statement.bindLong(2, workoutValue.workoutId);
			statement.bindLong(3, workoutValue.time);
			statement.bindLong(4, workoutValue.year);
			statement.bindLong(5, workoutValue.week);
			statement.bindLong(6, workoutValue.month);
			statement.bindLong(7, workoutValue.day);
			statement.bindLong(8, workoutValue.hour);
			statement.bindLong(9, workoutValue.minute);
			String workoutValueType = workoutValue.type;
			if (workoutValueType == null) {
				statement.bindNull(10);
			} else {
				statement.bindString(10, workoutValueType);
			}
			statement.bindLong(11, workoutValue.value);
			statement.bindLong(12, workoutValue.duration);
			return;
		case 16:
			// Notification groups bind 34 values, the longest layout here. Apart from name, alert,
			// group display, group order and the two filter texts, every column is a flag bound as
			// 1 or 0 or an integer setting. Index 34 holds the order and matches the last
			// placeholder of case 16 in createQuery.
			NotificationGroupEntity notificationGroup = (NotificationGroupEntity) entity;
			statement.bindLong(1, notificationGroup.getId());
			if (notificationGroup.getName() == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, notificationGroup.getName());
			}
			statement.bindLong(3, (long) (notificationGroup.isMonitoring() ? 1 : 0));
			if (notificationGroup.getAlert() == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, notificationGroup.getAlert());
			}
			statement.bindLong(5, (long) (notificationGroup.isTextAppName() ? 1 : 0));
			statement.bindLong(6, (long) (notificationGroup.isTextName() ? 1 : 0));
			statement.bindLong(7, (long) (notificationGroup.isTextTitle() ? 1 : 0));
			statement.bindLong(8, (long) (notificationGroup.isTextContent() ? 1 : 0));
			statement.bindLong(9, (long) (notificationGroup.isTextBigContent() ? 1 : 0));
			statement.bindLong(10, notificationGroup.getTextContentSize());
			statement.bindLong(11, notificationGroup.getDisplayTime());
			statement.bindLong(12, notificationGroup.getVibrationTimes());
			statement.bindLong(13, (long) (notificationGroup.isImmediate() ? 1 : 0));
			statement.bindLong(14, (long) (notificationGroup.isConnecting() ? 1 : 0));
			statement.bindLong(15, (long) (notificationGroup.isReminder() ? 1 : 0));
			statement.bindLong(16, (long) (notificationGroup.isOngoing() ? 1 : 0));
			statement.bindLong(17, (long) (notificationGroup.isScreenOff() ? 1 : 0));
			statement.bindLong(18, notificationGroup.getRepeat());
			statement.bindLong(19, (long) (notificationGroup.isWakelock() ? 1 : 0));
			if (notificationGroup.getGroupDisplay() == null) {
				statement.bindNull(20);
			} else {
				statement.bindString(20, notificationGroup.getGroupDisplay());
			}
			if (notificationGroup.getGroupOrder() == null) {
				statement.bindNull(21);
			} else {
				statement.bindString(21, notificationGroup.getGroupOrder());
			}
			statement.bindLong(22, (long) (notificationGroup.isRemoveDevice() ? 1 : 0));
			statement.bindLong(23, (long) (notificationGroup.isRemoveWatch() ? 1 : 0));
			statement.bindLong(24, (long) (notificationGroup.isFilter() ? 1 : 0));
			statement.bindLong(25, (long) (notificationGroup.isFilterTitle() ? 1 : 0));
			statement.bindLong(26, (long) (notificationGroup.isFilterContent() ? 1 : 0));
			statement.bindLong(27, (long) (notificationGroup.isFilterRegex() ? 1 : 0));
			if (notificationGroup.getFilterContainsText() == null) {
				statement.bindNull(28);
			} else {
				statement.bindString(28, notificationGroup.getFilterContainsText());
			}
			if (notificationGroup.getFilterNotContainsText() == null) {
				statement.bindNull(29);
			} else {
				statement.bindString(29, notificationGroup.getFilterNotContainsText());
			}
			statement.bindLong(30, (long) (notificationGroup.isCorrection() ? 1 : 0));
			statement.bindLong(31, (long) (notificationGroup.isCorrectionTitle() ? 1 : 0));
			statement.bindLong(32, (long) (notificationGroup.isCorrectionContent() ? 1 : 0));
			statement.bindLong(33, (long) (notificationGroup.isCorrectionRegex() ? 1 : 0));
			statement.bindLong(34, notificationGroup.getOrder());
			return;
		case 17:
			// Rows of hh_notification bind the id, the owning groupId, a nullable package name and
			// an order value.
			NotificationGroup notification = (NotificationGroup) entity;
			statement.bindLong(1, notification.id);
			statement.bindLong(2, notification.groupId);
			String packageName = notification.packageName;
			if (packageName == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, packageName);
			}
			statement.bindLong(4, notification.order);
			return;
		case 18:
			// Corrections bind a find and replace text pair for a group, and either text may be
			// null.
			NotificationCorrection correction = (NotificationCorrection) entity;
			statement.bindLong(1, correction.id);
			statement.bindLong(2, correction.groupId);
			String find = correction.find;
			if (find == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, find);
			}
			String replace = correction.replace;
			// Both branches return here, so this case never falls through into the default branch
			// below.
			if (replace == null) {
				statement.bindNull(4);
				return;
			} else {
				statement.bindString(4, replace);
				return;
			}
		default:
			// Any code other than 0 to 18 lands here and binds a preference. Unlike every other
			// case there is no numeric id, and index 1 is the string key. One row stores text,
			// integer, real and boolean values side by side, with the type string at index 2.
			PreferenceEntity preference = (PreferenceEntity) entity;
			String key = preference.key;
			if (key == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, key);
			}
			String preferenceType = preference.type;
			if (preferenceType == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, preferenceType);
			}
			String valueText = preference.text;
			if (valueText == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, valueText);
			}
			// All three typed values are always bound, whatever the type string says; the boolean
			// again goes in as 1 or 0.
			statement.bindLong(4, preference.integerValue);
			statement.bindDouble(5, preference.realValue);
			statement.bindLong(6, (long) (preference.booleanValue ? 1 : 0));
			return;
		}
	}

	/**
	 * Room takes this text as the SQL of its prepared statement, so it must stay fixed for a given
	 * adapterType. Each statement lists its columns explicitly in the order bind fills them. The
	 * placeholder count equals the number of bind calls in the matching case, for example four for
	 * the battery table at code 7.
	 */
	@Override
	public final String createQuery() {
		switch (this.adapterType) {
		case 0:
			// OR IGNORE keeps an existing row untouched when the insert would break a constraint.
			// nullif(?, 0) turns an id of 0 into NULL, so only nonzero ids are written as given.
			return "INSERT OR IGNORE INTO `hh_alarm` (`id`,`enabled`,`time`,`device_id`,`name`,`enable_bluetooth`,`day_sunday`,`day_monday`,`day_tuesday`,`day_wednesday`,`day_thursday`,`day_friday`,`day_saturday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
		case 1:
			// Same columns as code 0, but with OR REPLACE: a row that clashes on a constraint is
			// removed, and the new alarm takes its place.
			return "INSERT OR REPLACE INTO `hh_alarm` (`id`,`enabled`,`time`,`device_id`,`name`,`enable_bluetooth`,`day_sunday`,`day_monday`,`day_tuesday`,`day_wednesday`,`day_thursday`,`day_friday`,`day_saturday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
		case 2:
			return "INSERT OR IGNORE INTO `hh_reminder` (`id`,`enabled`,`type`,`time_start`,`time_end`,`repeat_interval`,`device_ids`,`name`,`notification`,`day_sunday`,`day_monday`,`day_tuesday`,`day_wednesday`,`day_thursday`,`day_friday`,`day_saturday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		case 3:
			return "INSERT OR IGNORE INTO `hh_dnd` (`id`,`enabled`,`time_start`,`time_end`,`name`,`enable_call`,`enable_notification`,`enable_bluetooth`,`day_sunday`,`day_monday`,`day_tuesday`,`day_wednesday`,`day_thursday`,`day_friday`,`day_saturday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		case 4:
			return "INSERT OR REPLACE INTO `hh_contact` (`id`,`name`,`phone_number`,`lookup_key`,`_order`) VALUES (nullif(?, 0),?,?,?,?)";
		case 5:
			// OR ABORT stops the statement and raises a constraint error on a clash, so callers
			// using code 5 must be ready for the insert to fail.
			return "INSERT OR ABORT INTO `hh_contact` (`id`,`name`,`phone_number`,`lookup_key`,`_order`) VALUES (nullif(?, 0),?,?,?,?)";
		case 6:
			// The weather and measurement tables from here through code 15 use OR REPLACE, so
			// re-inserting a record whose nonzero id already exists replaces the stored row.
			return "INSERT OR REPLACE INTO `hh_weather` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`type`,`city_id`,`city_name`,`location_latitude`,`location_longitude`,`temperature`,`temperature_min`,`temperature_max`,`humidity`,`weather_id`,`condition_id`,`condition_main`,`condition_description`,`clouds_all`,`wind_speed`,`wind_deg`,`precip_rain_value`,`precip_rain_unit`,`precip_rain_probability`,`precip_snow_value`,`precip_snow_unit`,`precip_snow_probability`,`sun_rise`,`sun_set`,`uv_index`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		case 7:
			return "INSERT OR REPLACE INTO `hh_battery` (`id`,`state`,`time`,`level`) VALUES (nullif(?, 0),?,?,?)";
		case 8:
			return "INSERT OR REPLACE INTO `hh_pulse` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value`,`_synchronized`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
		case 9:
			return "INSERT OR REPLACE INTO `hh_blood_oxygen` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value`,`_synchronized`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
		case 10:
			return "INSERT OR REPLACE INTO `hh_blood_pressure` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value_systolic`,`value_diastolic`,`_synchronized`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
		case 11:
			return "INSERT OR REPLACE INTO `hh_activity` (`id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value`,`distance`,`calorie`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
		case 12:
			return "INSERT OR REPLACE INTO `hh_sleep` (`id`,`time`,`year`,`week`,`month`,`day`,`time_start`,`time_end`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
		case 13:
			return "INSERT OR REPLACE INTO `hh_sleep_value` (`id`,`sleep_id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`value`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
		case 14:
			return "INSERT OR REPLACE INTO `hh_workout` (`id`,`time`,`year`,`week`,`month`,`day`,`time_start`,`time_end`,`type`,`step`,`distance`,`calorie`,`heart_rate_min`,`heart_rate_max`,`heart_rate_avg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		case 15:
			return "INSERT OR REPLACE INTO `hh_workout_value` (`id`,`workout_id`,`time`,`year`,`week`,`month`,`day`,`hour`,`minute`,`type`,`value`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
		case 16:
			// The notification tables at codes 16 to 18 use OR IGNORE, so inserting a group,
			// package entry or correction that clashes with a stored row leaves that row as it is.
			return "INSERT OR IGNORE INTO `hh_notification_group` (`id`,`name`,`monitoring`,`alert`,`text_app_name`,`text_name`,`text_title`,`text_content`,`text_big_content`,`text_content_size`,`display_time`,`vibration_times`,`immediate`,`connecting`,`reminder`,`ongoing`,`screen_off`,`repeat`,`wakelock`,`group_display`,`group_order`,`remove_device`,`remove_watch`,`filter`,`filter_title`,`filter_content`,`filter_regex`,`filter_contains_text`,`filter_not_contains_text`,`correction`,`correction_title`,`correction_content`,`correction_regex`,`_order`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		case 17:
			return "INSERT OR IGNORE INTO `hh_notification` (`id`,`group_id`,`package_name`,`_order`) VALUES (nullif(?, 0),?,?,?)";
		case 18:
			return "INSERT OR IGNORE INTO `hh_notification_correction` (`id`,`group_id`,`find`,`replace`) VALUES (nullif(?, 0),?,?,?)";
		default:
			// The only statement without nullif, because the key is a string bound as it is. OR
			// REPLACE replaces any row the new preference clashes with on a constraint.
			return "INSERT OR REPLACE INTO `hh_preference` (`key`,`type`,`value_text`,`value_integer`,`value_real`,`value_boolean`) VALUES (?,?,?,?,?,?)";
		}
	}

	// Same adapter; the boolean argument is never read.
	public MultiEntityInsertionAdapter(RoomDatabase database, int adapterType, boolean simple) {
		super(database);
		this.adapterType = adapterType;
	}
}
