/*
 * Links the callbacks of nul_2 to a HistoryAdapter of PulseEntity rows. The int-pair callbacks
 * forward index ranges to the matching notifyItem calls, and compare orders two entries. Every
 * method switches on kind, but only compare differs between kinds. Kind 0 reads the sort key from
 * the PulseDetailsFragment's preferences on each call, while any other kind uses a fixed order of
 * time, then id, then synced.
 */
package app.pulse;

import androidx.recyclerview.widget.nul_2;

import app.chart.paint.Utils;

import app.bloodpressure.chart.HistoryAdapter;

import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

public final class PulseEntryCallback extends nul_2 {
    /**
     * 0 selects the preference-driven ordering in compare; any other value selects the fixed
     * ordering.
     */
    public final int kind;
    public final HistoryAdapter adapter;

    public PulseEntryCallback(HistoryAdapter historyAdapter, int i) {
        this.kind = i;
        this.adapter = historyAdapter;
    }

    /**
     * Forwards a move from position i to position i2 unchanged.
     */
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

    /**
     * The second argument goes to notifyItemRangeInserted as an item count, as it does in the
     * removed and changed range calls below.
     */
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

    /**
     * Two entries match when both id and value are equal; time and synced are not compared, so an
     * entry whose time alone changed still matches.
     */
    @Override
    public final boolean native_(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PulseEntity pulseEntity = (PulseEntity) obj;
                PulseEntity pulseEntity2 = (PulseEntity) obj2;
                return pulseEntity.id == pulseEntity2.id && pulseEntity.value == pulseEntity2.value;
            default:
                PulseEntity pulseEntity3 = (PulseEntity) obj;
                PulseEntity pulseEntity4 = (PulseEntity) obj2;
                return pulseEntity3.id == pulseEntity4.id && pulseEntity3.value == pulseEntity4.value;
        }
    }

    /**
     * Uses the same id-and-value test as native_, whatever the kind.
     */
    @Override
    public final boolean public_(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PulseEntity pulseEntity = (PulseEntity) obj;
                PulseEntity pulseEntity2 = (PulseEntity) obj2;
                return pulseEntity.id == pulseEntity2.id && pulseEntity.value == pulseEntity2.value;
            default:
                PulseEntity pulseEntity3 = (PulseEntity) obj;
                PulseEntity pulseEntity4 = (PulseEntity) obj2;
                return pulseEntity3.id == pulseEntity4.id && pulseEntity3.value == pulseEntity4.value;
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

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare;
        switch (this.kind) {
            case 0:
                PulseEntity pulseEntity = (PulseEntity) obj;
                PulseEntity pulseEntity2 = (PulseEntity) obj2;
                // Because the key is read on every comparison, a changed preference applies from
                // the next comparison on; SORT_TIME_ASC is used when no key is stored.
                String string = ((PulseDetailsFragment) this.adapter.fragment.get()).getPreferences().getString("pref_pulse_chart_sort", "SORT_TIME_ASC");
                // getClass() dereferences the string, so a null value fails with
                // NullPointerException here, before the switch.
                string.getClass();
                int compareTo;
                switch (string) {
                    case "SORT_VALUE_DESC":
                        // Negating Integer.compareTo reverses the order: values 80 and 65 give 1 *
                        // -1 = -1, so 80 sorts first. Ties fall to Utils.compareLongs with the two
                        // times in swapped order.
                        compareTo = Integer.valueOf(pulseEntity.value).compareTo(Integer.valueOf(pulseEntity2.value)) * (-1);
                        if (compareTo == 0) {
                            compareTo = Utils.compareLongs(pulseEntity2.time, Long.valueOf(pulseEntity.time), -1);
                        }
                        break;
                    case "SORT_TIME_ASC":
                        // Times 1000 and 1000 tie, so ids 5 and 7 decide with -1; if the ids also
                        // match, an unsynced entry (false) sorts before a synced one.
                        compareTo = Long.valueOf(pulseEntity.time).compareTo(Long.valueOf(pulseEntity2.time));
                        if (compareTo == 0) {
                            compareTo = Long.valueOf(pulseEntity.id).compareTo(Long.valueOf(pulseEntity2.id));
                            if (compareTo == 0) {
                                compareTo = Boolean.compare(pulseEntity.synced, pulseEntity2.synced);
                            }
                        }
                        break;
                    case "SORT_VALUE_ASC":
                        compareTo = Integer.valueOf(pulseEntity.value).compareTo(Integer.valueOf(pulseEntity2.value));
                        if (compareTo == 0) {
                            compareTo = Long.valueOf(pulseEntity.time).compareTo(Long.valueOf(pulseEntity2.time));
                        }
                        break;
                    case "SORT_TIME_DESC":
                        // Uses SORT_TIME_ASC's keys with the operands swapped into
                        // Utils.compareLongs, and the synced comparison is negated so that synced
                        // entries come first.
                        compareTo = Utils.compareLongs(pulseEntity2.time, Long.valueOf(pulseEntity.time), -1);
                        if (compareTo == 0) {
                            compareTo = Utils.compareLongs(pulseEntity2.id, Long.valueOf(pulseEntity.id), -1);
                            if (compareTo == 0) {
                                compareTo = Boolean.compare(pulseEntity.synced, pulseEntity2.synced) * (-1);
                            }
                        }
                        break;
                    default:
                        // An unrecognised key sorts by time alone, so equal times get no
                        // tie-break.
                        compareTo = Long.valueOf(pulseEntity.time).compareTo(Long.valueOf(pulseEntity2.time));
                        break;
                }
                return compareTo;
            default:
                // Kinds other than 0 ignore preferences and use ascending time, then id, then
                // synced.
                PulseEntity pulseEntity3 = (PulseEntity) obj;
                PulseEntity pulseEntity4 = (PulseEntity) obj2;
                compare = Long.valueOf(pulseEntity3.time).compareTo(Long.valueOf(pulseEntity4.time));
                if (compare == 0) {
                    compare = Long.valueOf(pulseEntity3.id).compareTo(Long.valueOf(pulseEntity4.id));
                    if (compare == 0) {
                        compare = Boolean.compare(pulseEntity3.synced, pulseEntity4.synced);
                    }
                }
                break;
        }
        return compare;
    }
}
