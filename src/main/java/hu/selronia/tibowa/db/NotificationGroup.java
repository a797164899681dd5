/*
 * Ties an app package name to a group id. It carries a mutable order and an id that alone decides
 * equality.
 */
package hu.selronia.tibowa.db;

public final class NotificationGroup {
    public long id;
    public final long groupId;
    public final String packageName;
    public int order;

    /**
     * Leaves id and order at 0, so objects made by this constructor equal one another until id is
     * assigned.
     */
    public NotificationGroup(long groupId, String packageName) {
        this.groupId = groupId;
        this.packageName = packageName;
    }

    /**
     * The argument order id, packageName, groupId differs from the field order, so values of the
     * same type are easy to swap.
     */
    public NotificationGroup(long id, String packageName, long groupId) {
        this.id = id;
        this.groupId = groupId;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || NotificationGroup.class != obj.getClass()) {
            return false;
        }
        return this.id == ((NotificationGroup) obj).id;
    }

    @Override
    public int hashCode() {
        // Uses the same halves-XOR fold of id that equals compares, so id 5 hashes to 5.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "id: " + this.id + ", group_id: " + this.groupId + ":, package: " + packageName + ", order: " + order;
    }
}
