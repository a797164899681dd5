/*
 * Tells DiffUtil how to diff the lists of the watch-face and workout screens; type, fixed at
 * construction, chooses the item class both methods cast to. areItemsTheSame decides identity, and
 * areContentsTheSame is asked only for pairs judged the same item, to decide whether the row is
 * rebound. A type that does not match the list's items throws ClassCastException on the first
 * comparison.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import core.AppContainer;
import app.chart.label.ElementResource;
import app.chart.label.ImageResource;
import app.chart.label.ResourceReference;
import app.workout.WorkoutDailyData;
import app.workout.WorkoutMonthlyData;
import app.workout.WorkoutWeeklyData;
import app.workout.WorkoutWeeklyDataHolder;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item callback used to compute the minimum required changes between lists in
 * RecyclerView adapters. The {@code type} selects which kind of item is compared.
 */
public final class WatchFaceDiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int type;

    public WatchFaceDiffCallback(int type) {
        this.type = type;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (type) {
            case 0: {
                String oldReference = ((ResourceReference) oldItem).getResourceName();
                String newReference = ((ResourceReference) newItem).getResourceName();
                // Null-safe: two null resource names count as equal, while a null and a non-null
                // do not.
                return oldReference != null ? oldReference.equals(newReference) : newReference == null;
            }
            case 1:
                return ((String) oldItem).equals((String) newItem);
            case 2: {
                String oldReference = ((ElementResource) oldItem).getResourceName();
                String newReference = ((ElementResource) newItem).getResourceName();
                return oldReference != null ? oldReference.equals(newReference) : newReference == null;
            }
            case 3:
                // Same item is judged by file name alone and contents by full path; e.g. a/x.bin
                // replaced by b/x.bin is the same row with changed contents, so it is rebound
                // rather than removed and inserted.
                return ((File) ((Map.Entry) oldItem).getKey()).getAbsolutePath()
                        .equals(((File) ((Map.Entry) newItem).getKey()).getAbsolutePath());
            case 4:
                // A missing or non-string id makes getString throw, which is logged and treated as
                // different; identity and contents both rest on the id alone.
                try {
                    return ((JSONObject) oldItem).getString("id").equals(((JSONObject) newItem).getString("id"));
                } catch (JSONException e) {
                    Log.e("TiBoWa", "WatchFaceFragment.areItemsTheSame() ", e);
                }
                return false;
            case 5:
                // Types 5 to 8 compare the period field with == in both methods, so a row counts
                // as unchanged as long as that field is the same.
                return ((WorkoutDailyData) oldItem).dailyPeriodModel == ((WorkoutDailyData) newItem).dailyPeriodModel;
            case 6:
                return ((WorkoutWeeklyData) oldItem).periodModel == ((WorkoutWeeklyData) newItem).periodModel;
            case 7:
                return ((WorkoutMonthlyData) oldItem).monthlyPeriod == ((WorkoutMonthlyData) newItem).monthlyPeriod;
            // Every type other than 0 to 7, including negative ones, is treated as
            // WorkoutWeeklyDataHolder.
            default:
                return ((WorkoutWeeklyDataHolder) oldItem).periodModel == ((WorkoutWeeklyDataHolder) newItem).periodModel;
        }
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (type) {
            case 0:
                // Items match on the display name resolved through AppContainer's component; the
                // old item's name must not be null or equals throws.
                return ((ResourceReference) oldItem).getDisplayName(AppContainer.getComponent())
                        .equals(((ResourceReference) newItem).getDisplayName(AppContainer.getComponent()));
            case 1:
                return ((String) oldItem).equals((String) newItem);
            case 2:
                return ((ElementResource) oldItem).getResourceImage() == ((ElementResource) newItem).getResourceImage();
            case 3:
                return ((File) ((Map.Entry) oldItem).getKey()).getName()
                        .equals(((File) ((Map.Entry) newItem).getKey()).getName());
            case 4:
                try {
                    return ((JSONObject) oldItem).getString("id").equals(((JSONObject) newItem).getString("id"));
                } catch (JSONException e) {
                    Log.e("TiBoWa", "WatchFaceFragment.areItemsTheSame() ", e);
                }
                return false;
            case 5:
                return ((WorkoutDailyData) oldItem).dailyPeriodModel == ((WorkoutDailyData) newItem).dailyPeriodModel;
            case 6:
                return ((WorkoutWeeklyData) oldItem).periodModel == ((WorkoutWeeklyData) newItem).periodModel;
            case 7:
                return ((WorkoutMonthlyData) oldItem).monthlyPeriod == ((WorkoutMonthlyData) newItem).monthlyPeriod;
            default:
                return ((WorkoutWeeklyDataHolder) oldItem).periodModel == ((WorkoutWeeklyDataHolder) newItem).periodModel;
        }
    }
}
