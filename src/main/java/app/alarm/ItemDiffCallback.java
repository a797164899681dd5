/*
 * Compares old and new list items for DiffUtil across many different lists, with the int kind
 * fixed at construction choosing both the type items are cast to and the rule applied.
 * areItemsTheSame decides whether two entries stand for one item, and DiffUtil calls
 * areContentsTheSame only for pairs that passed it, to decide whether that item needs rebinding.
 * Most chart kinds test one period or stats field with ==, which is reference identity for objects
 * and value equality for primitives and enums. Some kinds match identity on a narrower key, such
 * as an id, package, file name or map key, and compare contents more widely.
 */
package app.alarm;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import app.watch.WatchShortcutType;

import app.chooser.NamedItem;

import app.bloodoxygen.BloodOxygenDailyData;
import app.bloodoxygen.BloodOxygenWeeklyData;
import app.bloodoxygen.BloodOxygenWeeklyData2;
import app.bloodoxygen.MonthlyPeriodData;

import app.bloodpressure.chart.BloodPressureDailyData;
import app.bloodpressure.chart.BloodPressureWeeklyData;
import app.bloodpressure.chart.BloodPressureWeeklyData2;
import app.bloodpressure.chart.ChartLabels;

import app.pulse.PulseDailyData;
import app.pulse.PulseSummaryData;
import app.pulse.PulseWeeklyData;
import app.pulse.PulseWeeklyDataAlt;

import app.sleep.chart.SleepDailyData;
import app.sleep.chart.SleepPeriodData;
import app.sleep.chart.SleepWeeklyData;
import app.sleep.chart.SleepWeeklySummary;

import app.stats.MonthlyStepData;
import app.stats.StepDailyData;
import app.stats.StepDayData;
import app.stats.StepWeeklyData;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.File;
import java.util.Map;

