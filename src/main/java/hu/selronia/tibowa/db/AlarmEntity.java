/*
 * Holds one alarm row in memory, built either with an id read back from storage or without one for
 * a row yet to be inserted, in which case id keeps Java's default of 0. Getters and setters give
 * plain field access, but id and deviceId have no setters, so both are fixed once the object is
 * built. Two comparisons coexist: equals and hashCode look at id only, which suits finding a row
 * in sets and maps, while equalsDeep checks all thirteen fields to tell whether an edit changed
 * anything.
 */
package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;

/**
 * One row of hh_alarm: a watch alarm with its time, slot on the device and weekdays. Identity
 * (equals, hashCode) uses the id alone, while equalsDeep compares every field.
 */
final public class AlarmEntity {

    /**
     * Set only by the id-taking constructor and 0 otherwise; equals and hashCode read nothing
     * else.
     */
    private long id;
    private boolean enabled;
    /**
     * Kept exactly as given, with no unit or range check here.
     */
    private long time;
    private int deviceId;       // alarm slot on the watch
    @NonNull
    private String name;
    private boolean enableBluetooth;
    /**
     * One flag per weekday, Sunday first; each is set and read on its own, so all seven may be
     * false at once.
     */
    private boolean daySunday;
    private boolean dayMonday;
    private boolean dayTuesday;
    private boolean dayWednesday;
    private boolean dayThursday;
    private boolean dayFriday;
    private boolean daySaturday;

    public AlarmEntity(long id, boolean enabled, long time, int deviceId, @NonNull String name,
                       boolean enableBluetooth,
                       boolean daySunday, boolean dayMonday, boolean dayTuesday,
                       boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        // Delegates every field but id to the other constructor and sets id last, so both
        // constructors share one assignment path.
        this(enabled, time, deviceId, name, enableBluetooth, daySunday, dayMonday, dayTuesday,
                dayWednesday, dayThursday, dayFriday, daySaturday);
        this.id = id;
    }

    /**
     * Without id: the row gets its id when it is inserted.
     */
    public AlarmEntity(boolean enabled, long time, int deviceId, @NonNull String name,
                       boolean enableBluetooth,
                       boolean daySunday, boolean dayMonday, boolean dayTuesday,
                       boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        this.enabled = enabled;
        this.time = time;
        this.deviceId = deviceId;
        this.name = name;
        this.enableBluetooth = enableBluetooth;
        this.daySunday = daySunday;
        this.dayMonday = dayMonday;
        this.dayTuesday = dayTuesday;
        this.dayWednesday = dayWednesday;
        this.dayThursday = dayThursday;
        this.dayFriday = dayFriday;
        this.daySaturday = daySaturday;
    }

    public final long getId() { return id; }

    public final boolean isEnabled() { return enabled; }

    public final void setEnabled(boolean enabled) { this.enabled = enabled; }

    public final long getTime() { return time; }

    public final void setTime(long time) { this.time = time; }

    public final int getDeviceId() { return deviceId; }

    public final String getName() { return name; }

    public final void setName(String name) { this.name = name; }

    public final boolean isEnableBluetooth() { return enableBluetooth; }

    public final void setEnableBluetooth(boolean b) { this.enableBluetooth = b; }

    public final boolean isDaySunday() { return daySunday; }

    public final void setDaySunday(boolean b) { this.daySunday = b; }

    public final boolean isDayMonday() { return dayMonday; }

    public final void setDayMonday(boolean b) { this.dayMonday = b; }

    public final boolean isDayTuesday() { return dayTuesday; }

    public final void setDayTuesday(boolean b) { this.dayTuesday = b; }

    public final boolean isDayWednesday() { return dayWednesday; }

    public final void setDayWednesday(boolean b) { this.dayWednesday = b; }

    public final boolean isDayThursday() { return dayThursday; }

    public final void setDayThursday(boolean b) { this.dayThursday = b; }

    public final boolean isDayFriday() { return dayFriday; }

    public final void setDayFriday(boolean b) { this.dayFriday = b; }

    public final boolean isDaySaturday() { return daySaturday; }

    public final void setDaySaturday(boolean b) { this.daySaturday = b; }

    /**
     * Full field-by-field comparison, id included: tells an edited alarm from the stored one with
     * the same id.
     */
    public final boolean equalsDeep(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        AlarmEntity that = (AlarmEntity) object;
        // Primitives compare with ==, and name with String.equals, so name must not be null on
        // this side. Two alarms with the same id, where only one has Monday on, are equals but not
        // equalsDeep.
        return id == that.id && enabled == that.enabled && time == that.time
                && deviceId == that.deviceId && enableBluetooth == that.enableBluetooth
                && daySunday == that.daySunday && dayMonday == that.dayMonday
                && dayTuesday == that.dayTuesday && dayWednesday == that.dayWednesday
                && dayThursday == that.dayThursday && dayFriday == that.dayFriday
                && daySaturday == that.daySaturday && name.equals(that.name);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        // Only ids are compared, so every alarm built without an id (id 0) equals every other such
        // alarm.
        return id == ((AlarmEntity) object).id;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, the same value Long.hashCode
        // gives. Id 5 gives 5 and id 1L << 32 gives 1, so the hash depends on id alone, in step
        // with equals.
        return (int) (id ^ (id >>> 32));
    }
}
