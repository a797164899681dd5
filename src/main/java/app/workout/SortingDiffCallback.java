/*
 * Callback for a sorted list of WorkoutValueEntity. The position callbacks forward moves, inserts,
 * removals and range changes to the matching notify methods on the WorkoutDetailsAdapter. compare
 * defines the order, and the two boolean methods match items by id and value. Variant 0 reads the
 * sort mode from the fragment's preferences on every comparison; other variants order by time and
 * then id, ascending.
 */
package app.workout;

import androidx.recyclerview.widget.nul_2;

import hu.selronia.tibowa.db.WorkoutValueEntity;

public final class SortingDiffCallback extends nul_2 {
    public final int variant;
    public final WorkoutDetailsAdapter adapter;

    public SortingDiffCallback(WorkoutDetailsAdapter adapter, int id) {
        this.variant = id;
        this.adapter = adapter;
    }

    @Override
    public void catch_(int fromPosition, int toPosition) {
        switch (this.variant) {
            default:
                this.adapter.notifyItemMoved(fromPosition, toPosition);
                break;
        }
    }

    @Override
    public void class_(int positionStart, int itemCount) {
        switch (this.variant) {
            default:
                this.adapter.notifyItemRangeInserted(positionStart, itemCount);
                break;
        }
    }

    @Override
    public void const_(int positionStart, int itemCount) {
        switch (this.variant) {
            default:
                this.adapter.notifyItemRangeRemoved(positionStart, itemCount);
                break;
        }
    }

    @Override
    public int compare(Object oldItem, Object newItem) {
        switch (this.variant) {
            case 0: {
                WorkoutValueEntity item1 = (WorkoutValueEntity) oldItem;
                WorkoutValueEntity item2 = (WorkoutValueEntity) newItem;
                // Read on each comparison, so a changed preference affects later sorting.
                // fragmentRef.get() must yield the fragment here; a null would throw.
                String sort = this.adapter.fragmentRef.get().getPreferences().getString("pref_workout_chart_sort", "SORT_TIME_ASC");
                switch (sort) {
                    case "SORT_TIME_ASC":
                        // Equal times are broken by id so distinct entries don't compare as 0,
                        // e.g. time 100 with ids 3 and 5 gives -1.
                        int result = Long.valueOf(item1.time).compareTo(item2.time);
                        if (result == 0) return Long.valueOf(item1.id).compareTo(item2.id);
                        return result;
                    case "SORT_TIME_DESC":
                        // Arguments are swapped for descending order: times 100 and 200 give
                        // Long.compare(200, 100) = 1, so the later entry sorts first.
                        int result1 = Long.compare(item2.time, item1.time);
                        if (result1 == 0) return Long.compare(item2.id, item1.id);
                        return result1;
                    case "SORT_VALUE_ASC":
                        int result2 = Integer.valueOf(item1.value).compareTo(item2.value);
                        // Equal values fall back to ascending time; with no id tie-break, entries
                        // with the same value and time compare as 0.
                        if (result2 == 0) return Long.valueOf(item1.time).compareTo(item2.time);
                        return result2;
                    case "SORT_VALUE_DESC":
                        int result3 = Integer.compare(item2.value, item1.value);
                        if (result3 == 0) {
                            return Long.compare(item2.time, item1.time);
                        }
                        return result3;
                    default:
                        // An unrecognised mode sorts by time only, with no tie-break.
                        return Long.valueOf(item1.time).compareTo(item2.time);
                }
            }
            default: {
                WorkoutValueEntity item1 = (WorkoutValueEntity) oldItem;
                WorkoutValueEntity item2 = (WorkoutValueEntity) newItem;
                int result = Long.valueOf(item1.time).compareTo(item2.time);
                return result == 0 ? Long.valueOf(item1.id).compareTo(item2.id) : result;
            }
        }
    }

    @Override
    public boolean native_(Object oldItem, Object newItem) {
        switch (this.variant) {
            default:
                WorkoutValueEntity item1 = (WorkoutValueEntity) oldItem;
                WorkoutValueEntity item2 = (WorkoutValueEntity) newItem;
                // Both boolean methods use the same test; a change in time alone is not seen as a
                // difference.
                return item1.id == item2.id && item1.value == item2.value;
        }
    }

    @Override
    public boolean public_(Object oldItem, Object newItem) {
        switch (this.variant) {
            default:
                WorkoutValueEntity item1 = (WorkoutValueEntity) oldItem;
                WorkoutValueEntity item2 = (WorkoutValueEntity) newItem;
                return item1.id == item2.id && item1.value == item2.value;
        }
    }

    @Override
    public void static_(int positionStart, int itemCount) {
        switch (this.variant) {
            default:
                this.adapter.notifyItemRangeChanged(positionStart, itemCount);
                break;
        }
    }
}
