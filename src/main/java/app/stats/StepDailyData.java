/*
 * Mutable per-day record that a day page binds to its charts: the formatted date, titles, goal,
 * bar fraction, that day's activity entities and its period.
 */
package app.stats;

import android.text.SpannableString;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.List;

public final class StepDailyData {

    public String dateText;

    public int sumIconRes;
    public SpannableString sumTitle;
    public SpannableString goalTitle;
    public int goal;
    public float barFraction;

    public List<ActivityEntity> activityEntities;

    public DailyPeriodModel dailyPeriodModel;

    @Override
    public final String toString() {
        return "StepDailyData{, sumTitle='" + sumTitle + '\'' +
               ", goalTitle='" + goalTitle + '\'' +
               ", goal='" + goal + '\'' +
               ", activityEntities=" + activityEntities +
               ", dailyPeriodModel=" + dailyPeriodModel +
               "}";
    }
}
