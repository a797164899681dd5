/*
 * Compares BloodPressureEntity items for a HistoryAdapter and passes position changes on to it as
 * RecyclerView notifications. Content equality uses id, systolic and diastolic, while identity
 * uses id alone. Ordering depends on kind. Kind 0 reads the sort key from the details fragment's
 * preferences on every comparison. Any other kind sorts ascending by time, then id, then synced.
 */
package app.bloodpressure.chart;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.nul_2;

import app.chart.paint.Utils;

import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;

public final class BloodPressureEntryCallback extends nul_2 {

    /**
     * 0 selects the preference-driven ordering in compare; any other value selects the fixed time
     * ordering.
     */
    public final int kind;
    public final HistoryAdapter adapter;

    public BloodPressureEntryCallback(HistoryAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public boolean public_(@NonNull Object o1, @NonNull Object o2) {
        BloodPressureEntity item1 = (BloodPressureEntity) o1, item2 = (BloodPressureEntity) o2;
        // Only id, systolic and diastolic are compared; fields such as time, pulse or synced do
        // not affect this result.
        return item1.id == item2.id
                && item1.valueSystolic == item2.valueSystolic
                && item1.valueDiastolic == item2.valueDiastolic;
    }

    @Override
    public boolean native_(@NonNull Object o1, @NonNull Object o2) {
        BloodPressureEntity item1 = (BloodPressureEntity) o1, item2 = (BloodPressureEntity) o2;
        // Identity uses id only, so an edit to systolic counts as a change to the same item
        // rather than a different item.
        return item1.id == item2.id;
    }

    @Override
    public int compare (@NonNull Object o1, @NonNull Object o2){
        BloodPressureEntity item1 = (BloodPressureEntity) o1, item2 = (BloodPressureEntity) o2;

        // kind 0 follows the user's sort preference, any other kind sorts by time
        if (kind != 0) {
            // Ascending chain: equal times of 1000 with ids 3 and 5 give -1 from the id step, and
            // when ids also tie, unsynced sorts before synced because Boolean.compare puts false
            // first.
            int result = Long.valueOf(item1.time).compareTo(Long.valueOf(item2.time));
            if (result == 0) {
                result = Long.valueOf(item1.id).compareTo(Long.valueOf(item2.id));
                if (result == 0) {
                    result = Boolean.compare(item1.synced, item2.synced);
                }
            }
            return result;
        }

        // Reads the preference on every comparison and casts the adapter's fragment reference, so
        // it needs a live BloodPressureDetailsFragment behind that reference.
        String sort = ((BloodPressureDetailsFragment) adapter.fragment.get()).getPreferences()
                .getString("pref_blood_pressure_chart_sort", "SORT_TIME_ASC");

        int result = 0;

        switch (sort) {
            case "SORT_TIME_ASC":
                result = Long.valueOf(item1.time).compareTo(Long.valueOf(item2.time));
                if (result == 0) {
                    result = Long.valueOf(item1.id).compareTo(Long.valueOf(item2.id));
                    if (result == 0) {
                        result = Boolean.compare(item1.synced, item2.synced);
                    }
                }
                break;
            case "SORT_TIME_DESC":
                // Items are passed to Utils.compareLongs in swapped order, item2 before item1, for
                // both time and id.
                result = Utils.compareLongs(item2.time, item1.time, -1);
                if (result == 0) {
                    result = Utils.compareLongs(item2.id, item1.id, -1);
                    if (result == 0) {
                        // Negated, so when time and id tie a synced entry comes first:
                        // Boolean.compare(true, false) is 1, times -1 gives -1.
                        result = Boolean.compare(item1.synced, item2.synced) * -1;
                    }
                }
                break;
            case "SORT_VALUE_ASC":
                // Orders by systolic only, breaking ties by ascending time; diastolic plays no
                // part.
                result = Integer.valueOf(item1.valueSystolic).compareTo(Integer.valueOf(item2.valueSystolic));
                if (result == 0) {
                    result = Long.valueOf(item1.time).compareTo(Long.valueOf(item2.time));
                }
                break;
            case "SORT_VALUE_DESC":
                // Reversed by multiplying by -1: systolic 130 against 120 compares as 1 and
                // becomes -1, so 130 comes first.
                result = Integer.valueOf(item1.valueSystolic).compareTo(Integer.valueOf(item2.valueSystolic)) * -1;
                if (result == 0) {
                    result = Utils.compareLongs(item2.time, item1.time, -1);
                }
                break;
            default:
                // An unrecognised sort key falls back to ascending time with no tie-breakers.
                result = Long.valueOf(item1.time).compareTo(Long.valueOf(item2.time));
                break;
        }

        return result;
    }

    /**
     * This and the next three overrides forward positions and counts unchanged to the matching
     * HistoryAdapter notify methods.
     */
    @Override
    public void static_(int position, int count) {
        adapter.notifyItemRangeChanged(position, count);
    }


    @Override
    public void class_(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void const_(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void catch_(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }
}
