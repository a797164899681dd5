/*
 * Carries one notification group between storage and callers. One constructor takes every stored
 * value including id; the other takes the grouped display and order as FetchMode and SortOrder
 * values, stores their names and leaves id at 0. Every field has a getter and a setter, and the
 * two string-backed enum fields also have getters that turn the stored name back into a constant.
 * equals and hashCode look only at id, while equalsDeep checks all thirty-four fields; no field is
 * transient, so serialization writes them all.
 */
package hu.selronia.tibowa.db;

import java.io.Serializable;

/**
 * One notification filter group of hh_notification_group: what the watch shows for the apps of
 * the group (text parts, alert, timing), how grouped notifications are shown, and its filter and
 * correction rules. Identity (equals, hashCode) uses the id alone, while equalsDeep compares every
 * field.
 */
final public class NotificationGroupEntity implements Serializable {

    /**
     * 0 until it is set by the id-taking constructor or setId. equals and hashCode read it, so
     * changing it while the object is in a HashSet or is a HashMap key leaves it under its old
     * hash.
     */
    private long id;
    /**
     * The fields follow the columns of hh_notification_group one for one and in the same order.
     * The String fields are exactly the ones whose columns are nullable TEXT, so any of them may
     * be null.
     */
    private String name;
    private boolean monitoring;
    private String alert;
    /**
     * The boolean fields sit in INTEGER NOT NULL columns, so each one always holds a definite true
     * or false.
     */
    private boolean textAppName;
    private boolean textName;
    private boolean textTitle;
    private boolean textContent;
    private boolean textBigContent;
    /**
     * textContentSize, displayTime and vibrationTimes are longs, while repeat is an int. None of
     * them is range-checked here; any value is kept as given.
     */
    private long textContentSize;
    private long displayTime;
    private long vibrationTimes;
    private boolean immediate;
    private boolean connecting;
    private boolean reminder;
    private boolean ongoing;
    private boolean screenOff;
    private int repeat;
    private boolean wakelock;
    /**
     * Holds a FetchMode constant name, which the enum constructor fills in and getGroupDisplayEnum
     * turns back into a constant. setGroupDisplay accepts any string, so only names of existing
     * constants keep that getter from throwing.
     */
    private String groupDisplay;
    /**
     * Follows the same rule as groupDisplay, using SortOrder constant names.
     */
    private String groupOrder;
    private boolean removeDevice;
    private boolean removeWatch;
    private boolean filter;
    private boolean filterTitle;
    private boolean filterContent;
    private boolean filterRegex;
    private String filterContainsText;
    private String filterNotContainsText;
    private boolean correction;
    private boolean correctionTitle;
    private boolean correctionContent;
    private boolean correctionRegex;
    /**
     * equalsDeep compares it like any other field, so a group whose position alone changed is not
     * equalsDeep to its stored copy.
     */
    private long order;

    /**
     * Assigns every argument unchanged. The parameters run in the same order as the fields, and
     * the other constructor relies on that order when it forwards.
     */
    public NotificationGroupEntity(long id, String name, boolean monitoring, String alert, boolean textAppName, boolean textName, boolean textTitle, boolean textContent, boolean textBigContent, long textContentSize, long displayTime, long vibrationTimes, boolean immediate, boolean connecting, boolean reminder, boolean ongoing, boolean screenOff, int repeat, boolean wakelock, String groupDisplay, String groupOrder, boolean removeDevice, boolean removeWatch, boolean filter, boolean filterTitle, boolean filterContent, boolean filterRegex, String filterContainsText, String filterNotContainsText, boolean correction, boolean correctionTitle, boolean correctionContent, boolean correctionRegex, long order) {
        this.id = id;
        this.name = name;
        this.monitoring = monitoring;
        this.alert = alert;
        this.textAppName = textAppName;
        this.textName = textName;
        this.textTitle = textTitle;
        this.textContent = textContent;
        this.textBigContent = textBigContent;
        this.textContentSize = textContentSize;
        this.displayTime = displayTime;
        this.vibrationTimes = vibrationTimes;
        this.immediate = immediate;
        this.connecting = connecting;
        this.reminder = reminder;
        this.ongoing = ongoing;
        this.screenOff = screenOff;
        this.repeat = repeat;
        this.wakelock = wakelock;
        this.groupDisplay = groupDisplay;
        this.groupOrder = groupOrder;
        this.removeDevice = removeDevice;
        this.removeWatch = removeWatch;
        this.filter = filter;
        this.filterTitle = filterTitle;
        this.filterContent = filterContent;
        this.filterRegex = filterRegex;
        this.filterContainsText = filterContainsText;
        this.filterNotContainsText = filterNotContainsText;
        this.correction = correction;
        this.correctionTitle = correctionTitle;
        this.correctionContent = correctionContent;
        this.correctionRegex = correctionRegex;
        this.order = order;
    }

