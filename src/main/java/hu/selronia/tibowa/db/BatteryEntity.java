/*
 * Records one battery reading: the charging state as an int, a timestamp and a level, with
 * equality decided by id alone.
 */
package hu.selronia.tibowa.db;

public final class BatteryEntity {
    /**
     * Starts at -1, and neither constructor sets it.
     */
    public int lastState = -1;
    public long id;
    public int state;
    public long time;
    public int level;

    public BatteryEntity(ChargingState state, long time, int level) {
        // Stores the enum ordinal, so reordering the ChargingState constants changes how stored
        // states are read back.
        this.state = state.ordinal();
        this.time = time;
        this.level = level;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BatteryEntity that = (BatteryEntity)o;
        // Only id counts, so two readings built by the first constructor, both with id 0, are
        // equal.
        return id == that.id;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into 32 bits, so an id of 1L<<32 gives 0x100000001, which hashes to
        // 1.
        return (int)(id ^ (id >>> 32));
    }

    @Override
    public final String toString() {
        return "BatteryEntity{id=" + id +
                ", state='" + state + '\'' +
                ", time=" + time +
                ", level=" + level +
                '}';
    }

    public BatteryEntity(int state, int level, long id, long time) {
        this.id = id;
        this.state = state;
        this.time = time;
        this.level = level;
    }
}