/**
 * Every cast trusts kind, so handing items of another type to a callback throws
 * ClassCastException; the Map.Entry casts check only that items are entries, since their generic
 * types are erased at run time.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    // Selects which item type this callback compares.
    public final int kind;

    /**
     * Values 0 to 28 each have a case in both methods; any other value, such as 29 or -1, falls to
     * the default branch, which treats items as Map.Entry objects keyed by String with
     * WatchFaceModel values.
     */
    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Decides whether two items match by their shown fields. Several kinds use a stricter or
     * different test here than in areItemsTheSame, and the two methods must be changed together so
     * their rules stay consistent for each kind.
     */
    @Override
    public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        // Cases are not in numeric order, but each one returns directly, so their order has no
        // effect and none falls through.
        switch (kind) {
            // Uses equals here, while areItemsTheSame uses reference identity for the same type.
            case 27:
                // Two distinct but equal WatchFaceColor objects fail the reference test in
                // areItemsTheSame, so DiffUtil reports them as a removal and an insertion and
                // never reaches this check for them.
                return ((WatchFaceColor) oldItem).equals((WatchFaceColor) newItem);

            case 26:
                StepDayData oldStepDayData = (StepDayData) oldItem;
                StepDayData newStepDayData = (StepDayData) newItem;
                // Same test as areItemsTheSame, so a pair DiffUtil matches is never reported as
                // changed and is not rebound; a StepDayData whose stats field differs is removed
                // and reinserted instead.
                return oldStepDayData.stats == newStepDayData.stats;

            case 25:
                StepWeeklyData oldStepWeeklyData = (StepWeeklyData) oldItem;
                StepWeeklyData newStepWeeklyData = (StepWeeklyData) newItem;
                // Weekly step data matches on periodModel alone, in both methods.
                return oldStepWeeklyData.periodModel == newStepWeeklyData.periodModel;

            case 24:
                MonthlyStepData oldMonthlyStepData = (MonthlyStepData) oldItem;
                MonthlyStepData newMonthlyStepData = (MonthlyStepData) newItem;
                return oldMonthlyStepData.periodModel == newMonthlyStepData.periodModel;

            case 23:
                StepDailyData oldDailyStepData = (StepDailyData) oldItem;
                StepDailyData newDailyStepData = (StepDailyData) newItem;
                // Daily step data matches on dailyPeriodModel in both methods, so a new object
                // wrapping the same model counts as unchanged.
                return oldDailyStepData.dailyPeriodModel == newDailyStepData.dailyPeriodModel;

            case 22:
                SleepWeeklySummary oldSleepWeeklySummaryData = (SleepWeeklySummary) oldItem;
                SleepWeeklySummary newSleepWeeklySummaryData = (SleepWeeklySummary) newItem;
                return oldSleepWeeklySummaryData.weeklyPeriodModel == newSleepWeeklySummaryData.weeklyPeriodModel;

            case 21:
                SleepWeeklyData oldSleepWeeklyData = (SleepWeeklyData) oldItem;
                SleepWeeklyData newSleepWeeklyData = (SleepWeeklyData) newItem;
                // Like every sleep chart kind, this repeats the areItemsTheSame test exactly.
                return oldSleepWeeklyData.weeklyPeriodModel == newSleepWeeklyData.weeklyPeriodModel;

            case 20:
                SleepPeriodData oldsh = (SleepPeriodData) oldItem;
                SleepPeriodData newsh = (SleepPeriodData) newItem;
                // Monthly sleep data matches on monthlyPeriod rather than a periodModel field.
                return oldsh.monthlyPeriod == newsh.monthlyPeriod;

            case 19:
                SleepDailyData oldSleepData = (SleepDailyData) oldItem;
                SleepDailyData newSleepData = (SleepDailyData) newItem;
                return oldSleepData.dailyPeriodModel == newSleepData.dailyPeriodModel;

            case 18:
                ReminderEntity oldReminder = (ReminderEntity) oldItem;
                ReminderEntity newReminder = (ReminderEntity) newItem;
                // Compares every field, while areItemsTheSame matches reminders only by
                // getId().
                return oldReminder.equalsAllFields(newReminder);

            case 17:
                PulseWeeklyDataAlt oldPulseWeeklyDataAlt = (PulseWeeklyDataAlt) oldItem;
                PulseWeeklyDataAlt newPulseWeeklyDataAlt = (PulseWeeklyDataAlt) newItem;
                // The pulse chart kinds 14 to 17 each repeat their identity test here, so matched
                // pulse items are never rebound.
                return oldPulseWeeklyDataAlt.periodModel == newPulseWeeklyDataAlt.periodModel;

            case 16:
                PulseWeeklyData oldPulseWeeklyData = (PulseWeeklyData) oldItem;
                PulseWeeklyData newPulseWeeklyData = (PulseWeeklyData) newItem;
                return oldPulseWeeklyData.weeklyPeriodModel == newPulseWeeklyData.weeklyPeriodModel;

            case 15:
                PulseSummaryData olds = (PulseSummaryData) oldItem;
                PulseSummaryData news = (PulseSummaryData) newItem;
                // Pulse summary data compares monthlyPeriod with ==.
                return olds.monthlyPeriod == news.monthlyPeriod;

            case 14:
                PulseDailyData oldPulseDailyData = (PulseDailyData) oldItem;
                PulseDailyData newPulseDailyData = (PulseDailyData) newItem;
                return oldPulseDailyData.dailyPeriodModel == newPulseDailyData.dailyPeriodModel;

            case 13:
                WatchShortcutType oldWst = (WatchShortcutType) oldItem;
                WatchShortcutType newWst = (WatchShortcutType) newItem;
                // Uses equals here and == in areItemsTheSame.
                return oldWst.equals(newWst);

            case 12:
                DndEntity oldDndEntity = (DndEntity) oldItem;
                DndEntity newDndEntity = (DndEntity) newItem;
                // Compares content, while areItemsTheSame matches only on getId().
                return oldDndEntity.matchesContent(newDndEntity);

            case 11:
                ContactEntity oldLacwn = (ContactEntity) oldItem;
                ContactEntity newLacwn = (ContactEntity) newItem;
                // Kinds 10 and 11 both hold ContactEntity and both use isContentEqual here. In
                // areItemsTheSame, kind 11 uses equals and kind 10 keeps isContentEqual.
                return oldLacwn.isContentEqual(newLacwn);

            case 9:
                BloodPressureWeeklyData2 oldWd2 = (BloodPressureWeeklyData2) oldItem;
                BloodPressureWeeklyData2 newWd2 = (BloodPressureWeeklyData2) newItem;
                // Kinds 8 and 9 hold different blood pressure weekly types but both test
                // weeklyPeriodModel.
                return oldWd2.weeklyPeriodModel == newWd2.weeklyPeriodModel;

            case 8:
                BloodPressureWeeklyData oldWd = (BloodPressureWeeklyData) oldItem;
                BloodPressureWeeklyData newWd = (BloodPressureWeeklyData) newItem;
                return oldWd.weeklyPeriodModel == newWd.weeklyPeriodModel;

            case 6:
                BloodPressureDailyData oldDailyData = (BloodPressureDailyData) oldItem;
                BloodPressureDailyData newDailyData = (BloodPressureDailyData) newItem;
                // Daily blood pressure data matches on dailyPeriodModel in both methods.
                return oldDailyData.dailyPeriodModel == newDailyData.dailyPeriodModel;

            case 5:
                BloodOxygenWeeklyData oldWeeklyData = (BloodOxygenWeeklyData) oldItem;
                BloodOxygenWeeklyData newWeeklyData = (BloodOxygenWeeklyData) newItem;
                return oldWeeklyData.weeklyPeriodModel == newWeeklyData.weeklyPeriodModel;

            case 4:
                BloodOxygenWeeklyData2 oldWof = (BloodOxygenWeeklyData2) oldItem;
                BloodOxygenWeeklyData2 newWof = (BloodOxygenWeeklyData2) newItem;
                // Kinds 4 and 5 hold different blood oxygen weekly types but both test
                // weeklyPeriodModel.
                return oldWof.weeklyPeriodModel == newWof.weeklyPeriodModel;

            case 3:
                MonthlyPeriodData oldMonthlyData = (MonthlyPeriodData) oldItem;
                MonthlyPeriodData newMonthlyData = (MonthlyPeriodData) newItem;
                return oldMonthlyData.monthlyPeriodModel == newMonthlyData.monthlyPeriodModel;

            case 2:
                BloodOxygenDailyData oldBloodOxygenData = (BloodOxygenDailyData) oldItem;
                BloodOxygenDailyData newBloodOxygenData = (BloodOxygenDailyData) newItem;
                // Daily blood oxygen data matches on dailyPeriodModel in both methods.
                return oldBloodOxygenData.dailyPeriodModel == newBloodOxygenData.dailyPeriodModel;

            case 1:
                // Example: the same package with its label changed from "Clock" to "World clock"
                // passes areItemsTheSame but fails here, so DiffUtil rebinds that row in place
                // rather than replacing it.
                NamedItem oldNai = (NamedItem) oldItem;
                NamedItem newNai = (NamedItem) newItem;
                // Package and shown label must both match; the label is never null (an app
                // without one has an empty label).
                return oldNai.packageName.equals(newNai.packageName) && oldNai.label.equals(newNai.label);

            case 0:
                AlarmEntity oldItemAlarm = (AlarmEntity) oldItem;
                AlarmEntity newItemAlarm = (AlarmEntity) newItem;
                // Same equalsDeep test as areItemsTheSame, so an alarm matched as the same item is
                // never reported as changed; an alarm that differs under equalsDeep is removed and
                // reinserted instead.
                return oldItemAlarm.equalsDeep(newItemAlarm);

            case 7:
                ChartLabels oldcl = (ChartLabels) oldItem;
                ChartLabels newcl = (ChartLabels) newItem;
                // Chart labels match on period in both methods.
                return oldcl.period == newcl.period;

            case 10:
                ContactEntity oldContactNumber = (ContactEntity) oldItem;
                ContactEntity newContactNumber = (ContactEntity) newItem;
                // Kind 10 runs the same isContentEqual test in both methods, so a matched contact
                // pair is never reported as changed.
                return oldContactNumber.isContentEqual(newContactNumber);

            case 28:
                // The File type of the key is checked only when getKey() is used below, where a
                // key of another type would throw ClassCastException.
                Map.Entry<File, ?> oldItemF = (Map.Entry<File, ?>) oldItem;
                Map.Entry<File, ?> newItemF = (Map.Entry<File, ?>) newItem;
                // Matches on the full absolute path, while areItemsTheSame matches only on the file
                // name. Two files with the same name in different folders therefore pass
                // areItemsTheSame but fail here.
                return oldItemF.getKey().getAbsolutePath().equals(newItemF.getKey().getAbsolutePath());

            default:
                Map.Entry<String, WatchFaceModel> oldItemWFM = (Map.Entry<String, WatchFaceModel>) oldItem;
                Map.Entry<String, WatchFaceModel> newItemWFM = (Map.Entry<String, WatchFaceModel>) newItem;
                // Two null values count as equal content; this check has to come first because the
                // last line calls equals on the old value.
                if (oldItemWFM.getValue()==null && newItemWFM.getValue()==null) return true;
                // Exactly one null value means changed, for example an old null value and a new
                // model gives false and the row is rebound; past this line both values are
                // non-null.
                if ((oldItemWFM.getValue()==null && newItemWFM.getValue()!=null) || oldItemWFM.getValue()!=null && newItemWFM.getValue()==null) return false;
                // Keys are not compared here, since DiffUtil only asks about pairs whose keys
                // areItemsTheSame has already matched.
                return oldItemWFM.getValue().equals(newItemWFM.getValue());
        }
    }


    /**
     * Decides whether two items match for this kind. For most chart kinds it repeats the
     * areContentsTheSame test exactly. It differs from areContentsTheSame for kinds 1, 11, 12, 13,
     * 18, 27, 28 and the default.
     */
    @Override
    public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        switch (kind) {
            case 27:
                WatchFaceColor oldWfc = (WatchFaceColor) oldItem;
                WatchFaceColor newWfc = (WatchFaceColor) newItem;
                // Reference identity: a new WatchFaceColor object equal to the old one still
                // counts as a different item.
                return oldWfc == newWfc;

            case 26:
                StepDayData oldStepDayData = (StepDayData) oldItem;
                StepDayData newStepDayData = (StepDayData) newItem;
                // Step day data is the same item only when stats matches under ==, exactly the
                // test used for contents.
                return oldStepDayData.stats == newStepDayData.stats;

            case 25:
                StepWeeklyData oldStepWeeklyData = (StepWeeklyData) oldItem;
                StepWeeklyData newStepWeeklyData = (StepWeeklyData) newItem;
                return oldStepWeeklyData.periodModel == newStepWeeklyData.periodModel;

            case 24:
                MonthlyStepData oldMonthlyStepData = (MonthlyStepData) oldItem;
                MonthlyStepData newMonthlyStepData = (MonthlyStepData) newItem;
                return oldMonthlyStepData.periodModel == newMonthlyStepData.periodModel;

            case 23:
                StepDailyData oldDailyStepData = (StepDailyData) oldItem;
                StepDailyData newDailyStepData = (StepDailyData) newItem;
                return oldDailyStepData.dailyPeriodModel == newDailyStepData.dailyPeriodModel;

            case 22:
                SleepWeeklySummary oldSleepWeeklySummaryData = (SleepWeeklySummary) oldItem;
                SleepWeeklySummary newSleepWeeklySummaryData = (SleepWeeklySummary) newItem;
                return oldSleepWeeklySummaryData.weeklyPeriodModel == newSleepWeeklySummaryData.weeklyPeriodModel;

            case 21:
                SleepWeeklyData oldSleepWeeklyData = (SleepWeeklyData) oldItem;
                SleepWeeklyData newSleepWeeklyData = (SleepWeeklyData) newItem;
                return oldSleepWeeklyData.weeklyPeriodModel == newSleepWeeklyData.weeklyPeriodModel;

            case 20:
                SleepPeriodData oldsh = (SleepPeriodData) oldItem;
                SleepPeriodData newsh = (SleepPeriodData) newItem;
                // Monthly sleep data is identified by monthlyPeriod alone.
                return oldsh.monthlyPeriod == newsh.monthlyPeriod;

            case 19:
                SleepDailyData oldSleepData = (SleepDailyData) oldItem;
                SleepDailyData newSleepData = (SleepDailyData) newItem;
                return oldSleepData.dailyPeriodModel == newSleepData.dailyPeriodModel;

            case 18:
                ReminderEntity oldReminder = (ReminderEntity) oldItem;
                ReminderEntity newReminder = (ReminderEntity) newItem;
                // Reminders match by id, so an edited reminder keeping its id stays in place and
                // then goes through the field-by-field content check.
                return oldReminder.getId() == newReminder.getId();

            case 17:
                PulseWeeklyDataAlt oldPulseWeeklyDataAlt = (PulseWeeklyDataAlt) oldItem;
                PulseWeeklyDataAlt newPulseWeeklyDataAlt = (PulseWeeklyDataAlt) newItem;
                return oldPulseWeeklyDataAlt.periodModel == newPulseWeeklyDataAlt.periodModel;

            case 16:
                PulseWeeklyData oldPulseWeeklyData = (PulseWeeklyData) oldItem;
                PulseWeeklyData newPulseWeeklyData = (PulseWeeklyData) newItem;
                return oldPulseWeeklyData.weeklyPeriodModel == newPulseWeeklyData.weeklyPeriodModel;

            case 15:
                PulseSummaryData olds = (PulseSummaryData) oldItem;
                PulseSummaryData news = (PulseSummaryData) newItem;
                return olds.monthlyPeriod == news.monthlyPeriod;

            case 14:
                PulseDailyData oldPulseDailyData = (PulseDailyData) oldItem;
                PulseDailyData newPulseDailyData = (PulseDailyData) newItem;
                return oldPulseDailyData.dailyPeriodModel == newPulseDailyData.dailyPeriodModel;

            case 13:
                WatchShortcutType oldWst = (WatchShortcutType) oldItem;
                WatchShortcutType newWst = (WatchShortcutType) newItem;
                return oldWst == newWst;

            case 12:
                DndEntity oldDndEntity = (DndEntity) oldItem;
                DndEntity newDndEntity = (DndEntity) newItem;
                // Matches by getId() alone, while areContentsTheSame compares content.
                return oldDndEntity.getId() == newDndEntity.getId();

            case 11:
                ContactEntity oldLacwn = (ContactEntity) oldItem;
                ContactEntity newLacwn = (ContactEntity) newItem;
                return oldLacwn.equals(newLacwn);

            case 10:
                ContactEntity oldContactNumber = (ContactEntity) oldItem;
                ContactEntity newContactNumber = (ContactEntity) newItem;
                // Same test as areContentsTheSame for kind 10.
                return oldContactNumber.isContentEqual(newContactNumber);

            case 9:
                BloodPressureWeeklyData2 oldWd2 = (BloodPressureWeeklyData2) oldItem;
                BloodPressureWeeklyData2 newWd2 = (BloodPressureWeeklyData2) newItem;
                return oldWd2.weeklyPeriodModel == newWd2.weeklyPeriodModel;

            case 8:
                BloodPressureWeeklyData oldWd = (BloodPressureWeeklyData) oldItem;
                BloodPressureWeeklyData newWd = (BloodPressureWeeklyData) newItem;
                return oldWd.weeklyPeriodModel == newWd.weeklyPeriodModel;

            case 7:
                ChartLabels oldcl = (ChartLabels) oldItem;
                ChartLabels newcl = (ChartLabels) newItem;
                // Chart labels are the same item when their period matches under ==.
                return oldcl.period == newcl.period;

            case 6:
                BloodPressureDailyData oldDailyData = (BloodPressureDailyData) oldItem;
                BloodPressureDailyData newDailyData = (BloodPressureDailyData) newItem;
                return oldDailyData.dailyPeriodModel == newDailyData.dailyPeriodModel;

            case 5:
                BloodOxygenWeeklyData oldWeeklyData = (BloodOxygenWeeklyData) oldItem;
                BloodOxygenWeeklyData newWeeklyData = (BloodOxygenWeeklyData) newItem;
                return oldWeeklyData.weeklyPeriodModel == newWeeklyData.weeklyPeriodModel;

            case 4:
                BloodOxygenWeeklyData2 oldWof = (BloodOxygenWeeklyData2) oldItem;
                BloodOxygenWeeklyData2 newWof = (BloodOxygenWeeklyData2) newItem;
                return oldWof.weeklyPeriodModel == newWof.weeklyPeriodModel;

            case 3:
                MonthlyPeriodData oldMonthlyData = (MonthlyPeriodData) oldItem;
                MonthlyPeriodData newMonthlyData = (MonthlyPeriodData) newItem;
                return oldMonthlyData.monthlyPeriodModel == newMonthlyData.monthlyPeriodModel;

            case 2:
                BloodOxygenDailyData oldBloodOxygenData = (BloodOxygenDailyData) oldItem;
                BloodOxygenDailyData newBloodOxygenData = (BloodOxygenDailyData) newItem;
                return oldBloodOxygenData.dailyPeriodModel == newBloodOxygenData.dailyPeriodModel;

            case 1:
                NamedItem oldNai = (NamedItem) oldItem;
                NamedItem newNai = (NamedItem) newItem;
                // The same app is the same package.
                return oldNai.packageName.equals(newNai.packageName);

            case 0:
                AlarmEntity oldItemAlarm = (AlarmEntity) oldItem;
                AlarmEntity newItemAlarm = (AlarmEntity) newItem;
                // Identity uses the full equalsDeep test, not a separate key.
                return oldItemAlarm.equalsDeep(newItemAlarm);

            case 28:
                Map.Entry<File, ?> oldItemF = (Map.Entry<File, ?>) oldItem;
                Map.Entry<File, ?> newItemF = (Map.Entry<File, ?>) newItem;
                // getName is the last path segment, for example "a.bin" for "/sdcard/faces/a.bin",
                // so renaming a file makes it a new item while moving it to another folder keeps
                // it the same item.
                return oldItemF.getKey().getName().equals(newItemF.getKey().getName());

            default:
                Map.Entry<String, WatchFaceModel> oldItemWFM = (Map.Entry<String, WatchFaceModel>) oldItem;
                Map.Entry<String, WatchFaceModel> newItemWFM = (Map.Entry<String, WatchFaceModel>) newItem;
                // Watch face entries are the same item when their String keys are equal; a null
                // old key would throw NullPointerException here, and the values are left to
                // areContentsTheSame.
                return oldItemWFM.getKey().equals(newItemWFM.getKey());
        }
    }
}
