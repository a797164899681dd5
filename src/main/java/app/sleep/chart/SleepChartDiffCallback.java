/*
 * Orders sleep rows and relays list changes to a SleepDetailsAdapter. compare ranks two
 * SleepValueEntity rows, native_ decides whether two rows are the same entry, and public_ decides
 * whether that entry still shows the same contents. The four int-pair methods pass moved,
 * inserted, removed and changed positions straight to the adapter's notify calls. kind selects a
 * branch in every method, but only compare behaves differently: kind 0 follows the sort stored in
 * the details fragment's preferences, and every other kind sorts by time ascending.
 */
package app.sleep.chart;

import androidx.recyclerview.widget.nul_2;

import app.dialog.SleepDetailsAdapter;
import app.chart.paint.Utils;

import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;

public final class SleepChartDiffCallback extends nul_2 {
    /**
     * Only 0 has its own behaviour, and only in compare; any other value takes the default
     * branches, which match kind 0 in every other method.
     */
    public final int kind;
    /**
     * Receives every notification. With kind 0, compare also reads the preferences of the
     * SleepDetailsFragment that this adapter's fragment reference returns, so that fragment must
     * still be reachable then.
     */
    public final SleepDetailsAdapter adapter;

    public SleepChartDiffCallback(SleepDetailsAdapter sleepDetailsAdapter, int i) {
        this.kind = i;
        this.adapter = sleepDetailsAdapter;
    }

    @Override
    public final void catch_(int i, int i2) {
        switch (this.kind) {
            case 0:
                this.adapter.notifyItemMoved(i, i2);
                return;
            default:
                this.adapter.notifyItemMoved(i, i2);
                return;
        }
    }

    @Override
    public final void class_(int i, int i2) {
        switch (this.kind) {
            case 0:
                this.adapter.notifyItemRangeInserted(i, i2);
                return;
            default:
                this.adapter.notifyItemRangeInserted(i, i2);
                return;
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SleepValueEntity sleepValueEntity = (SleepValueEntity) obj;
                SleepValueEntity sleepValueEntity2 = (SleepValueEntity) obj2;
                // order follows the sort chosen in the preferences
                String string = ((SleepDetailsFragment) this.adapter.fragment.get()).getPreferences().getString("pref_sleep_chart_sort", "SORT_TIME_ASC");
                // An unknown stored value reaches default, which sorts by time ascending without
                // the id tie-break, so two rows with equal time compare as 0.
                switch (string) {
                    case "SORT_VALUE_DESC":
                        // "Value" of a sleep row is its length (duration; value is the stage name). Descending orders swap the operands; ties
                        // on value are broken by time, also descending.
                        int compareScaled = Utils.compareLongs(sleepValueEntity2.duration, sleepValueEntity.duration, -1);
                        return compareScaled == 0 ? Utils.compareLongs(sleepValueEntity2.time, sleepValueEntity.time, -1) : compareScaled;
                    // Equal times fall back to id; for example, two rows at the same time with ids
                    // 3 and 5 order 3 first.
                    case "SORT_TIME_ASC":
                        int compareTo = Long.valueOf(sleepValueEntity.time).compareTo(Long.valueOf(sleepValueEntity2.time));
                        return compareTo == 0 ? Long.valueOf(sleepValueEntity.id).compareTo(Long.valueOf(sleepValueEntity2.id)) : compareTo;
                    // Shorter durations come first, and equal durations are ordered by earlier
                    // time.
                    case "SORT_VALUE_ASC":
                        int compareTo2 = Long.valueOf(sleepValueEntity.duration).compareTo(Long.valueOf(sleepValueEntity2.duration));
                        return compareTo2 == 0 ? Long.valueOf(sleepValueEntity.time).compareTo(Long.valueOf(sleepValueEntity2.time)) : compareTo2;
                    case "SORT_TIME_DESC":
                        // Same swapped-operand form as SORT_VALUE_DESC, with id in place of time
                        // as the tie-break.
                        int compareScaled2 = Utils.compareLongs(sleepValueEntity2.time, sleepValueEntity.time, -1);
                        return compareScaled2 == 0 ? Utils.compareLongs(sleepValueEntity2.id, sleepValueEntity.id, -1) : compareScaled2;
                    default:
                        return Long.valueOf(sleepValueEntity.time).compareTo(Long.valueOf(sleepValueEntity2.time));
                }
            // Kinds other than 0 ignore the preference and order exactly as SORT_TIME_ASC does.
            default:
                SleepValueEntity sleepValueEntity3 = (SleepValueEntity) obj;
                SleepValueEntity sleepValueEntity4 = (SleepValueEntity) obj2;
                int compareTo3 = Long.valueOf(sleepValueEntity3.time).compareTo(Long.valueOf(sleepValueEntity4.time));
                return compareTo3 == 0 ? Long.valueOf(sleepValueEntity3.id).compareTo(Long.valueOf(sleepValueEntity4.id)) : compareTo3;
        }
    }

    @Override
    public final void const_(int i, int i2) {
        switch (this.kind) {
            case 0:
                this.adapter.notifyItemRangeRemoved(i, i2);
                return;
            default:
                this.adapter.notifyItemRangeRemoved(i, i2);
                return;
        }
    }

    @Override
    public final boolean native_(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SleepValueEntity sleepValueEntity = (SleepValueEntity) obj;
                SleepValueEntity sleepValueEntity2 = (SleepValueEntity) obj2;
                return sleepValueEntity.id == sleepValueEntity2.id && sleepValueEntity.sleepId == sleepValueEntity2.sleepId;
            default:
                SleepValueEntity sleepValueEntity3 = (SleepValueEntity) obj;
                SleepValueEntity sleepValueEntity4 = (SleepValueEntity) obj2;
                return sleepValueEntity3.id == sleepValueEntity4.id && sleepValueEntity3.sleepId == sleepValueEntity4.sleepId;
        }
    }

    @Override
    public final boolean public_(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SleepValueEntity sleepValueEntity = (SleepValueEntity) obj;
                SleepValueEntity sleepValueEntity2 = (SleepValueEntity) obj2;
                // Contents match only when time and duration match as well as id and sleepId;
                // otherwise the entry gets a rebind.
                return sleepValueEntity.id == sleepValueEntity2.id && sleepValueEntity.sleepId == sleepValueEntity2.sleepId
                        && sleepValueEntity.time == sleepValueEntity2.time && sleepValueEntity.duration == sleepValueEntity2.duration;
            default:
                SleepValueEntity sleepValueEntity3 = (SleepValueEntity) obj;
                SleepValueEntity sleepValueEntity4 = (SleepValueEntity) obj2;
                return sleepValueEntity3.id == sleepValueEntity4.id && sleepValueEntity3.sleepId == sleepValueEntity4.sleepId
                        && sleepValueEntity3.time == sleepValueEntity4.time && sleepValueEntity3.duration == sleepValueEntity4.duration;
        }
    }

    @Override
    public final void static_(int i, int i2) {
        switch (this.kind) {
            case 0:
                this.adapter.notifyItemRangeChanged(i, i2);
                return;
            default:
                this.adapter.notifyItemRangeChanged(i, i2);
                return;
        }
    }
}
