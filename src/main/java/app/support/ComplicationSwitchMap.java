/*
 * Builds two static tables that turn an enum constant's ordinal into a fixed case number:
 * ElementType constants map to 1 through 31 and ScreenShape constants to 1 through 3. A switch
 * reads table[value.ordinal()] and branches on that number, so the case numbers stay the same even
 * if the enums' declaration order changes. Both tables are filled once, in the static initializer,
 * when the class is first used.
 */
package app.support;

import app.chart.label.ElementType;
import app.chart.label.ScreenShape;

// Ordinal lookup tables for switches over the watch element and watch shape enums.
public abstract class ComplicationSwitchMap {
    /**
     * Sized to the number of ElementType constants, so any ordinal is a valid index. A slot that
     * no assignment below fills stays 0, which matches no case number. Example: if dial had
     * ordinal 1, slot 1 would hold 2.
     */
    public static final int[] $SwitchMap$watchface$WatchElement = new int[ElementType.values().length];
    /**
     * Final but assigned later in the static block, after the element table is filled.
     */
    public static final int[] $SwitchMap$watchface$WatchShape;

    static {
        // Each assignment has its own try. A NoSuchFieldError, thrown when the named constant does
        // not exist in the loaded enum, then leaves only that slot at 0, and the rest of the table
        // and class initialization still succeed.
        try {
            $SwitchMap$watchface$WatchElement[ElementType.preview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.dial.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.hourHand.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.minuteHand.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.secondHand.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.batteryResource.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.connectionResource.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.weatherResource.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.stepResource.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.stepGoalProgressResource.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.calorieResource.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.distanceResource.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.heartRateResource.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // Numbers follow the listing order here, not the enum ordinals: battery gets 14 while
            // batteryResource gets 6.
            $SwitchMap$watchface$WatchElement[ElementType.battery.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.weatherTemperature.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.timeSeparator.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.yearSeparator.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.dateSeparator.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.hour.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.minute.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.second.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.year.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.month.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.day.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.step.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.calorie.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.distance.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.heartRate.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.dayOfWeek.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[ElementType.batteryPercentSign.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            // The last element entry. A new ElementType constant needs its own entry here, or its
            // slot stays 0.
            $SwitchMap$watchface$WatchElement[ElementType.weatherTemperatureUnitSign.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        // Sized to ScreenShape's constant count, so every shape ordinal indexes a slot.
        $SwitchMap$watchface$WatchShape = new int[ScreenShape.values().length];
        try {
            $SwitchMap$watchface$WatchShape[ScreenShape.round.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchShape[ScreenShape.square.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Rectangle ends the shape table at 3. Any other shape constant reads 0.
            $SwitchMap$watchface$WatchShape[ScreenShape.rectangle.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
