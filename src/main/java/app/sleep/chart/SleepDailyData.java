/*
 * Holds what one daily sleep row shows: its formatted date label, its day, its sleep entries, and
 * its summary and per-stage titles. toString leaves out dateLabel and summaryTitle.
 */
package app.sleep.chart;

import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.List;

public final class SleepDailyData {
    public String dateLabel;
    public DailyPeriodModel dailyPeriodModel;
    public List<SleepValueEntity> entities;
    public String summaryTitle;
    public String awakeTitle;
    public String lightTitle;
    public String deepTitle;

    @Override // java.lang.Object
    public final String toString() {
        return "SleepDailyData{, awakeTitle='" + this.awakeTitle + "', lightTitle='" + this.lightTitle + "', deepTitle='" + this.deepTitle + "', entities=" + this.entities + ", dailyPeriodModel=" + this.dailyPeriodModel + '}';
    }
}
