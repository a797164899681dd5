/*
 * Holds one named schedule entry with an on/off flag, a start and end time, three switches for
 * calls, notifications and Bluetooth, and one flag for each weekday. Every field except id can be
 * changed through setters; id is set only by the full constructor and has no setter. equals and
 * hashCode rest on id alone, while matchesContent compares every field, so a collection treats an
 * edited copy as the same entry and matchesContent shows whether its content differs. The class
 * implements Serializable, so a whole instance can be written and read through Java serialization.
 */
package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;

import java.io.Serializable;

final public class DndEntity implements Serializable {

    @NonNull
    private long id;
    @NonNull
    private boolean enabled;    // Enable or Disable this mode
    @NonNull
    private long timeStart;     // start time
    @NonNull
    private long timeEnd;       // end time
    @NonNull
    private String name;        // name of mode
    @NonNull
    private boolean enableCall;
    @NonNull
    private boolean enableNotification;
    @NonNull
    private boolean enableBluetooth;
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
     * The DndEntity constructor with all of the parameters
     */
    public DndEntity(long id, boolean enabled, long timeStart, long timeEnd, @NonNull String name,
                     boolean enableCall, boolean enableNotification,
                     boolean enableBluetooth,
                     boolean daySunday, boolean dayMonday, boolean dayTuesday,
                     boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        // Every field comes from an argument, id included, for entries whose id is already known.
        this.id = id;
        this.enabled = enabled;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.name = name;
        this.enableCall = enableCall;
        this.enableNotification = enableNotification;
        this.enableBluetooth = enableBluetooth;
        this.daySunday = daySunday;
        this.dayMonday = dayMonday;
        this.dayTuesday = dayTuesday;
        this.dayWednesday = dayWednesday;
        this.dayThursday = dayThursday;
        this.dayFriday = dayFriday;
        this.daySaturday = daySaturday;
    }

    /**
     * The DndEntity constructor without id
     */
    public DndEntity(boolean enabled, long timeStart, long timeEnd, @NonNull String name,
                     boolean enableCall, boolean enableNotification,
                     boolean enableBluetooth,
                     boolean daySunday, boolean dayMonday, boolean dayTuesday,
                     boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
        // id is not assigned, so it keeps Java's default of 0; because equals compares only id,
        // any two entries built this way compare equal.
        this.enabled = enabled;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.name = name;
        this.enableCall = enableCall;
        this.enableNotification = enableNotification;
        this.enableBluetooth = enableBluetooth;
        this.daySunday = daySunday;
        this.dayMonday = dayMonday;
        this.dayTuesday = dayTuesday;
        this.dayWednesday = dayWednesday;
        this.dayThursday = dayThursday;
        this.dayFriday = dayFriday;
        this.daySaturday = daySaturday;
    }

    public final long getId() {
        return id;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final long getTimeStart() {
        return timeStart;
    }

    public final void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public final long getTimeEnd() {
        return timeEnd;
    }

    public final void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final boolean isEnableCall() {
        return enableCall;
    }

    public final void setEnableCall(boolean b) {
        this.enableCall = b;
    }

    public final boolean isEnableNotification() {
        return enableNotification;
    }

    public final void setEnableNotification(boolean b) {
        this.enableNotification = b;
    }

    public final boolean isEnableBluetooth() {
        return enableBluetooth;
    }

    public final void setEnableBluetooth(boolean b) {
        this.enableBluetooth = b;
    }

    public final boolean isDaySunday() {
        return daySunday;
    }

    public final void setDaySunday(boolean b) {
        this.daySunday = b;
    }

    public final boolean isDayMonday() {
        return dayMonday;
    }

    public final void setDayMonday(boolean dayMonday) {
        this.dayMonday = dayMonday;
    }

    public final boolean isDayTuesday() {
        return dayTuesday;
    }

    public final void setDayTuesday(boolean dayTuesday) {
        this.dayTuesday = dayTuesday;
    }

    public final boolean isDayWednesday() {
        return dayWednesday;
    }

    public final void setDayWednesday(boolean dayWednesday) {
        this.dayWednesday = dayWednesday;
    }

    public final boolean isDayThursday() {
        return dayThursday;
    }

    public final void setDayThursday(boolean dayThursday) {
        this.dayThursday = dayThursday;
    }

    public final boolean isDayFriday() {
        return dayFriday;
    }

    public final void setDayFriday(boolean dayFriday) {
        this.dayFriday = dayFriday;
    }

    public final boolean isDaySaturday() {
        return daySaturday;
    }

    public final void setDaySaturday(boolean daySaturday) {
        this.daySaturday = daySaturday;
    }


    /**
     * Compares every field, unlike equals, which looks at id only, so two entries with the same id
     * can be told apart by changed content. The primitive fields are checked first and name last
     * with String.equals, so this entry's name must not be null.
     */
    public final boolean matchesContent(Object object) {
        if (this == object) return true;
        // The class is final, so the getClass test admits exactly DndEntity instances and rejects
        // null.
        if (object == null || getClass() != object.getClass()) return false;
        DndEntity that = (DndEntity) object;
        if (id != that.id) return false;
        if (enabled !=  that.enabled) return false;
        if (timeStart != that.timeStart) return false;
        if (timeEnd != that.timeEnd) return false;
        if (enableCall != that.enableCall) return false;
        if (enableNotification != that.enableNotification) return false;
        if (enableBluetooth != that.enableBluetooth) return false;
        if (daySunday != that.daySunday) return false;
        if (dayMonday != that.dayMonday) return false;
        if (dayTuesday != that.dayTuesday) return false;
        if (dayWednesday != that.dayWednesday) return false;
        if (dayThursday != that.dayThursday) return false;
        if (dayFriday != that.dayFriday) return false;
        if (daySaturday != that.daySaturday) return false;
        return name.equals(that.name);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        DndEntity muteMode = (DndEntity) object;
        return id == muteMode.id;
    }

    @Override
    public final int hashCode() {
        // Folds the high 32 bits of id into the low 32 before the cast, so both halves affect the
        // hash; for example, id 0x100000002 gives 0x100000003, which casts to 3.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public final String toString() {
        // Lists every field for logging and wraps name in single quotes, so leading or trailing
        // spaces stay visible.
        return "DndEntity{" +
                "id=" + id +
                ", enabled=" + enabled +
                ", timeStart=" + timeStart +
                ", timeEnd=" + timeEnd +
                ", name='" + name + '\'' +
                ", enableCall=" + enableCall +
                ", enableNotification=" + enableNotification +
                ", enableBluetooth=" + enableBluetooth +
                ", daySunday=" + daySunday +
                ", dayMonday=" + dayMonday +
                ", dayTuesday=" + dayTuesday +
                ", dayWednesday=" + dayWednesday +
                ", dayThursday=" + dayThursday +
                ", dayFriday=" + dayFriday +
                ", daySaturday=" + daySaturday +
                '}';
    }



}