    /**
     * Without id, the row gets its id when it is inserted. The grouped display and order come as
     * enums and are stored by name.
     */
    public NotificationGroupEntity(String name, boolean monitoring, String alert, boolean textAppName, boolean textName, boolean textTitle, boolean textContent, boolean textBigContent, long textContentSize, long displayTime, long vibrationTimes, boolean immediate, boolean connecting, boolean reminder, boolean ongoing, boolean screenOff, int repeat, boolean wakelock, FetchMode groupDisplay, SortOrder groupOrder, boolean removeDevice, boolean removeWatch, boolean filter, boolean filterTitle, boolean filterContent, boolean filterRegex, String filterContainsText, String filterNotContainsText, boolean correction, boolean correctionTitle, boolean correctionContent, boolean correctionRegex, long order) {
        // Forwards with id 0 and calls name() on both enums, so a null groupDisplay or groupOrder
        // throws NullPointerException before any field is assigned. Each enum is then stored as
        // its constant's name string.
        this(0, name, monitoring, alert, textAppName, textName, textTitle, textContent, textBigContent, textContentSize, displayTime, vibrationTimes, immediate, connecting, reminder, ongoing, screenOff, repeat, wakelock, groupDisplay.name(), groupOrder.name(), removeDevice, removeWatch, filter, filterTitle, filterContent, filterRegex, filterContainsText, filterNotContainsText, correction, correctionTitle, correctionContent, correctionRegex, order);
    }

    public final long getId() { return id; }

    public final void setId(long id) { this.id = id; }

    public final String getName() { return name; }

    public final void setName(String name) { this.name = name; }

    public final boolean isMonitoring() { return monitoring; }

    public final void setMonitoring(boolean monitoring) { this.monitoring = monitoring; }

    public final String getAlert() { return alert; }

    public final void setAlert(String alert) { this.alert = alert; }

    public final boolean isTextAppName() { return textAppName; }

    public final void setTextAppName(boolean textAppName) { this.textAppName = textAppName; }

    public final boolean isTextName() { return textName; }

    public final void setTextName(boolean textName) { this.textName = textName; }

    public final boolean isTextTitle() { return textTitle; }

    public final void setTextTitle(boolean textTitle) { this.textTitle = textTitle; }

    public final boolean isTextContent() { return textContent; }

    public final void setTextContent(boolean textContent) { this.textContent = textContent; }

    public final boolean isTextBigContent() { return textBigContent; }

    public final void setTextBigContent(boolean textBigContent) { this.textBigContent = textBigContent; }

    public final long getTextContentSize() { return textContentSize; }

    public final void setTextContentSize(long textContentSize) { this.textContentSize = textContentSize; }

    public final long getDisplayTime() { return displayTime; }

    public final void setDisplayTime(long displayTime) { this.displayTime = displayTime; }

    public final long getVibrationTimes() { return vibrationTimes; }

    public final void setVibrationTimes(long vibrationTimes) { this.vibrationTimes = vibrationTimes; }

    public final boolean isImmediate() { return immediate; }

    public final void setImmediate(boolean immediate) { this.immediate = immediate; }

    public final boolean isConnecting() { return connecting; }

    public final void setConnecting(boolean connecting) { this.connecting = connecting; }

    public final boolean isReminder() { return reminder; }

    public final void setReminder(boolean reminder) { this.reminder = reminder; }

    public final boolean isOngoing() { return ongoing; }

    public final void setOngoing(boolean ongoing) { this.ongoing = ongoing; }

    public final boolean isScreenOff() { return screenOff; }

    public final void setScreenOff(boolean screenOff) { this.screenOff = screenOff; }

    public final int getRepeat() { return repeat; }

    public final void setRepeat(int repeat) { this.repeat = repeat; }

    public final boolean isWakelock() { return wakelock; }

    public final void setWakelock(boolean wakelock) { this.wakelock = wakelock; }

    public final String getGroupDisplay() { return groupDisplay; }

    public final void setGroupDisplay(String groupDisplay) { this.groupDisplay = groupDisplay; }

    public final String getGroupOrder() { return groupOrder; }

    public final void setGroupOrder(String groupOrder) { this.groupOrder = groupOrder; }

    public final boolean isRemoveDevice() { return removeDevice; }

    public final void setRemoveDevice(boolean removeDevice) { this.removeDevice = removeDevice; }

