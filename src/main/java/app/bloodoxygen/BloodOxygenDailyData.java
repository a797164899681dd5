package app.bloodoxygen;

import android.text.SpannableString;

import hu.selronia.tibowa.model.DailyPeriodModel;

import java.util.ArrayList;

/**
 * Holds the precomputed values and labels for one day of blood-oxygen readings, together with the
 * period it covers.
 */
public final class BloodOxygenDailyData {
   public DailyPeriodModel dailyPeriodModel;
   public ArrayList entries;
   public String label;
   public int maxValue;
   public SpannableString maxTitle;
   public SpannableString avgTitle;
   public int minValue;
   public SpannableString minTitle;

   @Override
   public final String toString() {
      return "BloodOxygenDailyData{minTitle='" + this.minTitle + '\'' + ", maxTitle='" + this.maxTitle + '\'' + ", avgTitle='" + this.avgTitle + '\'' + ", bloodOxygenEntries=" + this.entries + ", dailyPeriodModel=" + this.dailyPeriodModel + '}';
   }
}
