package app.watch;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.util.Comparator;

/**
 * Orders history records oldest first. The kind names the record type: 0 and 16 activity, 1
 * pulse, 2 blood oxygen, 3 blood pressure, 4 sleep values, 5 workout values.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(timeOf(first), timeOf(second));
    }

    private long timeOf(Object record) {
        switch (kind) {
            case 0:
            case 16:
                return ((ActivityEntity) record).time;
            case 1:
                return ((PulseEntity) record).time;
            case 2:
                return ((BloodOxygenEntity) record).time;
            case 3:
                return ((BloodPressureEntity) record).time;
            case 4:
                return ((SleepValueEntity) record).time;
            case 5:
                return ((WorkoutValueEntity) record).time;
            default:
                return 0L;
        }
    }
}