    public final boolean isRemoveWatch() { return removeWatch; }

    public final void setRemoveWatch(boolean removeWatch) { this.removeWatch = removeWatch; }

    public final boolean isFilter() { return filter; }

    public final void setFilter(boolean filter) { this.filter = filter; }

    public final boolean isFilterTitle() { return filterTitle; }

    public final void setFilterTitle(boolean filterTitle) { this.filterTitle = filterTitle; }

    public final boolean isFilterContent() { return filterContent; }

    public final void setFilterContent(boolean filterContent) { this.filterContent = filterContent; }

    public final boolean isFilterRegex() { return filterRegex; }

    public final void setFilterRegex(boolean filterRegex) { this.filterRegex = filterRegex; }

    public final String getFilterContainsText() { return filterContainsText; }

    public final void setFilterContainsText(String filterContainsText) { this.filterContainsText = filterContainsText; }

    public final String getFilterNotContainsText() { return filterNotContainsText; }

    public final void setFilterNotContainsText(String filterNotContainsText) { this.filterNotContainsText = filterNotContainsText; }

    public final boolean isCorrection() { return correction; }

    public final void setCorrection(boolean correction) { this.correction = correction; }

    public final boolean isCorrectionTitle() { return correctionTitle; }

    public final void setCorrectionTitle(boolean correctionTitle) { this.correctionTitle = correctionTitle; }

    public final boolean isCorrectionContent() { return correctionContent; }

    public final void setCorrectionContent(boolean correctionContent) { this.correctionContent = correctionContent; }

    public final boolean isCorrectionRegex() { return correctionRegex; }

    public final void setCorrectionRegex(boolean correctionRegex) { this.correctionRegex = correctionRegex; }

    public final long getOrder() { return order; }

    public final void setOrder(long order) { this.order = order; }

    /**
     * FetchMode.valueOf needs the exact constant name. A null groupDisplay throws
     * NullPointerException and any other unknown string throws IllegalArgumentException, so a row
     * stored with a null group_display cannot be read through this getter.
     */
    public final FetchMode getGroupDisplayEnum() { return FetchMode.valueOf(groupDisplay); }

    /**
     * The same rule as getGroupDisplayEnum, applied to groupOrder and SortOrder.
     */
    public final SortOrder getGroupOrderEnum() { return SortOrder.valueOf(groupOrder); }

    /**
     * Full field-by-field comparison, id included: tells an edited group from the stored one.
     */
    public final boolean equalsDeep(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        NotificationGroupEntity that = (NotificationGroupEntity) object;
        // Nullable strings go through Objects.equals, so two nulls match while null and an empty
        // string do not; every other field is a primitive compared with ==. An edited copy that
        // differs from the stored group only in vibrationTimes, 2 against 3, is equals but not
        // equalsDeep.
        return id == that.id
                && java.util.Objects.equals(name, that.name)
                && monitoring == that.monitoring
                && java.util.Objects.equals(alert, that.alert)
                && textAppName == that.textAppName
                && textName == that.textName
                && textTitle == that.textTitle
                && textContent == that.textContent
                && textBigContent == that.textBigContent
                && textContentSize == that.textContentSize
                && displayTime == that.displayTime
                && vibrationTimes == that.vibrationTimes
                && immediate == that.immediate
                && connecting == that.connecting
                && reminder == that.reminder
                && ongoing == that.ongoing
                && screenOff == that.screenOff
                && repeat == that.repeat
                && wakelock == that.wakelock
                && java.util.Objects.equals(groupDisplay, that.groupDisplay)
                && java.util.Objects.equals(groupOrder, that.groupOrder)
                && removeDevice == that.removeDevice
                && removeWatch == that.removeWatch
                && filter == that.filter
                && filterTitle == that.filterTitle
                && filterContent == that.filterContent
                && filterRegex == that.filterRegex
                && java.util.Objects.equals(filterContainsText, that.filterContainsText)
                && java.util.Objects.equals(filterNotContainsText, that.filterNotContainsText)
                && correction == that.correction
                && correctionTitle == that.correctionTitle
                && correctionContent == that.correctionContent
                && correctionRegex == that.correctionRegex
                && order == that.order;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        // Identity is the id alone, so two groups built with the enum constructor both have id 0
        // and compare equal whatever their contents.
        return id == ((NotificationGroupEntity) object).id;
    }

    @Override
    public final int hashCode() {
        // The same fold of the 64-bit id that Long.hashCode does, in step with equals; id 7 hashes
        // to 7.
        return (int) (id ^ (id >>> 32));
    }
}
