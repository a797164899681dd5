package app.support;

import watchface.WatchElement;
import watchface.WatchShape;

// Ordinal lookup tables for switches over the watch element and watch shape enums.
public abstract class ComplicationSwitchMap {
    /**
     * Switch tables indexed by enum ordinal. Each entry holds a case number starting at 1, and a
     * slot left at 0 matches no case. Because the tables follow ordinals, they stay correct when
     * the enum constants are reordered.
     */
    public static final int[] $SwitchMap$watchface$WatchElement = new int[WatchElement.values().length];
    public static final int[] $SwitchMap$watchface$WatchShape;

    static {
        // Each assignment has its own try block. If a constant no longer exists, NoSuchFieldError
        // is caught and that slot stays 0, so the other entries still load.
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.preview.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.dial.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.hourHand.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.minuteHand.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.secondHand.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.batteryResource.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.connectionResource.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.weatherResource.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.stepResource.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.stepGoalProgressResource.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.calorieResource.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.distanceResource.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.heartRateResource.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.battery.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.weatherTemperature.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.timeSeparator.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.yearSeparator.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.dateSeparator.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.hour.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.minute.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.second.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.year.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.month.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.day.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.step.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.calorie.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.distance.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.heartRate.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.dayOfWeek.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.batteryPercentSign.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchElement[WatchElement.weatherTemperatureUnitSign.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        // The shape table is filled only after the element table. Both are set up once, in this
        // static block.
        $SwitchMap$watchface$WatchShape = new int[WatchShape.values().length];
        try {
            $SwitchMap$watchface$WatchShape[WatchShape.round.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchShape[WatchShape.square.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$watchface$WatchShape[WatchShape.rectangle.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
