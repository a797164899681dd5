/*
 * Sorted-list callback for BloodOxygenAdapter. It orders BloodOxygenEntity items, decides whether
 * two items match, and forwards structural changes to the adapter's RecyclerView notifications.
 * kind selects the behaviour. With kind 0, ordering follows a sort preference read from the
 * details fragment behind adapter.fragmentRef on every comparison; any other kind uses a fixed
 * ordering by time, id and synced state. The match checks and the notification forwarding are
 * identical for every kind.
 */
package app.bloodoxygen;

import androidx.recyclerview.widget.nul_2;

import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;

import app.chart.paint.Utils;

public final class BloodOxygenAdapterCallback extends nul_2 {

    /**
     * Receives every notification, and through fragmentRef supplies the preferences that kind 0
     * reads.
     */
    public final BloodOxygenAdapter adapter;
    /**
     * 0 means the ordering follows the preference; any other value means fixed ascending time
     * order.
     */
    public final int kind;

    public BloodOxygenAdapterCallback(BloodOxygenAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                final BloodOxygenEntity itemOne = (BloodOxygenEntity) a;
                final BloodOxygenEntity itemTwo = (BloodOxygenEntity) b;

                // The preference is read on every comparison, so a new setting applies from the
                // next sort. "SORT_TIME_ASC" is used when it is unset. The cast requires the
                // referenced fragment to be a BloodOxygenDetailsFragment.
                final String sorting = ((BloodOxygenDetailsFragment) adapter.fragmentRef.get()).getPreferences().getString("pref_blood_oxygen_chart_sort", "SORT_TIME_ASC");
                final int result;
                switch (sorting) {
                    case "SORT_VALUE_ASC":
                        // Value ascending, with ties broken by ascending time. Values 95 and 95 at
                        // times 100 and 200 give -1, so the earlier reading comes first.
                        result = Integer.valueOf(itemOne.value).compareTo(Integer.valueOf(itemTwo.value));
                        if (result == 0) {
                            return Long.valueOf(itemOne.time).compareTo(Long.valueOf(itemTwo.time));
                        } else {
                            return result;
                        }
                    case "SORT_VALUE_DESC":
                        // Negating the value comparison reverses it, so 98 sorts before 95. Ties
                        // go to Utils.compareLongs with the two times passed in swapped order.
                        result = Integer.valueOf(itemOne.value).compareTo(Integer.valueOf(itemTwo.value)) * -1;
                        if (result == 0) {
                            return Utils.compareLongs(itemTwo.time, itemOne.time, -1);
                        } else {
                            return result;
                        }
                    case "SORT_TIME_DESC":
                        result = Utils.compareLongs(itemTwo.time, itemOne.time, -1);
                        if (result == 0) {
                            final int resultTwo = Utils.compareLongs(itemTwo.id, itemOne.id, -1);
                            if (resultTwo == 0) {
                                // The negation puts synced items first: Boolean.compare(true,
                                // false) is 1, and times -1 gives -1.
                                return Boolean.compare(itemOne.synced, itemTwo.synced) * -1;
                            } else {
                                return resultTwo;
                            }
                        } else {
                            return result;
                        }
                    case "SORT_TIME_ASC":
                        // Time, then id, then synced, all ascending, so an unsynced item precedes
                        // a synced one when time and id match.
                        result = Long.valueOf(itemOne.time).compareTo(Long.valueOf(itemTwo.time));
                        if (result == 0) {
                            final int resultTwo = Long.valueOf(itemOne.id).compareTo(Long.valueOf(itemTwo.id));
                            if (resultTwo == 0) {
                                return Boolean.compare(itemOne.synced, itemTwo.synced);
                            } else {
                                return resultTwo;
                            }
                        } else {
                            return result;
                        }
                    // An unrecognised preference string sorts by time only. Equal times compare as
                    // 0 with no further tie-break.
                    default:
                        return Long.valueOf(itemOne.time).compareTo(Long.valueOf(itemTwo.time));
                }
            }
            // The same time, id, synced chain as SORT_TIME_ASC, independent of any preference.
            default: {
                final BloodOxygenEntity itemOne = (BloodOxygenEntity) a;
                final BloodOxygenEntity itemTwo = (BloodOxygenEntity) b;
                final int result = Long.valueOf(itemOne.time).compareTo(Long.valueOf(itemTwo.time));
                if (result == 0) {
                    final int resultTwo = Long.valueOf(itemOne.id).compareTo(Long.valueOf(itemTwo.id));
                    if (resultTwo == 0) {
                        return Boolean.compare(itemOne.synced, itemTwo.synced);
                    } else {
                        return resultTwo;
                    }
                } else {
                    return result;
                }
            }
        }
    }

    @Override
    public boolean public_(Object a, Object b) {
        switch (kind) {
            case 0: {
                final BloodOxygenEntity itemOne = (BloodOxygenEntity) a;
                final BloodOxygenEntity itemTwo = (BloodOxygenEntity) b;
                if (itemOne.id == itemTwo.id) {
                    return itemOne.value == itemTwo.value;
                } else {
                    return false;
                }
            }
            default: {
                final BloodOxygenEntity itemOne = (BloodOxygenEntity) a;
                final BloodOxygenEntity itemTwo = (BloodOxygenEntity) b;
                if (itemOne.id == itemTwo.id) {
                    return itemOne.value == itemTwo.value;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public boolean native_(Object a, Object b) {
        switch (kind) {
            case 0: {
                final BloodOxygenEntity itemOne = (BloodOxygenEntity) a;
                final BloodOxygenEntity itemTwo = (BloodOxygenEntity) b;
                if (itemOne.id == itemTwo.id) {
                    return itemOne.value == itemTwo.value;
                } else {
                    return false;
                }
            }
            default: {
                final BloodOxygenEntity itemOne = (BloodOxygenEntity) a;
                final BloodOxygenEntity itemTwo = (BloodOxygenEntity) b;
                if (itemOne.id == itemTwo.id) {
                    return itemOne.value == itemTwo.value;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Move reports go to notifyItemMoved. This and the three forwarders below pass their arguments
     * through unchanged, whatever the kind.
     */
    @Override
    public void catch_(int fromPosition, int toPosition) {
        switch (kind) {
            case 0: {
                adapter.notifyItemMoved(fromPosition, toPosition);
                break;
            }
            default: {
                adapter.notifyItemMoved(fromPosition, toPosition);
                break;
            }
        }
    }

    /**
     * Insertions of itemCount items starting at position.
     */
    @Override
    public void class_(int position, int itemCount) {
        switch (kind) {
            case 0: {
                adapter.notifyItemRangeInserted(position, itemCount);
                break;
            }
            default: {
                adapter.notifyItemRangeInserted(position, itemCount);
                break;
            }
        }
    }

    /**
     * Removals of itemCount items starting at position.
     */
    @Override
    public void const_(int position, int itemCount) {
        switch (kind) {
            case 0: {
                adapter.notifyItemRangeRemoved(position, itemCount);
                break;
            }
            default: {
                adapter.notifyItemRangeRemoved(position, itemCount);
                break;
            }
        }
    }

    /**
     * Content changes over itemCount items starting at position.
     */
    @Override
    public void static_(int position, int itemCount) {
        switch (kind) {
            case 0: {
                adapter.notifyItemRangeChanged(position, itemCount);
                break;
            }
            default: {
                adapter.notifyItemRangeChanged(position, itemCount);
                break;
            }
        }
    }
}
