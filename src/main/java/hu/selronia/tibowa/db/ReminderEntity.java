/*
 * Holds one reminder. It stores an enabled state, a type kept as an enum name string, start and
 * end times, a repeat interval, device ids, a name, a notification flag and one flag per weekday.
 * equals and hashCode use only id, while equalsAllFields compares every field. Collections
 * therefore treat an edited copy as the same reminder, and detecting edits needs equalsAllFields.
 */
package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class ReminderEntity implements Serializable {

    /**
     * Has no setter. The first constructor leaves it 0, and only the second assigns it.
     */
    @NonNull
    private long id;
    @NonNull
    private boolean enabled;
    /**
     * Holds an enum constant's name rather than the enum itself. The first constructor fills it
     * from OnlineStatus.name().
     */
    @NonNull
    private String type;
    @NonNull
    private long timeStart;
    @NonNull
    private long timeEnd;
    @NonNull
    private long repeatInterval;
    private String deviceIds;
    @NonNull
    private String name;
    @NonNull
    private boolean notification;

    /**
     * One independent flag per weekday, starting with Sunday.
     */
    @NonNull
    private boolean daySunday;
    @NonNull
    private boolean dayMonday;
    @NonNull
    private boolean dayTuesday;
    @NonNull
    private boolean dayWednesday;
    @NonNull
    private boolean dayThursday;
    @NonNull
    private boolean dayFriday;
    @NonNull
    private boolean daySaturday;

    /**
     * Converts the enum type to its name and leaves id at 0. A reminder built here equals any
     * other reminder whose id is also 0.
     */
    public ReminderEntity(boolean enabled, @NonNull OnlineStatus type, long timeStart, long timeEnd, long repeatInterval, String deviceIds, @NonNull String name, boolean notification, boolean daySunday, boolean dayMonday, boolean dayTuesday, boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        this.enabled = enabled;
        this.type = type.name();
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.repeatInterval = repeatInterval;
        this.deviceIds = deviceIds;
        this.name = name;
        this.notification = notification;
        this.daySunday = daySunday;
        this.dayMonday = dayMonday;
        this.dayTuesday = dayTuesday;
        this.dayWednesday = dayWednesday;
        this.dayThursday = dayThursday;
        this.dayFriday = dayFriday;
        this.daySaturday = daySaturday;
    }

    /**
     * Takes type as an already-named string and assigns every field, including id.
     */
    public ReminderEntity(
                          final long id,
                          final boolean enabled,
                          @NonNull final String type,
                          final long timeStart,
                          final long timeEnd,
                          final long repeatInterval,
                          final String deviceIds,
                          @NonNull final String name,
                          final boolean notification,
                          final boolean daySunday,
                          final boolean dayMonday,
                          final boolean dayTuesday,
                          final boolean dayWednesday,
                          final boolean dayThursday,
                          final boolean dayFriday,
                          final boolean daySaturday
    ) {
        this.id = id;
        this.enabled = enabled;
        this.type = type;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.deviceIds = deviceIds;
        this.name = name;
        this.repeatInterval = repeatInterval;
        this.notification = notification;
        this.daySunday = daySunday;
        this.dayMonday = dayMonday;
        this.dayTuesday = dayTuesday;
        this.dayWednesday = dayWednesday;
        this.dayThursday = dayThursday;
        this.dayFriday = dayFriday;
        this.daySaturday = daySaturday;
    }

    /**
     * Compares ids only, matching hashCode.
     */
    @Override
    public boolean equals(final Object obj){
        if (this == obj) {
            return true;
        }
        if(obj == null || ReminderEntity.class != obj.getClass()) {
            return false;
        }
        return this.id == ((ReminderEntity) obj).id;
    }

    /**
     * Checks the primitives first, then name, deviceIds and type. this.name and this.type must be
     * non-null because equals is called on them; a null in the other object just yields false.
     * Same id with different dayMonday returns false here, while equals returns true.
     */
    public boolean equalsAllFields(final Object obj){
        if (this == obj) {
            return true;
        }
        if(obj == null || ReminderEntity.class != obj.getClass()) {
            return false;
        }

        final ReminderEntity reminder = (ReminderEntity) obj;
        if(this.id != reminder.id) return false;
        if(this.enabled != reminder.enabled) return false;
        if(this.timeStart != reminder.timeStart) return false;
        if(this.timeEnd != reminder.timeEnd) return false;
        if(this.repeatInterval != reminder.repeatInterval) return false;
        if(!this.name.equals(reminder.name)) return false;

        if(this.notification != reminder.notification) return false;
        if(this.daySunday != reminder.daySunday) return false;
        if(this.dayMonday != reminder.dayMonday) return false;
        if(this.dayTuesday != reminder.dayTuesday) return false;
        if(this.dayWednesday != reminder.dayWednesday) return false;
        if(this.dayThursday != reminder.dayThursday) return false;
        if(this.dayFriday != reminder.dayFriday) return false;
        if(this.daySaturday != reminder.daySaturday) return false;

        // Two nulls count as equal. A single null counts as a difference.
        if(this.deviceIds != null ? !this.deviceIds.equals(reminder.deviceIds) : reminder.deviceIds != null) return false;
        if(!this.type.equals(reminder.type)) return false;

        return true;
    }

    @Override
    public int hashCode(){
        // XORs the two halves of id, so id 1 hashes to 1.
        return  (int) (this.id ^ (this.id >>> 32));
    }

    @Override
    public String toString() {
        return "ReminderEntity{" +
                "id=" + id +
                ", enabled=" + enabled +
                ", type='" + type + '\'' +
                ", timeStart=" + timeStart +
                ", timeEnd=" + timeEnd +
                ", repeatInterval=" + repeatInterval +
                ", deviceIds='" + deviceIds + '\'' +
                ", name='" + name + '\'' +
                ", notification='" + notification + "'" +
                ", daySunday=" + daySunday +
                ", dayMonday=" + dayMonday +
                ", dayTuesday=" + dayTuesday +
                ", dayWednesday=" + dayWednesday +
                ", dayThursday=" + dayThursday +
                ", dayFriday=" + dayFriday +
                ", daySaturday=" + daySaturday +
                '}';
    }

    public long getId(){
        return this.id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getType() {
        return type;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public String getName() {
        return name;
    }

    public long getRepeatInterval() {
        return repeatInterval;
    }

    /**
     * Any nonzero interval counts as repeating, negative ones included; only 0 means none.
     */
    public boolean hasRepeatInterval() {
        return this.repeatInterval != 0;
    }

    public boolean isNotification() {
        return notification;
    }

    public boolean isDaySunday() {
        return daySunday;
    }

    public boolean isDayMonday() {
        return dayMonday;
    }

    public boolean isDayTuesday() {
        return dayTuesday;
    }

    public boolean isDayWednesday() {
        return dayWednesday;
    }

    public boolean isDayThursday() {
        return dayThursday;
    }

    public boolean isDayFriday() {
        return dayFriday;
    }

    public boolean isDaySaturday() {
        return daySaturday;
    }

    /**
     * Every mutable field has a setter except id, type and deviceIds, which keep their constructed
     * values.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * Stores the argument as given. A null name makes equalsAllFields, called on this object,
     * throw NullPointerException.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setRepeatInterval(long repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }


    /**
     * Day setters are independent of one another, and nothing here requires any weekday to be set.
     */
    public void setDaySunday(boolean daySunday) {
        this.daySunday = daySunday;
    }

    public void setDayMonday(boolean dayMonday) {
        this.dayMonday = dayMonday;
    }

    public void setDayTuesday(boolean dayTuesday) {
        this.dayTuesday = dayTuesday;
    }

    public void setDayWednesday(boolean dayWednesday) {
        this.dayWednesday = dayWednesday;
    }

    public void setDayThursday(boolean dayThursday) {
        this.dayThursday = dayThursday;
    }

    public void setDayFriday(boolean dayFriday) {
        this.dayFriday = dayFriday;
    }

    public void setDaySaturday(boolean daySaturday) {
        this.daySaturday = daySaturday;
    }
}
