/*
 * Supplies the ordering and equality rules for ActivityEntity items in StepHistoryAdapter, and
 * forwards the change events it receives through class_, const_, catch_ and static_ to the
 * adapter's notify methods. The kind picks the ordering: kind 0 follows the pref_step_chart_sort
 * preference, which is read from the adapter's fragment on every comparison, while any other kind
 * orders by time and then id. Both kinds forward events the same way and match entities on id and
 * value.
 */
package app.stats;

import androidx.recyclerview.widget.nul_2;

import app.chart.paint.Utils;
import hu.selronia.tibowa.db.ActivityEntity;

public final class StepDataSortCallback extends nul_2 {

    public final int kind;
    public final StepHistoryAdapter adapter;

    public StepDataSortCallback(StepHistoryAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void class_(int position, int count) {
        switch (kind) {
            case 0:
                adapter.notifyItemRangeInserted(position, count);
                break;
            default:
                adapter.notifyItemRangeInserted(position, count);
                break;
        }
    }

    @Override
    public final void const_(int position, int count) {
        switch (kind) {
            case 0:
                adapter.notifyItemRangeRemoved(position, count);
                break;
            default:
                adapter.notifyItemRangeRemoved(position, count);
                break;
        }
    }

    @Override
    public final void catch_(int fromPosition, int toPosition) {
        switch (kind) {
            case 0:
                adapter.notifyItemMoved(fromPosition, toPosition);
                break;
            default:
                adapter.notifyItemMoved(fromPosition, toPosition);
                break;
        }
    }

    @Override
    public final void static_(int position, int count) {
        switch (kind) {
            case 0:
                adapter.notifyItemRangeChanged(position, count);
                break;
            default:
                adapter.notifyItemRangeChanged(position, count);
                break;
        }
    }

    @Override
    public final int compare(Object item1Object, Object item2Object) {
        ActivityEntity item1 = (ActivityEntity) item1Object;
        ActivityEntity item2 = (ActivityEntity) item2Object;
        switch (kind) {
            case 0:
                int result;
                int i = -1;
                // Because the preference is read on every call, the fragment must stay reachable
                // while sorting, and a changed preference affects the very next comparison.
                switch (adapter.fragmentRef.get().getPreferences().getString("pref_step_chart_sort", "SORT_TIME_ASC")) {
                    case "SORT_TIME_ASC":
                        // Ascending time with ties broken by ascending id; times 100 and 200
                        // compare as -1, so the earlier entity comes first.
                        result = Long.valueOf(item1.time).compareTo(Long.valueOf(item2.time));
                        if (result == 0) result = Long.valueOf(item1.id).compareTo(Long.valueOf(item2.id));
                        break;
                    case "SORT_TIME_DESC":
                        // Both the time comparison and the id tie-break pass their arguments in
                        // reverse order, item2 before item1.
                        result = Utils.compareLongs(item2.time, item1.time, i);
                        if (result == 0) result = Utils.compareLongs(item2.id, item1.id, i);
                        break;
                    case "SORT_VALUE_ASC":
                        result = Integer.valueOf(item1.value).compareTo(item2.value);
                        if (result == 0) result = Long.valueOf(item1.time).compareTo(Long.valueOf(item2.time));
                        break;
                    case "SORT_VALUE_DESC":
                        // Multiplying by -1 inverts the order: values 500 and 300 compare as 1,
                        // which becomes -1, so 500 sorts before 300.
                        result = Integer.valueOf(item1.value).compareTo(item2.value) * i;
                        if (result == 0) result = Utils.compareLongs(item2.time, item1.time, i);
                        break;
                    default:
                        // An unknown preference value sorts by time alone, with no id tie-break.
                        result = Long.valueOf(item1.time).compareTo(Long.valueOf(item2.time));
                        break;
                }
                return result;
            default:
                int result1 = Long.valueOf(item1.time).compareTo(Long.valueOf(item2.time));
                if (result1 == 0) result1 = Long.valueOf(item1.id).compareTo(Long.valueOf(item2.id));
                return result1;
        }
    }

    @Override
    public final boolean native_(Object item1Object, Object item2Object) {
        ActivityEntity item1 = (ActivityEntity) item1Object;
        ActivityEntity item2 = (ActivityEntity) item2Object;
        switch (kind) {
            case 0:
                return item1.id == item2.id && item1.value == item2.value;
            default:
                return item1.id == item2.id && item1.value == item2.value;
        }
    }

    @Override
    public final boolean public_(Object oldItemObject, Object newItemObject) {
        ActivityEntity oldItem = (ActivityEntity) oldItemObject;
        ActivityEntity newItem = (ActivityEntity) newItemObject;
        switch (kind) {
            case 0:
                return oldItem.id == newItem.id && oldItem.value == newItem.value;
            default:
                return oldItem.id == newItem.id && oldItem.value == newItem.value;
        }
    }
}
